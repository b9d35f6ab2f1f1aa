// Stand-in for the Tencent LiteAVSDK (com.tencent.rtmp) TXLiveConstants: a plain stand-in, no video.
// The values are the SDK's documented public constants.
package com.tencent.rtmp;

public class TXLiveConstants {
    // Bundle keys of onPlayEvent / onPushEvent
    public static final String EVT_MSG = "EVT_MSG";
    public static final String EVT_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";
    public static final String EVT_PLAY_DURATION = "EVT_PLAY_DURATION";

    // Player events
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_EVT_PLAY_LOADING = 2007;
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;

    // Pusher events
    public static final int PUSH_EVT_PUSH_BEGIN = 1002;
    public static final int PUSH_WARNING_HW_ACCELERATION_FAIL = 1103;

    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

    public static final int VIDEO_ANGLE_HOME_RIGHT = 0;
    public static final int VIDEO_ANGLE_HOME_DOWN = 1;

    public static final int VIDEO_RESOLUTION_TYPE_360_640 = 0;
    public static final int VIDEO_RESOLUTION_TYPE_540_960 = 1;
    public static final int VIDEO_RESOLUTION_TYPE_720_1280 = 2;

    public static final int AUTO_ADJUST_BITRATE_STRATEGY_1 = 0;
}
