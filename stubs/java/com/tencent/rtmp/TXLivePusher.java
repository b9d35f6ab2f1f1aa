// Stand-in for the Tencent LiteAVSDK (com.tencent.rtmp) TXLivePusher: a plain stand-in, no camera and no
// stream. It keeps the pusher state (preview, pushing, paused, front/back camera, zoom, rotation) and
// startPusher reports PUSH_EVT_PUSH_BEGIN to its listener on the main looper.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePusher {
    /** Highest zoom level the stand-in camera accepts (levels run from 1). */
    static final int MAX_ZOOM = 5;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePushListener listener;
    private TXLivePushConfig config = new TXLivePushConfig();
    private TXCloudVideoView previewView;

    private String url;
    private boolean previewing;
    private boolean pushing;
    private boolean paused;
    private boolean frontCamera = true;
    private int zoom = 1;
    private int renderRotation;
    private int beautyStyle, beautyLevel, whitenessLevel, ruddinessLevel;

    public TXLivePusher(Context context) {
        this.context = context;
    }

    public void setConfig(TXLivePushConfig config) {
        this.config = config;
        if (!previewing) {
            frontCamera = config.frontCamera;
        }
    }

    public void setPushListener(ITXLivePushListener listener) {
        this.listener = listener;
    }

    /** Opens the camera named by the config at zoom 1. */
    public void startCameraPreview(TXCloudVideoView view) {
        previewView = view;
        if (!previewing) {
            frontCamera = config.frontCamera;
        }
        previewing = true;
        zoom = 1;
    }

    /**
     * clearLastFrame is ignored because no frame is drawn; the SDK's pusher clears the preview's
     * last frame when it is true.
     */
    public void stopCameraPreview(boolean clearLastFrame) {
        previewing = false;
    }

    /** Returns 0 when the push starts and -1 for a URL that is not rtmp://. */
    public int startPusher(String pushUrl) {
        if (pushUrl == null || !pushUrl.startsWith("rtmp://")) {
            return -1;
        }
        url = pushUrl;
        pushing = true;
        paused = false;
        report(TXLiveConstants.PUSH_EVT_PUSH_BEGIN, "push begin");
        return 0;
    }

    public void stopPusher() {
        handler.removeCallbacksAndMessages(null);
        pushing = false;
        paused = false;
    }

    public void pausePusher() {
        if (pushing) {
            paused = true;
        }
    }

    public void resumePusher() {
        if (pushing) {
            paused = false;
        }
    }

    public boolean isPushing() {
        return pushing;
    }

    /** Switches between the front and the back camera; the new camera opens at zoom 1. */
    public void switchCamera() {
        frontCamera = !frontCamera;
        zoom = 1;
    }

    /** Accepts levels 1 to MAX_ZOOM while the camera is open. */
    public boolean setZoom(int value) {
        if (!previewing || value < 1 || value > MAX_ZOOM) {
            return false;
        }
        zoom = value;
        return true;
    }

    /**
     * The rotation is only stored; the SDK's pusher turns the preview picture by it.
     */
    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    /**
     * The levels are only stored, and true comes back for any values; the SDK's pusher applies the
     * filter to the camera picture.
     */
    public boolean setBeautyFilter(int style, int beauty, int whiteness, int ruddiness) {
        beautyStyle = style;
        beautyLevel = beauty;
        whitenessLevel = whiteness;
        ruddinessLevel = ruddiness;
        return true;
    }

    /** Delivers the event on the main looper to the listener set at delivery time. */
    private void report(final int event, String msg) {
        final Bundle param = new Bundle();
        param.putString(TXLiveConstants.EVT_MSG, msg);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPushEvent(event, param);
                }
            }
        });
    }
}
