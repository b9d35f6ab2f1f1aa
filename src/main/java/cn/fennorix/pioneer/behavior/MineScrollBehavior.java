/*
 * Drives a stretchable header attached to the scrolling sibling with id mine_scroll. The sibling
 * rests translated down by the header height, and nested scrolls move that translation. A pull
 * past the header height stretches the header, advances its progress view and turns the gear icon,
 * all damped. When the gesture ends, a Scroller moves the translation back to 0 or the header
 * height, stepped by a Runnable that reposts itself on a Handler. A settle that began at least
 * pullDistance beyond the header notifies the listener and spins the gear.
 */
package cn.fennorix.pioneer.behavior;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.Scroller;

import cn.fennorix.pioneer.R;
import android.animation.AnimatorListenerAdapter;
import cn.fennorix.pioneer.widget.ProgressPhotoView;

import java.lang.ref.WeakReference;

/**
 * Description: 我的页面头部的滚动行为,下拉时拉伸头部,松手后回弹
 */
public class MineScrollBehavior extends CoordinatorLayout.Behavior<View> {

    private final Context context;

    /**
     * Animates the settle toward 0 or the header height; scrollRunnable reads it step by step.
     */
    private Scroller scroller;
    private Handler handler;
    /**
     * Stretch past the header height that counts as a full pull: progress reaches 1 there and
     * releasing triggers the listener. It is two thirds of the header, e.g. 200 px for a 300 px
     * header.
     */
    private int pullDistance;
    /**
     * Stretch that turns the gear one full 360° turn; equal to pullDistance.
     */
    private int rotationDistance;
    /**
     * True from when fling starts a settle until scrollRunnable sees the scroller finish; keeps
     * onStopNestedScroll and collapseHead from starting a second settle.
     */
    private boolean scrolling;
    private ProgressPhotoView headView;
    private OnPullListener pullListener;
    private ImageView settingView;

    /**
     * Lets the initial placement run once, so later layouts never reset the translation that
     * scrolling sets.
     */
    private boolean firstLayout = true;

    /**
     * Set by layoutDependsOn and read by every other callback through getScrollView.
     */
    private WeakReference<View> scrollViewRef;

    /**
     * Fraction of each scroll step applied while the sibling is stretched past the header height,
     * so the pull feels heavier.
     */
    private float dampingFactor = 0.6f;
    private ValueAnimator rotateAnimator;
    /**
     * Scales the ten-second spin: 2 gives 7200° in 10 s, i.e. two turns per second.
     */
    private int rotationSpeed = 2;

