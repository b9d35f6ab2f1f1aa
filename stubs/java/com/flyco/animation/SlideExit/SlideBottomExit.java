// Stand-in for FlycoDialog's bundled animation library (com.flyco.animation.SlideExit.SlideBottomExit):
// the view slides down out of place, fading out.
package com.flyco.animation.SlideExit;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class SlideBottomExit extends BaseAnimatorSet {

    @Override
    public void setAnimation(View view) {
        float dp = view.getContext().getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "translationY", 0, 250 * dp),
                ObjectAnimator.ofFloat(view, "alpha", 1, 0));
    }
}
