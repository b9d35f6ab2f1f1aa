// Stand-in for the Tencent LiteAVSDK (com.tencent.rtmp) TXLivePushConfig: a plain stand-in, no video.
// It holds the settings the app gives it; TXLivePusher takes the camera choice from it.
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePushConfig {
    int videoResolution = TXLiveConstants.VIDEO_RESOLUTION_TYPE_360_640;
    int videoBitrate = 700;
    int minVideoBitrate = 400;
    int maxVideoBitrate = 1000;
    boolean autoAdjustBitrate = false;
    int autoAdjustStrategy = TXLiveConstants.AUTO_ADJUST_BITRATE_STRATEGY_1;
    int homeOrientation = TXLiveConstants.VIDEO_ANGLE_HOME_DOWN;
    boolean frontCamera = true;
    Bitmap watermark;
    int watermarkX;
    int watermarkY;

    public void setVideoResolution(int resolution) {
        this.videoResolution = resolution;
    }

    public void setVideoBitrate(int bitrate) {
        this.videoBitrate = bitrate;
    }

    public void setMinVideoBitrate(int bitrate) {
        this.minVideoBitrate = bitrate;
    }

    public void setMaxVideoBitrate(int bitrate) {
        this.maxVideoBitrate = bitrate;
    }

    public void setAutoAdjustBitrate(boolean enable) {
        this.autoAdjustBitrate = enable;
    }

    public void setAutoAdjustStrategy(int strategy) {
        this.autoAdjustStrategy = strategy;
    }

    public void setHomeOrientation(int orientation) {
        this.homeOrientation = orientation;
    }

    public void setFrontCamera(boolean front) {
        this.frontCamera = front;
    }

    /**
     * The bitmap and its position are only stored; the SDK's pusher draws the bitmap into the
     * pushed picture at x, y.
     */
    public void setWatermark(Bitmap bitmap, int x, int y) {
        this.watermark = bitmap;
        this.watermarkX = x;
        this.watermarkY = y;
    }
}
