// Stand-in for the Tencent LiteAVSDK (com.tencent.rtmp) TXLivePlayConfig: a plain stand-in, no video.
// It holds the cache settings the app gives it.
package com.tencent.rtmp;

public class TXLivePlayConfig {
    boolean autoAdjustCacheTime = true;
    float minAutoAdjustCacheTime = 1;
    float maxAutoAdjustCacheTime = 5;

    public void setAutoAdjustCacheTime(boolean autoAdjust) {
        this.autoAdjustCacheTime = autoAdjust;
    }

    public void setMinAutoAdjustCacheTime(float seconds) {
        this.minAutoAdjustCacheTime = seconds;
    }

    public void setMaxAutoAdjustCacheTime(float seconds) {
        this.maxAutoAdjustCacheTime = seconds;
    }
}
