// Stand-in for the Tencent UGC SDK (com.tencent.ugc) TXVideoEditConstants: a plain stand-in (no video
// encoder). It holds the generate result type and the constants the app reads.
package com.tencent.ugc;

public class TXVideoEditConstants {
    public static final int GENERATE_RESULT_OK = 0;
    public static final int GENERATE_RESULT_FAILED = -1;

    public static final int VIDEO_COMPRESSED_540P = 2;

    public static class TXGenerateResult {
        public int retCode;
        public String descMsg;
    }
}
