/*
 * Runs the anchor's live broadcast screen: it shows stream info, chat messages, gift effects and
 * viewer counters, and drives a TXLivePusher for camera preview and stream pushing. onCreate binds
 * the views and creates a LivePushPresenter with this activity; setPresenter stores the presenter
 * reference that the rest of the class uses. Data arrives through the display callbacks. initData
 * fills in the header views, and startPush builds pushConfig, creates the pusher and starts the
 * push. Until startPush runs, pusher is null and every pusher step is skipped. The isPaused flag,
 * set only by showPlayIcon and showPauseIcon, tells onClick whether the pause control stops or
 * restarts the push.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.content.pm.ActivityInfo;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.adapter.ChatMessageWhiteAdapter;
import cn.fennorix.pioneer.img.CircleCropTransformation;
import cn.fennorix.pioneer.mvp.base.Base2Activity;
import cn.fennorix.pioneer.mvp.contract.LivePushContract;
import cn.fennorix.pioneer.mvp.live.LivePushPresenter;
import cn.fennorix.pioneer.parameter.Gift;
import cn.fennorix.pioneer.parameter.TCChatEntity;
import cn.fennorix.pioneer.parser.DetailImageParser;
import cn.fennorix.pioneer.parser.LivePushParser;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.AccountUtil;
import cn.fennorix.pioneer.util.DateUtil2;
import cn.fennorix.pioneer.util.JNIUtil;
import cn.fennorix.pioneer.util.LoginHelper;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.GiftItemView;
import cn.fennorix.pioneer.widget.dialog.CameraScaleDialog;
import cn.fennorix.pioneer.widget.dialog.ShareBottomDialog;

import com.bumptech.glide.Glide;
import com.tencent.rtmp.ITXLivePushListener;
import com.tencent.rtmp.TXLiveConstants;
import com.tencent.rtmp.TXLivePushConfig;
import com.tencent.rtmp.TXLivePusher;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

/**
 * 直播推流界面
 */

public class LivePublishActivity extends Base2Activity<LivePushPresenter> implements LivePushContract.LivePushDisplay, CameraScaleDialog.SeekChangeListener, ITXLivePushListener {


    private static final String TAG = LivePublishActivity.class.getSimpleName();

    @BindView(R.id.video_view)
    TXCloudVideoView videoView;//推流视图

    @BindView(R.id.rcv_interact)
    RecyclerView rcvInteract;//交互聊天

    private ChatMessageWhiteAdapter interactAdapter;

    private LinearLayoutManager layoutManager;

    @BindView(R.id.iv_pause)
    ImageView ivPause;

    @BindView(R.id.iv_land_pause)
    ImageView ivLandPause;

    @BindView(R.id.fl_portrait_view)
    FrameLayout flPortraitView;

    @BindView(R.id.fl_land_view)
    FrameLayout flLandView;

    /**
     * Starts at 0, so the first back press while pushing always takes the toast branch: current
     * time minus 0 exceeds 2000 ms.
     */
    private long lastBackPressTime = 0;//上次返回键按下时间

    private String shopId;//店铺id

    @BindView(R.id.image_head_full)
    ImageView imageHeadFull;//竖屏头像

    @BindView(R.id.image_head_land)
    ImageView imageHeadLand;//横屏头像

    @BindView(R.id.text_name)
    TextView textName;//竖屏用户名

    @BindView(R.id.text_name_land)
    TextView textNameLand;//横屏用户名

    @BindView(R.id.text_title)
    TextView textTitle;//竖屏标题

    @BindView(R.id.text_title_land)
    TextView textTitleLand;//横屏标题

    @BindView(R.id.text_num)
    TextView textNum;//竖屏在线人数

    @BindView(R.id.text_gift_num)
    TextView textGiftNum;//竖屏礼物数

    @BindView(R.id.text_praise_num)
    TextView textPraiseNum;//竖屏点赞

    @BindView(R.id.text_num_land)
    TextView textNumLand;//横屏在线人数

    @BindView(R.id.text_gift_num_land)
    TextView textGiftNumLand;//横屏礼物数

    @BindView(R.id.text_praise_num_land)
    TextView textPraiseNumLand;//横屏点赞

