/*
 * Draws its one line of text itself while scrolling. startScroll puts an offset at the right edge,
 * and each onDraw paints the text there, moves it left and asks for the next frame. stopScroll
 * clears the flag, so TextView draws normally again.
 */
package cn.fennorix.pioneer.widget.textView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * A one-line text that, once startScroll() is called, runs from the right edge to the left over
 * and over until stopScroll(), which puts it back in place.
 */
public class ScrollTextView extends TextView {

    private static final float SPEED_DP_PER_FRAME = 1.5f;

    private boolean scrolling;
    private float offset;
    private final float speed;

    public ScrollTextView(Context context) {
        this(context, null);
    }

    public ScrollTextView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public ScrollTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setSingleLine(true);
        // Converts dp to pixels once: at density 3.0 the text moves 4.5 px per frame.
        speed = SPEED_DP_PER_FRAME * context.getResources().getDisplayMetrics().density;
    }

    public void startScroll() {
        // A second call while running is ignored, so the text never jumps back to the start.
        if (!scrolling) {
            scrolling = true;
            offset = getWidth();
            invalidate();
        }
    }

    public void stopScroll() {
        scrolling = false;
        offset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!scrolling) {
            super.onDraw(canvas);
            return;
        }
        Paint paint = getPaint();
        paint.setColor(getCurrentTextColor());
        String text = getText().toString();
        float textWidth = paint.measureText(text);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // Centers the glyph box vertically; ascent is negative, so height 60, ascent -28 and
        // descent 7 give (60 + 28 - 7) / 2 = 40.5.
        float baseline = (getHeight() - metrics.ascent - metrics.descent) / 2f;
        canvas.drawText(text, getPaddingLeft() + offset, baseline, paint);
        offset -= speed;
        // Once the text's right end has passed the left padding, drawing restarts at x =
        // getWidth().
        if (offset < -textWidth) {
            offset = getWidth() - getPaddingLeft();
        }
        // Each drawn frame asks for the next, so the loop lasts until stopScroll sends onDraw back
        // to super.
        postInvalidateOnAnimation();
    }
}
