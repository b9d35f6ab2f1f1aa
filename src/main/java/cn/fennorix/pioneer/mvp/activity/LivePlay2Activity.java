/*
 * Plays one live stream with TXLivePlayer and manages the screens around it. onCreate creates a
 * LivePlayPresenter for the shop id from the intent. The presenter reports back through the view
 * methods such as initData, startPlay, addTranMsg and the counter setters, while the player
 * callbacks onPlayEvent and onNetStatus change loading, failure and orientation state.
 * getLayoutMode picks one of three layouts from the screen orientation and the landscape flag, and
 * switchOrientation, applyLayoutMode and the show*Layout methods set view visibility from that
 * mode and showControls. A Handler runs a timed chain of guide overlays, and three lazily created
 * fragments sit under the tab strip.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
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
import cn.fennorix.pioneer.adapter.ChatMessageWhiteAdapter;
import cn.fennorix.pioneer.adapter.TagAdapter;
import cn.fennorix.pioneer.callback.anim.AnimationEndListener;
import cn.fennorix.pioneer.config.ServerUrls;
import cn.fennorix.pioneer.img.CircleCropTransformation;
import cn.fennorix.pioneer.mvp.base.Base2Activity;
import cn.fennorix.pioneer.mvp.contract.VideoContract;
import cn.fennorix.pioneer.mvp.fragment.LiveInteractFragment;
import cn.fennorix.pioneer.mvp.fragment.LivePastFragment;
import cn.fennorix.pioneer.mvp.fragment.ViewAndBuyFragment;
import cn.fennorix.pioneer.mvp.live.LivePlayPresenter;
import cn.fennorix.pioneer.parameter.Gift;
import cn.fennorix.pioneer.parameter.TCChatEntity;
import cn.fennorix.pioneer.parser.DetailImageParser;
import cn.fennorix.pioneer.parser.LivePlayParser;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.social.tbs.CommonBrowserActivity;
import cn.fennorix.pioneer.util.DateUtil2;
import cn.fennorix.pioneer.util.JNIUtil;
import cn.fennorix.pioneer.util.KeyboardShowWatcher;
import cn.fennorix.pioneer.util.KeyboardUtils;
import cn.fennorix.pioneer.util.LoginHelper;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.TransitionUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.GiftItemView;
import cn.fennorix.pioneer.widget.TabDetail;
import cn.fennorix.pioneer.widget.custom.LiveAnnounceView;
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

import com.bumptech.glide.Glide;
import com.tencent.rtmp.ITXLivePlayListener;
import com.tencent.rtmp.TXLivePlayConfig;
import com.tencent.rtmp.TXLivePlayer;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.umeng.socialize.UMShareAPI;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Acts as the presenter's view, the keyboard watcher's listener and the player's listener. All
 * three callback streams arrive on this one object and share the flags declared below.
 */