    @BindView(R.id.gift_view)
    GiftItemView giftView;//动画礼物

    private boolean isLiveFinished = false;
    /**
     * True after stopPush and false after showPauseIcon. This decides which way the shared pause
     * buttons act.
     */
    private boolean isPaused = false;//推流是否已暂停

    /**
     * Starts at 2 and is replaced in startPush when the parser carries a number. applyDefinition,
     * scaleWatermark and updateWatermarkSize all read it.
     */
    private int liveDefinition = 2;//直播清晰度

    private LivePushParser liveParser;//直播详情解析类

    private String shareImageUrl;//分享图片地址

    /**
     * Null until startPush creates it. Every later use is guarded by a null check, except inside
     * push callbacks, which only follow startPush.
     */
    protected TXLivePusher pusher;//腾讯推流类
    /**
     * Built once per activity and mutated in place by applyDefinition and switchOrientation.
     * Changes reach the pusher only through setConfig.
     */
    protected TXLivePushConfig pushConfig = new TXLivePushConfig();//腾讯推流配置类

    private final int defaultWatermarkWidth = 16;
    private final int defaultWatermarkHeight = 32;

    /**
     * Derived from the defaults in updateWatermarkSize and passed to setWatermark together with
     * the scaled bitmap.
     */
    private int watermarkWidth;//水印宽度
    private int  watermarkHeight;//水印高度

    @BindView(R.id.stop_push)
    ImageView stopPush;//停止推流按钮

    @BindView(R.id.ll_bubble)
    LinearLayout llBubble;//气泡

    /**
     * Reset to 1 on each push start, camera switch and orientation switch. Otherwise it changes
     * only when setZoom succeeds.
     */
    private int zoomLevel = 1;//镜头变焦

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both flags keep the display awake while broadcasting, so the screen does not sleep
        // during a long push.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_live_publish);
        // Binding must come before initInteractList, which uses rcvInteract, and before any other
        // view access.
        ButterKnife.bind(this);
        applyStatusBar(true);
        setToolbarVisible(false);//隐藏标题部分
        shopId = getIntent().getStringExtra("shop_id");
        // The presenter gets this activity as its display. The instance is not kept here, and
        // setPresenter supplies the stored reference.
        new LivePushPresenter(this, shopId);
        initInteractList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Preview and push resume together when the activity comes back to the foreground.
        videoView.onResume();
        if (pusher != null) {
            pusher.resumePusher();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Pausing happens in onStop rather than onPause, so pushing continues while the activity
        // is only partly covered.
        videoView.onPause();
        if (pusher != null) {
            pusher.pausePusher();
        }
    }

    @Override
    protected void onDestroy() {
        // The chat room is left first, then the push is stopped. The listener is cleared so that
        // no push events reach a destroyed activity.
        presenter.leaveChatRoom();
        stopPush();
        if (pusher != null) {
            pusher.setPushListener(null);
        }
        if (videoView != null) {
            videoView.onDestroy();
        }
        super.onDestroy();
    }

