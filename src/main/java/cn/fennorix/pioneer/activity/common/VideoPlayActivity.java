/*
 * Plays one on-demand video, whose address comes from the intent extra "url", in a full-screen
 * activity using TXLivePlayer rendering into a TXCloudVideoView. Player events arrive in
 * onPlayEvent, which drives the spinner, seek bar, time labels and network-failure panel.
 * startPlayback and stopPlayback keep the started and paused flags that the play button reads.
 * Seek bar drags and progress events share seeking and lastProgressTime so that progress events
 * don't overwrite a drag. Taps on the root view slide the control bar in or out, and the
 * full-screen button and Back switch orientation.
 */
package cn.fennorix.pioneer.activity.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;

import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.UMShareAPI;

import java.util.Locale;

public class VideoPlayActivity extends AppCompatActivity implements ITXLivePlayListener {
	
	@BindView(R.id.video_view) TXCloudVideoView  videoView;
	@BindView(R.id.btn_play) Button btnPlay;
	@BindView(R.id.loading) ProgressBar loading;
	@BindView(R.id.seekbar) SeekBar seekbar;
	@BindView(R.id.text_time) TextView textTime;
	@BindView(R.id.text_duration) TextView textDuration;
	@BindView(R.id.rlControl) LinearLayout rlControl;

	@BindView(R.id.root) FrameLayout root;
	@BindView(R.id.root_net_fail) LinearLayout rootNetFail;

	@BindView(R.id.text_fail_msg) TextView textFailMsg;
	
	private Context context;
	
	TXLivePlayer livePlayer = null;		
	/**
	 * setPlayTypeFromUrl overwrites this before every startPlay call, so startPlay never sees the
	 * initial value.
	 */
	private int playType = 4;
	
	/**
	 * Time in ms of the last accepted progress event or seek release. onPlayEvent ignores progress
	 * events within 500 ms of it.
	 */
	long lastProgressTime = 0;
	boolean seeking = false;
	/**
	 * started means a startPlay call returned 0 and no stopPlayback has run since then; paused is
	 * read only while started is true.
	 */
	private boolean started = false;;
	private boolean paused = false;
	
	boolean fullScreen = false;	
	boolean controlsVisible = true;

	private float downX;
	private float downY;
	/**
	 * Largest finger movement in pixels that still counts as a tap on root, set in initViews from
	 * 18 dp.
	 */
	private float tapSlop;
	private String videoUrl;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置Activity要显示的界面
		super.onCreate(savedInstanceState);

		// A window feature must be requested before setContentView, so these window calls come
		// first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_video_play);
		ButterKnife.bind(this);
		context = this;
		videoUrl = getIntent().getStringExtra("url");

		initViews();

