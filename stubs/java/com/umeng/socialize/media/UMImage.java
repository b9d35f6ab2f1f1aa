// Stand-in for the Umeng share SDK (com.umeng.socialize.media) UMImage: a plain stand-in (shares go to no
// other app). An image to share, held as a Bitmap.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage extends BaseMediaObject {
    private final Bitmap bitmap;

    public UMImage(Context context, Bitmap bitmap) {
        super(null);
        this.bitmap = bitmap;
    }
}
