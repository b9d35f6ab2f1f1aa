/*
 * Runs the viewer side of a live room: it loads room info from the server, derives playback, chat
 * and counter state from it, then starts the stream and joins the IM group. Incoming group
 * messages, periodic interaction polls and gift payments all update three shared counters (online,
 * praise, face), and each change is pushed to the view through the refresh helpers. The view
 * passed to the constructor must also be a Context, and an Activity for the tip dialog's confirm
 * button. Call destroy to unregister the pay broadcast receiver that initService registers.
 */
package cn.fennorix.pioneer.mvp.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.api2.LiveVideoApi;
import cn.fennorix.pioneer.api2.UserApi2;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.mvp.base.BasePresenterImpl;
import cn.fennorix.pioneer.mvp.contract.ReplyContract;
import cn.fennorix.pioneer.parameter.Gift;
import cn.fennorix.pioneer.parameter.IMSimpleUserInfo;
import cn.fennorix.pioneer.parameter.TCChatEntity;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.LiveInteractParser;
import cn.fennorix.pioneer.parser.LivePlayParser;
import cn.fennorix.pioneer.parser.PayParser;
import cn.fennorix.pioneer.parser.VideoReplyParser;
import cn.fennorix.pioneer.social.im.ChatGroupManager;
import cn.fennorix.pioneer.social.im.LoginManager;
import cn.fennorix.pioneer.social.im.RateLimiter;
import cn.fennorix.pioneer.util.AccountUtil;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.DateUtil2;
import cn.fennorix.pioneer.util.NumberFormatter;
import cn.fennorix.pioneer.util.RxHelper;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.dialog.FaceLackDialog;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;

import com.tencent.TIMMessage;

import java.util.HashMap;
import java.util.Iterator;

