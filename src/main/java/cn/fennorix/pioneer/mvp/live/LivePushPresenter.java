/*
 * Runs the presenter behind a live-push screen. Construction checks login, then fetches push info
 * for the room; the result fills the push URL, chat room code, signature and counters. The
 * presenter then logs in to IM and joins the chat group. Incoming group messages become chat
 * entries, gift effects and counter updates on the display. A broadcast receiver watches for the
 * IM session being taken over elsewhere and offers a re-login, while dialogs close the activity on
 * fatal failures.
 */
package cn.fennorix.pioneer.mvp.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.KeyEvent;

import cn.fennorix.pioneer.App;
import cn.fennorix.pioneer.api2.LiveVideoApi;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.mvp.base.BasePresenterImpl;
import cn.fennorix.pioneer.mvp.contract.LivePushContract;
import cn.fennorix.pioneer.parameter.Gift;
import cn.fennorix.pioneer.parameter.IMSimpleUserInfo;
import cn.fennorix.pioneer.parameter.TCChatEntity;
import cn.fennorix.pioneer.parser.LivePushParser;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.social.im.ChatGroupManager;
import cn.fennorix.pioneer.social.im.LoginManager;
import cn.fennorix.pioneer.util.AccountUtil;
import cn.fennorix.pioneer.util.NumberFormatter;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;

import com.tencent.TIMMessage;

import java.util.HashMap;

public class LivePushPresenter extends BasePresenterImpl implements LivePushContract.LivePushView, ChatGroupManager.ChatGroupListener {
    /**
     * The display is also cast to Context and Activity elsewhere, so the object passed in must be
     * an Activity implementing the display contract.
     */
    private LivePushContract.LivePushDisplay view;
    private Context context2;

    private ChatGroupManager socialManager;

    /**
     * Counters start at zero and are seeded from the fetched push info, then changed by IM events;
     * each change is pushed to the display.
     */
    private int onlineNum = 0;

    private int praiseNum = 0;

    private int faceNum = 0;

    private String roomId;
    private String pushUrl;
    private String chatRoomCode;
    private String userSig;
    private String debugInfo;
    private String startTime;
    LivePushParser livePushParser;

    /**
     * The constructor calls initService, which registers the receiver; that works because field
     * initializers, including killOutReceiver, run before the constructor body.
     */
    public LivePushPresenter(LivePushContract.LivePushDisplay view, String roomId) {
        this.view = view;

        context2 = (Context) view;
        this.roomId = roomId;

        view.setPresenter(this);

        initService();
    }

