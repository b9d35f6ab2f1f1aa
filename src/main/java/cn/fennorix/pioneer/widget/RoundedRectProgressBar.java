/*
 * A horizontal bar that fills from the left edge to a percentage of its width with a rounded
 * rectangle in the primary color. setProgress stores a value from 0 to 100 and asks for a redraw
 * from any thread. onMeasure keeps the corner radius at half the height, which gives pill-shaped
 * ends.
 */
package cn.fennorix.pioneer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import cn.fennorix.pioneer.R;

public class RoundedRectProgressBar extends View {
    Context context;
	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RoundedRectProgressBar(Context context) {
        this(context,null);
        this.context=context;
    }

    public RoundedRectProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        this.context=context;
    }

    public RoundedRectProgressBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context=context;
    }

    private float radius;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer division happens before widening to float: a height of 9 gives a radius of 4.
        radius = getMeasuredHeight() / 2;
    }
    /**
     * Percentage from 0 to 100; 0 draws a zero-width rectangle.
     */
    int progress=0;
    int color;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        color=context.getResources().getColor(R.color.colorPrimary);
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        // Width scales by progress / 100: a view 300px wide at 40 fills 120px.
        canvas.drawRoundRect(new RectF(0, 0, getMeasuredWidth() * progress/100.0F, getMeasuredHeight()), radius, radius, paint);
    }

    public void setProgress(int progress){
        this.progress=progress;
        // postInvalidate lets callers off the UI thread update the bar.
        postInvalidate();
    }


}
