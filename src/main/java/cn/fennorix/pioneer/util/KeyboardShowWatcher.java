/*
 * Watches the first child of the activity's content frame on every global layout pass and reports
 * only the keyboard appearing. Whenever the visible window bottom changes, it measures the gap
 * between that bottom and the root view height; a gap above a quarter of the root height goes to
 * the listener. The content view must already have a child when attach is called.
 */
package cn.fennorix.pioneer.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 仅监听键盘弹出的时间，无视隐藏事件
 */
public class KeyboardShowWatcher {

    private FrameLayout.LayoutParams contentParams;
    private View contentView;

    /**
     * Holds the last visible bottom seen. It starts at 0, so the first layout pass is always
     * evaluated.
     */
    private int lastVisibleHeight;
    private ShowListener listener;

    public static KeyboardShowWatcher attach(Activity activity) {
        return new KeyboardShowWatcher(activity);
    }

    private KeyboardShowWatcher(Activity activity) {
        FrameLayout content = (FrameLayout) activity
                .findViewById(android.R.id.content);
        contentView = content.getChildAt(0);

        contentView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        checkKeyboardState();
                    }
                });

        contentParams = (FrameLayout.LayoutParams) contentView
                .getLayoutParams();
    }

    /**
     * Example: root height 1920 and visible bottom 1100 give a gap of 820, which is above 480, so
     * showKeyBoard(820) fires; a bottom of 1800 gives 120 and nothing is reported. A bottom equal
     * to the last pass returns early, so repeated layouts do not notify twice.
     */
    private void checkKeyboardState() {

        final int visibleHeight = getVisibleBottom();
        if (visibleHeight == lastVisibleHeight) {
            return;
        }
        int rootViewHeight = contentView.getRootView().getHeight();
        int heightDiff = rootViewHeight - visibleHeight;
        if (heightDiff > (rootViewHeight / 4)) {
            // keyboard shown
            if (listener != null) {
                listener.showKeyBoard(heightDiff);
            }
        } else {
            if (listener != null) {
            }
        }
        lastVisibleHeight = visibleHeight;
    }

    /**
     * Returns the frame's bottom edge, not its height; unlike SoftKeyboardWatcher, r.top is not
     * subtracted.
     */
    private int getVisibleBottom() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);

        return r.bottom;
    }

    /**
     * Without a listener, checks still run and lastVisibleHeight still updates, but nothing is
     * reported.
     */
    public void setListener(ShowListener listener) {
        this.listener = listener;
    }

    public static interface ShowListener {
        void showKeyBoard(int height);

    }

}
