// Stand-in for FlycoDialog's bundled animation library (com.flyco.animation.SlideEnter.SlideBottomEnter):
// the view slides up into place from below, fading in.
package com.flyco.animation.SlideEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomEnter extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        float dp = view.getContext().getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 250 * dp, 0),
                ObjectAnimator.ofFloat(view, "alpha", 0.2f, 1));
    }
}
