/*
 * Collects image request options on a fresh builder from with(), then into() turns them into one
 * Glide request for an ImageView and keeps the Glide target that Glide returns. Scale, shape and
 * border become a chain of bitmap transformations applied in order: the scale step first, then the
 * circle or rounded-corner crop, then the white ring on the circle. Int codes are clamped or
 * ignored rather than checked. The chain-ending methods only return what into() stored, so into()
 * must run before them.
 */
package cn.fennorix.pioneer.img.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.ImageView;

import cn.fennorix.pioneer.img.CircleCropTransformation;
import cn.fennorix.pioneer.img.RoundedCornersTransformation;
import cn.fennorix.pioneer.util.ScreenUtils;

import com.bumptech.glide.BitmapRequestBuilder;
import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.bumptech.glide.request.target.Target;

import java.util.ArrayList;
import java.util.List;

/**
 * Fluent front for Glide: {@code ImageLoader.with(context).load(url).placeholder(id).into(view).start()}.
 * The options are collected first; into() (or target()) hands the request to Glide for that view,
 * and start(), show(), display() or load() end the chain with the Glide target.
 * Int options are codes: transform 0 none, 1 rounded corners, 2 circle; scale mode 0 fit centre,
 * 1 centre crop; cache 0 none, 1 source, 2 result, 3 all. Radius, corner and border are in dp.
 */
public class ImageLoader {

    public static final int TRANSFORM_NONE = 0;
    public static final int TRANSFORM_ROUND = 1;
    public static final int TRANSFORM_CIRCLE = 2;

    public static final int SCALE_FIT_CENTER = 0;
    public static final int SCALE_CENTER_CROP = 1;

    private static final DiskCacheStrategy[] CACHE_STRATEGIES = {
            DiskCacheStrategy.NONE, DiskCacheStrategy.SOURCE, DiskCacheStrategy.RESULT, DiskCacheStrategy.ALL};

    private final Context context;
    private String url;
    private int placeholderId;
    private boolean asBitmap;
    /**
     * -1 matches neither scale code, so by default into() adds no scale transformation; any other
     * unknown code has the same result.
     */
    private int scaleMode = -1;
    private int transform = TRANSFORM_NONE;
    /**
     * Read only when the transform is TRANSFORM_ROUND; 4 applies when round() is called without
     * radius().
     */
    private int radiusDp = 4;
    /**
     * Read only with TRANSFORM_CIRCLE; 0 or less draws no ring.
     */
    private int borderDp;
    /**
     * Index into CACHE_STRATEGIES; 2 selects RESULT.
     */
    private int cacheMode = 2;
    /**
     * Only the drawable request reads this; the asBitmap() branch sets no animation.
     */
    private boolean crossFade = true;
    /**
     * Null until into() runs.
     */
    private Target<?> target;

    private ImageLoader(Context context) {
        this.context = context;
    }

    public static ImageLoader with(Context context) {
        return new ImageLoader(context);
    }

    public ImageLoader load(String url) {
        this.url = url;
        return this;
    }

    public ImageLoader url(String url) {
        return load(url);
    }

    public ImageLoader placeholder(int resId) {
        this.placeholderId = resId;
        return this;
    }

    public ImageLoader asBitmap() {
        this.asBitmap = true;
        return this;
    }

    public ImageLoader centerCrop() {
        return scaleMode(SCALE_CENTER_CROP);
    }

    public ImageLoader scaleMode(int mode) {
        this.scaleMode = mode;
        return this;
    }

    public ImageLoader transformType(int type) {
        this.transform = type;
        return this;
    }

    public ImageLoader setType(int type) {
        return transformType(type);
    }

    public ImageLoader transform(int type) {
        return transformType(type);
    }

    public ImageLoader round() {
        return transformType(TRANSFORM_ROUND);
    }

    public ImageLoader radius(int dp) {
        this.radiusDp = dp;
        return this;
    }

    public ImageLoader corner(int dp) {
        return round().radius(dp);
    }

    public ImageLoader circle() {
        return transformType(TRANSFORM_CIRCLE);
    }

    public ImageLoader asCircle() {
        return circle();
    }

    public ImageLoader border(int dp) {
        this.borderDp = dp;
        return this;
    }

    public ImageLoader cacheMode(int mode) {
        this.cacheMode = mode;
        return this;
    }

    public ImageLoader cacheStrategy(int mode) {
        return cacheMode(mode);
    }

