/*
 * Remembers which objects the user has praised: one boolean per object id in the private
 * "video_praise" file, opened lazily from the application. Access goes through PrefsHelper, so
 * unknown ids read as not praised.
 */
package cn.fennorix.pioneer.session;

import android.content.Context;
import android.content.SharedPreferences;

import cn.fennorix.pioneer.App;

public class VideoPrefs {

    private static SharedPreferences prefs;

    private static SharedPreferences getPrefs() {
        if (prefs == null) {
            synchronized (SharedPreferences.class) {
                if (prefs == null) {
                    prefs = App.getApplication().getSharedPreferences("video_praise", Context.MODE_PRIVATE);
                }
            }
        }
        return prefs;
    }

    public static void putPraise(String objectId, boolean praise) {
        PrefsHelper.putBoolean(getPrefs(), objectId, praise);
    }

    public static boolean isPraised(String objectId) {
        return PrefsHelper.getBoolean(getPrefs(), objectId);
    }
}
