/*
 * Draws a white ring over a PhotoView's image as a progress indicator. setProgress turns a
 * fraction into a sweep angle and asks for a redraw, and onDraw paints the image first and then
 * the arc on top, starting at twelve o'clock and running clockwise.
 */
package cn.fennorix.pioneer.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import cn.fennorix.pioneer.img.anim.PhotoView;
import cn.fennorix.pioneer.util.ScreenUtils;

/**
 * <Pre>
 * 更新进度圆环图片
 * 
 * </Pre>
 * 
 */
public class ProgressPhotoView extends PhotoView {
	private Paint paint;
	private Context context;
	/**
	 * Stroke width in pixels, converted from 3dp; it sets the paint's width and also insets the
	 * arc.
	 */
	private int strokeWidth = 0;
	private int sweepAngle = 0;

	public ProgressPhotoView(Context context) {
		this(context, null);
	}

	public ProgressPhotoView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public ProgressPhotoView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initPaint();
	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		// -1 is 0xFFFFFFFF, opaque white.
		paint.setColor(-1);
		strokeWidth = ScreenUtils.dipToPx(context, 3.0F);
		paint.setStrokeWidth(strokeWidth);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// A stroke is centred on its path, so insetting by half the stroke width keeps the whole
		// ring inside the view bounds.
		RectF oval = new RectF(strokeWidth / 2, strokeWidth / 2,
				getWidth() - strokeWidth / 2, getHeight() - strokeWidth / 2);
		canvas.drawArc(oval, -90, sweepAngle, false, paint);
	}

	public void setProgress(float progress) {
		// Takes a fraction from 0 to 1: 0.25 gives 90 degrees, a quarter ring, and 1 gives the
		// full circle.
		sweepAngle = (int) (progress * 360);
		invalidate();
	}

}
