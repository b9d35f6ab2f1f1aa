// Stand-in for kale ActivityOptionsICS (com.kale.activityoptions.ActivityOptionsCompatICS): the
// scale-up start options of an activity - the screen rectangle it grows from (part of a view, or
// the size of a thumbnail placed at a point of a view) - packed into a Bundle that ActivityCompatICS hands on and
// TransitionCompat plays.
package com.kale.activityoptions;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;

public class ActivityOptionsCompatICS {
    public static final String KEY_START_X = "kale:activityOptions:startX";
    public static final String KEY_START_Y = "kale:activityOptions:startY";
    public static final String KEY_WIDTH = "kale:activityOptions:width";
    public static final String KEY_HEIGHT = "kale:activityOptions:height";

    private int mStartX;
    private int mStartY;
    private int mWidth;
    private int mHeight;

    private ActivityOptionsCompatICS() {
    }

    /** The new activity grows from the rectangle (startX, startY, width, height) of source. */
    public static ActivityOptionsCompatICS makeScaleUpAnimation(View source, int startX, int startY,
                                                                int width, int height) {
        ActivityOptionsCompatICS opts = new ActivityOptionsCompatICS();
        int[] pts = new int[2];
        source.getLocationOnScreen(pts);
        opts.mStartX = pts[0] + startX;
        opts.mStartY = pts[1] + startY;
        opts.mWidth = width;
        opts.mHeight = height;
        return opts;
    }

    /** The new activity grows from a thumbnail-sized rectangle at (startX, startY) of source. */
    public static ActivityOptionsCompatICS makeThumbnailScaleUpAnimation(View source, Bitmap thumbnail,
                                                                         int startX, int startY) {
        return makeScaleUpAnimation(source, startX, startY, thumbnail.getWidth(), thumbnail.getHeight());
    }

    public Bundle toBundle() {
        Bundle b = new Bundle();
        b.putInt(KEY_START_X, mStartX);
        b.putInt(KEY_START_Y, mStartY);
        b.putInt(KEY_WIDTH, mWidth);
        b.putInt(KEY_HEIGHT, mHeight);
        return b;
    }
}
