/*
 * A screen base class that adds a left-arrow navigation icon, which finishes the activity, and
 * swipe-to-go-back handling. dispatchTouchEvent sends each touch to a SwipeBackHandler built on
 * first use over the window. Events it consumes stop there, and the rest go through normal
 * dispatch. setSwipeEnabled(false) bypasses the handler entirely.
 */
package cn.fennorix.pioneer.activity;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.util.SwipeBackHandler;

public class BackBaseActivity extends BaseActivity {
    private SwipeBackHandler mSwipeHelper;
    private boolean mSwipeEnabled = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 左侧回退to back
        toolbar.setNavigationIcon(R.drawable.arrow_left);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        if (!mSwipeEnabled) {
            return super.dispatchTouchEvent(ev);
        }
        // Created on the first touch rather than in onCreate, and reused for every later event.
        if (mSwipeHelper == null) {
            mSwipeHelper = new SwipeBackHandler(getWindow());
        }

        //判断处理触摸事件
        if (mSwipeHelper.handleTouch(ev)) {
            // Returning true means the swipe handler consumed the event, so child views never see
            // it.
            return true;
        } else {
            return super.dispatchTouchEvent(ev);
        }
    }

    /**
     * set swipe enabled
     */
    protected void setSwipeEnabled(boolean enabled) {
        mSwipeEnabled = enabled;
    }



}
