/*
 * Glide transformation that redraws a bitmap at its own size with rounded corners. The corner
 * radius is fixed in pixels at construction, converted from dp.
 */
package cn.fennorix.pioneer.img;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

public class RoundedCornersTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    private float radius = 0f;

    public RoundedCornersTransformation(Context context) {
        // The default radius is 4 dp.
        this(context, 4);
    }
    public RoundedCornersTransformation(Context context, int dp) {
        super(context);
        // The dp value is converted with the system display density, not the context's; 4 dp at
        // density 3 gives 12 px.
        this.radius = dp * Resources.getSystem().getDisplayMetrics().density;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return createRoundedBitmap(pool, toTransform);
    }

    private Bitmap createRoundedBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, Bitmap toTransform) {
        Bitmap resultBitmap = null;
        if (toTransform == null)
            return resultBitmap;

        // The output keeps the input's dimensions; outWidth and outHeight are not used. A
        // same-size pooled bitmap is reused when available.
        Bitmap roundedBitmap = bitmapPool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);

        if (null == roundedBitmap) {
            roundedBitmap = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(roundedBitmap);
        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(toTransform, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, (float) toTransform.getWidth(), (float) toTransform.getHeight());
        // The rectangle covers the whole bitmap, so only the corner areas outside the rounded
        // outline are left unpainted.
        canvas.drawRoundRect(rectF, radius, radius, paint);

        resultBitmap = roundedBitmap;
        return resultBitmap;

    }

    @Override
    public String getId() {
        // Appending the rounded pixel radius gives different radii separate cache keys, for
        // example the class name followed by 12.
        return getClass().getName() + Math.round(radius);
    }
}
