/*
 * Leaves onAnimationEnd abstract, so a subclass must supply it and can leave out the other two
 * callbacks.
 */
package cn.fennorix.pioneer.callback.anim;

import android.view.animation.Animation;

/**
 * Animation.AnimationListener for callers that only act when the animation ends: start and repeat
 * do nothing, and subclasses implement onAnimationEnd.
 */
public abstract class AnimationEndListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
