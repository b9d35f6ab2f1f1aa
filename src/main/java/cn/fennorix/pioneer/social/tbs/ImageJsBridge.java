/*
 * Exposes openImage to page JavaScript, which passes an image URL and position to
 * ImageUtils.openImageViewer using the context given at construction.
 */
package cn.fennorix.pioneer.social.tbs;

import android.content.Context;
import android.webkit.JavascriptInterface;

import cn.fennorix.pioneer.img.ImageUtils;

/**
 * 图片信息桥梁
 */
public class ImageJsBridge {

    private Context appContext;

    public ImageJsBridge(Context appContext) {
        this.appContext = appContext;
    }

    @JavascriptInterface
    public void openImage(String imgUrl, int position) {
        ImageUtils.openImageViewer(appContext, imgUrl, position);
    }
}
