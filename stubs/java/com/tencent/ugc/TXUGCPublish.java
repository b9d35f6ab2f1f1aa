// Stand-in for the Tencent UGC SDK (com.tencent.ugc) TXUGCPublish: a plain stand-in that uploads nothing
// to a video cloud. publishVideo checks the signature and the files, then "uploads" the video in a few
// steps on the main looper: onPublishProgress with the bytes of the file, then onPublishComplete whose
// videoId is derived from the file (name, size, time stamp) and whose URLs are the files' own file:// URIs.
package com.tencent.ugc;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.File;

public class TXUGCPublish {
    /** Error codes of the stand-in (the retCode of a failed result); 0 is success. */
    static final int ERR_PARAM = 1001;
    static final int ERR_FILE = 1002;

    private static final int STEPS = 4;
    private static final long STEP_MS = 200;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private TXUGCPublishTypeDef.ITXVideoPublishListener listener;

    public TXUGCPublish(Context context) {
        this.context = context;
    }

    public void setListener(TXUGCPublishTypeDef.ITXVideoPublishListener listener) {
        this.listener = listener;
    }

    /**
     * Returns 0 when the publish starts (its outcome then comes to the listener) and ERR_PARAM when
     * there is no parameter or no signature.
     */
    public int publishVideo(TXUGCPublishTypeDef.TXPublishParam param) {
        if (param == null || param.signature == null || param.signature.isEmpty()) {
            return ERR_PARAM;
        }
        handler.removeCallbacksAndMessages(null);
        final File video = param.videoPath == null ? null : new File(param.videoPath);
        final File cover = param.coverPath == null || param.coverPath.isEmpty() ? null : new File(param.coverPath);
        if (video == null || !video.isFile() || (cover != null && !cover.isFile())) {
            TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
            result.retCode = ERR_FILE;
            result.descMsg = "file not found: " + (video == null || !video.isFile() ? param.videoPath : param.coverPath);
            complete(result, 0);
            return 0;
        }
        final long total = video.length();
        for (int i = 1; i <= STEPS; i++) {
            final long uploaded = total * i / STEPS;
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) {
                        listener.onPublishProgress(uploaded, total);
                    }
                }
            }, STEP_MS * i);
        }
        TXUGCPublishTypeDef.TXPublishResult result = new TXUGCPublishTypeDef.TXPublishResult();
        result.retCode = TXUGCPublishTypeDef.PUBLISH_RESULT_OK;
        result.descMsg = "publish success";
        result.videoId = Long.toHexString(video.getName().hashCode() & 0xffffffffL) + Long.toHexString(total)
                + Long.toHexString(video.lastModified());
        result.videoURL = Uri.fromFile(video).toString();
        result.coverURL = cover == null ? null : Uri.fromFile(cover).toString();
        complete(result, STEP_MS * (STEPS + 1));
        return 0;
    }

    /** Stops a running publish; its listener then hears nothing more from it. */
    public void canclePublish() {
        handler.removeCallbacksAndMessages(null);
    }

    private void complete(final TXUGCPublishTypeDef.TXPublishResult result, long delayMs) {
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPublishComplete(result);
                }
            }
        }, delayMs);
    }
}
