/*
 * Three matrices combine into what is drawn. baseMatrix fits the drawable centred in the view,
 * zoomMatrix holds the user's scaling and panning, and applyMatrix multiplies them into drawMatrix
 * whenever either one changes. The base is rebuilt whenever the drawable or the view size changes,
 * and a new drawable also drops the user's zoom. Until enable() is called, touches go to the
 * superclass and the matrices stay unused.
 */
package cn.fennorix.pioneer.img.anim;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that can hand out where it sits on screen (getInfo(), for the opening animation of
 * the photo viewer) and, once enable() is called, lets the user zoom the picture with two fingers
 * or a double tap and move it around while zoomed.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;
    /**
     * Zoom levels are relative to the fitted size, where 1 means the whole picture fits.
     */
    private static final float DOUBLE_TAP_SCALE = 2f;

    private boolean zoomEnabled;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix zoomMatrix = new Matrix();
    private final Matrix drawMatrix = new Matrix();
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhotoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                float scale = getZoom();
                float factor = detector.getScaleFactor();
                // Keeps the total zoom between 1 and MAX_SCALE. Example: at 3x a factor of 1.5
                // would give 4.5, so the target is 4 and the matrix is scaled by 4/3 around the
                // fingers' focus.
                float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
                if (target <= 1f) {
                    // Reaching 1 resets the matrix instead of scaling it, which also drops any pan
                    // and recentres the picture.
                    zoomMatrix.reset();
                } else {
                    zoomMatrix.postScale(target / scale, target / scale, detector.getFocusX(), detector.getFocusY());
                }
                applyMatrix();
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (getZoom() > 1f) {
                    zoomMatrix.reset();
                } else {
                    // Doubles around the tapped point, so that point stays under the finger.
                    zoomMatrix.postScale(DOUBLE_TAP_SCALE, DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                applyMatrix();
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (getZoom() <= 1f) {
                    return false;
                }
                // distanceX and distanceY are the previous position minus the current one, so
                // negating them moves the picture with the finger.
                zoomMatrix.postTranslate(-distanceX, -distanceY);
                applyMatrix();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Single taps come only after a double tap has been ruled out, and performClick
                // hands them to the view's click listener.
                return performClick();
            }
        });
    }

    /**
     * Turns zooming on: the picture is fitted to the view and follows the user's gestures.
     */
    public void enable() {
        zoomEnabled = true;
        // setImageMatrix takes effect only with the MATRIX scale type.
        setScaleType(ScaleType.MATRIX);
        updateBaseMatrix();
    }

    public Info getInfo() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        // Screen coordinates of the view's bounds: a 200x150 view at (40, 300) gives Rect(40, 300,
        // 240, 450).
        return new Info(new Rect(location[0], location[1], location[0] + getWidth(), location[1] + getHeight()));
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // While the ImageView constructor runs, zoomEnabled is still false, so this branch does
        // not touch the matrix fields, which are not initialised yet.
        if (zoomEnabled) {
            zoomMatrix.reset();
            updateBaseMatrix();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (zoomEnabled) {
            // The view may get its size after the first drawable has arrived, so the fit is redone
            // here.
            updateBaseMatrix();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!zoomEnabled) {
            return super.onTouchEvent(event);
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // While zoomed the pager behind must not take the drag away.
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(getZoom() > 1f);
        }
        // Always consuming the event keeps the whole gesture coming to the detectors; clicks reach
        // the listener through onSingleTapConfirmed instead.
        return true;
    }

    private float getZoom() {
        float[] values = new float[9];
        zoomMatrix.getValues(values);
        // Only uniform scales and translations are ever applied, so the x scale entry equals the
        // total zoom.
        return values[Matrix.MSCALE_X];
    }

    private void updateBaseMatrix() {
        Drawable drawable = getDrawable();
        baseMatrix.reset();
        // Without a drawable, a laid-out size or an intrinsic size, the base stays the identity.
        if (drawable != null && getWidth() > 0 && getHeight() > 0
                && drawable.getIntrinsicWidth() > 0 && drawable.getIntrinsicHeight() > 0) {
            RectF source = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            RectF dest = new RectF(0, 0, getWidth(), getHeight());
            baseMatrix.setRectToRect(source, dest, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    /**
     * Keeps the zoomed picture from leaving a gap at an edge it is larger than, then draws it.
     */
    private void applyMatrix() {
        Drawable drawable = getDrawable();
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(zoomMatrix);
        if (drawable != null) {
            RectF rect = new RectF(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            drawMatrix.mapRect(rect);
            float dx = 0;
            float dy = 0;
            // A dimension no larger than the view is left as it is. Example: the view is 1000 wide
            // and the picture is mapped 2000 wide starting at 150, so dx is -150 and its left edge
            // snaps to the view's edge; a picture ending at 900 instead gives dx 100.
            if (rect.width() > getWidth()) {
                if (rect.left > 0) {
                    dx = -rect.left;
                } else if (rect.right < getWidth()) {
                    dx = getWidth() - rect.right;
                }
            }
            if (rect.height() > getHeight()) {
                if (rect.top > 0) {
                    dy = -rect.top;
                } else if (rect.bottom < getHeight()) {
                    dy = getHeight() - rect.bottom;
                }
            }
            // The correction also goes into zoomMatrix, so the next gesture starts from the
            // corrected position.
            zoomMatrix.postTranslate(dx, dy);
            drawMatrix.postTranslate(dx, dy);
        }
        setImageMatrix(drawMatrix);
    }

    /**
     * Where a PhotoView sat on screen, in pixels.
     */
    public static class Info implements Parcelable {
        public final Rect rect;

        public Info(Rect rect) {
            this.rect = rect;
        }

        protected Info(Parcel in) {
            rect = in.readParcelable(Rect.class.getClassLoader());
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeParcelable(rect, flags);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Parcelable needs this static CREATOR to rebuild an Info from a Bundle, such as the
         * viewer's "info" argument.
         */
        public static final Creator<Info> CREATOR = new Creator<Info>() {
            @Override
            public Info createFromParcel(Parcel in) {
                return new Info(in);
            }

            @Override
            public Info[] newArray(int size) {
                return new Info[size];
            }
        };
    }
}
