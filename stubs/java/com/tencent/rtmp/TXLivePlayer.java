// Stand-in for the Tencent LiteAVSDK (com.tencent.rtmp) TXLivePlayer: a plain stand-in that shows no video.
// It keeps the player state and reports events to its listener on the main looper: startPlay reports
// PLAY_EVT_PLAY_BEGIN; a VOD type (FLV/HLS/MP4 file) then "plays" a short clip of VOD_DURATION seconds,
// reporting PLAY_EVT_PLAY_PROGRESS once a second (EVT_PLAY_PROGRESS / EVT_PLAY_DURATION in seconds) and
// PLAY_EVT_PLAY_END at its end; a live type keeps playing until stopPlay. pause/resume/seek act on that clock.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

public class TXLivePlayer {
    public static final int PLAY_TYPE_LIVE_RTMP = 0;
    public static final int PLAY_TYPE_LIVE_FLV = 1;
    public static final int PLAY_TYPE_VOD_FLV = 2;
    public static final int PLAY_TYPE_VOD_HLS = 3;
    public static final int PLAY_TYPE_VOD_MP4 = 4;

    /** Length in seconds of the clip a VOD play pretends to play. */
    static final int VOD_DURATION = 10;
    private static final long TICK_MS = 1000;

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ITXLivePlayListener listener;
    private TXCloudVideoView playerView;
    private TXLivePlayConfig config;
    private int renderMode;

    private String url;
    private int playType;
    private boolean playing;
    private boolean paused;
    private int position;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing || paused) {
                return;
            }
            position++;
            reportProgress();
            if (position >= VOD_DURATION) {
                playing = false;
                report(TXLiveConstants.PLAY_EVT_PLAY_END, "play end", null);
            } else {
                handler.postDelayed(this, TICK_MS);
            }
        }
    };

    public TXLivePlayer(Context context) {
        this.context = context;
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setPlayListener(ITXLivePlayListener listener) {
        this.listener = listener;
    }

    /**
     * The config is only stored, so its cache times change nothing; the SDK's player sizes its
     * buffer by them.
     */
    public void setConfig(TXLivePlayConfig config) {
        this.config = config;
    }

    /**
     * The mode is only stored; the SDK's player uses it to fit the picture into the view.
     */
    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    /**
     * Returns 0 when play starts, -1 for an empty URL or one whose scheme does not fit the type, and
     * -3 for an unknown type.
     */
    public int startPlay(String playUrl, int type) {
        if (playUrl == null || playUrl.isEmpty()) {
            return -1;
        }
        if (type < PLAY_TYPE_LIVE_RTMP || type > PLAY_TYPE_VOD_MP4) {
            return -3;
        }
        boolean rtmp = playUrl.startsWith("rtmp://");
        boolean http = playUrl.startsWith("http://") || playUrl.startsWith("https://");
        if (type == PLAY_TYPE_LIVE_RTMP ? !rtmp : !http) {
            return -1;
        }
        if (playing) {
            stopPlay(false);
        }
        url = playUrl;
        playType = type;
        playing = true;
        paused = false;
        position = 0;
        report(TXLiveConstants.PLAY_EVT_PLAY_BEGIN, "play begin", null);
        if (isVod()) {
            reportProgress();
            handler.postDelayed(tick, TICK_MS);
        }
        return 0;
    }

    /**
     * clearLastFrame is ignored because no picture is ever drawn; the SDK's player clears the
     * view's last frame when it is true.
     */
    public int stopPlay(boolean clearLastFrame) {
        handler.removeCallbacksAndMessages(null);
        playing = false;
        paused = false;
        position = 0;
        return 0;
    }

    public void pause() {
        if (playing && !paused) {
            paused = true;
            handler.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (playing && paused) {
            paused = false;
            if (isVod()) {
                handler.postDelayed(tick, TICK_MS);
            }
        }
    }

    /** Moves a VOD play to the given second; it has no effect on a live stream. */
    public int seek(int seconds) {
        if (!playing || !isVod()) {
            return -1;
        }
        position = Math.max(0, Math.min(seconds, VOD_DURATION - 1));
        return 0;
    }

    /** True from startPlay until stopPlay or the end of a VOD clip, paused or not. */
    public boolean isPlaying() {
        return playing;
    }

    private boolean isVod() {
        return playType == PLAY_TYPE_VOD_FLV || playType == PLAY_TYPE_VOD_HLS || playType == PLAY_TYPE_VOD_MP4;
    }

    private void reportProgress() {
        Bundle extra = new Bundle();
        extra.putInt(TXLiveConstants.EVT_PLAY_PROGRESS, position);
        extra.putInt(TXLiveConstants.EVT_PLAY_DURATION, VOD_DURATION);
        report(TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, "play progress", extra);
    }

    /** Delivers the event on the main looper to the listener set at delivery time. */
    private void report(final int event, String msg, Bundle extra) {
        final Bundle param = extra != null ? extra : new Bundle();
        param.putString(TXLiveConstants.EVT_MSG, msg);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onPlayEvent(event, param);
                }
            }
        });
    }
}
