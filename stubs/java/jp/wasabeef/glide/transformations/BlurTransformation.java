// Stand-in for wasabeef glide-transformations 2.x (jp.wasabeef.glide.transformations.BlurTransformation):
// a Glide 3 bitmap transformation that blurs the image - a box blur of radius 25 run twice per
// direction - keyed by its radius for Glide's cache.
package jp.wasabeef.glide.transformations;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class BlurTransformation extends BitmapTransformation {
    private static final int RADIUS = 25;
    private static final int PASSES = 2;

    public BlurTransformation(Context context) {
        super(context);
    }

    /**
     * The library blurs with RenderScript and falls back to a stack blur, so this stub's box blur
     * gives a different image.
     */
    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        int width = toTransform.getWidth();
        int height = toTransform.getHeight();
        int[] pixels = new int[width * height];
        toTransform.getPixels(pixels, 0, width, 0, 0, width, height);
        int[] buffer = new int[width * height];
        for (int i = 0; i < PASSES; i++) {
            blur(pixels, buffer, width, height, 1, width);
            blur(buffer, pixels, height, width, width, 1);
        }
        Bitmap result = pool.get(width, height, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        }
        result.setPixels(pixels, 0, width, 0, 0, width, height);
        return result;
    }

    /**
     * Averages each pixel with its RADIUS neighbours on both sides along one direction: lines
     * count lines of length lineLength, step is the index distance between neighbours on a line
     * and lineStep the distance between line starts. Edge pixels repeat past the border.
     */
    private static void blur(int[] in, int[] out, int lineLength, int lines, int step, int lineStep) {
        int window = 2 * RADIUS + 1;
        for (int line = 0; line < lines; line++) {
            int start = line * lineStep;
            int a = 0;
            int r = 0;
            int g = 0;
            int b = 0;
            for (int k = -RADIUS; k <= RADIUS; k++) {
                int p = in[start + clamp(k, lineLength) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < lineLength; i++) {
                out[start + i * step] = (a / window) << 24 | (r / window) << 16 | (g / window) << 8 | (b / window);
                int leaving = in[start + clamp(i - RADIUS, lineLength) * step];
                int entering = in[start + clamp(i + RADIUS + 1, lineLength) * step];
                a += (entering >>> 24) - (leaving >>> 24);
                r += ((entering >> 16) & 0xff) - ((leaving >> 16) & 0xff);
                g += ((entering >> 8) & 0xff) - ((leaving >> 8) & 0xff);
                b += (entering & 0xff) - (leaving & 0xff);
            }
        }
    }

    private static int clamp(int index, int length) {
        return index < 0 ? 0 : (index >= length ? length - 1 : index);
    }

    /**
     * The library's id names radius and sampling rather than passes, so its cache keys differ from
     * these.
     */
    @Override
    public String getId() {
        return "BlurTransformation(radius=" + RADIUS + ", passes=" + PASSES + ")";
    }
}
