// Stand-in for FlycoDialog's bundled animation library (com.flyco.animation.BounceEnter.BounceTopEnter):
// the view drops in from above, overshoots a little and settles, fading in.
package com.flyco.animation.BounceEnter;

import android.animation.ObjectAnimator;
import android.view.View;

import com.flyco.animation.BaseAnimatorSet;

public class BounceTopEnter extends BaseAnimatorSet {

    public BounceTopEnter() {
        duration = 700;
    }

    @Override
    public void setAnimation(View view) {
        float dp = view.getContext().getResources().getDisplayMetrics().density;
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(view, "alpha", 0, 1, 1, 1),
                ObjectAnimator.ofFloat(view, "translationY", -250 * dp, 30, -10, 0));
    }
}
