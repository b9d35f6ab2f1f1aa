// Stand-in for the Tencent LiteAVSDK (com.tencent.rtmp) player listener: a plain stand-in, no video.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXLivePlayListener {
    void onPlayEvent(int event, Bundle param);

    void onNetStatus(Bundle status);
}