    public MineScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        scroller = new Scroller(context);
        handler = new Handler();
        pullDistance = getHeadHeight() * 2 / 3;
        rotationDistance = pullDistance;
    }

    /**
     * On the first pass, fills the parent with the scrolling sibling and pushes it down by the
     * header height so it starts just below the header. It then caches the header's progress and
     * gear views. Returning true tells CoordinatorLayout the header child needs no default layout
     * on this pass.
     */
    @Override
    public boolean onLayoutChild(CoordinatorLayout parent, View child, int layoutDirection) {
        boolean handled;
        if (firstLayout) {

            getScrollView().layout(0, 0, parent.getWidth(), parent.getHeight());
            getScrollView().setTranslationY(getHeadHeight());

            firstLayout = false;
            handled = true;

            headView = (ProgressPhotoView) child.findViewById(R.id.image_head);
            settingView = (ImageView) child.findViewById(R.id.image_setting);

        } else {
            handled = super.onLayoutChild(parent, child, layoutDirection);
        }

        return handled;
    }

    /**
     * Claims the mine_scroll view as the dependency and keeps only the first one seen.
     */
    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        if (dependency != null && dependency.getId() == R.id.mine_scroll) {
            if (scrollViewRef == null) {
                scrollViewRef = new WeakReference<>(dependency);
            }
            return true;
        }
        return false;
    }

    /**
     * Acts only while the sibling sits at or below the header height, i.e. translation at least
     * the header height. It sets the header's height to that translation and maps the extra
     * distance to progress and gear angle. With a 300 px header (pullDistance 200), translation
     * 400 gives height 400, progress 0.5 and 180°.
     */
    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {

        if (dependency.getTranslationY() >= getHeadHeight()) {
            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) child.getLayoutParams();
            layoutParams.height = (int) dependency.getTranslationY();
            child.setLayoutParams(layoutParams);

            //下拉的改变进度
            float progress = (dependency.getTranslationY() - getHeadHeight()) / (float) pullDistance;
            headView.setProgress(progress);

            //齿轮转动
            float rotation = 360 * (dependency.getTranslationY() - getHeadHeight()) / (float) rotationDistance;
            settingView.setRotation(rotation);
            return true;
        }
        return false;
    }

    /**
     * Accepts only vertical nested scrolls, so horizontal gestures never move the header.
     */
    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        return (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    /**
     * A new touch stops any running settle and clears scrolling, so the finger takes over and a
     * later onStopNestedScroll can settle again.
     */
    @Override
    public void onNestedScrollAccepted(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        scroller.abortAnimation();
        scrolling = false;
        super.onNestedScrollAccepted(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
    }

    /**
     * Handles upward finger motion (dy ≥ 0) before the child scrolls. Inside (0, headHeight] the
     * sibling moves by all of dy and consumes it. While stretched past the header it moves dy ×
     * 0.6 and reports that much consumed: for dy 10 it moves 6 px and the child gets 4. If the
     * result would be 0 or less, nothing is consumed.
     */
    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dx, int dy, int[] consumed) {
        if (dy >= 0) {
            View scrollView = getScrollView();
            float translationY = getScrollView().getTranslationY() - dy;
            if (translationY > 0 && translationY <= getHeadHeight()) {
                scrollView.setTranslationY(translationY);
                consumed[1] = dy;
            }
            if (translationY > getHeadHeight()) {
                float consumedY = dy * dampingFactor;
                scrollView.setTranslationY(scrollView.getTranslationY() - Math.abs(consumedY));
                consumed[1] = (int) consumedY;
            }
        }
    }

    /**
     * Uses the downward scroll left over once the child is at its top. Within (0, headHeight] the
     * sibling follows exactly; beyond it the stretch grows by 0.6 of the leftover, e.g.
     * dyUnconsumed −20 adds 12 px.
     */
    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        if (dyUnconsumed <= 0) {
            View scrollView = getScrollView();

            float translationY = scrollView.getTranslationY() - dyUnconsumed;
            if (translationY > 0 && translationY <= getHeadHeight()) {
                scrollView.setTranslationY(translationY);
            }

            if (translationY > getHeadHeight()) {
                float consumedY = dyUnconsumed * dampingFactor;
                scrollView.setTranslationY(scrollView.getTranslationY() + Math.abs(consumedY));
            }
        }
    }

    /**
     * Consumes the fling whenever the sibling is between rest positions, so the child does not
     * fling too.
     */
    @Override
    public boolean onNestedPreFling(CoordinatorLayout coordinatorLayout, View child, View target, float velocityX, float velocityY) {
        return fling(velocityY);
    }

    /**
     * If no fling already started a settle, settles at the default speed so the sibling never
     * stays between rest positions.
     */
    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        if (!scrolling)
            fling(800);
    }

    /**
     * Starts a settle toward 0 or the header height and reports whether it did. Slow flings (|v| ≤
     * 800) expand when the translation is at least half the header height, at speed 800; faster
     * ones expand when moving down (v ≤ 0). Duration is 1,000,000 / |v| ms: 1250 ms at 800, 250 ms
     * at 4000. A slow release from a stretch expands, i.e. springs back to the header height.
     */
    private boolean fling(float velocityY) {
        float translationY = getScrollView().getTranslationY();
        // Already at a rest position, so nothing is animated and the fling passes on to the child.
        if (translationY == 0 || translationY == getHeadHeight()) {
            return false;
        }

        boolean expand;
        if (Math.abs(velocityY) <= 800f) {
            expand = translationY >= (getHeadHeight() / 2);
            velocityY = 800f;
        } else {
            expand = velocityY <= 0;
        }

        float targetY = expand ? getHeadHeight() : 0F;

        float distance = targetY - translationY;

        int duration = (int) (1000000 / Math.abs(velocityY));
        scroller.startScroll(0, (int) translationY, 0, (int) distance, duration);

        handler.post(scrollRunnable);

        scrolling = true;

        return true;
    }

    /**
     * Read from resources on every call; every threshold here derives from it.
     */
    private int getHeadHeight() {
        return context.getResources().getDimensionPixelOffset(R.dimen.mine_head_height);
    }

    /**
     * Steps the settle by reposting itself until the scroller finishes, then clears scrolling. If
     * the settle began at least pullDistance past the header and a listener is set, it reports a
     * pull and spins the gear. With a 300 px header, a release at 520 triggers this; one at 480
     * does not.
     */
    private Runnable scrollRunnable = new Runnable() {
        @Override
        public void run() {

            if (scroller.computeScrollOffset()) {
                getScrollView().setTranslationY(scroller.getCurrY());
                handler.post(this);
            } else {
                scrolling = false;

                if ((scroller.getStartY() - getHeadHeight()) >= pullDistance && pullListener != null) {
                    pullListener.onPullReached();

                    startRotation();
                }
            }
        }
    };


    /**
     * Moves the translation from `from` to `to` in 200 ms, then settles with fling(800) starting
     * from the end value.
     */
    private void animateTranslationY(final View view, float from, float to) {
        ValueAnimator valueAnimator =
                ValueAnimator.ofFloat(from, to);

        valueAnimator.setDuration(200);

        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                view.setTranslationY(value);
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {

                fling(800);
            }
        });

        valueAnimator.start();
    }


    private View getScrollView() {
        return scrollViewRef.get();
    }

    /**
     * Replaces any running spin with a fresh linear 10 s rotation of the gear from 0° to 7200°.
     */
    private void startRotation() {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.cancel();
        }
        rotateAnimator = ValueAnimator.ofFloat(0, 360 * 10 * rotationSpeed);

        rotateAnimator.setDuration(10000);
        rotateAnimator.setInterpolator(new LinearInterpolator());

        rotateAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float value = (float) animator.getAnimatedValue();
                settingView.setRotation(value);
            }
        });

        rotateAnimator.start();
    }

    public void setPullListener(OnPullListener pullListener) {
        this.pullListener = pullListener;
    }

    /**
     * Jumps a running spin to 9.5 s of its 10 s so it ends within half a second; does nothing if
     * no spin runs.
     */
    public void advanceRotation(boolean advance) {
        if (rotateAnimator != null && rotateAnimator.isRunning()) {
            rotateAnimator.setCurrentPlayTime(9500);
        }
    }

    /**
     * Performs a full pull in code. When idle and not stretched, it animates the sibling from its
     * current position to exactly pullDistance past the header height. The settle that follows
     * starts there, so scrollRunnable reports a pull and spins the gear: with a 300 px header, up
     * to 500, then back to 300 over 1250 ms.
     */
    public void collapseHead() {
        if (!scrolling && getScrollView().getTranslationY() <= getHeadHeight()) {
            animateTranslationY(getScrollView(), getScrollView().getTranslationY(), getHeadHeight() + pullDistance);
        }
    }

    /**
     * Called once a settle that began from a full pull has finished.
     */
    public interface OnPullListener {
        void onPullReached();
    }
}
