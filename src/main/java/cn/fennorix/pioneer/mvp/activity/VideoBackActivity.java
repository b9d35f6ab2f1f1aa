/*
 * Plays back a recorded video with TXLivePlayer inside a detail screen that also has three tabs of
 * fragments, anchor info, share, gift, comment and praise actions, a scrolling ad line and a
 * play/seek bar. onCreate binds views, creates LivePlayPresenter2 and calls initPlayer, which
 * builds the player, the tabs and a connectivity receiver. The presenter then feeds initData with
 * parsed data and calls startPlay with a URL, while player callbacks (onPlayEvent, onNetStatus)
 * update progress, the loading state and the video's aspect. Three screen modes (portrait,
 * portrait full screen and landscape) come from getScreenMode, which combines the device
 * orientation with the landscape flag. applyOrientation and updateControls switch which views are
 * visible, and a Handler steps through timed guide bubbles.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.App;
import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.mine.LoginActivity;
import cn.fennorix.pioneer.config.ServerUrls;
import cn.fennorix.pioneer.img.CircleCropTransformation;
import cn.fennorix.pioneer.mvp.base.Base2Activity;
import cn.fennorix.pioneer.mvp.contract.ReplyContract;
import cn.fennorix.pioneer.mvp.fragment.LivePastFragment;
import cn.fennorix.pioneer.mvp.fragment.VideoCommentFragment;
import cn.fennorix.pioneer.mvp.fragment.ViewAndBuyFragment;
import cn.fennorix.pioneer.mvp.live.LivePlayPresenter2;
import cn.fennorix.pioneer.parameter.Gift;
import cn.fennorix.pioneer.parser.DetailImageParser;
import cn.fennorix.pioneer.parser.LivePlayParser;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.social.tbs.CommonBrowserActivity;
import cn.fennorix.pioneer.util.JNIUtil;
import cn.fennorix.pioneer.util.LoginHelper;
import cn.fennorix.pioneer.util.NetworkUtil;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.GiftItemView;
import cn.fennorix.pioneer.widget.TabDetail;
import cn.fennorix.pioneer.widget.dialog.CommentBottomDialog;
import cn.fennorix.pioneer.widget.dialog.LiveGiftDialog;
import cn.fennorix.pioneer.widget.dialog.ShareBottomDialog;
import cn.fennorix.pioneer.widget.guideView.GuideBuilder;
import cn.fennorix.pioneer.widget.guideView.GuideContent;
import cn.fennorix.pioneer.widget.guideView.GuideView;
import cn.fennorix.pioneer.widget.guideView.component.AdGuide;
import cn.fennorix.pioneer.widget.guideView.component.ShareGuide;
import cn.fennorix.pioneer.widget.guideView.component.TurntableGuide;
import cn.fennorix.pioneer.widget.praise.TCHeartLayout;
import cn.fennorix.pioneer.widget.textView.ScrollTextView;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.UMShareAPI;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * The activity is both the reply/like view for the presenter and the player's listener, so player
 * events arrive at onPlayEvent and onNetStatus.
 */
public class VideoBackActivity extends Base2Activity<LivePlayPresenter2> implements ReplyContract.ReplyLikeView, ITXLivePlayListener {

