// Stand-in for hedgehog RatingBar (com.hedgehog.ratingbar.RatingBar, the API whose listener takes
// an int): a row of five star views drawn in code; setStar fills them (a fraction fills part of a
// star), and tapping a star sets the rating to its number and tells the OnRatingChangeListener.
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {
    private static final int STAR_COUNT = 5;
    private static final int FILL_COLOR = Color.parseColor("#FFC107");
    private static final int EMPTY_COLOR = Color.parseColor("#DDDDDD");

    private OnRatingChangeListener onRatingChangeListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = new ImageView(context);
            star.setImageDrawable(new StarDrawable());
            final int rating = i + 1;
            star.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(rating);
                    if (onRatingChangeListener != null) {
                        onRatingChangeListener.onRatingChange(rating);
                    }
                }
            });
            LayoutParams lp = new LayoutParams(size, size);
            lp.rightMargin = size / 4;
            addView(star, lp);
        }
    }

    public interface OnRatingChangeListener {
        void onRatingChange(int rating);
    }

    public void setOnRatingChangeListener(OnRatingChangeListener onRatingChangeListener) {
        this.onRatingChangeListener = onRatingChangeListener;
    }

    /** Fills the first stars; 3.5 fills three and half of the fourth. */
    public void setStar(float starCount) {
        for (int i = 0; i < STAR_COUNT; i++) {
            ImageView star = (ImageView) getChildAt(i);
            StarDrawable drawable = (StarDrawable) star.getDrawable();
            // A fraction fills that share of the next star, so 3.2 paints a fifth of the fourth
            // star. The library instead shows its half-star drawable for any fractional part.
            drawable.fill = Math.max(0f, Math.min(1f, starCount - i));
            drawable.invalidateSelf();
        }
    }

    /** A five-pointed star, its left part up to fill painted in the fill colour. */
    private static class StarDrawable extends Drawable {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float fill;

        @Override
        public void draw(Canvas canvas) {
            Rect b = getBounds();
            Path path = new Path();
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            float outer = Math.min(b.width(), b.height()) / 2f;
            float inner = outer * 0.4f;
            for (int i = 0; i < 10; i++) {
                double angle = Math.PI / 5 * i - Math.PI / 2;
                float r = i % 2 == 0 ? outer : inner;
                float x = cx + (float) (r * Math.cos(angle));
                float y = cy + (float) (r * Math.sin(angle));
                if (i == 0) {
                    path.moveTo(x, y);
                } else {
                    path.lineTo(x, y);
                }
            }
            path.close();
            paint.setColor(EMPTY_COLOR);
            canvas.drawPath(path, paint);
            if (fill > 0) {
                canvas.save();
                canvas.clipRect(b.left, b.top, b.left + b.width() * fill, b.bottom);
                paint.setColor(FILL_COLOR);
                canvas.drawPath(path, paint);
                canvas.restore();
            }
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
