/*
 * Full-screen live-stream player screen that also joins a chat group while the stream plays.
 * onCreate sends users who are not logged in to the login screen and closes. Otherwise it creates
 * a TXLivePlayer, joins the group and starts playing the "url" intent extra. Player events drive
 * the loading spinner, the network-failure panel and the error text, and the reload button
 * restarts playback through startPlay. Taps on the root view slide a control bar in or out, and
 * the orientation button and back key switch between landscape and portrait.
 */
package cn.fennorix.pioneer.activity.common;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.mine.LoginActivity;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.parameter.IMSimpleUserInfo;
import cn.fennorix.pioneer.social.im.ChatGroupManager;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import com.tencent.TIMMessage;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;

public class LivePlayActivity extends AppCompatActivity implements ChatGroupManager.ChatGroupListener,
        ITXLivePlayListener {


    String playUrl;
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.rlControl)
    RelativeLayout rlControl;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.btn_orientation)
    Button btnOrientation;
    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    @BindView(R.id.root_net_fail)
    LinearLayout rootNetFail;
    @BindView(R.id.text_fail_msg)
    TextView textFailMsg;


    private ChatGroupManager chatRoom;
    private String roomId;
    private TXLivePlayer player = null;
    /**
     * Set by checkPlayUrl from the URL scheme before each start.
     */
    private int playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView, so this order is required.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);//设置全屏
        setContentView(R.layout.activity_live_play);
        // Binding follows setContentView so the views exist, and it runs before the login check,
        // so the fields are set even on the logged-out path.
        ButterKnife.bind(this);
        playUrl = getIntent().getStringExtra("url");
        roomId = "@TGS#aWCEOLME4";
        // A logged-out user never gets a player or a chat group, which is why onResume, onStop and
        // onDestroy check for null.
        if (!UserPrefs.isLoggedIn(this)) {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivity(intent);
            finish();
        } else {
            //创建player对象
            if (null == player) {
                player = new TXLivePlayer(this);
                //设置直播事件回调
                player.setPlayListener(this);
            }
            joinRoom();
            root.setOnTouchListener(touchListener);
            // Movement threshold used by touchListener, from 18 dip via ScreenUtils.dipToPx.
            touchSlop = ScreenUtils.dipToPx(LivePlayActivity.this, 18);
        }
    }

    float touchSlop;
    @Override
    protected void onResume() {
        super.onResume();
        if (player != null) {
            player.resume();
        }
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (player != null) {
            player.pause();
        }
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Order: stop the stream and hide the spinner, leave the chat group, then release the
        // video view.
        stopPlayer(true);
        quitRoom();
        if(videoView!=null) {
            videoView.onDestroy();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret = false;
        // Only the first back press of a hold is examined; repeats go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            // Reads the real configuration rather than the landscape flag, then resets the flag so
            // the next orientation tap asks for landscape again.
            boolean l = isLandscape();
            if (l) {
                landscape = false;
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                // Consuming the press keeps the activity open; in portrait the press goes to the
                // default handler instead.
                ret = true;
            }
        }
        if (!ret) {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    public void joinRoom() {
        chatRoom = ChatGroupManager.getInstance();
        // The listener is registered before joining so the join result reaches onJoinGroupCallback
        // on this activity.
        chatRoom.setListener(this);
        chatRoom.joinGroup(roomId);
        // Playback starts right away and does not wait for the join result.
        startPlay();
    }

    public void quitRoom() {
        if(null!=chatRoom) {
            chatRoom.quitGroup(roomId);
            chatRoom.release();
        }
    }

    private boolean checkPlayUrl(final String playUrl) {
        if (TextUtils.isEmpty(playUrl) || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://"))) {
            Toast.makeText(getApplicationContext(), "播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (playUrl.startsWith("rtmp://")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_RTMP;
        } else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://"))
                && playUrl.contains(".flv")) {
            playType = TXLivePlayer.PLAY_TYPE_LIVE_FLV;
        } else {
            Toast.makeText(getApplicationContext(), "播放地址不合法，直播目前仅支持rtmp,flv播放方式!", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    private void stopPlayer(boolean clear) {
        // Hides the spinner even when there is no player, so onDestroy and error events can call
        // this at any time.
        hideLoading();
        if (player != null) {
            player.stopPlay(true);
        }
    }

    private boolean startPlay() {
        boolean bSuccess = false;
        if (playUrl.startsWith("https://")) {
            playUrl = "http://" + playUrl.substring("https://".length());
        }
        if (checkPlayUrl(playUrl)) {
            showLoading();
            // The view is attached before each start, so a reload after a failure reuses the same
            // video view.
            player.setPlayerView(videoView);
            int result = player.startPlay(playUrl, playType);
            // A result of -2 gets its own message; true is returned only for 0.
            if (result == -2) {
                Toast.makeText(getApplicationContext(), "非腾讯云链接地址，若要放开限制，请联系腾讯云商务团队", Toast.LENGTH_SHORT).show();
            }
            if (result == 0) {
                bSuccess = true;
            }
        }
        return bSuccess;
    }


    private void showLoading() {
        loading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loading.setVisibility(View.GONE);
    }


    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Non-error events update the spinner; a network disconnect shows the failure panel with
        // its reload button and stops playback.
        if (event == TXLiveConstants.PLAY_EVT_PLAY_BEGIN) {
            hideLoading();
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_PROGRESS) {
            // progress events need no handling
        } else if (event == TXLiveConstants.PLAY_ERR_NET_DISCONNECT) {
            rootNetFail.setVisibility(View.VISIBLE);
            stopPlayer(true);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_END) {
            stopPlayer(true);
        } else if (event == TXLiveConstants.PLAY_EVT_PLAY_LOADING) {
            showLoading();
        }
        // Negative codes are treated as errors: the event message replaces the failure text when
        // it is non-empty and is also shown as a toast.
        if (event < 0) {
            String msg = param.getString(TXLiveConstants.EVT_MSG);
            if(!StringUtils.isEmpty(msg)){
                textFailMsg.setText(msg);
            }
            Toast.makeText(getApplicationContext(), param.getString(TXLiveConstants.EVT_MSG), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onNetStatus(Bundle bundle) {

    }

    /**
     * All three IDs arrive through the generated binder's debounced listeners and are told apart
     * by view ID.
     */
    @OnClick({R.id.btn_close, R.id.btn_reLoad, R.id.btn_orientation})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_close:
                finish();
                break;
            case R.id.btn_orientation:
                toggleOrientation();
                break;
            case R.id.btn_reLoad:
                // The failure panel is hidden before restarting so that a later disconnect can
                // show it again.
                rootNetFail.setVisibility(View.GONE);
                startPlay();
                break;
        }
    }

    /**
     * Orientation last requested by toggleOrientation; onKeyDown resets it to false when it
     * returns to portrait.
     */
    boolean landscape = false;

    private void toggleOrientation() {
        if (!landscape) {
            landscape = true;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            landscape = false;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Slides rlControl 42 dip down over 300 ms and hides it at the end, or shows it first and
     * slides it back up from that offset. clearAnimation stops any slide still running, so a quick
     * second tap starts the reverse slide at once.
     */
    final void toggleControlBar() {
        if (rlControl.getVisibility() == View.VISIBLE) {
            rlControl.clearAnimation();
            Animation animation = new TranslateAnimation(0, 0, 0, ScreenUtils.dipToPx(this, 42));
            animation.setAnimationListener(new ControlAnimationListener() {
                public void onAnimationEnd(Animation animation) {
                    // GONE is set only when the slide finishes, so the bar stays visible while it
                    // moves.
                    rlControl.setVisibility(View.GONE);
                }
            });
            animation.setDuration(300);
            rlControl.startAnimation(animation);
        } else {
            rlControl.setVisibility(View.VISIBLE);
            rlControl.clearAnimation();
            Animation animation = new TranslateAnimation(0, 0, ScreenUtils.dipToPx(this, 42), 0);
            animation.setDuration(300);
            rlControl.startAnimation(animation);
        }
    }

    /**
     * Returns true for every event; consuming ACTION_DOWN is what lets this listener receive the
     * matching ACTION_UP.
     */
    View.OnTouchListener touchListener = new View.OnTouchListener() {

        float touchDownY, touchDownX;

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            float y = event.getY();
            float x = event.getX();
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    touchDownX = x;
                    touchDownY = y;
                    break;
                case MotionEvent.ACTION_UP:
                    // only a tap without movement toggles the control bar
                    if (Math.abs(x - touchDownX) > touchSlop || Math.abs(y - touchDownY) > touchSlop) {

                    } else {
                        // Example: with touchSlop 27, a down at (100, 200) and an up at (120, 210)
                        // differ by 20 and 10, both within the slop, so the bar toggles; an up at
                        // (130, 200) moves 30 and is ignored.
                        toggleControlBar();
                    }
                    break;
                default:
                    break;
            }
            return true;
        }
    };

    @Override
    public void onGroupDelete() {

    }

    /**
     * Empty AnimationListener so toggleControlBar can override only onAnimationEnd.
     */
    class ControlAnimationListener implements Animation.AnimationListener {

        public void onAnimationStart(Animation animation) {
        }

        public void onAnimationRepeat(Animation animation) {
        }

        public void onAnimationEnd(Animation animation) {
        }
    }

    @Override
    public void onJoinGroupCallback(int code, String msg) {
        // Code 0 means the join worked and msg is appended to the joined notice; any other code
        // shows msg alone.
        if (code == 0) {
            ToastUtil.showToast(this, "成功加入聊天室" + msg, Toast.LENGTH_LONG);
        } else {
            ToastUtil.showToast(this, msg, Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onSendMsgCallback(int code, TIMMessage msg) {

    }

    @Override
    public void onReceiveMsg(int type, IMSimpleUserInfo user, HashMap<String, Object> customMsg) {
        // Only message type 3 is handled, with an exit notice; other types are ignored.
        switch (type){
            case 3:
                ToastUtil.showToast(this,"已退出聊天室",Toast.LENGTH_LONG);
                break;

        }
    }
}