    //重写退出键,要求连续按两次退出
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result;
        // Only the first event of a held back key counts. Repeats fall through to the default
        // handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // Not pushing means one press exits. With a null pusher this branch is skipped and the
            // two-press rule applies.
            if (pusher != null && !pusher.isPushing()) {
                finish();
                return true;
            }
            // Two presses must fall within 2000 ms. Example: a press at 10000 shows the toast and
            // records 10000; a press at 11500 gives 1500, which is at most 2000, so the activity
            // finishes.
            if (System.currentTimeMillis() - lastBackPressTime > 2000) {
                ToastUtil.showToast(this, "再按一次退出直播", Toast.LENGTH_SHORT);
                lastBackPressTime = System.currentTimeMillis();
                return true;
            } else {
                finish();
                return true;
            }
        }
        result = super.onKeyDown(keyCode, event);
        return result;
    }

    private void initInteractList() {
        showLoading();
        layoutManager = new LinearLayoutManager(context);
        rcvInteract.setLayoutManager(layoutManager);
        // The adapter starts empty, and addTranMsg appends to it.
        interactAdapter = new ChatMessageWhiteAdapter(context, R.layout.item_live_interact_tran, new ArrayList<TCChatEntity>());
        rcvInteract.setAdapter(interactAdapter);
    }

    @Override
    public void toLogin() {
        LoginHelper.showLoginDialog(context);
    }

    @Override
    public void initData(LivePushParser parser) {
        initStatusLayout();//直播信息获取成功后，加载加载布局
        liveParser = parser;
        if (parser != null) {
            //头像
            String memberId = UserPrefs.getMemberId(context);
            // The head image URL is built from the server address and the member id. Disk caching
            // is off, so a changed head picture is fetched again, and the same request fills the
            // portrait and landscape views.
            if (!StringUtils.isEmpty(memberId)) {
                String headPicUrl = JNIUtil.SERVER_IP + File.separator + "images/headPic"
                        + File.separator + memberId + ".jpg";
                Glide.with(context)
                        .load(headPicUrl)
                        .placeholder(R.drawable.default_head)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .transform(new CircleCropTransformation(context))
                        .into(imageHeadFull);
                Glide.with(context)
                        .load(headPicUrl)
                        .placeholder(R.drawable.default_head)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.NONE)
                        .transform(new CircleCropTransformation(context))
                        .into(imageHeadLand);
            }
            //用户名
            String userName = AccountUtil.getDisplayName();
            if (!StringUtils.isEmpty(userName)) {
                textName.setText(userName);
                textNameLand.setText(userName);
            }
            //标题
            if (!StringUtils.isEmpty(parser.liveName)) {
                textTitle.setText(parser.liveName);
                textTitleLand.setText(parser.liveName);
            }
            //分享图片
            if (parser.imglist2 != null && parser.imglist2.size() > 0) {
                // Takes the first image whose type is "4". If none matches, shareImageUrl stays
                // null and the share dialog receives null.
                for (DetailImageParser imageParser : parser.imglist2) {
                    if ("4".equals(imageParser.type)) {
                        shareImageUrl = UrlUtil.getImageUrl(imageParser.url);
                        break;
                    }
                }
            }
        }
    }

    @Override
    public void startPush(final String pushUrl) {
        // A new pusher is created on each call and becomes this activity's listener target for
        // push events.
        pusher = new TXLivePusher(this);
        pusher.setPushListener(this);
        //处理清晰度
        if (liveParser != null && !StringUtils.isEmpty(liveParser.liveDefinition)) {
            try {
                liveDefinition = Integer.parseInt(liveParser.liveDefinition);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The definition must be parsed before this call and before the watermark steps, since all
        // of them read liveDefinition.
        applyDefinition(liveDefinition);
        Bitmap bitmap = loadAssetBitmap("live_water.png");
        bitmap = scaleWatermark(bitmap);
        updateWatermarkSize();
        pushConfig.setFrontCamera(false);
        pushConfig.setWatermark(bitmap, watermarkWidth, watermarkHeight);
        // The resolution, bitrate and watermark settings reach the pusher here, before the preview
        // and push start.
        pusher.setConfig(pushConfig);
        pusher.setBeautyFilter(0,  5, 5, 5);
        pusher.startCameraPreview(videoView);
        // Starts pushing to the given URL after the camera preview is attached to videoView.
        pusher.startPusher(pushUrl);

        zoomLevel = 1;//变焦初始值
        // Resets isPaused to false so the next pause click stops the push.
        showPauseIcon();
        // Flips from the current orientation, so a push that starts in portrait switches to
        // landscape. Because the pusher now exists, the new home orientation is also set in the
        // config.
        switchOrientation();
        // The bubble appears 5000 ms after the push starts, posted through a Handler on the
        // current thread's looper.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                llBubble.setVisibility(View.VISIBLE);
            }
        }, 5000);
    }

    /**
     * Also used by onDestroy and by failing push events. showPlayIcon runs even with a null
     * pusher, so isPaused becomes true either way.
     */
    public void stopPush() {
        if (pusher != null) {
            pusher.stopCameraPreview(true);
            pusher.stopPusher();
        }
        showPlayIcon();
    }


    @Override
    public void addTranMsg(TCChatEntity chatEntity) {
        //判断RecyclerView是否滑到最底部
        boolean isBottom = layoutManager.findLastCompletelyVisibleItemPosition() == interactAdapter.getRealItemCount() - 1;
        interactAdapter.addItem(chatEntity);
        //如果原来已经是滑到底部了，那么有消息后就会再次滑动到底部
        if (isBottom) {
            rcvInteract.scrollToPosition(interactAdapter.getRealItemCount() - 1);
        }
    }

    @Override
    public void showGiftEffect(final Gift gift) {
        giftView.setGift(gift);
    }


    @Override
    public void setOnLineNum(String num) {
        textNum.setText(num);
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

    @Override
    public void setPresenter(LivePushContract.LivePushView presenter) {
        // The presenter passed in must be a LivePushPresenter, or the cast throws
        // ClassCastException.
        this.presenter = (LivePushPresenter) presenter;
    }

    @OnClick({
            R.id.fl_pause, R.id.fl_land_pause, R.id.fl_camera, R.id.fl_land_camera, R.id.fl_to_land, R.id.fl_scale, R.id.fl_scale_land,
            R.id.fl_to_portrait, R.id.fl_close, R.id.fl_land_close, R.id.fl_land_share, R.id.stop_push, R.id.bubble_close
    })
    public void onClick(View view) {
        switch (view.getId()) {
            //暂停直播
            case R.id.fl_pause:
            case R.id.fl_land_pause:
            case R.id.stop_push:
                // With no pusher yet, the click asks the presenter to start the stream. Otherwise
                // isPaused chooses between stopping and restarting.
                if (pusher != null) {
                    if (!isPaused) {
                        stopPush();
                    } else {
                        // A restart reuses the presenter's push URL and the existing pushConfig,
                        // then shows the pause icon again.
                        pusher.startPusher(presenter.getPushUrl());
                        pusher.startCameraPreview(videoView);
                        showPauseIcon();
                    }
                } else {
                    presenter.startPushStream();
                }
                break;
            //切换摄像头
            case R.id.fl_camera:
            case R.id.fl_land_camera:
                if (pusher != null) {
                    pusher.switchCamera();
                    // The zoom level is reset because the other camera starts unzoomed.
                    zoomLevel = 1;
                }
                break;
            //切换横竖屏
            case R.id.fl_to_land:
            case R.id.fl_to_portrait:
                switchOrientation();
                break;
            //镜头变焦
            case R.id.fl_scale:
            case R.id.fl_scale_land:
                // The dialog opens at the current zoom and reports changes back through
                // onSeekChange.
                new CameraScaleDialog(context, this, zoomLevel).outsideCancelable(false).show();
                break;
            //关闭
            case R.id.fl_close:
            case R.id.fl_land_close:
                // finish leads to onDestroy, which leaves the chat room and stops the push.
                finish();
                break;
            //分享
            case R.id.fl_land_share:
                share();
                break;
            case R.id.bubble_close:
                llBubble.setVisibility(View.GONE);
                break;
        }
    }

    private void share() {
        // Reads the presenter's parser rather than the field set in initData. With no parser, no
        // dialog is shown.
        LivePushParser liveParser = presenter.getLivePushParser();
        if (liveParser != null) {//分享内容填充
            String targetUrl = UrlUtil.getShareUrl(shopId, "8");//分享链接
            StringBuffer stringBuffer = new StringBuffer();
            // Builds the title "直播|" + anchor + month-day + "示例App直播#" + name + "#". For example,
            // anchor Lee and name Spring give "直播|Lee" followed by the date and "示例App直播#Spring#";
            // empty parts are simply omitted.
            stringBuffer.append("直播|");
            if (!StringUtils.isEmpty(liveParser.anchorName)) {
                stringBuffer.append(liveParser.anchorName);
            }
            stringBuffer.append(DateUtil2.formatMonthDay(liveParser.startTime));
            stringBuffer.append("示例App直播#");
            if (!StringUtils.isEmpty(liveParser.liveName)) {
                stringBuffer.append(liveParser.liveName);
            }
            stringBuffer.append("#");
            String titleShare = stringBuffer.toString();//分享标题
            String content = liveParser.shortAd;//分享内容
            new ShareBottomDialog(context)
                    .setTitle(titleShare)
                    .setDescription(content)
                    .setTargetUrl(targetUrl)
                    .setImageUrl(shareImageUrl)
                    .setVideoUrl(null)
                    .setChannel(shopId)
                    .setSource("8")
                    .show();
        }
    }

    /**
     * 切换横竖屏
     */
    private void switchOrientation() {
        // Chooses the target orientation as the opposite of the current one and shows the matching
        // control overlay.
        if (ScreenUtils.isLandscape(context)) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            flPortraitView.setVisibility(View.VISIBLE);
            flLandView.setVisibility(View.GONE);
            if (pusher != null) {
                pusher.setRenderRotation(0);
                // Home orientation is recorded in pushConfig as down for portrait and right for
                // landscape. It takes effect only when the config is applied.
                pushConfig.setHomeOrientation(TXLiveConstants.VIDEO_ANGLE_HOME_DOWN);
                zoomLevel = 1;
            }
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            flPortraitView.setVisibility(View.GONE);
            flLandView.setVisibility(View.VISIBLE);
            if (pusher != null) {
                pusher.setRenderRotation(0);
                pushConfig.setHomeOrientation(TXLiveConstants.VIDEO_ANGLE_HOME_RIGHT);
                zoomLevel = 1;
            }
        }
        // Only while pushing is the config re-applied and the preview restarted, so the stream
        // picks up the new orientation.
        if (pusher != null && pusher.isPushing()) {
            pusher.setConfig(pushConfig);
            pusher.stopCameraPreview(false);
            pusher.startCameraPreview(videoView);
        }
    }

    private void showPlayIcon() {
        // Marks the push as paused, swaps both pause icons to the play image and shows the
        // stop_push overlay.
        isPaused = true;
        Drawable drawable = context.getResources().getDrawable(R.drawable.live_play);
        ivPause.setImageDrawable(drawable);
        ivLandPause.setImageDrawable(drawable);
        stopPush.setVisibility(View.VISIBLE);
    }

    private void showPauseIcon() {
        // Mirror of showPlayIcon: clears isPaused and hides the stop_push overlay.
        isPaused = false;
        Drawable drawable = context.getResources().getDrawable(R.drawable.live_pause);
        ivPause.setImageDrawable(drawable);
        ivLandPause.setImageDrawable(drawable);
        stopPush.setVisibility(View.GONE);
    }

    private void applyDefinition(int definition) {
        // Level 1 uses adaptive bitrate between 400 and 1000, starting at 700. Levels 2 to 4 use
        // fixed bitrates of 700, 1000 and 1500 at rising resolutions. Any other value leaves
        // pushConfig unchanged.
        switch (definition) {
            //流畅
            case 1:
                pushConfig.setVideoResolution(TXLiveConstants.VIDEO_RESOLUTION_TYPE_360_640);
                pushConfig.setAutoAdjustBitrate(true);
                pushConfig.setAutoAdjustStrategy(TXLiveConstants.AUTO_ADJUST_BITRATE_STRATEGY_1);
                pushConfig.setMaxVideoBitrate(1000);
                pushConfig.setMinVideoBitrate(400);
                pushConfig.setVideoBitrate(700);
                break;
            //标清
            case 2:
                pushConfig.setVideoResolution(TXLiveConstants.VIDEO_RESOLUTION_TYPE_360_640);
                pushConfig.setAutoAdjustBitrate(false);
                pushConfig.setVideoBitrate(700);
                break;
            //高清
            case 3:
                pushConfig.setVideoResolution(TXLiveConstants.VIDEO_RESOLUTION_TYPE_540_960);
                pushConfig.setAutoAdjustBitrate(false);
                pushConfig.setVideoBitrate(1000);
                break;
            //超清
            case 4:
                pushConfig.setVideoResolution(TXLiveConstants.VIDEO_RESOLUTION_TYPE_720_1280);
                pushConfig.setAutoAdjustBitrate(false);
                pushConfig.setVideoBitrate(1500);
                break;
            //默认
            default:
                break;
        }
    }

    @Override
    public void onPushEvent(int event, Bundle param) {
        param.getString(TXLiveConstants.EVT_MSG);
        // Negative events either restart the push with the presenter's URL or stop it and tell the
        // user to start again. The event still goes through the checks below.
        if (event < 0) {
            if (event == -1307) {
                pusher.startPusher(presenter.getPushUrl());
                pusher.startCameraPreview(videoView);
                ToastUtil.showToast(context,"网络多次抢救无效，请到切换到好的网络直播！", Toast.LENGTH_LONG);
            } else {
                stopPush();
                ToastUtil.showToast(context,"直播已断开，请重新开始", Toast.LENGTH_LONG);
            }
        }
        if (event == TXLiveConstants.PUSH_WARNING_HW_ACCELERATION_FAIL) {
            // Re-applies the current pushConfig to the pusher.
            pusher.setConfig(pushConfig);
        } else if (event == 1101) {
            ToastUtil.showToast(context,"当前网络状态不好,请到切换到好的网络直播！", Toast.LENGTH_LONG);
        }
        // This code stops the push and shows the same toast as the negative-event branch.
        if(event==3004){
            stopPush();
            ToastUtil.showToast(context,"直播已断开，请重新开始", Toast.LENGTH_LONG);
        }
    }

    @Override
    public void onNetStatus(Bundle status) {
    }


    private Bitmap scaleWatermark(Bitmap bp) {
        // Target size from the bitmap and definition. Example: 200x100 becomes 150x75 at level 3,
        // stays 200x100 at level 4 and becomes 100x50 at any other level.
        int dstWidth = bp.getWidth();
        int dstHeight = bp.getHeight();
        if (liveDefinition == 3) {
            dstWidth = dstWidth * 3 / 4;
            dstHeight = dstHeight * 3 / 4;
        } else if (liveDefinition == 4) {

        } else if (liveDefinition == 2 || liveDefinition == 1) {
            dstWidth = dstWidth / 2;
            dstHeight = dstHeight / 2;
        } else {
            dstWidth = dstWidth / 2;
            dstHeight = dstHeight / 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        int widthRatio = (int) Math.ceil(options.outWidth / (float) dstWidth);
        int heightRatio = (int) Math.ceil(options.outHeight / (float) dstHeight);
        if (widthRatio > 1 && heightRatio > 1) {
            if (widthRatio > heightRatio) {
                options.inSampleSize = widthRatio;
            } else {
                options.inSampleSize = heightRatio;
            }
        }
        options.inJustDecodeBounds = false;
        // Filtering is on, and the scaled bitmap returned here is the one given to setWatermark.
        bp = Bitmap.createScaledBitmap(bp, dstWidth, dstHeight, true);
        return bp;
    }

    private void updateWatermarkSize() {
        // Same rule as scaleWatermark applied to the 16 and 32 defaults: level 3 gives 12 and 24,
        // level 4 gives 16 and 32, and any other level gives 8 and 16.
        if (liveDefinition == 3) {
            watermarkWidth = defaultWatermarkWidth * 3 / 4;
            watermarkHeight = defaultWatermarkHeight * 3 / 4;
        } else if (liveDefinition == 4) {
            watermarkWidth = defaultWatermarkWidth;
            watermarkHeight = defaultWatermarkHeight;
        } else if (liveDefinition == 2 || liveDefinition == 1) {
            watermarkWidth = defaultWatermarkWidth / 2;
            watermarkHeight = defaultWatermarkHeight / 2;
        } else {
            watermarkWidth = defaultWatermarkWidth / 2;
            watermarkHeight = defaultWatermarkHeight / 2;
        }
    }

    private Bitmap loadAssetBitmap(String fileName) {
        // On IOException the stack trace is printed and null is returned.
        Bitmap bp = null;
        AssetManager am = getResources().getAssets();
        InputStream is = null;
        try {
            is = am.open(fileName);
            bp = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bp;
    }

    @Override
    public void onSeekChange(int i) {
        // Ignored while not pushing or when the level is unchanged. zoomLevel is updated only if
        // setZoom reports success, so a rejected level keeps the old value for the next dialog.
        if (pusher != null && pusher.isPushing() && i != zoomLevel){
            boolean result = pusher.setZoom(i);
            if (result){
                zoomLevel = i;
            }
        }
    }
}
