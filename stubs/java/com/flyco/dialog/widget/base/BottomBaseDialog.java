// Stand-in for FlycoDialog 1.3.x (com.flyco.dialog.widget.base.BottomBaseDialog): a BaseDialog
// whose view sits at the bottom of the screen at full width, sliding up in and down out unless the
// subclass sets other animations; a given animateView (the screen behind) shrinks a little while
// the dialog shows.
package com.flyco.dialog.widget.base;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.Gravity;
import android.view.View;

import com.flyco.animation.SlideEnter.SlideBottomEnter;
import com.flyco.animation.SlideExit.SlideBottomExit;

public abstract class BottomBaseDialog<T extends BottomBaseDialog<T>> extends BaseDialog<T> {
    protected View mAnimateView;

    public BottomBaseDialog(Context context) {
        this(context, null);
    }

    public BottomBaseDialog(Context context, View animateView) {
        super(context);
        mAnimateView = animateView;
        mGravity = Gravity.BOTTOM;
        getWindow().setGravity(Gravity.BOTTOM);
        showAnim(new SlideBottomEnter());
        dismissAnim(new SlideBottomExit());
    }

    @Override
    protected void onStart() {
        super.onStart();
        scaleAnimateView(0.9f);
    }

    @Override
    public void dismiss() {
        if (isShowing()) {
            scaleAnimateView(1f);
        }
        super.dismiss();
    }

    private void scaleAnimateView(float scale) {
        if (mAnimateView != null) {
            ObjectAnimator.ofFloat(mAnimateView, "scaleX", scale).setDuration(350).start();
            ObjectAnimator.ofFloat(mAnimateView, "scaleY", scale).setDuration(350).start();
        }
    }
}