public class LivePlayPresenter2 extends BasePresenterImpl implements ReplyContract.ReplyView, ChatGroupManager.ChatGroupListener {
    /**
     * Last room info from the server; stays null until loadLiveInfo succeeds, so openLinkedShop
     * does nothing before then.
     */
    public LivePlayParser livePlayData;
    /**
     * 0 by default, 1 when a blacklist entry bars watching (playback and chat are then skipped), 2
     * for behavior "22".
     */
    public int liveStatus = 0;
    private ReplyContract.ReplyLikeView view;
    private ReplyContract.ReplyStateView interactView;
    private ReplyContract.ReplyListView replyListener;
    private String playUrl;
    private String chatRoomCode;
    private String userSig;
    private String liveId;
    private String roomId;
    private Context context3;
    /**
     * Set only after a successful praise request (intend 2) and used to gate intend 2 and 3
     * requests; nothing here resets it.
     */
    private boolean liked = false;
    private ChatGroupManager imManager;
    private int onlineCount = 0;
    private int praiseCount = 0;
    private int faceCount = 0;
    /**
     * Gift waiting for an outside payment: set when payForGift reports an unpaid status, consumed
     * and cleared by the LIVE_PAY_FINISH broadcast.
     */
    private String pendingPayLiveId;
    private int pendingPayAmount;
    private RateLimiter heartbeatTimer;
    private BroadcastReceiver payReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // After the pay flow finishes, the pending gift is sent and shown once, then cleared
            // so a repeated broadcast does not send it again.
            if (intent.getAction().equals("LIVE_PAY_FINISH")) {
                UserApi2.autoLogin(context);
                if (pendingPayLiveId != null && pendingPayAmount > 0) {
                    ChatGroupManager.getInstance().sendGiftMessage(pendingPayLiveId, pendingPayAmount);
                    showLocalGift(pendingPayLiveId, pendingPayAmount);
                    pendingPayLiveId = null;
                    pendingPayAmount = 0;
                }
            } else if (intent.getAction().equals("im_kill_out")) {
            }
        }
    };

    public LivePlayPresenter2(ReplyContract.ReplyLikeView view, String id) {
        this.view = view;
        // The cast requires the view to be a Context; the receiver, dialogs and subscribers all
        // use this reference.
        this.context3 = (Context) view;
        roomId = id;
        // Construction starts the whole load: initService requests room info and registers the
        // receiver.
        view.setPresenter(this);
        initService();
    }

    // 初始化服务
    @Override
    public void initService() {
        super.initService();
        loadLiveInfo();
        registerPayReceiver();
    }

    // 销毁当前presenter
    @Override
    public void destroy() {
        // Removing the login listener drops the callback set in joinChatRoomIfReady, so a late IM
        // login cannot join the room after teardown.
        super.destroy();
        LoginManager.getInstance().clearListener();
        if(payReceiver != null) {
            // Pairs with registerPayReceiver in initService; destroy should be called once, after
            // initService.
            context3.unregisterReceiver(payReceiver);
        }
    }

    public void joinChatRoom() {
        imManager = ChatGroupManager.getInstance();
        imManager.setListener(this);
        // chatRoomCode is null if the room info carried none.
        imManager.joinGroup(chatRoomCode);
    }

    public void leaveChatRoom() {
        // imManager is only set by joinChatRoom, so leaving before a join does nothing.
        if (imManager != null) {
            imManager.quitGroup(chatRoomCode);
            imManager.release();
        }
    }

    public void startPlayback() {
        //播放地址不为空
        if (!StringUtils.isEmpty(playUrl)) {
            // The type code follows the URL extension; ".flv" and ".m3u8" match case-sensitively
            // and ".mp4" in any case, so "a.FLV" is rejected while "a.MP4" plays as 4.
            int playType;
            if (playUrl.contains(".flv")) {
                playType = 2;
            } else if (playUrl.contains(".m3u8")) {
                playType = 3;
            } else if (playUrl.toLowerCase().contains(".mp4")) {
                playType = 4;
            } else {
                // The tip dialog finishes the Activity on confirm, so an unknown stream type ends
                // the screen.
                showMsgTip("播放地址不合法!");
                return;
            }
            view.startPlay(playUrl, playType);
        }
    }

    // 设置控件监听
    public void setInteractView(ReplyContract.ReplyStateView interactView) {
        this.interactView = interactView;
    }

    // 设置控件监听
    public void setReplyListener(ReplyContract.ReplyListView replyListener) {
        this.replyListener = replyListener;
    }

    @Override
    public void onJoinGroupCallback(int code, String msg) {

    }

    @Override
    public void onSendMsgCallback(int code, TIMMessage msg) {

    }

    @Override
    public void onReceiveMsg(int type, IMSimpleUserInfo sender,
                             HashMap<String, Object> customInfo) {
        String msg = "";
        int num = 0;
        // Missing keys leave msg empty and num 0.
        if (customInfo != null && customInfo.containsKey("msg")) {
            msg = (String) customInfo.get("msg");
        }
        if (customInfo != null && customInfo.containsKey("num")) {
            try {
                // Unboxing fails for a null or non-Integer value; the exception is caught and num
                // stays 0.
                num = (int) customInfo.get("num");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        switch (type) {
            case 2:
                // 自己进入房间不接收消息
                if (StringUtils.isEmpty(sender.userid) || StringUtils.isEmpty(UserPrefs.getMemberId(context))
                        || sender.userid.equals(UserPrefs.getMemberId(context))) {
                    break;
                }
                onUserEnter(sender);
                break;
            case 4:
                onPraise(sender);
                break;
            case 6:
                onGift(sender, msg, num);
                break;
            default:
                break;
        }
    }

    @Override
    public void onGroupDelete() {

    }

    /**
     * If IM is not logged in yet, the room is joined from the login success callback; a login
     * error leaves the room unjoined with no retry.
     */
    private void joinChatRoomIfReady() {
        if (!LoginManager.getInstance().isLoggedIn()) {
            LoginManager.getInstance().setListener(new LoginManager.LoginCallback() {
                @Override
                public void onSuccess() {
                    joinChatRoom();
                }
                @Override
                public void onError(int code, String desc) {
                }
            });
            // Logs in under a guest id with the signature taken from room info.
            LoginManager.getInstance().loginIm(AccountUtil.getOrCreateGuestId(), userSig);
        } else {
            joinChatRoom();
        }
    }

    // 用户加入房间
    private void onUserEnter(IMSimpleUserInfo sender) {
        // Each enter message adds one; the server poll may later raise the count further but never
        // lowers it.
        onlineCount++;
        refreshOnlineNum();
    }

    // 用户点赞
    private void onPraise(IMSimpleUserInfo sender) {
        // The entity is filled in but not passed anywhere here; only the view's praise animation
        // and the counter change are visible.
        TCChatEntity entity = new TCChatEntity();
        entity.grpSendName = "通知";
        if (sender.nickname.equals("")) {
            entity.context = sender.userid + " " + "点了一个赞";
        } else {
            entity.context = sender.nickname + " " + "点了一个赞";
        }
        entity.type = 4;
        view.praiseUp();

        // 增加点赞数
        praiseCount++;
        refreshPraiseNum();
    }

    // 用户赠送礼物
    private void onGift(IMSimpleUserInfo sender, String msg, int num) {
        Gift data = new Gift();
        data.img = sender.headpic;
        data.giftName = msg;
        data.giftType = 0;
        data.num = num;
        data.name = sender.nickname;
        view.showGiftEffect(data);

        // 增加笑脸数
        faceCount += num;
        refreshFaceNum();
    }

    // 增加在线人数
    private void increaseOnlineCount() {
        onlineCount++;
        refreshOnlineNum();
    }

    // 显示本地礼物效果
    private void showLocalGift(String msg, int num) {
        Gift data = new Gift();
        data.name = AccountUtil.getDisplayName();
        data.num = num;
        data.giftName = msg;
        data.giftType = 0;
        // The local effect uses the current member's own name and head picture, since the gift was
        // sent from this device.
        data.img = UrlUtil.getHeadPicUrl(UserPrefs.getMemberId(context));
        view.showGiftEffect(data);

        faceCount += num;
        refreshFaceNum();
    }

    // 按频率限制请求互动信息
    public void startInteractTimer() {
        // The limiter is created once and kept, so successive calls share its state; the poll runs
        // only when tryAcquire grants a permit.
        if (heartbeatTimer == null) {
            heartbeatTimer = new RateLimiter();
            heartbeatTimer.configure(1, 1);
        }
        if (heartbeatTimer.tryAcquire()) {
            loadInteractInfo();
        }
    }

    // 支付
    @Override
    public void playStream(String msg, int num, int amount) {
        // The view's third argument becomes the gift id and the message string becomes the first
        // parameter of payForGift.
        payForGift(msg, num, amount);
    }

    @Override
    public void playFromUrl(final String content, final String type) {
        subscribe(LiveVideoApi.requestLiveMessage(service, liveId, type, content), new ErrorHandlingSubscriber<BaseParser>(context3) {
                    @Override
                    public void onResult(BaseParser result) {
                        // Type "0" comments await review and are only acknowledged; other types
                        // are shown at once as a local reply built from the current member.
                        if (type.equals("0")) {
                            ToastUtil.showShortToast("评论提交成功，审核后显示");
                        } else {
                            ToastUtil.showShortToast("回复成功");
                            VideoReplyParser dataparse = new VideoReplyParser();
                            dataparse.nickName = AccountUtil.getDisplayName();
                            dataparse.subMsg = content;
                            dataparse.createTime = DateUtil2.getNowDateTime();
                            dataparse.memberId = UserPrefs.getMemberId(context);
                            if(replyListener != null) {
                                replyListener.showReply(dataparse);
                            }
                        }
                    }

                    @Override
                    public void showMessage(String msg) {
                        ToastUtil.showShortToast(msg);
                    }
                });
    }

    // 直播间跳转商品详情页
    public void openLinkedShop() {
        if (livePlayData != null) {
            ActivityRouter.navigateTo(context3, livePlayData.linkGameId, livePlayData.linkShopId);
        }
    }

    // 获取直播id
    public String getLiveId() {
        return liveId;
    }

    public void notifyViewPaused() {
        if (interactView != null) {
            interactView.hideLoading();
        }
    }

    // 请求直播信息
    private void loadLiveInfo() {
        subscribe(LiveVideoApi.requestLivePlay(service, roomId, false), new ErrorHandlingSubscriber<LivePlayParser>(context3) {
            @Override
            public void onResult(LivePlayParser livePlayParser) {
                livePlayData = livePlayParser;
                liveId = livePlayData.liveId;
                // 根据服务器反馈信息显示不同界面
                applyLiveInfo();
                // 账号未被限制观看
                if (liveStatus != 1) {
                    joinChatRoomIfReady();
                    startPlayback();
                    view.initData(livePlayParser);
                    if (interactView != null
                            && !StringUtils.isEmpty(livePlayData.interactiveMessage)) {
                        interactView.showError(livePlayData.interactiveMessage);
                    }
                }
                // The page switch runs for barred and allowed accounts alike.
                if (interactView != null) {
                    interactView.showPage(1);
                }
            }

            @Override
            public void showMessage(String msg) {
                showMsgTip(msg);
            }
        });
    }

    // 根据服务器返回的信息作出界面反馈
    private void applyLiveInfo() {
        if (livePlayData != null) {
            // 直播状态拦截
            if (livePlayData.blacklist != null && livePlayData.blacklist.size() > 0) {
                for (Iterator<LivePlayParser.LiveBlackList> it = livePlayData.blacklist.iterator(); it
                        .hasNext(); ) {
                    LivePlayParser.LiveBlackList live = it.next();
                    if (live.behavior.equals("20")
                            || live.behavior.equals("21")) {
                        liveStatus = 1;
                        showMsgTip("此账号无法观看视频");
                        break;
                    } else if (live.behavior.equals("22")) {
                        liveStatus = 2;
                    }
                }
            }

            // A missing URL leaves playUrl unset, so startPlayback then does nothing.
            if (!StringUtils.isEmpty(livePlayData.liveUrl1)) {
                playUrl = livePlayData.liveUrl1;
            } else {
                showMsgTip("播放地址不存在！");
            }
            if (!StringUtils.isEmpty(livePlayData.chatRoomCode)) {
                chatRoomCode = livePlayData.chatRoomCode;
            }
            if (!StringUtils.isEmpty(livePlayData.UserSig)) {
                userSig = livePlayData.UserSig;
            }

            // Server counters arrive as strings; a value that fails to parse keeps the previous
            // count and skips the refresh.
            if (!StringUtils.isEmpty(livePlayData.onlineCount)) {
                try {
                    onlineCount = Integer.parseInt(livePlayData.onlineCount);
                    refreshOnlineNum();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!StringUtils.isEmpty(livePlayData.followCount)) {
                try {
                    praiseCount = Integer.parseInt(livePlayData.followCount);
                    refreshPraiseNum();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!StringUtils.isEmpty(livePlayData.rewardFace)) {
                try {
                    faceCount = Integer.parseInt(livePlayData.rewardFace);
                    refreshFaceNum();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    // 请求互动信息
    private void loadInteractInfo() {
        subscribe(LiveVideoApi.requestLiveInteract(service, liveId, false, 1), new ErrorHandlingSubscriber<LiveInteractParser>(context3) {
            @Override
            public void onResult(LiveInteractParser data) {
                // Every successful poll also calls keepAlive on the IM manager.
                ChatGroupManager.getInstance().keepAlive();
                // 服务器人数更大时才更新在线人数
                if (!StringUtils.isEmpty(data.onlineCount)) {
                    try {
                        int num = Integer.parseInt(data.onlineCount);
                        // Online count only ever rises here, e.g. local 40 with server 35 stays
                        // 40, local 40 with server 52 becomes 52; praise and face are overwritten.
                        if (num > onlineCount) {
                            onlineCount = num;
                            refreshOnlineNum();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!StringUtils.isEmpty(data.followCount)) {
                    try {
                        praiseCount = Integer.parseInt(data.followCount);
                        refreshPraiseNum();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (!StringUtils.isEmpty(data.rewardFace)) {
                    try {
                        faceCount = Integer.parseInt(data.rewardFace);
                        refreshFaceNum();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void showMessage(String msg) {
                ToastUtil.showToast(context3, msg, Toast.LENGTH_SHORT);
            }
        });
    }

    // 互动请求
    public void requestInteract(final int intend) {
        // 未登录不发送互动请求
        if (!UserPrefs.isLoggedIn(context3)) {
            return;
        }
        // 已点赞不能再点
        if (intend == 2 && liked) {
            return;
        }
        // 未点赞时不发送请求3
        if (intend == 3 && !liked) {
            return;
        }
        if (intend == 2) {
            subscribe(LiveVideoApi.requestLiveInteract(service, liveId, false, intend), new ErrorHandlingSubscriber<LiveInteractParser>(context3) {
                @Override
                public void onResult(LiveInteractParser result) {
                    // 记录已点赞状态
                    liked = true;
                    // A successful praise also bumps the online counter by one.
                    increaseOnlineCount();
                }
            });
        } else if (intend == 3) {
            // Intend 3 runs through RxHelper instead of subscribe, with no result handling and no
            // change to liked.
            RxHelper.subscribeInBackground(LiveVideoApi.requestLiveInteract(service, liveId, false, intend), new ErrorHandlingSubscriber<LiveInteractParser>(context3) {});
        }
    }

    // 一次性消息弹窗
    public void showMsgTip(String msg) {
        // Every tip is blocking: its only button finishes the hosting Activity, so context3 must
        // be an Activity.
        MsgTipDialog tipDialog = new MsgTipDialog(context3, new MsgTipDialog.MsgTipCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                ((Activity) context3).finish();
            }
        });
        // The back key is consumed on its first press and touches outside are ignored, so
        // confirming is the only way out.
        tipDialog.setCanceledOnTouchOutside(false);
        tipDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // 拦截MsgTip的返回按键
                return keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0;
            }
        });
        tipDialog.setContent(msg).setHideCancel(true).setConfirmText("确定").show();
    }

    // 请求扣费
    private void payForGift(final String liveId, final int num, final int giftId) {
        // The parameter named liveId holds the gift message; the request uses the field
        // this.liveId, and the amount sent is num / 10.0, e.g. num 25 gives 2.5.
        subscribe(LiveVideoApi.requestPay(service, this.liveId, false, giftId, num, num / 10.0),
                new ErrorHandlingSubscriber<PayParser>(context3) {
                    @Override
                    public void onResult(PayParser data) {
                        // 支付成功则发送礼物消息并显示礼物
                        if (data.payStatus.equals("1")) {
                            ChatGroupManager.getInstance().sendGiftMessage(liveId, num);
                            showLocalGift(liveId, num);
                        } else {
                            // 未支付成功，记录待发礼物并显示支付窗
                            pendingPayLiveId = liveId;
                            pendingPayAmount = num;
                            new FaceLackDialog((Context) view, data).show();
                        }
                    }

                    @Override
                    public void showMessage(String msg) {
                        ToastUtil.showToast(context3, msg, Toast.LENGTH_LONG);
                    }
                });
    }

    // 注册支付广播接收器
    private void registerPayReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("LIVE_PAY_FINISH");
        filter.addAction("im_kill_out");
        // Registered with the same context that destroy later unregisters from.
        context3.registerReceiver(payReceiver, filter);
    }

    // 刷新在线人数显示
    private void refreshOnlineNum() {
        // Shown as a plain number with a suffix, e.g. 37 gives "37人".
        view.setOnLineNum(onlineCount + "人");
    }

    // 刷新点赞数显示
    private void refreshPraiseNum() {
        // Praise and face counts go through NumberFormatter instead of being shown raw.
        view.setPraiseNum(NumberFormatter.formatCount(praiseCount));
    }

    // 刷新笑脸数显示
    private void refreshFaceNum() {
        view.setFaceNum(NumberFormatter.formatCount(faceCount));
    }
}