    @Override
    public void initService() {
        super.initService();
        registerKillOutReceiver();
        // If the user is not logged in, no push info is fetched and no IM login happens; the
        // display is asked to go to login instead.
        if (!UserPrefs.isLoggedIn(App.getApplication().getApplicationContext())) {
            view.toLogin();
        } else {
            loadLivePushInfo();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // Clearing the login listener drops the callback set in joinGroup, so a late IM login
        // result cannot reach this presenter after destroy.
        LoginManager.getInstance().clearListener();
        // The receiver is registered in initService, so it is unregistered here for every
        // presenter that ran initService.
        if (killOutReceiver != null) {
            context2.unregisterReceiver(killOutReceiver);
        }
    }

    public void joinChatRoom() {
        // The listener is set before joinGroup so the join result in onJoinGroupCallback is not
        // missed; chatRoomCode must already be filled by applyPushInfo.
        socialManager = ChatGroupManager.getInstance();
        socialManager.setListener(this);
        socialManager.joinGroup(chatRoomCode);
    }

    //离开房间
    public void leaveChatRoom() {
        // socialManager is only set by joinChatRoom, so leaving before a successful IM login does
        // nothing.
        if (socialManager != null) {
            socialManager.quitGroup(chatRoomCode);
            socialManager.clearListener();
        }
    }

    public void startPushStream() {
        view.startPush(pushUrl);
    }

    @Override
    public void onJoinGroupCallback(int code, String msg) {
        // A code of 0 means the join succeeded. Any other code shows the exit dialog and a toast
        // with the returned message.
        if (code == 0) {
            //加入成功
            addWelcomeMessage();
        } else {
            showExitDialog("");
            ToastUtil.showShortToast("加入聊天室失败+" + msg);
        }
    }

    @Override
    public void onSendMsgCallback(int code, TIMMessage message) {

    }

    @Override
    public void onReceiveMsg(int type, IMSimpleUserInfo userInfo, HashMap<String, Object> data) {
        String msg = "";
        int likeCount = 0;
        // The map may be null or lack keys, so msg defaults to an empty string and the count to 0.
        // The "num" value is unboxed, so it must be an Integer when present.
        if (data != null && data.containsKey("msg")) {
            msg = (String) data.get("msg");
        }
        if (data != null && data.containsKey("num")) { //礼物数量
            likeCount = (int) data.get("num");
        }

        // Only types 1, 2, 3, 4 and 6 are handled; other types, and a missing userInfo for them,
        // are ignored.
        switch (type) {
            case 1://消息
                addChatMessage(userInfo, msg);
                break;
            case 2://加入
                // Join events are counted only when both ids are non-empty and the joiner is not
                // the current member, so the host's own join does not raise the online count.
                if (!StringUtils.isEmpty(userInfo.userid) && !StringUtils.isEmpty(UserPrefs.getMemberId(context)) && !userInfo.userid.equals(UserPrefs.getMemberId(context)))
                    addJoinMessage(userInfo);
                break;
            case 3://退出
                addLeaveMessage(userInfo);
                break;
            case 4://点赞
                addPraiseMessage(userInfo);
                break;
            case 6://礼物
                addGiftMessage(userInfo, msg, likeCount);
                break;
        }
    }

    @Override
    public void onGroupDelete() {

    }

    public String getPushUrl() {
        return pushUrl;
    }

    public void showExitDialog(String content) {
        MsgTipDialog dialog = new MsgTipDialog(context2, new MsgTipDialog.MsgTipCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                ((Activity) context2).finish();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // The first back press is consumed, so this dialog cannot be dismissed with back
                // or an outside touch and only its confirm button acts.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && keyEvent.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // The cancel button is hidden, so confirming, which finishes the activity, is the only way
        // out.
        dialog.setContent(content).setHideCancel(true).setConfirmText("").show();
    }

    //注册其他设备登录接收者
    private void registerKillOutReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("im_kill_out");
        context2.registerReceiver(killOutReceiver, filter);
    }

    public LivePushParser getLivePushParser() {
        return livePushParser;
    }

    //其他设备登陆时弹出提示，确认后重新登录IM
    public void showLoginConflictDialog(String msg) {
        MsgTipDialog dialog = new MsgTipDialog(context2, new MsgTipDialog.MsgTipCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                // Confirming repeats the full IM login and group join with the stored signature.
                joinGroup();
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContent(msg).setCancelText("").setConfirmText("").show();
    }

    private void loadLivePushInfo() {
        // Any request error reported through showMessage ends in the exit dialog rather than a
        // retry.
        subscribe(LiveVideoApi.requestLivePush(service, roomId), new ErrorHandlingSubscriber<LivePushParser>(context2) {
            @Override
            public void onResult(LivePushParser parser) {
                livePushParser = parser;
                // applyPushInfo must run before joinGroup, because the IM login reads userSig and
                // the later group join reads chatRoomCode.
                applyPushInfo();
                joinGroup();
                view.initData(parser);
            }

            @Override
            public void showMessage(String msg) {
                showExitDialog("");
            }
        });
    }

    private void applyPushInfo() {
        // Each value is copied only when non-empty, so an empty field keeps the previous value,
        // which is null for strings and 0 for counters.
        if (null != livePushParser) {
            if (!StringUtils.isEmpty(livePushParser.pushUrl)) {
                pushUrl = livePushParser.pushUrl;
            }

            if (!StringUtils.isEmpty(livePushParser.chatRoomCode)) {
                chatRoomCode = livePushParser.chatRoomCode;
            }

            if (!StringUtils.isEmpty(livePushParser.UserSig)) {
                userSig = livePushParser.UserSig;
            }

            if (!StringUtils.isEmpty(livePushParser.onlineCount)) {
                // For example, onlineCount "12" sets onlineNum to 12 and shows "12". A non-numeric
                // string throws, is printed, and leaves the counter unchanged without a display
                // update.
                try {
                    onlineNum = Integer.parseInt(livePushParser.onlineCount);
                    updateOnlineNum();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!StringUtils.isEmpty(livePushParser.followCount)) {
                try {
                    praiseNum = Integer.parseInt(livePushParser.followCount);
                    updatePraiseNum();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!StringUtils.isEmpty(livePushParser.rewardFace)) {
                try {
                    faceNum = Integer.parseInt(livePushParser.rewardFace);
                    updateFaceNum();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            if (!StringUtils.isEmpty(livePushParser.debug)) {
                debugInfo = livePushParser.debug;
            }
            if (!StringUtils.isEmpty(livePushParser.startTime)) {
                startTime = livePushParser.startTime;
            }
        }

    }

    private void joinGroup() {
        // Login success continues to joinChatRoom; a login error shows the exit dialog.
        LoginManager.getInstance().setListener(new LoginManager.LoginCallback() {
            @Override
            public void onSuccess() {
                joinChatRoom();
            }

            @Override
            public void onError(int code, String msg) {
                showExitDialog("");
            }
        });
        LoginManager.getInstance().loginIm(UserPrefs.getAccount(context2), userSig);
    }

    private void addJoinMessage(IMSimpleUserInfo userInfo) {
        TCChatEntity msg = new TCChatEntity();
        msg.grpSendName = "";
        // nickname must be non-null. An empty nickname falls back to the user id here and in the
        // other message builders.
        if (userInfo.nickname.equals("")) {
            msg.context = userInfo.userid + "";
        } else {
            msg.context = userInfo.nickname + "";
        }
        msg.type = 2;
        // For example, an online count of 12 becomes 13 and the display shows "13".
        onlineNum++;
        updateOnlineNum();
    }

    private void addLeaveMessage(IMSimpleUserInfo userInfo) {
        TCChatEntity msg = new TCChatEntity();
        msg.grpSendName = "";
        if (userInfo.nickname.equals("")) {
            msg.context = userInfo.userid + "";
        } else {
            msg.context = userInfo.nickname + "";
        }
        msg.type = 3;
    }

    private void addPraiseMessage(IMSimpleUserInfo userInfo) {
        TCChatEntity msg = new TCChatEntity();
        msg.grpSendName = "";
        if (userInfo.nickname.equals("")) {
            msg.context = userInfo.userid + "";
        } else {
            msg.context = userInfo.nickname + "";
        }
        msg.type = 4;

        // Each praise event adds exactly one, regardless of the map's "num" value.
        praiseNum++;
        updatePraiseNum();
    }

    private void addChatMessage(IMSimpleUserInfo userInfo, String msg) {
        TCChatEntity entity = new TCChatEntity();
        if (userInfo.nickname.equals("")) {
            entity.grpSendName = userInfo.userid;
        } else {
            entity.grpSendName = userInfo.nickname;
        }
        entity.context = msg;
        entity.type = 1;
        view.addTranMsg(entity);
    }

    private void addGiftMessage(IMSimpleUserInfo userInfo, String msg, int num) {
        TCChatEntity entity = new TCChatEntity();
        entity.grpSendName = "";
        if (userInfo.nickname.equals("")) {
            // The shown text is the sender name followed directly by the gift text, with nothing
            // in between.
            entity.context = userInfo.userid + "" + msg;
        } else {
            entity.context = userInfo.nickname + "" + msg;
        }
        entity.type = 6;
        view.addTranMsg(entity);

        Gift gift = new Gift();
        gift.img = userInfo.headpic;
        gift.giftName = msg;
        gift.giftType = 0;
        gift.num = num;
        // The gift name uses the raw nickname with no user id fallback, unlike the chat text
        // above.
        gift.name = userInfo.nickname;
        view.showGiftEffect(gift);

        // Gifts add their count rather than one; for example, faceNum 10 plus a gift of 3 shows
        // the formatted value of 13.
        faceNum += num;
        updateFaceNum();


    }

    private void addWelcomeMessage() {
        TCChatEntity msg = new TCChatEntity();
        msg.grpSendName = "";
        msg.context = AccountUtil.getDisplayName() + "";
        msg.type = 2;
        view.addTranMsg(msg);
    }

    private void updateOnlineNum() {
        // The online count is shown as a plain integer string, while the praise and face counts go
        // through NumberFormatter.
        view.setOnLineNum(onlineNum + "");
    }


    private void updatePraiseNum() {
        view.setPraiseNum(NumberFormatter.formatCount(praiseNum));
    }

    private void updateFaceNum() {
        view.setFaceNum(NumberFormatter.formatCount(faceNum));
    }

    //踢除广播
    private BroadcastReceiver killOutReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Only the action registered in registerKillOutReceiver triggers the conflict dialog.
            if (intent.getAction().equals("im_kill_out")) {
                showLoginConflictDialog("IM在其他设备登陆");
            }
        }
    };
}
