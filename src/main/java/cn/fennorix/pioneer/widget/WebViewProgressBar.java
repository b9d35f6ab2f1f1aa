/*
 * A thin horizontal bar drawn as a rectangle outline whose width follows a progress value from 0
 * to 100. setProgress stores the value and redraws.
 */
package cn.fennorix.pioneer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.fennorix.pioneer.R;

/**
 * <Pre>
 * WebView ProgressBar
 * 
 * </Pre>
 *
 */
public class WebViewProgressBar extends View {
    private Paint mPaint;
    private int progress = 1;
    private static final int[] EMPTY_ARRAY = new int[] {};

    public WebViewProgressBar(Context context) {
        this(context, null);
    }

    public WebViewProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint = new Paint(Paint.DITHER_FLAG);
        mPaint.setStyle(Paint.Style.STROKE);
        // The 5px stroke matches the rectangle's fixed 5px height in onDraw.
        mPaint.setStrokeWidth(5);
        mPaint.setAntiAlias(true);
        mPaint.setColor(context.getResources().getColor(R.color.colorPrimaryLight));
    }

    public void setProgress(int progress){
        this.progress=progress;
        invalidate();
    }
    @Override
    protected void onDraw(Canvas canvas){
        // Integer arithmetic: a width of 1080 at 37 gives 1080 × 37 / 100 = 399px. The rectangle
        // runs along the top edge.
        canvas.drawRect(0,0,getWidth()*progress/100,5,mPaint);
    }
}
