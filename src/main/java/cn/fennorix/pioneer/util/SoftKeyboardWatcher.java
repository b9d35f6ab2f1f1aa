/*
 * Reports the keyboard both showing and hiding. On each global layout pass of the content frame's
 * first child, if the visible height has changed, a gap above a quarter of the root height is
 * reported as shown and any other gap as hidden, each with the gap itself. The content view must
 * already have a child when attach is called.
 */
package cn.fennorix.pioneer.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

public class SoftKeyboardWatcher {

    private FrameLayout.LayoutParams contentParams;
    private View contentView;

    /**
     * Starts at 0, so the first layout pass always reports; a listener set by then can get
     * hideKeyBoard without the keyboard ever having shown.
     */
    private int lastVisibleHeight;
    private KeyboardListener listener;

    public static SoftKeyboardWatcher attach(Activity activity) {
        return new SoftKeyboardWatcher(activity);
    }

    private SoftKeyboardWatcher(Activity activity) {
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
     * Example: root 1920 and visible frame from 60 to 1100 give height 1040 and gap 880, above
     * 480, so showKeyBoard(880) fires. When the bottom returns to 1920, the height is 1860 and
     * hideKeyBoard(60) receives the small remaining gap, not zero.
     */
    private void checkKeyboardState() {
        final int visibleHeight = getVisibleHeight();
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
                listener.hideKeyBoard(heightDiff);
            }
        }
        lastVisibleHeight = visibleHeight;
    }

    private int getVisibleHeight() {
        Rect r = new Rect();
        contentView.getWindowVisibleDisplayFrame(r);
        // Subtracts the top edge, so this is a height; KeyboardShowWatcher uses the bottom alone.
        return r.bottom - r.top;
    }

    public void setListener(KeyboardListener listener) {
        this.listener = listener;
    }

    public static interface KeyboardListener {
        void hideKeyBoard(int height);

        void showKeyBoard(int height);
    }

}