public class LivePlay2Activity extends Base2Activity<LivePlayPresenter> implements VideoContract.VideoLikeView,
        KeyboardShowWatcher.ShowListener, ITXLivePlayListener {

    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.root)
    FrameLayout root;
    @BindView(R.id.video_view) //视频屏幕
    TXCloudVideoView videoView;
    @BindView(R.id.root_net_fail)
    LinearLayout rootNetFail;
    @BindView(R.id.text_fail_msg)
    TextView textFailMsg;
    @BindView(R.id.fl_video) //视频屏幕界面
            FrameLayout flVideo;
    @BindView(R.id.tab_detail)
    TabDetail tabDetail;
    @BindView(R.id.frame_content)
    FrameLayout frameContent;
    @BindView(R.id.ll_control)
    FrameLayout llControl;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;
    @BindView(R.id.content)
    LinearLayout content;
    @BindView(R.id.common_words)
    LinearLayout commonWords;
    @BindView(R.id.tagflow)
    TagFlowLayout tagflow;
    @BindView(R.id.praise_layout)
    TCHeartLayout praiseLayout;
    @BindView(R.id.gift_view)
    GiftItemView giftView;
    @BindView(R.id.portrait_view)
    FrameLayout portraitView;
    @BindView(R.id.land_view) //控制界面
            RelativeLayout landView;
    @BindView(R.id.rcv_interact)//横屏时的消息列表
            RecyclerView rcvInteract;
    @BindView(R.id.portrait_view_full) //竖屏界面
            LinearLayout portraitViewFull;
    @BindView(R.id.iv_comment)
    ImageView ivComment;
    @BindView(R.id.comment_tran)
    FrameLayout commentTran;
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
    @BindView(R.id.text_praise_num_land)
    TextView textPraiseNumLand;
    @BindView(R.id.text_praise_num)
    TextView textPraiseNum;
    @BindView(R.id.text_gift_num_land)
    TextView textGiftNumLand;
    @BindView(R.id.text_gift_num)
    TextView textGiftNum;
    @BindView(R.id.text_title_full)
    TextView textTitleFull;
    @BindView(R.id.text_title_land)
    TextView textTitleLand;
    @BindView(R.id.image_pre)
    ImageView imagePre;
    @BindView(R.id.live_announce)
    LiveAnnounceView liveAnnounce;
    @BindView(R.id.iv_link)
    ImageView ivLink;
    @BindView(R.id.iv_link_land)
    ImageView ivLinkLand;
    @BindView(R.id.text_land_comment)
    TextView textLandComment;
    @BindView(R.id.iv_turntable)
    ImageView ivTurntable;
    @BindView(R.id.image_video_ad)//视频下方广告图
            ImageView imageVideoAd;
    @BindView(R.id.text_ad) //视频上方滚动广告
            ScrollTextView textAd;
    @BindView(R.id.text_dan_switch)
    TextView textDanSwitch;
    @BindView(R.id.ll_ad_dan)//视频下方广告和控制按钮
            RelativeLayout llAdDan;
    @BindView(R.id.bottom_share)
    ImageView bottomShare;
    @BindView(R.id.text_share_num)
    TextView textShareNum;


    // 主要界面控件
    private FragmentManager fragmentManager;
    /**
     * Indexed by tab position 0 to 2. An entry stays null until switchTab first opens that tab,
     * which is why initData checks for null before updating a fragment.
     */
    private Fragment[] fragments = new Fragment[3];
    private LinearLayoutManager layoutManager;

    /**
     * Created once in initViews and kept for the activity's lifetime. onStop pauses it and
     * onResume resumes it.
     */
    private TXLivePlayer player = null;
    private String shopId;
    private String pageId;
    private String anchorAccount;
    private String keywords;
    private String prizeCode; //大转盘栏目活动ID
    private String adPhotoUrl; //视频下方小广告图
    private String shareImageUrl; //分享图片URL
    private String shareDescription; //分享描述
    // 播放器view高度
    private int videoHeight = 0;

    // 屏幕是否为横屏 , 视频(图)是否为宽视频
    boolean landscape = false;
    /**
     * Starts true, and stopPlay resets it to true, so the orientation button rotates the device
     * until onNetStatus reports a stream that is not wider than it is tall.
     */
    boolean wideVideo = true;
    /**
     * Set by startPlay and cleared by the first onNetStatus that reports a portrait-shaped stream,
     * so only that first report switches to full screen automatically.
     */
    boolean waitingVideoSize = false;
    //标题和控制按钮是否显示
    private boolean showControls = true;
    //进入引导广告
    private boolean pendingAdGuide = false; //全屏转竖屏前,停靠到广告标签页展示广告引导
    //弹幕开启状态
    private boolean danmuEnabled = true;
    //评论对话框打开状态
    private boolean commentOpen = false;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first back
     * press always shows the toast.
     */
    private long lastBackPressTime = 0;
    //导览
    private GuideView guideView;
    //嘉宾对话和快捷问答
    private ChatMessageWhiteAdapter interactAdapter;
    private TagAdapter tagAdapter;
    /**
     * tagAdapter shows these words in order. A tag click uses its position to index this same
     * array, so the two must stay in step.
     */
    private String[] quickWords = new String[]{"6666666666", "333333333333", "体面体面", "很有面子啊", "爱死主播啦", "主播很漂亮", "主播霸气"};
    private List<LivePlayParser.LiveToolParser> toolList;
    //当前界面
    private int currentTab = -1;

    /**
     * Runs the guide chain started by message 1 from initData. The share guide shows at 0 s and is
     * dismissed at 3 s. The turntable guide shows at 6 s and is dismissed at 9 s, when the ad
     * guide shows, and that one is dismissed at 14 s. Each case dismisses any guide still showing
     * before it replaces guideView.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Messages that arrive before the presenter has loaded the live data are dropped, and
            // the chain they belong to stops there.
            if (presenter.livePlay == null) {
                return;
            }
            switch (msg.what) {
                case 1: // 分享引导
                    if(!StringUtils.isEmpty(presenter.livePlay.shareMessage)){
                        if (guideView != null) {
                            guideView.dismiss();
                        }
                        guideView = showGuide(bottomShare, new ShareGuide(presenter.livePlay.shareMessage));
                        // Scheduled only when the share guide was actually shown, so an empty
                        // shareMessage ends the chain at step 1.
                        handler.sendEmptyMessageDelayed(2, 3000);
                    }
                    break;
                case 2: // 分享引导消失
                    if (guideView != null) {
                        guideView.dismiss();
                        guideView = null;
                    }
                    // Sent even when no guide was showing, so the 3 s gap before the turntable
                    // guide is always kept.
                    handler.sendEmptyMessageDelayed(3, 3000); //  动画之间的延时
                    break;
                case 3: // 转盘活动
                    if(!StringUtils.isEmpty(presenter.livePlay.guideMessage)){
                        if (guideView != null) {
                            guideView.dismiss();
                        }
                        guideView = showGuide(ivTurntable, new TurntableGuide(presenter.livePlay.guideMessage));
                        // arg1 is copied to message 4, which uses it to decide whether the ad
                        // guide follows. An empty guideMessage ends the chain here.
                        Message nextMsg = handler.obtainMessage(4);
                        nextMsg.arg1 = msg.arg1;
                        handler.sendMessageDelayed(nextMsg, 3000);//  动画持续时间
                    }

                    break;
                case 4: //转盘活动消失
                    if (guideView != null) {
                        guideView.dismiss();
                        guideView = null;
                    }
                    // An arg1 of 1 would end the chain after the turntable guide. The empty
                    // messages this class sends carry arg1 0, so they go on to the ad guide
                    // immediately.
                    if(msg.arg1 != 1){
                        handler.sendEmptyMessage(5);
                    }
                    break;
                case 5: //广告
                    if(!StringUtils.isEmpty(presenter.livePlay.adSign)){
                        if (guideView != null) {
                            guideView.dismiss();
                        }
                        // The ad guide is anchored on the tab strip. switchOrientation also sends
                        // message 5 alone, 200 ms after switching to tab 1.
                        guideView = showGuide(tabDetail, new AdGuide(presenter.livePlay.adSign));
                        handler.sendEmptyMessageDelayed(6, 5000);
                    }
                    break;
                case 6: //广告消失
                    if (guideView != null) {
                        guideView.dismiss();
                        guideView = null;
                    }
                    break;
            }
        }
    };



    /**
     * Order matters here. ButterKnife.bind needs the content view, and initViews runs after the
     * presenter is created because the first tab's fragment is built from presenter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // turn the screen on and keep it on
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_play2);
        ButterKnife.bind(this);

        applyStatusBar(false);
        setToolbarVisible(false);
        // A stored keyboard height over 100 means the height has been measured before. The window
        // then stops resizing for the soft keyboard, because openComment sizes the quick-words
        // panel to that height instead. showKeyBoard switches to the same mode once it measures
        // the height.
        if (UserPrefs.getKeyBoardHeight(context) > 100) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        }
        // Observe keyboard height
        KeyboardShowWatcher.attach(this)
                .setListener(this);
        // Intent Parameter
        shopId = getIntent().getStringExtra("shop_id");
        pageId = getIntent().getStringExtra("pageId");
        // Presenter Construct
        new LivePlayPresenter(this, shopId);

        initViews();
    }

    /**
     * Restores the danmu scroll state when the activity returns in the landscape layout with
     * controls hidden, matching what showPortraitFullLayout and showLandscapeLayout do.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        if (landscape && !showControls) {
            // 恢复弹幕滚动状态
            if (danmuEnabled) {
                textAd.startScroll();
            } else {
                textAd.stopScroll();
            }
        }
        // A player that exists but is no longer playing while ScreenUtils reports landscape sends
        // the screen back to portrait through exitLandscape.
        if (player != null && !player.isPlaying() && ScreenUtils.isLandscape(context)) {
            exitLandscape();
        }
    }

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

    /**
     * Pauses rather than stops, so onResume can continue the same stream.
     */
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

    /**
     * Ends everything started during the session: pending guide messages, the chat group and the
     * presenter's live session. The play listener is detached before stopPlay, so stopping
     * produces no further onPlayEvent calls.
     */
    @Override
    protected void onDestroy() {
        // The null token removes every pending message, so no guide step runs after the activity
        // is gone.
        handler.removeCallbacksAndMessages(null);
        presenter.leaveGroup();
        presenter.joinLive(3);
        player.setPlayListener(null);
        stopPlay(true);
        if (videoView != null) {
            videoView.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Only the first down event of the back key is handled here. Other keys and repeated back
     * events get the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = true;
        // Back closes the comment box first, then leaves landscape, and only from the portrait
        // layout counts toward exiting.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            if (isCommentOpen()) {
                closeComment();
            } else {
                if (landscape) {
                    exitLandscape();
                } else {
                    // 双击退出直播
                    if ((System.currentTimeMillis() - lastBackPressTime) > 2000) {
                        // Example: a first press at time T shows the toast and records T. A second
                        // press before T+2000 ms finishes the activity, while one at T+2500 ms
                        // shows the toast again and restarts the two-second window.
                        ToastUtil.showToast(this, "再按一次退出直播", Toast.LENGTH_SHORT);
                        lastBackPressTime = System.currentTimeMillis();
                    } else {
                        finish();
                    }
                }
            }
        } else {
            handled = super.onKeyDown(keyCode, event);
        }
        return handled;
    }

    /**
     * Raw screen coordinates are compared with the on-screen rectangle of llComment, because the
     * event can arrive in any child's coordinate space.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float x = event.getRawX();
        float y = event.getRawY();
        switch (MotionEventCompat.getActionMasked(event)) {
            case MotionEvent.ACTION_DOWN:
                // 点击评论框以外区域时关闭评论框
                if (commentOpen && llComment.getVisibility() == View.VISIBLE) {
                    // A touch down outside the open comment box closes it and is consumed, so the
                    // tap does not also reach the view underneath.
                    RectF rect = ScreenUtils.getViewRectOnScreen(llComment);
                    if (!rect.contains(x, y)) {
                        closeComment();
                        return true;
                    }
                }
            // Touch downs that do not close the box fall through to here, like every other action.
            default:
                return super.dispatchTouchEvent(event);
        }
    }

    /**
     * Sets up the loading state, the tabs, the quick words, the player and the chat list before
     * any data arrives. initData and startPlay later rely on the player and adapters created here.
     */
    private void initViews() {

        showLoading();
        initTabs();
        //快捷问答
        commonWords.setBackgroundColor(context.getResources().getColor(R.color.bg_grey));
        tagAdapter = new TagAdapter(context, quickWords);
        tagflow.setAdapter(tagAdapter);
        tagflow.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                presenter.sendChatMsg(quickWords[position]);
                closeComment();
                return true;
            }
        });

        // The player is created only once. Its listener is this activity, which onDestroy detaches
        // again.
        if (player == null) {
            player = new TXLivePlayer(this);
            player.setPlayListener(this);
        }
        player.setRenderMode(1);

        // The chat list starts empty. addTranMsg appends to interactAdapter and uses layoutManager
        // to decide whether to follow the newest message.
        layoutManager = new LinearLayoutManager(context);
        rcvInteract.setLayoutManager(layoutManager);
        interactAdapter = new ChatMessageWhiteAdapter(context, R.layout.item_live_interact_tran, new ArrayList<TCChatEntity>());
        rcvInteract.setAdapter(interactAdapter);
    }

    /**
     * The three tab texts correspond to fragment positions 0, 1 and 2 in switchTab.
     */
    private void initTabs() {
        tabDetail.setTabTexts("直播互动", "边看边买", "经典回顾");
        tabDetail.setTabListener(new TabDetail.TabListener() {
            @Override
            public void onTabSelected(int position) {
                switchTab(position);
            }
        });
        fragmentManager = getSupportFragmentManager();
        // currentTab starts at -1, so this first call always creates and shows tab 0.
        switchTab(0);
    }

    /**
     * Does nothing when the requested tab is already current, so reselecting a tab neither
     * rebuilds nor recommits.
     */
    private void switchTab(int position) {
        if (currentTab != position) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Each fragment is created and added once, on first selection. Later switches only
            // show or hide it. Tab 2 is built with the anchorAccount and keywords known at that
            // moment.
            if (fragments[position] == null) {
                if (position == 0) {
                    fragments[position] = LiveInteractFragment.newInstance(presenter);
                } else if (position == 1) {
                    fragments[position] = ViewAndBuyFragment.newInstance();
                } else if (position == 2) {
                    fragments[position] = LivePastFragment.newInstance(presenter, anchorAccount, keywords);
                }
                transaction.add(R.id.frame_content, fragments[position]);
            }
            showFragment(transaction, position);
            currentTab = position;
            // Keeps the tab strip in step when switchTab is called from code, as in
            // switchOrientation's switch to tab 1.
            tabDetail.setPosition(currentTab);
        }
    }

    /**
     * Shows the fragment at position, hides every other fragment already created, and commits all
     * the changes in one transaction.
     */
    private void showFragment(FragmentTransaction transaction , int position) {
        Fragment fragment;
        for (int i = 0; i < fragments.length; i++) {
            fragment = fragments[i];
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

    private void showLoadingIndicator() {
        loading.setVisibility(View.VISIBLE);
    }

    private void hideLoadingIndicator() {
        loading.setVisibility(View.GONE);
    }

    /**
     * Callbacks that arrive while the activity is finishing are ignored, so no views are touched
     * during teardown.
     */
    @Override
    public void onPlayEvent(int event, Bundle param) {
        if (activity.isFinishing()){
            return;
        }
        // Each recognised event code drives one change: hiding the loading state and preview image
        // and joining the live session, showing the failure panel with a stopped player, stopping,
        // or showing the loading indicator. Any other code is ignored.
        if (event == 2004) {
            hideLoadingIndicator();
            imagePre.setVisibility(View.GONE);
            presenter.joinLive(2);
        } else if (event == 2005) {
            // event 2005 is ignored
        } else if (event == -2301) {
            // The preview image comes back behind the failure panel, and btn_reLoad later hides
            // the panel and asks the presenter to start again.
            rootNetFail.setVisibility(View.VISIBLE);
            imagePre.setVisibility(View.VISIBLE);
            stopPlay(true);
        } else if (event == 2006) {
            stopPlay(true);
        } else if (event == 2007) {
            showLoadingIndicator();
        }
    }

    /**
     * Reads the stream size from the status bundle to learn whether the video is wide. A missing
     * key reads as 0, which fails the size check, so such reports change nothing.
     */
    @Override
    public void onNetStatus(Bundle status) {
        if (activity.isFinishing() || player == null) {
            return;
        }
        int width = status.getInt("VIDEO_WIDTH");
        int height = status.getInt("VIDEO_HEIGHT");
        // Sizes below 200 in either dimension are skipped. Example: 1280x720 sets wideVideo true,
        // while 720x1280 sets it false and, right after startPlay, switches to full screen.
        if (height >= 200 && width >= 200) {
            if (width > height) {
                wideVideo = true;
            } else {
                wideVideo = false;
                // The automatic switch happens once per startPlay. switchOrientation(true) with
                // the screen still portrait gives layout mode 2.
                if(waitingVideoSize){
                    waitingVideoSize = false;
                    switchOrientation(true);
                }
            }
        }
    }

    /**
     * One handler serves every listed id and picks its action by view id. Sending, gifts and
     * commenting require login, while the other actions do not.
     */
    @OnClick({R.id.text_send, R.id.btn_orientation, R.id.iv_gift, R.id.iv_praise, R.id.btn_send_one,
            R.id.btn_send_two, R.id.btn_send_more, R.id.iv_comment, R.id.comment_tran, R.id.iv_link, R.id.iv_turntable,
            R.id.image_back, R.id.btn_reLoad, R.id.iv_land_gift, R.id.iv_land_praise, R.id.iv_land_turntable, R.id.text_land_comment,
            R.id.iv_link_land, R.id.bottom_share})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_send:
                if (checkLogin()) {
                    // The trimmed text must not be empty. A message of three or more characters
                    // after trimming is also passed to presenter.playFromUrl.
                    String content = etComment.getText().toString().trim();
                    if (!StringUtils.isEmpty(content)) {
                        presenter.sendChatMsg(content);
                        if (content.length() >= 3) {
                            presenter.playFromUrl(content, "0");
                        }
                        etComment.setText(null);
                        closeComment();
                    } else {
                        ToastUtil.showToast(context, "互动的内容不能为空哦！", Toast.LENGTH_LONG);
                    }
                }
                break;
            case R.id.btn_orientation:
                toggleOrientation();
                break;
            case R.id.iv_gift: //礼物
            case R.id.iv_land_gift:
                if (checkLogin()) {
                    // toolList stays null until initData has run.
                    new LiveGiftDialog(context, presenter, toolList).cancelable(false).show();
                }
                break;
            case R.id.iv_praise:
            case R.id.iv_land_praise:
                praiseUp();
                presenter.startInteract();
                break;
            case R.id.btn_send_one:
                if (checkLogin()) {
                    presenter.sendChatMsg("1");
                    closeComment();
                }
                break;
            case R.id.btn_send_two:
                if (checkLogin()) {
                    presenter.sendChatMsg("2");
                    closeComment();
                }
                break;
            case R.id.btn_send_more:
                // Hides the keyboard when KeyboardUtils reports the soft input as unset. Otherwise
                // it toggles the keyboard.
                if (KeyboardUtils.isSoftInputUnset(activity)) {
                    KeyboardUtils.hideKeyboardFromActivity(LivePlay2Activity.this);
                } else {
                    KeyboardUtils.toggleKeyboard(context);
                }
                break;
            case R.id.iv_comment:
            case R.id.comment_tran:
            case R.id.text_land_comment:
                if (checkLogin()) {
                    openComment();
                }
                break;
            case R.id.iv_link:
            case R.id.iv_link_land:
                presenter.openLinkedShop();
                break;
            case R.id.bottom_share:
                showShareDialog();
                break;
            case R.id.iv_turntable:
            case R.id.iv_land_turntable:
                Intent intent = new Intent(context, CommonBrowserActivity.class);
                intent.putExtra("is_dialog", true);
                // The turntable URL always carries gameId. issueId and isSession are added only
                // once initData has stored a prizeCode.
                Map<String, Object> params = new HashMap<>();
                params.put("gameId", 7);
                if(prizeCode != null){
                    params.put("issueId", prizeCode);
                    params.put("isSession", "no");
                }
                intent.putExtra("url", UrlUtil.appendParams(ServerUrls.TURN_URL, params));
                startActivity(intent);
                break;
            case R.id.image_back:
                finish();
                break;
            case R.id.btn_reLoad: //重新加载直播站点
                // The failure panel is hidden before retrying. A new failure event shows it again.
                rootNetFail.setVisibility(View.GONE);
                presenter.startPlay2();
                break;
        }
    }

    /**
     * Acts only when the landscape flag disagrees with the new orientation. After a manual switch
     * the flag already matches, so the layout is not applied a second time.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            if(landscape){
                switchOrientation(false);
            }
        }
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if(!landscape){
                switchOrientation(true);
            }
        }
    }

    /**
     * Handles the taps on the video and the full-screen controls. Unlike onClick, none of these
     * check login.
     */
    @OnClick({R.id.video_view, R.id.image_video_ad, R.id.text_ad, R.id.land_to_portrait, R.id.full2Half, R.id.portrait_close, R.id.text_dan_switch})
    public void landClick(View view) {
        switch (view.getId()) {
            case R.id.video_view:
                // Tapping the video toggles the titles and controls for whichever layout mode is
                // current.
                showControls = !showControls;
                applyLayoutMode(showControls);
                break;
            case R.id.image_video_ad:
            case R.id.text_ad:
                // When a linked game is configured the ad opens it. Otherwise the tap leaves full
                // screen and flags pendingAdGuide, so switchOrientation shows tab 1 with the ad
                // guide once the portrait layout is reached.
                if(ivLink.getVisibility() == View.VISIBLE){
                    presenter.openLinkedShop();
                }else {
                    pendingAdGuide = true;
                    exitLandscape();
                }
                break;
            case R.id.land_to_portrait:
                exitLandscape();
                break;
            case R.id.full2Half:
                exitLandscape();
                break;
            case R.id.portrait_close:
                finish();
                break;
            case R.id.text_dan_switch:
                // The flag is kept so the hide-controls layouts and onRestart can reapply the same
                // scroll state later.
                if (danmuEnabled) {
                    danmuEnabled = false;
                    textAd.stopScroll();
                    textDanSwitch.setBackgroundResource(R.drawable.shape_half_round_deep_gray);
                } else {
                    danmuEnabled = true;
                    textAd.startScroll();
                    textDanSwitch.setBackgroundResource(R.drawable.shape_half_round_color);
                }
                break;
        }
    }
    /**
     *
     * 1 系统竖屏
     *
     * 2 系统竖屏全屏
     *
     * 3 系统横屏全屏
     *
     **/

    private int getLayoutMode() {
        // ScreenUtils.isLandscape takes precedence: when it is true the mode is 3 whatever the
        // flag. Otherwise landscape true gives 2 and false gives 1.
        return ScreenUtils.isLandscape(context) ? 3 : landscape ? 2 : 1;
    }

    /**
     * Callers must set the landscape flag first, since the mode is read from it here.
     */
    private void applyLayoutMode(boolean showControls) {
        switch (getLayoutMode()) {
            case 1:
                showPortraitLayout(showControls);
                break;
            case 2:
                showPortraitFullLayout(showControls);
                break;
            case 3:
                showLandscapeLayout(showControls);
                break;
        }
    }

    /**
     * Only portraitView follows the show flag. Every full-screen-only view, including the ad
     * image, is hidden in this mode.
     */
    private void showPortraitLayout(boolean show) {
        if(show){
            portraitView.setVisibility(View.VISIBLE);
        }else{
            portraitView.setVisibility(View.GONE);
        }
        llAdDan.setVisibility(View.GONE);
        rcvInteract.setVisibility(View.GONE);
        portraitViewFull.setVisibility(View.GONE);
        landView.setVisibility(View.GONE);
        imageVideoAd.setVisibility(View.GONE);
    }

    /**
     * With controls shown, the chat overlay and the full-screen title bar are visible. With
     * controls hidden, the ad and danmu row appears instead.
     */
    private void showPortraitFullLayout(boolean showControls) {
        if (showControls) {
            rcvInteract.setVisibility(View.VISIBLE);
            llAdDan.setVisibility(View.GONE);
            portraitViewFull.setVisibility(View.VISIBLE);
            llControl.setVisibility(View.VISIBLE);
            imageVideoAd.setVisibility(View.GONE);
        } else {
            rcvInteract.setVisibility(View.GONE);
            llAdDan.setVisibility(View.VISIBLE);
            portraitViewFull.setVisibility(View.GONE);
            llControl.setVisibility(View.GONE);
            // The small ad image is shown only when initData found an ad photo. Otherwise it keeps
            // its previous visibility.
            if (!StringUtils.isEmpty(adPhotoUrl)) {
                imageVideoAd.setVisibility(View.VISIBLE);
            }
            if (danmuEnabled) {
                textAd.startScroll();
            } else {
                textAd.stopScroll();
            }
        }
        landView.setVisibility(View.GONE);
        portraitView.setVisibility(View.GONE);
    }

    /**
     * Works like showPortraitFullLayout, but uses landView for the controls and leaves llControl
     * to switchOrientation.
     */
    private void showLandscapeLayout(boolean showControls) {
        if (showControls) {
            rcvInteract.setVisibility(View.VISIBLE);
            llAdDan.setVisibility(View.GONE);
            landView.setVisibility(View.VISIBLE);
            imageVideoAd.setVisibility(View.GONE);
        } else {
            rcvInteract.setVisibility(View.GONE);
            llAdDan.setVisibility(View.VISIBLE);
            landView.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(adPhotoUrl)) {
                imageVideoAd.setVisibility(View.VISIBLE);
            }
            if (danmuEnabled) {
                textAd.startScroll();
            } else {
                textAd.stopScroll();
            }
        }
        portraitViewFull.setVisibility(View.GONE);
        portraitView.setVisibility(View.GONE);
    }

    //按横竖屏状态更新布局
    private void switchOrientation(boolean landscape) {
        // Every orientation change starts with controls visible, and the flag is stored before
        // getLayoutMode is read.
        showControls = true;
        this.landscape = landscape;
        if (getLayoutMode() == 1) { // 竖屏
            setFullScreen(true);
            // Heights of 50 or less, including the initial 0 before the preview image is measured,
            // fall back to the cover height.
            if (videoHeight > 50) {
                ScreenUtils.animateViewHeight(flVideo, videoHeight);
            } else {
                ScreenUtils.animateViewHeight(flVideo, ScreenUtils.getCoverHeight(context));
            }
            applyLayoutMode(showControls);
            if (guideView != null) {
                guideView.onExitFullScreen();
            }
            //跳转到广告页面展示引导
            if (pendingAdGuide) {
                pendingAdGuide = false;
                //延迟展示,等待竖屏动画完成
                switchTab(1);
                // The ad guide waits 200 ms so the height animation back to portrait can finish
                // before the guide is placed on the tab strip.
                handler.sendEmptyMessageDelayed(5, 200);
            }

            llControl.setVisibility(View.VISIBLE);
            commentTran.setVisibility(View.GONE);
            ivComment.setVisibility(View.VISIBLE);
            controlBg.getBackground().setAlpha(255);
        } else { // 全屏
            // Mode 2 stretches the video over the long side with a transparent control bar and the
            // overlay comment entry. Mode 3 uses the short side and hides llControl.
            if (getLayoutMode() == 2) { // 竖屏全屏
                showPortraitFullLayout(showControls);
                ScreenUtils.animateViewHeight(flVideo, ScreenUtils.getLongSide(context));
                llControl.setVisibility(View.VISIBLE);
                commentTran.setVisibility(View.VISIBLE);
                ivComment.setVisibility(View.GONE);
                controlBg.getBackground().setAlpha(0);
            } else { // 横屏全屏
                showLandscapeLayout(showControls);
                ScreenUtils.animateViewHeight(flVideo, ScreenUtils.getShortSide(context));
                llControl.setVisibility(View.GONE);
            }
            // setFullScreen(false) ends in applyStatusBar(true), and the portrait branch's
            // setFullScreen(true) ends in applyStatusBar(false).
            setFullScreen(false);
            if (guideView != null) {
                guideView.onEnterFullScreen();
            }
        }
    }

    //按钮手动旋转屏幕
    private void toggleOrientation() {
        // In mode 1 a wide video asks the system to rotate to landscape, and the layout switch
        // follows through onConfigurationChanged. A portrait video, or any full-screen mode,
        // switches the layout to full screen without rotating.
        if (getLayoutMode() == 1 && wideVideo) {//手机竖屏且为宽视频时,指定横屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            switchOrientation(true);
        }
    }

    //按钮手动退出横屏
    private void exitLandscape() {
        // In mode 3 a direct switchOrientation(false) would still compute mode 3 and keep the
        // landscape layout. The device is therefore asked for portrait first, and
        // onConfigurationChanged then calls switchOrientation(false).
        if(getLayoutMode() == 3){// 必须先恢复竖屏,然后切视图
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }else {
            switchOrientation(false);
        }
    }

    /**
     * When the user is not logged in, shows the login dialog and returns false, so callers simply
     * skip their action.
     */
    private boolean checkLogin() {
        if (UserPrefs.isLoggedIn(context)) {
            return true;
        } else {
            LoginHelper.showLoginDialog(context);
            return false;
        }
    }

    private void openComment() {
        llComment.setVisibility(View.VISIBLE);
        // The quick-words panel takes the last stored keyboard height.
        ScreenUtils.setViewHeight(commonWords, UserPrefs.getKeyBoardHeight(context));
        llComment.startAnimation(TransitionUtil.slideInAnimation());
        commentOpen = true;
    }

    /**
     * The box stays visible until the slide-out animation ends. Until then isCommentOpen still
     * returns true, and commentOpen stays true.
     */
    private void closeComment() {
        KeyboardUtils.hideKeyboardFromActivity(LivePlay2Activity.this);
        AnimationSet set = TransitionUtil.slideOutAnimation();
        set.setAnimationListener(new AnimationEndListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                llComment.setVisibility(View.GONE);
                commentOpen = false;
            }
        });
        llComment.startAnimation(set);
    }

    /**
     * Answers from visibility, not from commentOpen. onKeyDown uses this check, while
     * dispatchTouchEvent checks both.
     */
    private boolean isCommentOpen() {
        return llComment.getVisibility() == View.VISIBLE;
    }

    private void setFullScreen(boolean full) {
        if (full) {
            applyStatusBar(false);
        } else {
            applyStatusBar(true);
        }
    }

    /**
     * Does nothing until the presenter has loaded the live data. The title is "直播|" followed by
     * the anchor name, the formatted start day, and then the live name between two "#".
     */
    private void showShareDialog() {
        if (presenter.livePlay != null) {
            String url = UrlUtil.getShareUrl(shopId, "8");
            StringBuffer sb = new StringBuffer();
            sb.append("直播|");
            if (!StringUtils.isEmpty(presenter.livePlay.anchorName)) {
                sb.append(presenter.livePlay.anchorName);
            }
            sb.append(DateUtil2.formatMonthDay(presenter.livePlay.startTime));
            sb.append("#");
            if (!StringUtils.isEmpty(presenter.livePlay.liveName)) {
                sb.append(presenter.livePlay.liveName);
            }
            sb.append("#");
            ShareBottomDialog dialog = new ShareBottomDialog(context);
            dialog.setTitle(sb.toString())
                    .setDescription(shareDescription)
                    .setTargetUrl(url)
                    .setImageUrl(shareImageUrl)
                    .setVideoUrl(presenter.livePlay.liveUrl1)
                    .setChannel(shopId)
                    .setSource("8")
                    .setResourceId(pageId)
                    .setSuccessListener(new ShareBottomDialog.ShareSuccessListener() {
                        @Override
                        public void onSuccess() {
                            // Only a numeric count is incremented, for example "12" becomes "13"
                            // in both livePlay and textShareNum. livePlay is checked again because
                            // the success callback can come later.
                            if (presenter.livePlay != null && StringUtils.isNumeric(presenter.livePlay.shareCount)) {
                                int shareNum = Integer.parseInt(presenter.livePlay.shareCount);
                                shareNum = shareNum + 1;
                                presenter.livePlay.shareCount = String.valueOf(shareNum);
                                textShareNum.setText(presenter.livePlay.shareCount);
                            }
                        }
                    })
                    .show();
        }
    }

    @Override
    public void setPresenter(VideoContract.VideoView presenter) {
        // The presenter passed in must be a LivePlayPresenter, or the cast throws
        // ClassCastException.
        this.presenter = (LivePlayPresenter) presenter;
    }

    public void toLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Called with the loaded live data. It starts the guide chain and fills names, counters,
     * images, ads, the countdown and the link icons, and skips each part whose value is empty.
     */
    @Override
    public void initData(LivePlayParser livePlay) {
        initStatusLayout();
        handler.sendEmptyMessage(1);

        if (livePlay != null) {
            if (!StringUtils.isEmpty(livePlay.anchorMemeberId)) {
                // The head image path is built from the server address and the anchor member id.
                // The same circle-cropped image, never cached on disk, goes into the portrait,
                // full-screen and landscape headers.
                String headPath = JNIUtil.SERVER_IP + File.separator + "images/headPic" + File.separator + livePlay.anchorMemeberId + ".jpg";
                Glide.with(context).load(headPath)
                        .placeholder(R.drawable.default_head)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(context)}).into(imageHead);
                Glide.with(context).load(headPath)
                        .placeholder(R.drawable.default_head)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(context)}).into(imageHeadFull);
                Glide.with(context).load(headPath)
                        .placeholder(R.drawable.default_head)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(context)}).into(imageHeadLand);
            }
            if (!StringUtils.isEmpty(livePlay.anchorName)) {
                textName.setText(livePlay.anchorName);
                textNameFull.setText(livePlay.anchorName);
                textNameLand.setText(livePlay.anchorName);
                textLandComment.setText("和" + livePlay.anchorName + "聊聊......");
            }
            // The account and keywords are stored so a tab 2 fragment created later gets them. A
            // fragment that already exists is updated directly.
            if (!StringUtils.isEmpty(livePlay.anchorAccount)) {
                anchorAccount = livePlay.anchorAccount;
                keywords = livePlay.keywords;
                if (fragments[2] != null) {
                    ((LivePastFragment) fragments[2]).setCategory(livePlay.anchorAccount, livePlay.keywords);
                }
            }
            if (!StringUtils.isEmpty(livePlay.liveName)) {
                textTitleFull.setText(livePlay.liveName);
                textTitleLand.setText(livePlay.liveName);
                if (fragments[0] != null) {
                    ((LiveInteractFragment) fragments[0]).addTitle(livePlay.liveName);
                }
            }
            if(!StringUtils.isEmpty(livePlay.shareCount)){
                textShareNum.setText(livePlay.shareCount);
            }
            // -------------------------------看播放区域和底图
            toolList = livePlay.toollist;
            // Only the first image of type "1" is used. It sets the player area's height and is
            // shown as the preview until playback starts.
            if (livePlay.imglist != null && livePlay.imglist.size() > 0) {
                for (DetailImageParser image : livePlay.imglist) {
                    if (image.type.equals("1")) {
                        String path = UrlUtil.getImageUrl(image.url);
                        // Integer.MIN_VALUE for both sizes asks Glide for the original bitmap, so
                        // the ratio below comes from the image's real dimensions.
                        Glide.with(LivePlay2Activity.this).load(path).asBitmap().into(new com.bumptech.glide.request.target.SimpleTarget<Bitmap>(Integer.MIN_VALUE, Integer.MIN_VALUE) {
                            @Override
                            public void onResourceReady(Bitmap resource, com.bumptech.glide.request.animation.GlideAnimation animation) {
                                int height = resource.getHeight();
                                int width = resource.getWidth();
                                if (height != 0 && width != 0) {
                                    // Scales the image to the screen's short side. Example: a
                                    // 750x422 image with a short side of 1080 gives 422 * 1080 /
                                    // 750 = 607, since integer division drops .68.
                                    // switchOrientation restores this value in portrait.
                                    videoHeight = height * ScreenUtils.getShortSide(context) / width;
                                    ScreenUtils.animateViewHeight(flVideo, videoHeight);
                                }
                            }
                        });
                        Glide.with(activity).load(path).asBitmap().into(imagePre);
                        break;
                    }
                }
            }
            // The first image of type "4" becomes the share image. Without one, shareImageUrl
            // stays null.
            if (livePlay.imglist2 != null && livePlay.imglist2.size() > 0) {
                for (DetailImageParser image : livePlay.imglist2) {
                    if ("4".equals(image.type)) {
                        shareImageUrl = UrlUtil.getImageUrl(image.url);
                        break;
                    }
                }
            }
            // -------------------------------上方广告和弹幕
            if (!StringUtils.isEmpty(livePlay.shortAd)) {
                shareDescription = livePlay.shortAd;
            }
            // With no ad text, the scroller stops and the danmu switch is hidden. Handler step 5
            // uses the same adSign for the ad guide.
            if (StringUtils.isEmpty(livePlay.adSign)) {
                textAd.stopScroll();
                textDanSwitch.setVisibility(View.GONE);
            } else {
                textAd.setText(livePlay.adSign);
                textAd.startScroll();
            }
            // -------------------------------下方广告或游戏小图标
            if (!StringUtils.isEmpty(livePlay.adPhoto)) {
                adPhotoUrl = UrlUtil.getImageUrl(livePlay.adPhoto);
                Glide.with(context).load(adPhotoUrl).into(imageVideoAd);
            }

            // -------------------------------试播开关
            if (!presenter.debugAccount) {

                // For accounts other than the debug account, the countdown starts only when both
                // start time and current time are present. When it finishes, the presenter is
                // asked to start playback.
                if (!StringUtils.isEmpty(livePlay.startTime) && !StringUtils.isEmpty(livePlay.currentTime)) {

                    liveAnnounce.setCountdown(livePlay.startTime, livePlay.currentTime, new LiveAnnounceView.CountdownListener() {
                        @Override
                        public void onCountdownFinish() {  // 倒计时结束后激活播放动作
                            presenter.startPlay2();
                        }
                    });
                }
            }
            // -------------------------------大转盘活动
            if(!StringUtils.isEmpty(livePlay.prizeCode)){
                prizeCode = livePlay.prizeCode;
            }
            // -------------------------------链接小游戏
            if(StringUtils.isEmpty(livePlay.linkShopId) || StringUtils.isEmpty(livePlay.linkGameId)){
                // Both the shop id and the game id must be set to show the link icons. Without
                // them the landscape icon becomes invisible but keeps its space, and clicks on it
                // are disabled.
                ivLink.setVisibility(View.GONE);
                ivLinkLand.setVisibility(View.INVISIBLE);
                ivLinkLand.setClickable(false);
            }else{
                ivLink.setVisibility(View.VISIBLE);
                ivLinkLand.setVisibility(View.VISIBLE);
                // A game id without a matching icon leaves the layout's default image, since 0 is
                // never applied.
                int linkIcon = 0;
                if(livePlay.linkGameId.equals("1")){
                    linkIcon = R.drawable.icon_bid;
                }else if(livePlay.linkGameId.equals("3")){
                    linkIcon = R.drawable.icon_half;
                }else if(livePlay.linkGameId.equals("5")){
                    linkIcon = R.drawable.icon_oneyuan;
                }else if(livePlay.linkGameId.equals("6")){
                    linkIcon = R.drawable.icon_crowd_fund;
                }
                if(linkIcon != 0){
                    ivLink.setImageResource(linkIcon);
                    ivLinkLand.setImageResource(linkIcon);
                }
            }
        }
    }

    /**
     * Presenter callback that begins playback of playUrl. The loading indicator stays up until a
     * play event hides it.
     */
    @Override
    public void startPlay(String playUrl, int playType) {
        showLoadingIndicator();
        player.setPlayerView(videoView);
        //配置播放器实例
        TXLivePlayConfig config = new TXLivePlayConfig();
        //配置直播播放器自动调整卡顿内部参数
        config.setAutoAdjustCacheTime(true);
        // The player tunes its cache automatically between the minimum of 1 and the maximum of 5.
        config.setMinAutoAdjustCacheTime(1);
        config.setMaxAutoAdjustCacheTime(5);
        player.setConfig(config);
        // Set just before starting, so the first portrait-shaped size report for this stream
        // switches to full screen.
        waitingVideoSize = true;
        int ret = player.startPlay(playUrl, playType);
        // A nonzero return from startPlay means the start failed. Only a toast is shown, and no
        // event-driven cleanup runs.
        if (ret != 0) {
            ToastUtil.showToast(context, "播放失败", Toast.LENGTH_LONG);
        }
    }

    public void stopPlay(boolean clearLastFrame) {
        hideLoadingIndicator();
        // Resets to wide so the orientation button rotates the device until a new stream reports
        // its size.
        wideVideo = true;
        // Any full-screen layout is left before the player stops, so a failed or ended stream
        // returns to portrait.
        if(landscape){
            exitLandscape();
        }
        if (player != null) {
            player.stopPlay(true);
        }
    }

    @Override
    public void praiseUp() {
        praiseLayout.addHeart();
    }

    @Override
    public void addTranMsg(TCChatEntity msg) {
        // Checks whether the newest message is fully visible before adding. Only then does the
        // list scroll to the new last item, so a user reading older messages is not pulled down.
        boolean lastVisible = (layoutManager.findLastCompletelyVisibleItemPosition() == (interactAdapter.getRealItemCount() - 1));
        interactAdapter.addItem(msg);
        if (lastVisible) {
            rcvInteract.scrollToPosition(interactAdapter.getRealItemCount() - 1);
        }
    }

    @Override
    public void showGiftEffect(Gift gift) {
        giftView.setGift(gift); //显示赠送者
        // Restarts the handler chain at the turntable guide 3 s later, and with arg1 0 it
        // continues to the ad guide.
        handler.sendEmptyMessageDelayed(3, 3000);
    }

    @Override
    public void setOnLineNum(String num) {
        textNum.setText(num);
        textNumFull.setText(num);
        textNumLand.setText(num);
    }

    @Override
    public void setPraiseNum(String num) {
        textPraiseNum.setText(num);
        textPraiseNumLand.setText(num);
    }

    @Override
    public void setFaceNum(String num) {
        textGiftNum.setText(num);
        textGiftNumLand.setText(num);
    }

    /**
     * Called by KeyboardShowWatcher with the measured keyboard height. The saved height lets
     * onCreate and openComment size the window mode and the panel before the keyboard appears.
     */
    @Override
    public void showKeyBoard(int height) {
        UserPrefs.saveKeyBoardHeight(context, height);
        ScreenUtils.setViewHeight(commonWords, height);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
    }

    /**
     * Builds a cancelable guide over targetView with zero alpha and a fade-in. The caller stores
     * the result in guideView so the handler can dismiss it later.
     */
    private GuideView showGuide(View targetView, GuideContent content) {
        GuideBuilder builder = new GuideBuilder();
        builder.setTargetView(targetView)
                .setAlpha(0)
                .setEnterAnimation(android.R.anim.fade_in)
                .setCancelable(true);
        builder.setGuideContent(content);
        GuideView guideView = builder.build();
        guideView.setCancelable(true);
        // Attaches with the current landscape flag. switchOrientation later tells a showing guide
        // when full screen is entered or left.
        guideView.attach(this, landscape);
        return guideView;
    }



}
