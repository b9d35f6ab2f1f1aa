// Stand-in for the Umeng share SDK (com.umeng.socialize) ShareAction: a plain stand-in. The apps a share
// would open are not here, so share() sends nothing anywhere: it reports onStart and then onResult for the
// chosen platform to the callback on the main looper.
package com.umeng.socialize;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String text;
    private UMWeb web;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public void share() {
        final SHARE_MEDIA shared = platform;
        final UMShareListener listener = callback;
        if (listener == null) {
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onStart(shared);
            }
        });
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(shared);
            }
        });
    }
}
