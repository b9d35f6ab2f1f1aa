/*
 * addHeart adds a heart text view and drives it with its own three-second ValueAnimator from 0 to
 * 1. Each animation frame sets position, scale and alpha from the animated value, and the heart
 * removes itself when its animation ends. Hearts are independent, so many can run at once.
 */
package cn.fennorix.pioneer.widget.praise;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Random;

/**
 * The floating hearts of a like: each addHeart() lets a heart of a random colour rise from the
 * bottom centre along a wavy curve, growing in at the start and fading out on its way to the top.
 */
public class TCHeartLayout extends FrameLayout {

    /**
     * Each new heart picks one of these colours at random.
     */
    private static final int[] COLORS = {
            Color.rgb(0xFF, 0x52, 0x52), Color.rgb(0xFF, 0x98, 0x00), Color.rgb(0xE9, 0x1E, 0x63),
            Color.rgb(0x9C, 0x27, 0xB0), Color.rgb(0x21, 0x96, 0xF3), Color.rgb(0x4C, 0xAF, 0x50)};
    /**
     * Length of one heart's flight in milliseconds.
     */
    private static final long DURATION = 3000;

    private final Random random = new Random();

    public TCHeartLayout(Context context) {
        this(context, null);
    }

    public TCHeartLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TCHeartLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Lets a heart be drawn when its sideways sway takes it past this layout's edges.
        setClipChildren(false);
    }

    public void addHeart() {
        final TextView heart = new TextView(getContext());
        heart.setText("\u2665");
        heart.setTextSize(28);
        heart.setTextColor(COLORS[random.nextInt(COLORS.length)]);
        // Every heart starts from the same bottom-centre spot; only its translation moves it.
        addView(heart, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        // Size is read once when the heart is added; a layout not yet measured gives 0, and the
        // heart then stays at the bottom.
        final float height = getHeight();
        final float width = getWidth();
        // Two control points to either side give the curve its sway.
        final float control1 = (random.nextFloat() - 0.5f) * width;
        // Control points range from -width/2 to +width/2, so the curve may swing to either side.
        final float control2 = (random.nextFloat() - 0.5f) * width;
        // The end point stays within a quarter of the width either side of centre.
        final float endX = (random.nextFloat() - 0.5f) * width / 2;

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float t = (float) animation.getAnimatedValue();
                float u = 1 - t;
                // Cubic Bezier from 0 through control1 and control2 to endX; at t=0.5 the x is
                // 0.375*control1 + 0.375*control2 + 0.125*endX.
                float x = 3 * u * u * t * control1 + 3 * u * t * t * control2 + t * t * t * endX;
                heart.setTranslationX(x);
                // At t=1 the heart has risen by the layout's height less its own, which puts its
                // top at the layout's top.
                heart.setTranslationY(-t * (height - heart.getHeight()));
                // Grows from 0.3 at the start and reaches full size at t=0.14 (0.3 + 0.14*5 = 1),
                // about 0.42 seconds in.
                float scale = Math.min(1f, 0.3f + t * 5);
                heart.setScaleX(scale);
                heart.setScaleY(scale);
                // Fades in a straight line, reaching fully transparent at the top.
                heart.setAlpha(1 - t);
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each heart removes itself, so the layout does not fill up with finished hearts.
                removeView(heart);
            }
        });
        animator.start();
    }
}
