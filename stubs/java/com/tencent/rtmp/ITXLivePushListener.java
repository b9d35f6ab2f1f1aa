// Stand-in for the Tencent LiteAVSDK (com.tencent.rtmp) pusher listener: a plain stand-in, no video.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePushListener {
    void onPushEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