    /**
     * Fragment slots indexed by tab position 0 to 2. selectTab creates each fragment on its first
     * visit and reuses it afterwards.
     */
    private Fragment[] fragments = new Fragment[3];


    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.video_view)
    TXCloudVideoView videoView;
    //网络失败
    @BindView(R.id.root_net_fail)
    LinearLayout rootNetFail;
    @BindView(R.id.text_fail_msg)
    TextView textFailMsg;
    @BindView(R.id.fl_video)
    FrameLayout flVideo;
    //标签
    @BindView(R.id.tab_detail)
    TabDetail tabDetail;
    //标签
    @BindView(R.id.frame_content)
    FrameLayout frameContent;
    @BindView(R.id.ll_control)
    FrameLayout llControl;
    //普通布局
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.praise_layout)
    TCHeartLayout praiseLayout;
    @BindView(R.id.gift_view)
    GiftItemView giftView;
    @BindView(R.id.portrait_view)
    FrameLayout portraitView;
    //横屏
    @BindView(R.id.land_view)
    RelativeLayout landView;
    //竖屏全屏
    @BindView(R.id.portrait_view_full)
    LinearLayout portraitViewFull;
    //评论按钮
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.control_bg)
    View controlBg;
    @BindView(R.id.image_head)
    ImageView imageHead;
    @BindView(R.id.image_head_full)
    ImageView imageHeadFull;
    @BindView(R.id.image_head_land)
    ImageView imageHeadLand;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_num)
    TextView textNum;
    @BindView(R.id.text_name_full)
    TextView textNameFull;
    @BindView(R.id.text_num_full)
    TextView textNumFull;
    @BindView(R.id.text_name_land)
    TextView textNameLand;
    @BindView(R.id.text_num_land)
    TextView textNumLand;
    @BindView(R.id.text_praise_num)
    TextView textPraiseNum;
    @BindView(R.id.text_gift_num)
    TextView textGiftNum;
    @BindView(R.id.text_title_full)
    TextView textTitleFull;
    @BindView(R.id.text_title_land)
    TextView textTitleLand;
    @BindView(R.id.image_pre)
    ImageView imagePre;
    @BindView(R.id.iv_link)
    ImageView ivLink;
    //回放时的播放控件
    @BindView(R.id.ll_video_play_control)
    LinearLayout llVideoPlayControl;
    @BindView(R.id.seekbar)
    SeekBar seekbar;
    @BindView(R.id.btn_play)
    ImageView btnPlay;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.text_duration)
    TextView textDuration;
    @BindView(R.id.iv_turntable)
    ImageView ivTurntable;
    @BindView(R.id.text_share_num)
    TextView textShareNum;
    @BindView(R.id.image_video_ad)
    ImageView imageVideoAd;
    @BindView(R.id.text_ad)
    ScrollTextView textAd;
    @BindView(R.id.text_dan_switch)
    TextView textDanSwitch;
    @BindView(R.id.ll_ad_dan)
    RelativeLayout llAdDan;
    @BindView(R.id.progress_clear)
    ProgressBar progressClear;
    @BindView(R.id.btn_reLoad)
    Button btnReLoad;
    @BindView(R.id.bottom_share)
    ImageView bottomShare;


    /**
     * Used as the share description. It stays null until initData receives a non-empty value.
     */
    private String shortAd;


    private NetworkReceiver networkReceiver;
    //FragmentManager 成员变量
    private FragmentManager fragmentManager;
    private TXLivePlayer livePlayer = null;
    private List<LivePlayParser.LiveToolParser> toolList;
    /**
     * landscape is true in either full-screen mode, including portrait full screen, and
     * getScreenMode reads it. landscapeVideo records whether the stream is wider than tall. It
     * starts true, onNetStatus updates it, and stopPlay resets it to true.
     */
    boolean landscape = false;
    boolean landscapeVideo = true;

    /**
     * Toggled by taps on the video surface, and forced back to true by applyOrientation on every
     * mode change.
     */
    private boolean controlsShown = true;
    /**
     * The guide bubble currently on screen, if any. The handler steps replace and dismiss it.
     */
    private GuideView guideView;

    private String anchorAccount;
    private String keywords;

    /**
     * Set when an ad is tapped in full screen and no linked shop is shown. applyOrientation
     * consumes it on returning to portrait by opening tab 1 and queuing the ad guide.
     */
    private boolean adPending = false;
    /**
     * Whether the ad text scrolls. Every layout method that reveals the ad row consults it.
     */
    private boolean danEnabled = true;
    private String prizeCode;

    /**
     * lastProgressTime throttles progress updates to one per 500 ms. seeking suppresses them
     * completely while the user drags the seek bar.
     */
    private long lastProgressTime = 0;
    private boolean seeking = false;
    /**
     * When non-empty, this makes the ad image visible in the full-screen modes.
     */
    private String adPhotoUrl;
    private String shareImageUrl;
    private String shopId;
    private String pageId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        //防止锁屏、息屏
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_video_back);
        ButterKnife.bind(this);
        applyStatusBar(false);
        setToolbarVisible(false);
        // Once a stored keyboard height above 100 exists, the window stops adjusting for the soft
        // keyboard.
        int keyHeight = UserPrefs.getKeyBoardHeight(context);
        if (keyHeight > 100) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        // Both extras may be absent, which leaves the fields null. shopId goes to the presenter,
        // to the share URL and to the share channel.
        shopId = getIntent().getStringExtra("shop_id");
        pageId = getIntent().getStringExtra("pageId");
        //把Context、LivePlayPresenter2关联起来
        new LivePlayPresenter2(this, shopId);
        // Must run after ButterKnife.bind, because initTabs reaches tabDetail and the fragment
        // container.
        initPlayer();

    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // In full screen with the controls hidden the ad line is visible, so its scrolling is
        // restored to match danEnabled.
        if (landscape && !controlsShown) {
            //全屏状态，显示按钮隐藏
            if (danEnabled) {
                textAd.startScroll();
            } else {
                textAd.stopScroll();
            }
        }
        // If the activity comes back with the player not playing while the device is landscape,
        // the screen falls back to portrait.
        if (livePlayer != null && !livePlayer.isPlaying() && ScreenUtils.isLandscape(context)) {
            exitFullScreen();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The player resumes only if the user had not paused it. stopPlay sets paused, so a
        // stopped stream is not resumed here.
        if (livePlayer != null && !paused) {
            livePlayer.resume();
        }
        if (videoView != null) {
            videoView.onResume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // paused is left untouched here, so a pause caused by onStop is undone in onResume.
        if (livePlayer != null) {
            livePlayer.pause();
        }
        if (videoView != null) {
            videoView.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        // Pending guide messages are dropped first so none fire against views of a destroyed
        // activity.
        handler.removeCallbacksAndMessages(null);
        presenter.leaveChatRoom();
        // Sends interact code 3 on leaving, the counterpart of the code 2 sent when the first
        // frame plays.
        presenter.requestInteract(3);
        // The listener is cleared before stopping, so no play events reach the finishing activity.
        // stopPlay also resets the UI and calls exitFullScreen.
        livePlayer.setPlayListener(null);
        stopPlay(true);
        if (videoView != null) {
            videoView.onDestroy();
        }
        // The receiver is registered in initPlayer. It is unregistered once and nulled so that it
        // is not unregistered twice.
        if (networkReceiver != null) {
            unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to UMShareAPI so that share flows started from the share dialog can
        // complete.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The first back press leaves full screen instead of closing the screen. Held-key repeats
        // and other keys fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (landscape) {
                exitFullScreen();
            } else {
                finish();
            }
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }

    private void initPlayer() {
        // Uses the loading indicator from the base class. The in-video spinner is handled
        // separately by showLoading2 and hideLoading.
        showLoading();
        initTabs();
        // The player is created once and this activity is set as its listener, so onPlayEvent and
        // onNetStatus receive its callbacks.
        if (livePlayer == null) {
            livePlayer = new TXLivePlayer(this);
            livePlayer.setPlayListener(this);
        }
        livePlayer.setRenderMode(1);
        //网络监听
        if (networkReceiver == null) {
            networkReceiver = new NetworkReceiver();
        }
        //添加意图过滤器
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // Connectivity changes are delivered to NetworkReceiver until onDestroy unregisters it.
        registerReceiver(networkReceiver, filter);
    }

    //设置精彩评论 、 边看边买 、 经典回顾 标签
    private void initTabs() {
        tabDetail.setTabTexts("精彩评论", "边看边买", "经典回顾");
        tabDetail.setTabListener(new TabDetail.TabListener() {
            @Override
            public void onTabSelected(int position) {
                selectTab(position);
            }
        });
        // fragmentManager must be set before the first selectTab, because selectTab begins its
        // transaction from it.
        fragmentManager = getSupportFragmentManager();
        selectTab(0);
    }

    /**
     * Starts at -1 so that the initial selectTab(0) is not skipped as a repeat of the current tab.
     */
    private int currentTab = -1;

    /**
     * Reselecting the current tab does nothing. On a first visit the fragment is created and added
     * to frame_content, then every created fragment is shown or hidden. The past-videos fragment
     * receives anchorAccount and keywords as they are at creation time, and initData updates it
     * later if it already exists.
     */
    private void selectTab(int position) {
        if (currentTab != position) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            if (fragments[position] == null) {
                if (position == 0) {
                    fragments[position] = VideoCommentFragment.newInstance(presenter);
                } else if (position == 1) {
                    fragments[position] = ViewAndBuyFragment.newInstance();
                } else if (position == 2) {
                    fragments[position] = LivePastFragment.newInstance(presenter, anchorAccount, keywords);
                }
                transaction.add(R.id.frame_content, fragments[position]);
            }
            updateFragments(transaction, position);
            currentTab = position;
            tabDetail.setPosition(currentTab);
        }
    }

    /**
     * Shows the fragment at position and hides each other fragment created so far, skipping empty
     * slots, then commits the transaction.
     */
    private void updateFragments(FragmentTransaction transaction, int position) {
        for (int i = 0; i < fragments.length; i++) {
            Fragment fragment = fragments[i];
            if (fragment != null) {
                if (i == position) {
                    transaction.show(fragment);
                } else {
                    transaction.hide(fragment);
                }
            }
        }
        transaction.commit();
    }


    private void showLoading2() {
        loading.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loading.setVisibility(View.GONE);
    }

    /**
     * started becomes true only after startPlay succeeds, and stopPlay clears it. btn_play uses it
     * to choose between a new playback request and pause/resume.
     */
    private boolean started = false;
    private boolean paused = false;

    @Override
    public void onPlayEvent(int event, Bundle param) {
        // Events are ignored once the activity is finishing.
        if (!activity.isFinishing()) {
            //2004：开始播放
            if (event == 2004) {
                hideLoading();
                imagePre.setVisibility(View.GONE);
                // The first played frame hides the loading spinner and the cover image, then sends
                // interact code 2.
                presenter.requestInteract(2);
            //2005：播放进度
            } else if (event == 2005) {
                if (seeking) {
                    return;
                }
                // Progress and duration are in seconds, which is how the time formatting below
                // treats them.
                int progress = param.getInt("EVT_PLAY_PROGRESS");
                int duration = param.getInt("EVT_PLAY_DURATION");

                long now = System.currentTimeMillis();
                // Updates at most once every 500 ms: events at 0, 300 and 600 ms refresh the UI at
                // 0 and 600 only. The absolute value also lets an update through after the clock
                // moves backwards.
                if (Math.abs(now - lastProgressTime) < 500) {
                    return;
                }
                lastProgressTime = now;
                seekbar.setProgress(progress);
                seekbar.setMax(duration);
                progressClear.setProgress(progress);
                progressClear.setMax(duration);
                // Splits seconds into hours, minutes and seconds: 3725 becomes 3725/3600 = 1,
                // (3725%3600)/60 = 2 and 3725%60 = 5, giving 01:02:05.
                textTime.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", progress / 3600, (progress % 3600) / 60,
                        (progress % 60)));
                textDuration.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", duration / 3600, (duration % 3600) / 60,
                        (duration % 60)));
            //-2301：网络断开
            } else if (event == -2301) {
                // A network loss shows the failure panel with its no-network text before playback
                // is stopped.
                checkNetworkState(0);
                stopPlay(true);
            //2006：播放结束
            } else if (event == 2006) {
                stopPlay(true);
            //2007：加载中
            } else if (event == 2007) {
                showLoading2();
            }
        }
    }

    @Override
    public void onNetStatus(Bundle param) {
        // Ignored while finishing or before the player exists.
        if (activity.isFinishing() || livePlayer == null) {
            return;
        }
        int width = param.getInt("VIDEO_WIDTH");
        int height = param.getInt("VIDEO_HEIGHT");
        // Sizes under 200 in either dimension, such as the 0x0 reported before the first frame,
        // leave the flag unchanged. For example, 1280x720 sets landscapeVideo true and 720x1280
        // sets it false.
        if (height >= 200 && width >= 200) {
            if (width > height) {
                landscapeVideo = true;
            } else {
                landscapeVideo = false;
            }
        }
    }

    @OnClick({R.id.btn_orientation, R.id.iv_comment, R.id.iv_link, R.id.bottom_share,R.id.iv_gift,
            R.id.iv_praise, R.id.btn_play, R.id.image_back, R.id.iv_turntable, R.id.btn_reLoad})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_orientation:
                toggleOrientation();
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.iv_gift:
                if (checkLogin()) {
                    LiveGiftDialog giftDialog = new LiveGiftDialog(context, presenter, toolList);
                    giftDialog.setAutoDismiss(false).show();
                }
                break;
            case R.id.iv_praise:
                praiseUp();
                presenter.startInteractTimer();
                break;
            case R.id.btn_play:
                // Before any playback starts, the presenter is asked to start it, which leads back
                // to startPlay. After that, the button toggles pause and resume and swaps its
                // icon.
                if (!started) {
                    presenter.startPlayback();
                } else {
                    if (paused) {
                        livePlayer.resume();
                        paused = false;
                        btnPlay.setImageResource(R.drawable.live_pause);
                    } else {
                        livePlayer.pause();
                        paused = true;
                        btnPlay.setImageResource(R.drawable.live_play_big);
                    }
                }
                break;
            case R.id.iv_comment:
                if (checkLogin()) {
                    showCommentDialog();
                }
                break;
            case R.id.iv_link:
                presenter.openLinkedShop();
                break;
            case R.id.bottom_share:
                showShareDialog();
                break;
            case R.id.iv_turntable:
                // Opens the turntable page in the in-app browser, shown as a dialog. gameId is
                // always 7, and the prize code and session flag are added only when initData
                // supplied a prize code.
                Intent intent = new Intent(context, CommonBrowserActivity.class);
                HashMap<String, Object> params = new HashMap<>();
                intent.putExtra("is_dialog", true);
                params.put("gameId", 7);
                if (prizeCode != null) {
                    params.put("issueId", prizeCode);
                    params.put("isSession", "no");
                }
                intent.putExtra("url", UrlUtil.appendParams(ServerUrls.TURN_URL, params));
                startActivity(intent);
                break;
            case R.id.btn_reLoad:
                // Hides the failure panel before retrying.
                rootNetFail.setVisibility(View.GONE);
                // The "继续播放" label comes from the mobile-network prompt in checkNetworkState.
                // Tapping it stores consent app-wide, so the next check on mobile data only shows
                // a toast.
                if (btnReLoad.getText().toString().equals("继续播放")) {
                    App.getApplication().netMobileToVideo = true;
                }
                presenter.startPlayback();
                break;
            default:
                break;
        }
    }

    @OnClick({R.id.video_view, R.id.image_video_ad, R.id.text_ad, R.id.land_to_portrait, R.id.text_dan_switch, R
            .id.exit_full})
    public void landClick(View view) {
        switch (view.getId()) {
            case R.id.video_view:
                controlsShown = !controlsShown;
                // updateControls picks the layout method for the current screen mode.
                updateControls(controlsShown);
                break;
            case R.id.image_video_ad:
            case R.id.text_ad:
                // ivLink is visible only when initData saw both a link shop id and a link game id.
                // Otherwise the tap leaves full screen and marks the ad as pending, so
                // applyOrientation opens tab 1 and queues the ad guide.
                if (ivLink.getVisibility() == View.VISIBLE) {
                    presenter.openLinkedShop();
                } else {
                    adPending = true;
                    exitFullScreen();
                }
                break;
            case R.id.land_to_portrait:
                exitFullScreen();
                break;
            case R.id.text_dan_switch:
                // Toggles the scrolling of the ad text and changes the switch background to show
                // its state.
                if (danEnabled) {
                    danEnabled = false;
                    textAd.stopScroll();
                    textDanSwitch.setBackgroundResource(R.drawable.shape_half_round_deep_gray);
                } else {
                    danEnabled = true;
                    textAd.startScroll();
                    textDanSwitch.setBackgroundResource(R.drawable.shape_half_round_color);
                }
                break;
            case R.id.exit_full:
                exitFullScreen();
                break;
            default:
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Brings the landscape flag in line with the actual rotation, for example after
        // setRequestedOrientation in toggleOrientation or exitFullScreen. A rotation into a mode
        // that already matches the flag changes nothing.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT && landscape) {
            applyOrientation(false);
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !landscape) {
            applyOrientation(true);
        }
    }

    /**
     * Returns 3 when the device is actually in landscape, 2 when it is in portrait but the
     * landscape flag marks portrait full screen, and 1 otherwise. The device orientation is
     * checked before the flag.
     */
    private int getScreenMode() {
        if (ScreenUtils.isLandscape(context)) {
            return 3;
        } else if (landscape) {
            return 2;
        } else {
            return 1;
        }
    }

    /**
     * The same controlsShown value means different views in each mode, so the layout method is
     * chosen per mode.
     */
    private void updateControls(boolean controlsShown) {
        int screenMode = getScreenMode();
        switch (screenMode) {
            case 1:
                applyPortraitLayout(controlsShown);
                break;
            case 2:
                applyPortraitFullLayout(controlsShown);
                break;
            case 3:
                applyLandLayout(controlsShown);
                break;
            default:
                break;
        }
    }

    /**
     * In portrait the ad row, the portrait full-screen panel and the landscape panel are always
     * hidden. With the controls hidden, only the thin progressClear bar remains.
     */
    private void applyPortraitLayout(boolean controlsShown) {
        if (controlsShown) {
            progressClear.setVisibility(View.GONE);
            llVideoPlayControl.setVisibility(View.VISIBLE);
            portraitView.setVisibility(View.VISIBLE);
        } else {
            progressClear.setVisibility(View.VISIBLE);
            llVideoPlayControl.setVisibility(View.GONE);
            portraitView.setVisibility(View.GONE);

        }
        llAdDan.setVisibility(View.GONE);
        portraitViewFull.setVisibility(View.GONE);
        landView.setVisibility(View.GONE);
    }

    /**
     * In portrait full screen the ad row replaces the controls when they are hidden, and its
     * scrolling follows danEnabled.
     */
    private void applyPortraitFullLayout(boolean controlsShown) {
        if (controlsShown) {
            progressClear.setVisibility(View.GONE);
            llAdDan.setVisibility(View.GONE);
            portraitViewFull.setVisibility(View.VISIBLE);
            llVideoPlayControl.setVisibility(View.VISIBLE);
        } else {
            progressClear.setVisibility(View.VISIBLE);
            llAdDan.setVisibility(View.VISIBLE);
            portraitViewFull.setVisibility(View.GONE);
            llVideoPlayControl.setVisibility(View.GONE);
            if (danEnabled) {
                textAd.startScroll();
            } else {
                textAd.stopScroll();
            }
        }
        //横屏
        landView.setVisibility(View.GONE);
        //竖屏
        portraitView.setVisibility(View.GONE);

    }

    /**
     * Mirrors the portrait full-screen layout, using the landscape panel instead of the portrait
     * full-screen panel.
     */
    private void applyLandLayout(boolean controlsShown) {
        if (controlsShown) {
            progressClear.setVisibility(View.GONE);
            llAdDan.setVisibility(View.GONE);
            landView.setVisibility(View.VISIBLE);
            llVideoPlayControl.setVisibility(View.VISIBLE);
        } else {
            progressClear.setVisibility(View.VISIBLE);
            llAdDan.setVisibility(View.VISIBLE);
            landView.setVisibility(View.GONE);
            llVideoPlayControl.setVisibility(View.GONE);
            if (danEnabled) {
                textAd.startScroll();
            } else {
                textAd.stopScroll();
            }
        }
        portraitViewFull.setVisibility(View.GONE);
        portraitView.setVisibility(View.GONE);
    }

    //确定用户是否登录，若未登录则提示用户登录
    private boolean checkLogin() {
        // When not logged in, this shows the login dialog and returns false, so the caller skips
        // the gift or comment action.
        if (UserPrefs.isLoggedIn(context)) {
            return true;
        } else {
            LoginHelper.showLoginDialog(context);
            return false;
        }
    }

    private void showCommentDialog() {
        CommentBottomDialog showCommentDialog = new CommentBottomDialog(context, "0", presenter);
        showCommentDialog.setAutoDismiss(false).show();
    }

    /**
     * A wide video shown in portrait rotates the device, and onConfigurationChanged then applies
     * landscape mode. Otherwise, for a tall video or when already in full screen, the mode is
     * applied directly: in a portrait device that gives portrait full screen (mode 2).
     */
    private void toggleOrientation() {
        int screenMode = getScreenMode();
        //当landscapeVideo横向，并且是竖屏显示的情况下，进入横屏全屏显示
        if (screenMode == 1 && landscapeVideo) {
            //设置横向显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            applyOrientation(true);
        }
    }

    /**
     * In device landscape the screen is rotated back and onConfigurationChanged finishes the
     * switch. Otherwise the portrait layout is applied directly.
     */
    private void exitFullScreen() {
        if (getScreenMode() == 3) {
            //设置竖向显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            applyOrientation(false);
        }
    }

    /**
     * Video area height derived from the cover image in initData. It stays 0 until that image
     * loads.
     */
    private int videoHeight = 0;

    /**
     * The flag is assigned before getScreenMode is called, because the mode depends on it.
     * Controls are always shown after a switch.
     */
    private void applyOrientation(boolean landscape) {
        controlsShown = true;
        this.landscape = landscape;
        if (getScreenMode() == 1) {
            // Portrait passes true to setFullscreen, which calls applyStatusBar(false). The
            // full-screen branch passes false, which calls applyStatusBar(true).
            setFullscreen(true);
            // Values of 50 or less, including the initial 0, fall back to the cover height from
            // ScreenUtils.
            if (videoHeight > 50) {
                ScreenUtils.animateViewHeight(flVideo, videoHeight);
            } else {
                ScreenUtils.animateViewHeight(flVideo, ScreenUtils.getCoverHeight(context));
            }
            applyPortraitLayout(controlsShown);
            llControl.setVisibility(View.VISIBLE);
            imageVideoAd.setVisibility(View.GONE);
            if (guideView != null) {
                guideView.show();
            }
            if (adPending) {
                adPending = false;
                selectTab(1);
                // Handler step 5 shows the ad guide on the tab strip after 200 ms, giving tab 1
                // time to appear.
                handler.sendEmptyMessageDelayed(5, 200);
            }
        } else {
            // Portrait full screen stretches the video to the long side of the screen. Landscape
            // uses the short side, which is the screen height in that orientation.
            if (getScreenMode() == 2) {
                applyPortraitFullLayout(controlsShown);
                ScreenUtils.animateViewHeight(flVideo, ScreenUtils.getLongSide(context));
            } else {
                applyLandLayout(controlsShown);
                ScreenUtils.animateViewHeight(flVideo, ScreenUtils.getShortSide(context));
            }
            setFullscreen(false);
            llControl.setVisibility(View.GONE);
            // The ad image appears only in the full-screen modes, and only once initData has
            // stored an ad photo URL.
            if (!StringUtils.isEmpty(adPhotoUrl)) {
                imageVideoAd.setVisibility(View.VISIBLE);
            }
            if (guideView != null) {
                guideView.hide();
            }
        }
    }


    private void setFullscreen(boolean fullscreen) {
        if (fullscreen) {
            applyStatusBar(false);
        } else {
            applyStatusBar(true);
        }
    }

    private void showShareDialog() {
        // The share dialog is not shown until the presenter has loaded its data, since the title
        // and video URL come from it.
        if (((LivePlayPresenter2) presenter).livePlayData == null) {
            return;
        }
        String targetUrl = UrlUtil.getShareUrl(shopId, "9");
        StringBuffer title = new StringBuffer();
        title.append("视频|");
        if (!StringUtils.isEmpty(((LivePlayPresenter2) presenter).livePlayData.liveName)) {
            title.append(((LivePlayPresenter2) presenter).livePlayData.liveName);
        }
        String description = shortAd;

        ShareBottomDialog shareDialog = new ShareBottomDialog(context);
        shareDialog.setTitle(title.toString())
                .setDescription(description).setTargetUrl(targetUrl)
                .setImageUrl(shareImageUrl).setVideoUrl(((LivePlayPresenter2) presenter).livePlayData.liveUrl1).setChannel(shopId)
                .setSource("9").setResourceId(pageId).setSuccessListener(new ShareBottomDialog.ShareSuccessListener() {
            @Override
            public void onSuccess() {
                // The local share count goes up only when the stored count is numeric: "12"
                // becomes "13", and a non-numeric value is left as it is.
                if (((LivePlayPresenter2) presenter).livePlayData == null || !StringUtils.isNumeric(((LivePlayPresenter2) presenter).livePlayData.shareCount)) {
                    return;
                }
                int shareCount = Integer.parseInt(((LivePlayPresenter2) presenter).livePlayData.shareCount);
                shareCount++;
                ((LivePlayPresenter2) presenter).livePlayData.shareCount = String.valueOf(shareCount);
                textShareNum.setText(((LivePlayPresenter2) presenter).livePlayData.shareCount);
            }
        });
        shareDialog.show();
    }

    @Override
    public void setPresenter(ReplyContract.ReplyView presenter) {
        // Any presenter other than LivePlayPresenter2 fails this cast with ClassCastException.
        this.presenter = (LivePlayPresenter2) presenter;
    }

    public void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        // This screen is closed after the login screen is opened.
        finish();
    }


    @Override
    public void initData(LivePlayParser livePlayData) {
        initStatusLayout();
        // The guide sequence is queued before the null check. The handler itself returns early
        // while the presenter holds no data.
        handler.sendEmptyMessage(1);
        if (livePlayData == null) {
            return;
        }
        if (!StringUtils.isEmpty(livePlayData.anchorMemeberId)) {
            // The avatar URL is built from the server address and the anchor member id. It is
            // loaded into all three layouts with the disk cache disabled and a circle crop.
            String domian = JNIUtil.SERVER_IP + File.separator + "images/headPic" + File.separator + livePlayData.anchorMemeberId + ".jpg";
            Glide.with(context).load(domian).placeholder(R.drawable.default_head).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new BitmapTransformation[]{new CircleCropTransformation(context)}).into(imageHead);
            Glide.with(context).load(domian).placeholder(R.drawable.default_head).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new BitmapTransformation[]{new CircleCropTransformation(context)}).into(imageHeadFull);
            Glide.with(context).load(domian).placeholder(R.drawable.default_head).diskCacheStrategy(DiskCacheStrategy.NONE).transform(new BitmapTransformation[]{new CircleCropTransformation(context)}).into(imageHeadLand);
        }
        if (!StringUtils.isEmpty(livePlayData.anchorName)) {
            textName.setText(livePlayData.anchorName);
            textNameFull.setText(livePlayData.anchorName);
            textNameLand.setText(livePlayData.anchorName);
        }
        if (!StringUtils.isEmpty(livePlayData.anchorAccount)) {
            anchorAccount = livePlayData.anchorAccount;
            keywords = livePlayData.keywords;
            // A tab 2 fragment that already exists gets the new category now. Otherwise selectTab
            // passes the stored fields when it creates the fragment.
            if (fragments[2] != null) {
                ((LivePastFragment) fragments[2]).setCategory(livePlayData.anchorAccount, livePlayData.keywords);
            }
        }
        if (!StringUtils.isEmpty(livePlayData.liveName)) {
            textTitleFull.setText(livePlayData.liveName);
            textTitleLand.setText(livePlayData.liveName);
            if (fragments[0] != null) {
                ((VideoCommentFragment) fragments[0]).addTitle(livePlayData.liveName);
            }
        }
        if (!StringUtils.isEmpty(livePlayData.shareCount)) {
            textShareNum.setText(livePlayData.shareCount);
        }
        toolList = livePlayData.toollist;

        if (livePlayData.imglist != null && livePlayData.imglist.size() > 0) {
            for (DetailImageParser imageResult : livePlayData.imglist) {
                // The first image of type "1" is the cover. Once it loads, the video area height
                // is scaled to the short side of the screen: a 1000x500 bitmap on a 1080 short
                // side gives 500*1080/1000 = 540. Multiplying before dividing keeps integer
                // precision.
                if (imageResult.type.equals("1")) {
                    String url = UrlUtil.getImageUrl(imageResult.url);
                    Glide.with(this).load(url).asBitmap().into(new SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                        @Override
                        public void onResourceReady(Bitmap resource, GlideAnimation glideAnimation) {
                            int bWidth = resource.getWidth(); // 获取资源位图的宽
                            int bHeight = resource.getHeight(); // 获取资源位图的高
                            if (bHeight != 0 && bWidth != 0) {
                                videoHeight = bHeight * ScreenUtils.getShortSide(context) / bWidth;
                                ScreenUtils.animateViewHeight(flVideo, videoHeight);
                            }
                        }
                    });
                    // The cover stays on top of the video until event 2004 hides it, and stopPlay
                    // shows it again.
                    Glide.with(activity).load(url).asBitmap().into(imagePre);
                    break;
                }
            }
        }
        if (livePlayData.imglist2 != null && livePlayData.imglist2.size() > 0) {
            for (DetailImageParser imageResult : livePlayData.imglist2) {
                // The first image in imglist2 of type "4" becomes the share image.
                if ("4".equals(imageResult.type)) {
                    shareImageUrl = UrlUtil.getImageUrl(imageResult.url);
                    break;
                }
            }
        }
        if (!StringUtils.isEmpty(livePlayData.shortAd)) {
            shortAd = livePlayData.shortAd;
        }
        // Without ad text the switch for it is hidden too.
        if (!StringUtils.isEmpty(livePlayData.adSign)) {
            textAd.setText(livePlayData.adSign);
            textAd.startScroll();
        } else {
            textAd.stopScroll();
            textDanSwitch.setVisibility(View.GONE);
        }
        if (!StringUtils.isEmpty(livePlayData.adPhoto)) {
            adPhotoUrl = UrlUtil.getImageUrl(livePlayData.adPhoto);
            Glide.with(context).load(adPhotoUrl).into(imageVideoAd);
        }
        if (!StringUtils.isEmpty(livePlayData.prizeCode)) {
            prizeCode = livePlayData.prizeCode;
        }

        if (!StringUtils.isEmpty(livePlayData.linkShopId) && !StringUtils.isEmpty(livePlayData.linkGameId)) {
            ivLink.setVisibility(View.VISIBLE);
            // A game id other than 1, 3, 5 or 6 leaves linkRes at 0, so the icon keeps its layout
            // default.
            int linkRes = 0;
            if (livePlayData.linkGameId.equals("1")) {
                linkRes = R.drawable.icon_bid;
            } else if (livePlayData.linkGameId.equals("3")) {
                linkRes = R.drawable.icon_half;
            } else if (livePlayData.linkGameId.equals("5")) {
                linkRes = R.drawable.icon_oneyuan;
            } else if (livePlayData.linkGameId.equals("6")) {
                linkRes = R.drawable.icon_crowd_fund;
            }
            if (linkRes != 0) {
                ivLink.setImageResource(linkRes);
            }
        } else {
            ivLink.setVisibility(View.GONE);
        }
        llVideoPlayControl.setVisibility(View.VISIBLE);
        // The seek bar listener is attached only here, once data has arrived.
        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The labels follow the thumb while dragging, because onPlayEvent skips its
                // updates while seeking is true.
                textTime.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", progress / 3600, (progress % 3600) / 60,
                        ((progress % 3600) % 60)));
                textDuration.setText(String.format(Locale.CHINA, "%02d:%02d:%02d", seekBar.getMax() / 3600, (seekBar
                        .getMax() % 3600) / 60, ((seekBar.getMax() % 3600) % 60)));
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                livePlayer.seek(seekBar.getProgress());
                // Resetting the timestamp makes onPlayEvent drop progress events for the next 500
                // ms, so a stale pre-seek position does not make the thumb jump back.
                lastProgressTime = System.currentTimeMillis();
                seeking = false;
            }
        });
    }


    //检测网络状态 ，网络监听后续处理
    private boolean checkNetworkState(int currentState) {
        //无网络
        if (currentState == 0) {
            // Returns true when playback must wait, with the failure panel showing a message and a
            // button label. Type 0 blocks with the retry text. Type 4 passes silently. Any other
            // type blocks with the mobile-network prompt until netMobileToVideo is set, and after
            // that only shows a toast.
            rootNetFail.setVisibility(View.VISIBLE);
            textFailMsg.setText("不好意思，网络走神了");
            btnReLoad.setText("重试看看");
            return true;
        //WIFI开启状态下不弹出对话框, 播放开关打开时，该对话框不会弹出
        } else if (currentState == 4) {
            return false;
        } else if (!App.getApplication().netMobileToVideo) {
            rootNetFail.setVisibility(View.VISIBLE);
            textFailMsg.setText("即将使用移动网络播放视频");
            btnReLoad.setText("继续播放");
            return true;
        } else {
            ToastUtil.showShortToast("正在使用移动网络");
            return false;
        }
    }

    @Override
    public void startPlay(String url, int type) {
        // The network check runs before anything touches the player, so a blocked start leaves
        // started false and the play icon unchanged.
        int netType = NetworkUtil.getNetworkType(context);
        if (checkNetworkState(netType)) {
            return;
        }
        showLoading2();
        livePlayer.setPlayerView(videoView);
        //配置播放器
        TXLivePlayConfig mPlayConfig = new TXLivePlayConfig();
        //平滑调整模式
        mPlayConfig.setAutoAdjustCacheTime(true);
        // With automatic adjustment on, the player cache time is kept between 1 and 5 seconds.
        mPlayConfig.setMinAutoAdjustCacheTime(1.0f);
        mPlayConfig.setMaxAutoAdjustCacheTime(5.0f);

        //将配置信息应用到 LivePlayer 中
        livePlayer.setConfig(mPlayConfig);
        //type 为播放类型
        int result = livePlayer.startPlay(url, type);
        // A non-zero result only shows a toast. started stays false, so the next btn_play tap asks
        // the presenter to start again.
        if (result != 0) {
            ToastUtil.showToast(context, "播放失败", Toast.LENGTH_LONG);
        } else {
            started = true;
            paused = false;
            btnPlay.setImageResource(R.drawable.live_pause);
        }
    }

    public void stopPlay(boolean clearLastFrame) {
        // Returns the UI to its not-started state: the cover is shown, times and bars are zeroed,
        // and the play icon is restored. paused is set so that onResume does not resume the
        // stopped player. landscapeVideo is reset to true before exitFullScreen.
        hideLoading();
        landscapeVideo = true;
        exitFullScreen();
        if (livePlayer != null) {
            livePlayer.stopPlay(true);
        }

        imagePre.setVisibility(View.VISIBLE);
        textTime.setText(String.format(Locale.CHINA, "%s", "00:00:00"));
        textDuration.setText(String.format(Locale.CHINA, "%s", "00:00:00"));
        seekbar.setProgress(0);
        progressClear.setProgress(0);
        btnPlay.setImageResource(R.drawable.live_play_big);
        started = false;
        paused = true;
    }

    @Override
    public void praiseUp() {
        praiseLayout.addHeart();
    }

    @Override
    public void showGiftEffect(Gift gift) {
        // Queues handler step 3 with arg1 set to 1 for 3 s later. That shows the turntable guide,
        // and in step 4 it skips the ad guide.
        giftView.setGift(gift);
        Message msg = handler.obtainMessage(3);
        msg.arg1 = 1;
        handler.sendMessageDelayed(msg, 3000);
    }

    @Override
    public void setOnLineNum(String onLineNum) {
        textNum.setText(onLineNum);
        textNumFull.setText(onLineNum);
        textNumLand.setText(onLineNum);
    }

    @Override
    public void setPraiseNum(String praiseNum) {
        textPraiseNum.setText(praiseNum);
    }

    @Override
    public void setFaceNum(String faceNum) {
        textGiftNum.setText(faceNum);
    }

    /**
     * Returns the space below the video area. For example, a long side of 1920, a video top of 75
     * and a height of 608 give 1920 - 75 - 608 = 1237.
     */
    public int getReplyDialogHeight() {
        int[] ints = new int[2];
        flVideo.getLocationOnScreen(ints);
        return ScreenUtils.getLongSide(context) - ints[1] - flVideo.getHeight();
    }

    class NetworkReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            System.out.println("网络状态发生变化");
            // This receiver only shows a toast when playback continues over a connection whose
            // type is neither 0 nor 4. Blocking or stopping is left to checkNetworkState and the
            // player's disconnect event.
            int currentState = NetworkUtil.getNetworkType(context);
            if (currentState != 0 && currentState != 4) {
                //视频播放过程中，网络发生改变时
                if (livePlayer != null && livePlayer.isPlaying()) {
                    ToastUtil.showShortToast("正在使用移动网络");
                }
            }
        }
    }

    /**
     * Runs the guide sequence 1 → 2 → 3 → 4 → 5 → 6, with delays of 3 s, 3 s, 3 s, none and 5 s.
     * If a step's message text is empty, it breaks before queuing the next step and the chain
     * stops there. In the full-screen modes no bubble is shown, but the chain keeps its timing.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            LivePlayParser livePlayParser = ((LivePlayPresenter2) presenter).livePlayData;
            if (livePlayParser == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    if (StringUtils.isEmpty(livePlayParser.shareMessage)) {
                        break;
                    }
                    // Any bubble already showing is dismissed before a new one takes its place.
                    if (guideView != null) {
                        guideView.dismiss();
                    }
                    if (!landscape) {
                        guideView = showGuide(bottomShare, new ShareGuide(livePlayParser.shareMessage));
                    }
                    handler.sendEmptyMessageDelayed(2, 3000);
                    break;
                case 2:
                    if (guideView != null) {
                        guideView.dismiss();
                        guideView = null;
                    }
                    handler.sendEmptyMessageDelayed(3, 3000);
                    break;
                case 3:
                    if (StringUtils.isEmpty(livePlayParser.guideMessage)) {
                        break;
                    }
                    if (guideView != null) {
                        guideView.dismiss();
                    }
                    if (!landscape) {
                        guideView = showGuide(ivTurntable, new TurntableGuide(livePlayParser.guideMessage));
                    }
                    Message message1 = handler.obtainMessage(4);
                    // arg1 is carried into step 4, so a chain started by showGiftEffect with arg1
                    // = 1 ends there and never shows the ad guide.
                    message1.arg1 = msg.arg1;
                    handler.sendMessageDelayed(message1, 3000);
                    break;
                case 4:
                    if (guideView != null) {
                        guideView.dismiss();
                        guideView = null;
                    }
                    if (msg.arg1 != 1) {
                        handler.sendEmptyMessage(5);
                    }
                    break;
                case 5:
                    if (StringUtils.isEmpty(livePlayParser.adSign)) {
                        break;
                    }
                    if (guideView != null) {
                        guideView.dismiss();
                    }
                    if (!landscape) {
                        guideView = showGuide(tabDetail, new AdGuide(livePlayParser.adSign));
                    }
                    handler.sendEmptyMessageDelayed(6, 5000);
                    break;
                case 6:
                    if (guideView != null) {
                        guideView.dismiss();
                        guideView = null;
                    }
                    break;
                default:
                    break;
            }
        }

    };

    /**
     * Builds a transparent (alpha 0), fade-in, cancelable guide anchored to view v that allows
     * touches outside it, and attaches it with the current landscape flag.
     */
    private GuideView showGuide(View v, GuideContent content) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(v);
        builder.setAlpha(0);
        builder.setEnterAnimationId(android.R.anim.fade_in);
        builder.setOutsideTouchable(true);
        builder.addComponent(content);
        GuideView view = builder.createGuide();
        view.setCancelable(true);
        view.attach(this, landscape);
        return view;
    }
}
