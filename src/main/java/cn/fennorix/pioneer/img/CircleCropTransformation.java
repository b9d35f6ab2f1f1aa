/*
 * Glide transformation that crops a bitmap to its centred square and paints that square through a
 * circular mask. The output is a size-by-size bitmap, where size is the shorter side of the input.
 */
package cn.fennorix.pioneer.img;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

public class CircleCropTransformation extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    public CircleCropTransformation(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return createCircleBitmap(pool, toTransform);

    }
    private static Bitmap createCircleBitmap(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool,Bitmap toTransform){
        Bitmap resultBitmap = null;
        if(toTransform == null)
            return resultBitmap;

        // The output side ignores outWidth and outHeight. For example, a 1200×800 input gives size
        // 800, x 200 and y 0, so the middle 800×800 square is kept.
        int size = Math.min(toTransform.getWidth(),toTransform.getHeight());
        int x = (toTransform.getWidth() - size)/2;
        int y = (toTransform.getHeight() - size)/2;

        Bitmap squareBitmap = Bitmap.createBitmap(toTransform, x, y, size, size);

        // A pooled ARGB_8888 bitmap of the same size is reused when the pool has one; otherwise a
        // new one is allocated.
        Bitmap circleBitmap = bitmapPool.get(size,size, Bitmap.Config.ARGB_8888);


        if(null == circleBitmap){
            circleBitmap = Bitmap.createBitmap(size,size, Bitmap.Config.ARGB_8888);
        }


        Canvas canvas = new Canvas(circleBitmap);
        Paint paint = new Paint();

        BitmapShader shader = new BitmapShader(squareBitmap,BitmapShader.TileMode.CLAMP,BitmapShader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);
        float r = size / 2f;
        // The centre and the radius are all size/2, so the circle touches every edge. For example,
        // size 800 gives a circle of radius 400 centred at (400, 400).
        canvas.drawCircle(r,r,r,paint);

        resultBitmap = circleBitmap;
        return resultBitmap;

    }

    @Override
    public String getId() {
        // The cache key carries no parameters, so all instances share one key.
        return getClass().getName();
    }
}