		if (livePlayer == null) {
			livePlayer = new TXLivePlayer(this);
			livePlayer.setPlayListener(this);																// 设置播放监听
			livePlayer.setRenderMode(TXLiveConstants.RENDER_MODE_ADJUST_RESOLUTION);	// 设置画面渲染模式
		}
		startPlayback();
	}

	
	@Override
	protected void onResume() {
		super.onResume();
		if (livePlayer != null) {
			livePlayer.resume();
		}
		if (videoView != null) {
			videoView.onResume();
		}
	} 

    @Override  
    protected void onStop() {  
        super.onStop();
		if (livePlayer != null) {
			// Pausing happens in onStop rather than onPause, so playback keeps running while the
			// activity is partly covered but still visible.
			livePlayer.pause();   
        }
		if (videoView != null) {
			videoView.onPause();
		}
    }  
      
    @Override  
    protected void onDestroy() {
        super.onDestroy(); 
		if (livePlayer != null) {
			// The listener is cleared before stopping so that the player no longer calls back into
			// this activity during teardown.
			livePlayer.setPlayListener(null);
        }
		stopPlayback(true);
		if (videoView != null) {
			videoView.onDestroy();
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
	}

	@OnClick({R.id.btn_play, R.id.btn_screen, R.id.btn_reLoad})
    public void onClick(View view) {
		switch (view.getId()) {

			case R.id.btn_play:
				// When not started (start failure, end of video, network drop), playback restarts;
				// otherwise the button toggles pause and resume and swaps its icon to show the
				// next action.
				if (started) {
					if (paused) {
						livePlayer.resume();
						paused = false;
						btnPlay.setBackgroundResource(R.drawable.live_pause);
					} else {
						livePlayer.pause();
						paused = true;
						btnPlay.setBackgroundResource(R.drawable.live_play_big);
					}
				} else {
					startPlayback();
				}
				break;

			case R.id.btn_screen:
				toggleFullScreen();
				break;

			case R.id.btn_reLoad:
				rootNetFail.setVisibility(View.GONE);
				startPlayback();
				break;
		}
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {	    	
		// In landscape, Back returns to portrait, consumes the key and resets fullScreen so that
		// the next full-screen tap goes landscape again. A repeat count of 0 ignores auto-repeats
		// from a held key.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && isLandscape()) {

			fullScreen = false;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
	        return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
    }

	@Override
	public void onPlayEvent(int event, Bundle bundle) {
		if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
			hideLoading();
		} else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
			if (seeking) {
				return;
			}
			int progress = bundle.getInt(TXLiveConstants.EVT_PLAY_PROGRESS);
			int duration = bundle.getInt(TXLiveConstants.EVT_PLAY_DURATION);
			long curTS = System.currentTimeMillis();
			// 避免滑动进度条松开的瞬间可能出现滑动条瞬间跳到上一个位置
			if (Math.abs(curTS - lastProgressTime) < 500) {
				return;
			}
			// Stamping every accepted event also limits label updates to at most one per 500 ms.
			lastProgressTime = curTS;

			if (seekbar != null) {
				// The hh:mm:ss formatting treats progress and duration as whole seconds, so a
				// duration of 125 shows 00:02:05.
				seekbar.setProgress(progress);
				seekbar.setMax(duration);
			}
			if (textTime != null) {
				textTime.setText(String.format(Locale.CHINA,"%02d:%02d:%02d",
						progress / 3600 , (progress % 3600) / 60, (progress % 60)));
				textDuration.setText(String.format(Locale.CHINA,"%02d:%02d:%02d",
						duration / 3600 , (duration % 3600) / 60, (duration % 60)));
			}
		} else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
			rootNetFail.setVisibility(View.VISIBLE);
			stopPlayback(true);
		}  else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
			stopPlayback(false);
		} else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
			showLoading();
		}

		// Negative event codes are errors. The message replaces textFailMsg only when it is
		// non-empty, but the toast shows it either way.
		if (event < 0) {
			String msg = bundle.getString(TXLiveConstants.EVT_MSG);
			if (!StringUtils.isEmpty(msg)) textFailMsg.setText(msg);
			Toast.makeText(getApplicationContext(), bundle.getString(TXLiveConstants.EVT_MSG), Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onNetStatus(Bundle arg0) {
	}

	private void initViews() {
		seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				textTime.setText(String.format(Locale.CHINA,"%02d:%02d:%02d",
						progress / 3600 , (progress % 3600) / 60, (progress % 3600) % 60));
				textDuration.setText(String.format(Locale.CHINA,"%02d:%02d:%02d",
						seekBar.getMax() / 3600 , (seekBar.getMax() % 3600) / 60, (seekBar.getMax() % 3600) % 60));
			}
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				seeking = true;
			}
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				livePlayer.seek(seekBar.getProgress());
				lastProgressTime = System.currentTimeMillis();
				seeking = false;
			}
		});

		root.setOnTouchListener(touchListener);
		tapSlop = ScreenUtils.dipToPx(this, 18);
	}
	
	private void startPlayback() {
		// contains is called on the URL directly, so the "url" extra must be present; an
		// unrecognized extension only shows a toast.
		if (!setPlayTypeFromUrl(videoUrl)) {
			return;
		}

		showLoading();
		livePlayer.setPlayerView(videoView);
		int ret = livePlayer.startPlay(videoUrl, playType);
		// A nonzero result leaves started false, so the next play tap retries startPlayback
		// instead of resuming.
		if (ret != 0) {
			return;
		}
		started = true;
		paused = false;
		btnPlay.setBackgroundResource(R.drawable.live_pause);
	}
	
	/**
	 * stopRenderView is true for network loss and destroy and false for a normal end. Afterwards
	 * the UI shows 00:00:00 and the play icon.
	 */
	private void stopPlayback(boolean stopRenderView) {

		hideLoading();
		if (livePlayer != null) {
			livePlayer.stopPlay(stopRenderView);
		}
		textTime.setText(String.format(Locale.CHINA,"%s", "00:00:00"));
		textDuration.setText(String.format(Locale.CHINA,"%s", "00:00:00"));
		seekbar.setProgress(0);
		btnPlay.setBackgroundResource(R.drawable.live_play_big);
		started = false;
		paused = true; 
	}

	private boolean setPlayTypeFromUrl(String url) {
		// The checks run in this order, so a URL containing both .flv and .mp4 plays as FLV. Only
		// the .mp4 test ignores case, so "a.MP4" passes but "a.FLV" fails.
		if (url.contains(".flv")) {
			playType = TXLivePlayer.PLAY_TYPE_VOD_FLV;
		} else if (url.contains(".m3u8")) {
			playType = TXLivePlayer.PLAY_TYPE_VOD_HLS;
		} else if (url.toLowerCase().contains(".mp4")) {
			playType = TXLivePlayer.PLAY_TYPE_VOD_MP4;
		} else {
			Toast.makeText(getApplicationContext(), "播放地址不合法，点播目前仅支持flv,hls,mp4播放方式!", Toast.LENGTH_SHORT).show();
			return false;
		}
		return true;
	}

	private boolean isLandscape() {
		return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
	}

	/**
	 * fullScreen tracks the last requested orientation, not the actual one; onKeyDown resets it
	 * when Back leaves landscape.
	 */
	private void toggleFullScreen() {
		if (!fullScreen) {
			fullScreen = true;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		} else {
			fullScreen = false;
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
	}
	
	private void showLoading() {
		loading.setVisibility(View.VISIBLE);
	}
	
	private void hideLoading() {
		loading.setVisibility(View.GONE);
	}

	/**
	 * Returning true claims every touch on root, which it needs in order to receive ACTION_UP. A
	 * release within tapSlop of the press on both axes counts as a tap, so drags don't toggle the
	 * controls.
	 */
	View.OnTouchListener touchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
			float x = event.getX();
			float y = event.getY();
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					downX = x;
					downY = y;
					break;
				case MotionEvent.ACTION_UP:
					if (Math.abs(x - downX) > tapSlop || Math.abs(y - downY) > tapSlop) break;
					toggleControls();
					break;
			}
			return true;
        }
    };

	/**
	 * Hiding slides the bar down 64 dp over 300 ms, and the bar becomes GONE only when the slide
	 * ends. Showing makes the bar VISIBLE first so the slide-up can be seen. clearAnimation
	 * cancels a slide that is still running when the user taps again.
	 */
	private void toggleControls() {
		if (rlControl.getVisibility() == View.VISIBLE) {
			rlControl.clearAnimation();
			TranslateAnimation animation = new TranslateAnimation(0, 0, 0, ScreenUtils.dipToPx(this, 64));
			animation.setAnimationListener(new EmptyAnimationListener() {
				@Override
				public void onAnimationEnd(Animation animation) {
					rlControl.setVisibility(View.GONE);
				}
			});
			animation.setDuration(300);
			rlControl.startAnimation(animation);
		} else {
			rlControl.setVisibility(View.VISIBLE);
			rlControl.clearAnimation();
			TranslateAnimation animation = new TranslateAnimation(0, 0, ScreenUtils.dipToPx(this, 64), 0);
			animation.setDuration(300);
			rlControl.startAnimation(animation);
		}
	}

	/**
	 * No-op AnimationListener, so callers override only the callbacks they need, as toggleControls
	 * does with onAnimationEnd.
	 */
	class EmptyAnimationListener implements Animation.AnimationListener {

		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}
	}
}
