/*
 * Draws a download ring whose size, centre and stroke are worked out again on every onDraw from
 * the current width, height and padding, so it follows any layout change. updateProgress() is the
 * only way in: it clamps the value, stores it in the one piece of mutable state and asks for a
 * redraw. The paints, oval and path are built once and reused on each draw, so drawing creates no
 * new objects.
 */
package cn.fennorix.pioneer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.fennorix.pioneer.R;

/**
 * Download progress as a ring: a grey track, an arc in the primary colour that grows clockwise from
 * twelve o'clock with the percentage, and the percentage in the middle. At 100 the percentage
 * gives way to a check mark.
 */
public class FreshDownloadView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private final Path check = new Path();
    private int progress;

    public FreshDownloadView(Context context) {
        this(context, null);
    }

    public FreshDownloadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreshDownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Stroke widths and text size are given in dp and multiplied by the screen density; at
        // density 2 the 4dp stroke is 8 pixels.
        float density = context.getResources().getDisplayMetrics().density;
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(4 * density);
        trackPaint.setColor(context.getResources().getColor(R.color.grey_300));
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(4 * density);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPaint.setColor(context.getResources().getColor(R.color.colorPrimary));
        textPaint.setColor(context.getResources().getColor(R.color.colorPrimary));
        textPaint.setTextSize(16 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param percent 0 to 100; values outside are clamped
     */
    public void updateProgress(int percent) {
        // Clamps the value, so -5 becomes 0 and 140 becomes 100; onDraw relies on the 0-100 range
        // for the sweep and for the switch to the check mark.
        progress = Math.max(0, Math.min(100, percent));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = progressPaint.getStrokeWidth();
        // A stroke is centred on the oval's outline, so half of it lies outside; taking off a
        // whole stroke keeps the ring inside the padded box. For a 100x100 content box with an 8px
        // stroke the oval is 92 across.
        float size = Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) - stroke;
        // Nothing is drawn while the view is too small to hold the ring, such as before layout.
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
        oval.set(cx - size / 2, cy - size / 2, cx + size / 2, cy + size / 2);
        canvas.drawArc(oval, 0, 360, false, trackPaint);
        // The sweep is progress/100 of a full turn, starting at -90 degrees (the top); at 25 the
        // arc covers 90 degrees.
        canvas.drawArc(oval, -90, progress * 360f / 100, false, progressPaint);
        if (progress < 100) {
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            // Ascent is negative and descent positive, so shifting the baseline by half their sum
            // puts the middle of the glyphs on cy.
            canvas.drawText(progress + "%", cx, cy - (metrics.ascent + metrics.descent) / 2, textPaint);
        } else {
            // The path is shared between draws and must be emptied before it is rebuilt.
            check.reset();
            // The check's points are fractions of the ring's size, so it scales with the view.
            check.moveTo(cx - size / 5, cy);
            check.lineTo(cx - size / 20, cy + size / 7);
            check.lineTo(cx + size / 5, cy - size / 8);
            canvas.drawPath(check, progressPaint);
        }
    }
}
