/*
 * Seek bar listener for VideoPlayActivity that behaves like the one set in its initViews: it shows
 * the dragged position and the maximum as hh:mm:ss and raises the seeking flag during a drag. On
 * release it seeks the player and stamps lastProgressTime.
 */
package cn.fennorix.pioneer.activity.common;

import android.widget.SeekBar;

import java.util.Locale;

class VideoPlayActivity$1 implements SeekBar.OnSeekBarChangeListener {
    final VideoPlayActivity activity;

    VideoPlayActivity$1(VideoPlayActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Seconds are split into hours, minutes and seconds, so 3725 gives 01:02:05.
        this.activity.textTime.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", new Object[]{Integer.valueOf(progress / 3600), Integer.valueOf(progress % 3600 / 60), Integer.valueOf(progress % 3600 % 60)}));
        this.activity.textDuration.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", new Object[]{Integer.valueOf(seekBar.getMax() / 3600), Integer.valueOf(seekBar.getMax() % 3600 / 60), Integer.valueOf(seekBar.getMax() % 3600 % 60)}));
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        this.activity.seeking = true;
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        this.activity.livePlayer.seek(seekBar.getProgress());
        this.activity.lastProgressTime = System.currentTimeMillis();
        this.activity.seeking = false;
    }
}
