// Stand-in for the Tencent LiteAVSDK (com.tencent.rtmp.ui) TXCloudVideoView: a plain, empty FrameLayout
// that shows no video; the player and pusher stand-ins only hold a reference to it.
package com.tencent.rtmp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class TXCloudVideoView extends FrameLayout {
    public TXCloudVideoView(Context context) {
        super(context);
    }

    public TXCloudVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }
}
