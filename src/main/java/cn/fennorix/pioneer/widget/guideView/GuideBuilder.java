/*
 * Fluent setters store the guide's settings, and build() hands them all to a new GuideView.
 * Several setters are second names for the same field. Nothing is checked before build(), which
 * reads the target view's context, so the target must be set first.
 */
package cn.fennorix.pioneer.widget.guideView;

import android.view.View;

/**
 * Collects the settings of a guide: the view it points at, the darkness of the cover (alpha
 * 0-255, 0 for none), the bubble's enter animation, whether a touch dismisses it, and its content.
 */
public class GuideBuilder {

    private View targetView;
    private int alpha;
    private int enterAnimationId;
    private boolean cancelable;
    private GuideContent content;

    public GuideBuilder setTargetView(View targetView) {
        this.targetView = targetView;
        return this;
    }

    /**
     * The cover alpha runs from 0 to 255; 0, the default, leaves no visible cover.
     */
    public GuideBuilder setAlpha(int alpha) {
        this.alpha = alpha;
        return this;
    }

    public GuideBuilder setEnterAnimation(int animationId) {
        this.enterAnimationId = animationId;
        return this;
    }

    /**
     * Another name for setEnterAnimation.
     */
    public GuideBuilder setEnterAnimationId(int animationId) {
        return setEnterAnimation(animationId);
    }

    public GuideBuilder setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    /**
     * Another name for setCancelable.
     */
    public GuideBuilder setOutsideTouchable(boolean outsideTouchable) {
        return setCancelable(outsideTouchable);
    }

    public GuideBuilder setGuideContent(GuideContent content) {
        this.content = content;
        return this;
    }

    /**
     * Another name for setGuideContent; a later call replaces the content and does not add to it.
     */
    public GuideBuilder addComponent(GuideContent content) {
        return setGuideContent(content);
    }

    public GuideView build() {
        // The guide is created but not shown; the caller still has to attach it to an activity.
        GuideView guideView = new GuideView(targetView.getContext(), targetView, content, alpha, enterAnimationId);
        guideView.setCancelable(cancelable);
        return guideView;
    }

    /**
     * Another name for build.
     */
    public GuideView createGuide() {
        return build();
    }
}
