/*
 * Overlays the activity's content view with a coloured cover that holds the bubble. While
 * attached, a pre-draw listener moves the bubble next to the target before every frame, so it
 * follows scrolling and layout changes. attach() adds the view and the listener; dismiss() removes
 * both. show and hide only change visibility, and the listener stays registered.
 */
package cn.fennorix.pioneer.widget.guideView;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

/**
 * A guide laid over the whole activity: an optional dark cover and a bubble pointing at the
 * target view, kept next to the target on every frame and hidden while the target is not shown.
 * A cancelable guide goes away at the first touch, which still reaches the screen below.
 */
public class GuideView extends FrameLayout {

    private final View targetView;
    private final GuideContent content;
    private final int enterAnimationId;
    private final View bubble;
    private boolean cancelable;

    /**
     * Returning true lets the frame go on drawing after the bubble has been moved.
     */
    private final ViewTreeObserver.OnPreDrawListener placer = new ViewTreeObserver.OnPreDrawListener() {
        @Override
        public boolean onPreDraw() {
            placeBubble();
            return true;
        }
    };

    GuideView(Context context, View targetView, GuideContent content, int alpha, int enterAnimationId) {
        super(context);
        this.targetView = targetView;
        this.content = content;
        this.enterAnimationId = enterAnimationId;
        // The cover is black with the builder's alpha; with 0 it is fully transparent.
        setBackgroundColor(Color.argb(alpha, 0, 0, 0));
        bubble = content.createView(context);
        // The bubble sits at the top-left of the guide; its translation alone sets where it
        // appears.
        addView(bubble, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    public void setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
    }

    /**
     * Lays the guide over the activity's content. In landscape (full screen) it starts hidden.
     */
    public void attach(Activity activity, boolean landscape) {
        ViewGroup parent = (ViewGroup) activity.findViewById(android.R.id.content);
        // Filling the content view makes the guide's window position the origin for placing the
        // bubble.
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // Registered only after the view is added, so the listener belongs to the activity's view
        // tree.
        getViewTreeObserver().addOnPreDrawListener(placer);
        if (enterAnimationId != 0) {
            // An animation id of 0 means no enter animation.
            bubble.startAnimation(AnimationUtils.loadAnimation(activity, enterAnimationId));
        }
        if (landscape) {
            hide();
        }
    }

    public void dismiss() {
        // Without this the pre-draw listener would keep running placeBubble after the view is
        // removed.
        getViewTreeObserver().removeOnPreDrawListener(placer);
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void onEnterFullScreen() {
        hide();
    }

    public void onExitFullScreen() {
        show();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (cancelable && event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // The removal is posted, so the view is not taken out of its parent while this event
            // is still being dispatched.
            post(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            });
        }
        // Always returns false, so the guide never consumes a touch and it passes on to the views
        // below.
        return false;
    }

    private void placeBubble() {
        // A target that is hidden or not yet laid out hides the bubble and keeps it out of sight
        // until a later frame.
        if (!targetView.isShown() || targetView.getWidth() == 0) {
            bubble.setVisibility(View.INVISIBLE);
            return;
        }
        int[] target = new int[2];
        int[] self = new int[2];
        targetView.getLocationInWindow(target);
        getLocationInWindow(self);
        // Centres the bubble on the target, relative to the guide: with the target at x=100, width
        // 80, and a 120-wide bubble, left is 80.
        int left = target[0] - self[0] + (targetView.getWidth() - bubble.getWidth()) / 2;
        // Clamps the bubble inside the guide's width, so a target at a screen edge does not push
        // it off screen.
        left = Math.max(0, Math.min(left, getWidth() - bubble.getWidth()));
        // Above puts the bubble's bottom on the target's top; below puts its top on the target's
        // bottom.
        int top = content.isAboveTarget()
                ? target[1] - self[1] - bubble.getHeight()
                : target[1] - self[1] + targetView.getHeight();
        if (bubble.getTranslationX() != left) {
            bubble.setTranslationX(left);
        }
        if (bubble.getTranslationY() != top) {
            bubble.setTranslationY(top);
        }
        bubble.setVisibility(View.VISIBLE);
    }
}