    /**
     * The app's usual look: centre crop with a cross-fade, result cache.
     */
    public ImageLoader applyDefaults() {
        // Overwrites earlier scaleMode, crossFade and cacheMode calls, so this must come before
        // any option it should not undo.
        this.scaleMode = SCALE_CENTER_CROP;
        this.crossFade = true;
        this.cacheMode = 2;
        return this;
    }

    /**
     * Builds and starts the Glide request at once; calling it again on the same builder starts
     * another request and replaces the stored target.
     */
    public ImageLoader into(ImageView view) {
        List<BitmapTransformation> transforms = new ArrayList<>();
        if (scaleMode == SCALE_CENTER_CROP) {
            transforms.add(new CenterCrop(context));
        } else if (scaleMode == SCALE_FIT_CENTER) {
            transforms.add(new FitCenter(context));
        }
        // The circle crop runs after the scale step, so it cuts the already scaled bitmap, and the
        // border has to follow it to lie on the circle's edge.
        if (transform == TRANSFORM_CIRCLE) {
            transforms.add(new CircleCropTransformation(context));
            if (borderDp > 0) {
                // The ring width is converted from dp here, while radiusDp is handed to
                // RoundedCornersTransformation as it is.
                transforms.add(new CircleBorderTransformation(context, ScreenUtils.dipToPx(context, borderDp)));
            }
        } else if (transform == TRANSFORM_ROUND) {
            transforms.add(new RoundedCornersTransformation(context, radiusDp));
        }
        // transform() is called below only with a non-empty array, so with no shape or scale
        // option the request keeps Glide's defaults.
        BitmapTransformation[] transformArray = transforms.toArray(new BitmapTransformation[transforms.size()]);
        // Out-of-range codes are clamped rather than rejected: cacheMode 7 gives index min(7, 3) =
        // 3, ALL; -1 gives max(0, -1) = 0, NONE.
        DiskCacheStrategy strategy = CACHE_STRATEGIES[Math.max(0, Math.min(cacheMode, CACHE_STRATEGIES.length - 1))];

        if (asBitmap) {
            // Same steps as the drawable branch below except for the animation; the two builders
            // are different Glide types, so they cannot share one variable.
            BitmapRequestBuilder<String, Bitmap> request = Glide.with(context).load(url).asBitmap().diskCacheStrategy(strategy);
            // Resource id 0 is taken as no placeholder.
            if (placeholderId != 0) {
                request = request.placeholder(placeholderId);
            }
            if (transformArray.length > 0) {
                request = request.transform(transformArray);
            }
            target = request.into(view);
        } else {
            DrawableRequestBuilder<String> request = Glide.with(context).load(url).diskCacheStrategy(strategy);
            if (placeholderId != 0) {
                request = request.placeholder(placeholderId);
            }
            if (transformArray.length > 0) {
                request = request.transform(transformArray);
            }
            // dontAnimate() shows the image at once instead of fading it in.
            request = crossFade ? request.crossFade() : request.dontAnimate();
            target = request.into(view);
        }
        return this;
    }

    public ImageLoader target(ImageView view) {
        return into(view);
    }

    public Target<?> start() {
        return target;
    }

    public Target<?> show() {
        return target;
    }

    public Target<?> display() {
        return target;
    }

    public Target<?> load() {
        return target;
    }

    /**
     * Draws a white ring of the given width along the edge of an already circular bitmap.
     */
    private static class CircleBorderTransformation extends BitmapTransformation {
        /**
         * Already in pixels; it is also part of the cache id.
         */
        private final int borderPx;

        CircleBorderTransformation(Context context, int borderPx) {
            super(context);
            this.borderPx = borderPx;
        }

        @Override
        protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
            // Draws on a mutable ARGB_8888 copy, as a Canvas needs a mutable bitmap; the copy is
            // the result.
            Bitmap result = toTransform.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(result);
            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(borderPx);
            paint.setColor(Color.WHITE);
            // The stroke is centred on its radius, so taking off its width keeps it inside the
            // bitmap: size 100 and borderPx 6 give radius 47, and the stroke spans 44 to 50, its
            // outer edge on the circle's edge.
            float size = Math.min(result.getWidth(), result.getHeight());
            canvas.drawCircle(result.getWidth() / 2f, result.getHeight() / 2f, (size - borderPx) / 2f, paint);
            return result;
        }

        @Override
        public String getId() {
            // Glide keys cached results by this id, so each ring width gets its own entry:
            // borderPx 9 gives the class name followed by 9.
            return getClass().getName() + borderPx;
        }
    }
}
