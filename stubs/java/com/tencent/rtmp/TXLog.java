// Stand-in for the Tencent LiteAVSDK (com.tencent.rtmp) TXLog: a plain stand-in that writes to android.util.Log.
package com.tencent.rtmp;

import android.util.Log;

public class TXLog {
    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
