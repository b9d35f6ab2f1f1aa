// Stand-in for kale ActivityOptionsICS (com.kale.activityoptions.transition.TransitionCompat):
// plays the scale-up options an activity was started with (see ActivityCompatICS) - its content
// grows from the start rectangle into place - and on finishAfterTransition shrinks back into that
// rectangle before the activity finishes. Without options it shows and finishes plainly.
package com.kale.activityoptions.transition;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.kale.activityoptions.ActivityCompatICS;
import com.kale.activityoptions.ActivityOptionsCompatICS;

public class TransitionCompat {
    private static final long DURATION = 300;

    public TransitionCompat() {
    }

    /**
     * Grows the activity's content from the start rectangle once it is laid out. layoutResId names
     * the layout the activity has just set; the content view is taken from the window.
     */
    public static void startTransition(final Activity activity, int layoutResId) {
        final Bundle options = getOptions(activity);
        if (options == null) {
            return;
        }
        final View content = getContent(activity);
        content.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                content.getViewTreeObserver().removeOnPreDrawListener(this);
                animate(content, options, true, null);
                return true;
            }
        });
    }

    /** Shrinks the content back into the start rectangle, then finishes the activity. */
    public static void finishAfterTransition(final Activity activity) {
        Bundle options = getOptions(activity);
        if (options == null) {
            activity.finish();
            return;
        }
        animate(getContent(activity), options, false, new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        });
    }

    private static Bundle getOptions(Activity activity) {
        return activity.getIntent().getBundleExtra(ActivityCompatICS.KEY_OPTIONS);
    }

    private static View getContent(Activity activity) {
        ViewGroup root = (ViewGroup) activity.findViewById(android.R.id.content);
        return root.getChildCount() > 0 ? root.getChildAt(0) : root;
    }

    private static void animate(View content, Bundle options, boolean enter, Animator.AnimatorListener listener) {
        int[] location = new int[2];
        content.getLocationOnScreen(location);
        int width = Math.max(1, content.getWidth());
        int height = Math.max(1, content.getHeight());
        float scaleX = options.getInt(ActivityOptionsCompatICS.KEY_WIDTH) / (float) width;
        float scaleY = options.getInt(ActivityOptionsCompatICS.KEY_HEIGHT) / (float) height;
        float dx = options.getInt(ActivityOptionsCompatICS.KEY_START_X) - location[0];
        float dy = options.getInt(ActivityOptionsCompatICS.KEY_START_Y) - location[1];
        content.setPivotX(0);
        content.setPivotY(0);
        float from = enter ? 0 : 1;
        float to = enter ? 1 : 0;
        AnimatorSet set = new AnimatorSet();
        set.playTogether(
                ObjectAnimator.ofFloat(content, "scaleX", lerp(scaleX, 1, from), lerp(scaleX, 1, to)),
                ObjectAnimator.ofFloat(content, "scaleY", lerp(scaleY, 1, from), lerp(scaleY, 1, to)),
                ObjectAnimator.ofFloat(content, "translationX", lerp(dx, 0, from), lerp(dx, 0, to)),
                ObjectAnimator.ofFloat(content, "translationY", lerp(dy, 0, from), lerp(dy, 0, to)),
                ObjectAnimator.ofFloat(content, "alpha", lerp(0.5f, 1, from), lerp(0.5f, 1, to)));
        set.setDuration(DURATION);
        if (listener != null) {
            set.addListener(listener);
        }
        set.start();
    }

    private static float lerp(float start, float end, float fraction) {
        return start + (end - start) * fraction;
    }
}
