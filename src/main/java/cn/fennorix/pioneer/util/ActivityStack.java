/*
 * Keeps one process-wide list of open activities in the order they were pushed, with the newest
 * last. Callers push and remove screens. The stack reports which screen lies under the top, and it
 * can close every screen or every screen except MainActivity.
 */
package cn.fennorix.pioneer.util;

import android.app.Activity;

import cn.fennorix.pioneer.App;
import cn.fennorix.pioneer.activity.MainActivity;

import com.taobao.sophix.SophixManager;

import java.util.LinkedList;
import java.util.List;

public class ActivityStack {

    private static ActivityStack instance = new ActivityStack();

    private List<Activity> activities;
    private ActivityStack(){
        activities = new LinkedList<>();
    }

    public static ActivityStack getInstance(){
        return instance;
    }

    public Activity getPrevious() {
        // With fewer than two entries no screen lies below the top, so the method returns null.
        if(activities == null || activities.size() < 2) {
            return null;
        } else {
            return activities.get(activities.size() - 2);
        }
    }

    public void push(Activity activity) {
        activities.add(activity);
    }

    public void remove(Activity activity) {
        if(activities.contains(activity)) {
            activities.remove(activity);
        }
    }

    public void finishAll() {
        // Closes screens from newest to oldest and then clears the list. It also resets the app's
        // netMobileToVideo flag, and when a hotfix needs a restart it ends the process through
        // Sophix.
        for(int i = activities.size() - 1; i >= 0; i--) {
            activities.get(i).finish();
        }

        activities.clear();
        App.getApplication().netMobileToVideo = false;
        //热更新重启
        if(App.getApplication().hotfixNeedRelaunchApp){
            SophixManager.getInstance().killProcessSafely();
        }
    }

    public void finishAllExceptMain() {
        // The first pass finishes every non-main screen and the second drops them from the list,
        // leaving only MainActivity entries in their old order.
        for(int i = activities.size() - 1; i >= 0; i--) {
            Activity at = activities.get(i);
            if(!(at instanceof MainActivity)){
                at.finish();
            }
        }
        for(int i = activities.size() - 1; i >= 0; i--) {
            Activity at = activities.get(i);
            if(!(at instanceof MainActivity)){
                activities.remove(at);
            }
        }
    }

    public boolean hasMultipleMainActivities() {
        int count = 0;
        for(Activity ac:activities){
            if(ac instanceof MainActivity){
                count++;
            }
        }
        return count >= 2;
    }
}
