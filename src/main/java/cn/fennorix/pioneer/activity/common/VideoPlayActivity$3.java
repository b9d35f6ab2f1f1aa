/*
 * Hides the control bar when the slide-out ends, overriding only onAnimationEnd of the no-op base.
 */
package cn.fennorix.pioneer.activity.common;

import android.view.View;
import android.view.animation.Animation;

class VideoPlayActivity$3 extends VideoPlayActivity.EmptyAnimationListener {
    final VideoPlayActivity activity;

    VideoPlayActivity$3(VideoPlayActivity activity) {
        // EmptyAnimationListener is an inner class, so its constructor needs the enclosing
        // activity.
        activity.super();
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Hides the controls once the slide-out ends.
        this.activity.rlControl.setVisibility(View.GONE);
    }
}
