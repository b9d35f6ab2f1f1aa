// Stand-in for FlycoDialog's bundled animation library (com.flyco.animation.BaseAnimatorSet): an
// enter or exit animation that subclasses build from ObjectAnimators in setAnimation() and that
// playOn() runs on a view, telling an optional listener when it ends.
package com.flyco.animation;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

public abstract class BaseAnimatorSet {
    protected long duration = 500;
    protected AnimatorSet animatorSet;
    private Animator.AnimatorListener listener;

    /** Adds this animation's animators to animatorSet. */
    public abstract void setAnimation(View view);

    /**
     * Takes a plain Animator.AnimatorListener in this stub; the library's BaseAnimatorSet takes
     * its own nested AnimatorListener interface.
     */
    public BaseAnimatorSet listener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    /** Puts the view back to its plain state, then runs the animation on it. */
    public void playOn(View view) {
        reset(view);
        animatorSet = new AnimatorSet();
        setAnimation(view);
        animatorSet.setDuration(duration);
        if (listener != null) {
            animatorSet.addListener(listener);
        }
        animatorSet.start();
    }

    public static void reset(View view) {
        view.setAlpha(1);
        view.setScaleX(1);
        view.setScaleY(1);
        view.setTranslationX(0);
        view.setTranslationY(0);
        view.setRotation(0);
        view.setRotationX(0);
        view.setRotationY(0);
    }
}
