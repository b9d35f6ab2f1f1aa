/*
 * Activity base that adds a back arrow that closes the screen, and lets a swipe handler see touch
 * events before normal dispatch.
 */
package cn.fennorix.pioneer.mvp.base;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.util.SwipeBackHandler;

public abstract class SwipeBaseActivity<T extends BasePresenter> extends Base2Activity<T> {
    private SwipeBackHandler swipeBackHelper;
    private boolean swipeEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // toolBase is assigned in Base2Activity.onCreate, so it is non-null once super.onCreate
        // returns.
        toolBase.setNavigationIcon(R.drawable.arrow_left);
        toolBase.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (!swipeEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        // Created on the first touch, using this activity's window.
        if (swipeBackHelper == null) {
            swipeBackHelper = new SwipeBackHandler(getWindow());
        }
        // If the handler reports the event as handled, normal dispatch is skipped and the views
        // never see it.
        return swipeBackHelper.handleTouch(ev) || super.dispatchTouchEvent(ev);
    }

    protected void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }
}
