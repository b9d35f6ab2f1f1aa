// Stand-in for Android-Image-Cropper 2.x (com.theartofdev.edmodo.cropper.CropImageView): shows a
// bitmap with its crop window - the image area outside the window dimmed, the window outlined as
// a rectangle or oval, guidelines drawn when asked - and cuts that window out of the bitmap. The
// window is fixed (no dragging): the centred initial window the options describe.
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class CropImageView extends ImageView {

    public enum CropShape {
        RECTANGLE,
        OVAL
    }

    public enum Guidelines {
        OFF,
        ON_TOUCH,
        ON
    }

    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mGuidelinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mDimPaint = new Paint();
    private Bitmap mBitmap;
    private Rect mCropRect;
    private CropShape mCropShape = CropShape.RECTANGLE;
    private Guidelines mGuidelines = Guidelines.ON_TOUCH;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setColor(Color.parseColor("#AAFFFFFF"));
        mBorderPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
        mGuidelinePaint.setStyle(Paint.Style.STROKE);
        mGuidelinePaint.setColor(Color.parseColor("#AAFFFFFF"));
        mGuidelinePaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mDimPaint.setColor(Color.parseColor("#B0000000"));
    }

    /**
     * Shows the bitmap with the centred crop window: the image less paddingRatio of each side,
     * narrowed to aspectX:aspectY when fixAspectRatio is set.
     */
    public void setImage(Bitmap bitmap, boolean fixAspectRatio, int aspectX, int aspectY,
                         float paddingRatio, CropShape cropShape, Guidelines guidelines) {
        mBitmap = bitmap;
        mCropShape = cropShape;
        mGuidelines = guidelines;
        float left = bitmap.getWidth() * paddingRatio;
        float top = bitmap.getHeight() * paddingRatio;
        float width = bitmap.getWidth() - 2 * left;
        float height = bitmap.getHeight() - 2 * top;
        if (fixAspectRatio && aspectX > 0 && aspectY > 0) {
            float ratio = aspectX / (float) aspectY;
            if (width / height > ratio) {
                left += (width - height * ratio) / 2;
                width = height * ratio;
            } else {
                top += (height - width / ratio) / 2;
                height = width / ratio;
            }
        }
        mCropRect = new Rect(Math.round(left), Math.round(top),
                Math.max(Math.round(left) + 1, Math.round(left + width)),
                Math.max(Math.round(top) + 1, Math.round(top + height)));
        setImageBitmap(bitmap);
    }

    /** The part of the bitmap inside the crop window. */
    public Bitmap getCroppedImage() {
        return Bitmap.createBitmap(mBitmap, mCropRect.left, mCropRect.top, mCropRect.width(), mCropRect.height());
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        RectF image = new RectF(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        RectF window = new RectF(mCropRect);
        getImageMatrix().mapRect(image);
        getImageMatrix().mapRect(window);
        image.offset(getPaddingLeft(), getPaddingTop());
        window.offset(getPaddingLeft(), getPaddingTop());

        Path outside = new Path();
        outside.setFillType(Path.FillType.EVEN_ODD);
        outside.addRect(image, Path.Direction.CW);
        if (mCropShape == CropShape.OVAL) {
            outside.addOval(window, Path.Direction.CW);
        } else {
            outside.addRect(window, Path.Direction.CW);
        }
        canvas.drawPath(outside, mDimPaint);
        if (mCropShape == CropShape.OVAL) {
            canvas.drawOval(window, mBorderPaint);
        } else {
            canvas.drawRect(window, mBorderPaint);
        }
        if (mGuidelines == Guidelines.ON) {
            float thirdW = window.width() / 3;
            float thirdH = window.height() / 3;
            for (int i = 1; i <= 2; i++) {
                canvas.drawLine(window.left + thirdW * i, window.top, window.left + thirdW * i, window.bottom, mGuidelinePaint);
                canvas.drawLine(window.left, window.top + thirdH * i, window.right, window.top + thirdH * i, mGuidelinePaint);
            }
        }
    }
}
