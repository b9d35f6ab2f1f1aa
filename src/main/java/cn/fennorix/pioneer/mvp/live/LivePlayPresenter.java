/*
 * Drives a live-stream viewing screen. It fetches the room's play info, applies access
 * restrictions and counters, logs into IM and joins the room's chat group, then starts playback
 * and passes chat, join, leave, praise and gift events to the like and comment views. Construction
 * calls initService at once, which starts loadPlayInfo and registers payReceiver. The chain
 * loadPlayInfo → applyPlayInfo → enterRoom → joinGroup → onJoinGroupCallback → startPlay2 depends
 * on fields being filled in that order. A gift whose payment fails is parked in
 * pendingPayTarget/pendingPayNum until a LIVE_PAY_FINISH broadcast sends it. Server responses and
 * incoming IM events both update the online, praise and gift counters.
 */
package cn.fennorix.pioneer.mvp.live;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.widget.Toast;

import cn.fennorix.pioneer.api2.LiveVideoApi;
import cn.fennorix.pioneer.api2.UserApi2;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.mvp.base.BasePresenterImpl;
import cn.fennorix.pioneer.mvp.contract.VideoContract;
import cn.fennorix.pioneer.parameter.Gift;
import cn.fennorix.pioneer.parameter.IMSimpleUserInfo;
import cn.fennorix.pioneer.parameter.TCChatEntity;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.LiveInteractParser;
import cn.fennorix.pioneer.parser.LivePlayParser;
import cn.fennorix.pioneer.parser.PayParser;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.social.im.ChatGroupManager;
import cn.fennorix.pioneer.social.im.LoginManager;
import cn.fennorix.pioneer.social.im.RateLimiter;
import cn.fennorix.pioneer.util.AccountUtil;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.NumberFormatter;
import cn.fennorix.pioneer.util.RxHelper;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.dialog.FaceLackDialog;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;

import com.tencent.TIMMessage;

import java.util.HashMap;

/**
 * Serves as the presenter for the video view and as the listener for group chat callbacks; all
 * state is per instance and is released only by destroy and leaveGroup.
 */
public class LivePlayPresenter extends BasePresenterImpl implements VideoContract.VideoView,
		ChatGroupManager.ChatGroupListener {
	private VideoContract.VideoLikeView liveView;
	private VideoContract.VideoCommentView chatView;
	public LivePlayParser livePlay;
	private ChatGroupManager chatGroup;
	private String playUrl, roomId, liveId;
	private String chatRoomCode, userSig, liveStatus;
	private RateLimiter interactTimer;
	private Context appContext;
	/**
	 * Together with liveStatus equal to "5", decides whether startPlay2 runs after the group is
	 * joined.
	 */
	public boolean debugAccount = false;
	/**
	 * 0 means no restriction; 1 is set for blacklist behavior "20" or "21" and stops loadPlayInfo
	 * from entering the room; 2 is set for "22" and makes sendChatMsg refuse to send.
	 */
	public int accessState = 0;
	/**
	 * Set only after a successful pos 2 report in joinLive, and it decides which of the two
	 * reports may be sent.
	 */
	private boolean joinedLive = false;
	/**
	 * Counters are seeded from play info, changed by IM events and overwritten or raised by
	 * interact responses; each change goes through the matching refresh method.
	 */
	private int onlineCount = 0;
	private int followCount = 0, rewardFaceCount = 0;

	/**
	 * The view is cast to Context here and to Activity in showErrorDialog, so the caller must pass
	 * an Activity that implements VideoLikeView. initService runs last, so the play request is
	 * already in flight when the constructor returns.
	 */
	public LivePlayPresenter(VideoContract.VideoLikeView view, String roomId) {
		this.liveView = view;
		this.appContext = (Context) view;
		this.roomId = roomId;
		view.setPresenter(this);
		initService();
	}

	/**
	 * Must be set before any chat event arrives: the show methods call chatView without a null
	 * check, and only loadPlayInfo checks it for null.
	 */
	public void setChatView(VideoContract.VideoCommentView chatView) {
		this.chatView = chatView;
	}

	@Override
    public void initService() {
        super.initService();
		loadPlayInfo();
		registerPayReceiver();
    }

	/**
	 * payReceiver is assigned at field initialization, before the constructor body registers it,
	 * so the null check always passes and the receiver is unregistered here.
	 */
	@Override
	public void destroy() {
		super.destroy();
		LoginManager.getInstance().clearListener();
		if (payReceiver != null) {
			appContext.unregisterReceiver(payReceiver);
		}
	}

	/**
	 * chatRoomCode is filled only by applyPlayInfo, so this must run after play info has loaded;
	 * enterRoom ensures that.
	 */
	public void joinGroup(){
		chatGroup = ChatGroupManager.getInstance();
        chatGroup.setChatGroupListener(this);
        chatGroup.joinGroup(chatRoomCode);
	}

	/**
	 * Does nothing if joinGroup was never called, because chatGroup stays null until then.
	 */
	public void leaveGroup(){
		if (chatGroup != null) {
			chatGroup.quitGroup(chatRoomCode);
			chatGroup.removeListener();
		}
	}

	/**
	 * ============================= 实现ChatGroupListener
	 *//////////////////////////////////////////////////////////////////////////////////////
	@Override
	public void onJoinGroupCallback(int code, String msg) {
		// A zero code means the join succeeded. Playback starts only when liveStatus is "5" or
		// debugAccount is set; otherwise the user stays in chat without a stream. Any other code
		// shows a dialog whose confirm closes the activity.
		if (code == 0) {
            showSelfJoinMsg();
			if (liveStatus != null && (liveStatus.equals("5") || debugAccount) ) {
				startPlay2();
			}
		} else {
            showErrorDialog("加入聊天室失败");
		}
	}

	@Override
	public void onSendMsgCallback(int code, TIMMessage msg) {
	}

	@Override
	public void onGroupDelete() {

	}

	/**
	 * Reads the optional "msg" and "num" entries. If "num" is not an Integer, the cast throws, the
	 * exception is printed and num stays 0, so that gift then adds nothing to rewardFaceCount.
	 */
	@Override
	public void onReceiveMsg(int type, IMSimpleUserInfo info, HashMap<String, Object> params) {
		String msg = "";
		int num = 0;
		if (params != null && params.containsKey("msg")) {
			msg = (String) params.get("msg");
		}
		if (params != null && params.containsKey("num")) {
			try {
				num = (int) params.get("num");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		// Type 1 is chat, 2 join, 3 leave, 4 praise and 6 gift; other types are ignored.
		switch (type) {
			case 1:
				showChatMsg(info, msg);
				break;
			// A join is shown only when both ids are non-empty and differ. The current member's
			// own join is skipped because showSelfJoinMsg already announced it.
			case 2:
				if (!StringUtils.isEmpty(info.userid) && !StringUtils.isEmpty(UserPrefs.getMemberId(context)) &&
						!info.userid.equals(UserPrefs.getMemberId(context))) {
					showJoinMsg(info);
				}
				break;
			case 3:
				showLeaveMsg(info);
				break;
			case 4:
				showPraiseMsg(info);
				break;
			case 6:
				showGiftMsg(info, msg, num);
				break;
			default:

				break;

		}
	}

	/**
	 * If IM is not logged in yet, logs in with the guest id and the userSig from play info, and
	 * joins the group only from the success callback; a failed login shows a closing dialog.
	 */
	private void enterRoom(){
		if (!LoginManager.getInstance().isLoggedIn()) {
			LoginManager.getInstance().setListener(new LoginManager.LoginCallback() {
				@Override
				public void onSuccess() {
					joinGroup();
				}

				@Override
				public void onError(int errCode, String errInfo) {
					showErrorDialog("进入房间失败！");
				}
			});
			LoginManager.getInstance().loginIm(AccountUtil.getOrCreateGuestId(), userSig);
		}else {
			joinGroup();
		}
	}

	/**
	 * Falls back to the user id when the nickname is empty. Each join also adds one to
	 * onlineCount, while a leave does not subtract.
	 */
	private void showJoinMsg(IMSimpleUserInfo info){
		TCChatEntity entity = new TCChatEntity();
		entity.grpSendName = "通知";
		if (info.nickname.equals("")){
			entity.context = info.userid + " 加入聊天室";
		}else {
			entity.context = info.nickname + " 加入聊天室";
		}
		entity.type = 2;
		chatView.showChatEntity(entity);
		liveView.addTranMsg(entity);
		onlineCount++;
		refreshOnlineNum();
	}

	private void showLeaveMsg(IMSimpleUserInfo info){
		TCChatEntity entity = new TCChatEntity();
		entity.grpSendName = "通知";
		if (info.nickname.equals("")){
			entity.context = info.userid + " 退出聊天室";
		}else {
			entity.context = info.nickname + " 退出聊天室";
		}
		entity.type = 3;
		chatView.showChatEntity(entity);
		liveView.addTranMsg(entity);
	}

	/**
	 * Only plays the praise animation and bumps followCount; the entity it builds is not passed to
	 * either view.
	 */
	private void showPraiseMsg(IMSimpleUserInfo info){
		TCChatEntity entity = new TCChatEntity();
		entity.grpSendName = "通知";
		if (info.nickname.equals("")){
			entity.context = info.userid + " 点了一个赞";
		}else {
			entity.context = info.nickname + " 点了一个赞";
		}
		entity.type = 4;
		liveView.praiseUp();
		followCount++;
		refreshPraiseNum();
	}

	private void showChatMsg(IMSimpleUserInfo info, String msg){
		TCChatEntity entity = new TCChatEntity();
		if (info.nickname.equals("")){
			entity.grpSendName = info.userid;
		}else {
			entity.grpSendName = info.nickname;
		}
		entity.context = msg;
		entity.type = 1;
		chatView.showChatEntity(entity);
		liveView.addTranMsg(entity);
	}

	/**
	 * Shows the gift as a chat line and as an animated Gift built from the sender's info, then
	 * adds num to rewardFaceCount; for example, 0 plus a gift of 5 displays 5.
	 */
	private void showGiftMsg(IMSimpleUserInfo info, String msg, int num){
		TCChatEntity entity = new TCChatEntity();
		entity.grpSendName = "通知";
		if (info.nickname.equals("")){
			entity.context = info.userid + " 赠送了" + msg;
		}else {
			entity.context = info.nickname + " 赠送了" + msg;
		}
		entity.type = 6;
		chatView.showChatEntity(entity);
		liveView.addTranMsg(entity);
		Gift gift = new Gift();
		gift.img = info.headpic;
		gift.giftName = msg;
		gift.giftType = 0;
		gift.num = num;
		gift.name = info.nickname;
		liveView.showGiftEffect(gift);
		rewardFaceCount += num;
		refreshFaceNum();
	}

	private void showSelfJoinMsg(){
		TCChatEntity entity = new TCChatEntity();
		entity.grpSendName = "通知";
		entity.context = AccountUtil.getDisplayName() + "加入聊天室";
		entity.type = 2;
		chatView.showChatEntity(entity);
		liveView.addTranMsg(entity);
	}

	/**
	 * Echoes the user's own message locally right after it is handed to ChatGroupManager;
	 * onSendMsgCallback does nothing with the send result.
	 */
	private void showSelfChatMsg(String msg){
		TCChatEntity entity = new TCChatEntity();
		entity.grpSendName = AccountUtil.getDisplayName();
		entity.type = 1;
		entity.context = msg;
		chatView.showChatEntity(entity);
		liveView.addTranMsg(entity);
	}

	/**
	 * Mirrors showGiftMsg for the current user, using the display name and a head picture URL
	 * built from the member id, and adds num to rewardFaceCount.
	 */
	private void showSelfGiftMsg(String msg, int num){
		TCChatEntity entity = new TCChatEntity();
		entity.grpSendName = "通知";
		entity.context = AccountUtil.getDisplayName() + "  赠送了" + msg;
		entity.type = 4;
		chatView.showChatEntity(entity);
		liveView.addTranMsg(entity);
		Gift gift = new Gift();
		gift.name = AccountUtil.getDisplayName();
		gift.num = num;
		gift.giftName = msg;
		gift.giftType = 0;
		gift.img = UrlUtil.getHeadPicUrl(UserPrefs.getMemberId(context));
		liveView.showGiftEffect(gift);
		rewardFaceCount += num;
		refreshFaceNum();
	}

	/**
	 * Muted accounts (accessState 2) get a long toast, and nothing is sent or shown.
	 */
	public void sendChatMsg(String msg){
		if (accessState == 2){
			String toastMsg = "该账号已被禁止发言";
			ToastUtil.showToast(appContext, toastMsg, Toast.LENGTH_LONG);
			return;
		}
		ChatGroupManager.getInstance().sendTextMsg(msg);
		showSelfChatMsg(msg);
	}

	/**
	 * The RateLimiter is created once on first use and then reused, so repeated calls reach
	 * loadInteractInfo only when tryAcquire allows it.
	 */
	public void startInteract() {
		if (interactTimer == null) {
			interactTimer = new RateLimiter();
			interactTimer.configure(1, 1);
		}
		if (interactTimer.tryAcquire()) {
			loadInteractInfo();
		}
	}

	/**
	 * ============================= 实现VideoView
	 *//////////////////////////////////////////////////////////////////////////////////////

	@Override
	public void playStream(String msg, int num, int type) {
		// Hands off to requestPay, passing msg as the gift name, num as the count and type
		// unchanged.
		requestPay(msg, num, type);
	}

	/**
	 * Posts name and url against the current liveId; both the result and any error message are
	 * discarded.
	 */
	@Override
	public void playFromUrl(String name, String url) {
		subscribe(LiveVideoApi.requestLiveMessage(service, liveId, url, name), new ErrorHandlingSubscriber<BaseParser>(appContext) {
			@Override
			public void onResult(BaseParser data) {
			}
			@Override
			public void showMessage(String msg) {
			}
		});
	}

	public void startPlay2() {
		if (!StringUtils.isEmpty(playUrl)) {
			if (TextUtils.isEmpty(playUrl) || (!playUrl.startsWith("http://") && !playUrl.startsWith("https://") && !playUrl.startsWith("rtmp://"))) {
				ToastUtil.showShortToast("播放地址不合法，目前仅支持rtmp,flv,hls,mp4播放方式!");
			}
			if (playUrl.startsWith("rtmp://")) {
				liveView.startPlay(playUrl , 0);
			} else if ((playUrl.startsWith("http://") || playUrl.startsWith("https://")) && playUrl.contains(".flv")) {
				liveView.startPlay(playUrl , 1);
			} else {
				showErrorDialog("直播地址不合法!");
			}
		}
	}

	/**
	 * Navigates with the link ids from play info; does nothing before play info has loaded.
	 */
	public void openLinkedShop(){
		if (livePlay != null){
			ActivityRouter.navigateTo(appContext, livePlay.linkGameId, livePlay.linkShopId);
		}
	}

	/**
	 * ============================= 数据加载
	 *//////////////////////////////////////////////////////////////////////////////////////

	private void loadPlayInfo(){
		// On success, stores the parser and liveId before applyPlayInfo, since later requests use
		// liveId. When accessState is 1 after applying, the room is not entered and the views are
		// not filled.
		subscribe(LiveVideoApi.requestLivePlay(service, roomId, true), new ErrorHandlingSubscriber<LivePlayParser>(appContext) {
			@Override
			public void onResult(LivePlayParser data) {
				livePlay = data;
				liveId = livePlay.liveId;
				applyPlayInfo();
				if (accessState != 1) {
					enterRoom();
					liveView.initData(data);
					if (chatView != null) {
						if (!StringUtils.isEmpty(livePlay.interactiveMessage)) {
							chatView.showMessage(livePlay.interactiveMessage);
						}
						if (livePlay.subJsonList != null && livePlay.subJsonList.size() > 0) {
							chatView.showComments(livePlay.subJsonList);
						}
					}
				}
			}
			@Override
			public void showMessage(String msg) {
				showErrorDialog(msg);
			}
		});
	}

	/**
	 * Walks the blacklist and stops at the first "20" or "21" entry. A "22" entry sets accessState
	 * 2 but the loop keeps going, so a later "20" still raises it to 1.
	 */
	private void applyPlayInfo() {
		if (livePlay != null) {
			if (livePlay.blacklist != null && livePlay.blacklist.size() > 0) {
				for (LivePlayParser.LiveBlackList black : livePlay.blacklist) {
					if (black.behavior.equals("20") || black.behavior.equals("21")) {
						accessState = 1;
						showErrorDialog("此账号无法观看视频");
						break;
					} else if (black.behavior.equals("22")) {
						accessState = 2;
					}
				}
			}
			// These dialogs do not stop the method: the remaining fields are still copied even
			// when an ended-live or missing-URL dialog is shown.
			if (!StringUtils.isEmpty(livePlay.gameId) && livePlay.gameId.equals("9")) {
				showErrorDialog("直播已结束");
			}
			if (!StringUtils.isEmpty(livePlay.liveUrl1)){
				playUrl = livePlay.liveUrl1;
			} else {
				showErrorDialog("播放地址不存在！");
			}
			if (!StringUtils.isEmpty(livePlay.chatRoomCode)){
				chatRoomCode = livePlay.chatRoomCode;
			}
			if (!StringUtils.isEmpty(livePlay.UserSig)){
				userSig = livePlay.UserSig;
			}
			if (!StringUtils.isEmpty(livePlay.liveStatus)){
				liveStatus = livePlay.liveStatus;
			}
			// A count that fails to parse leaves the previous value and its display unchanged.
			if (!StringUtils.isEmpty(livePlay.onlineCount)){
				try {
					onlineCount = Integer.parseInt(livePlay.onlineCount);
					refreshOnlineNum();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!StringUtils.isEmpty(livePlay.followCount)){
				try {
					followCount = Integer.parseInt(livePlay.followCount);
					refreshPraiseNum();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			if (!StringUtils.isEmpty(livePlay.rewardFace)){
				try {
					rewardFaceCount = Integer.parseInt(livePlay.rewardFace);
					refreshFaceNum();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// liveStatus is compared as a string, so both "3" and "10" compare below "5".
			// debugAccount is set only when the flag is "1" and that comparison is negative.
			if (!StringUtils.isEmpty(livePlay.isDebugAccount)){
				if (livePlay.isDebugAccount.equals("1") && liveStatus != null && liveStatus.compareTo("5") < 0){
					debugAccount = true;
				} else {
					debugAccount = false;
				}
			}
		}
	}

	/**
	 * After a successful request, broadcasts a praise message to the group. onlineCount is only
	 * ever raised: with 12 counted locally and 10 from the server, it stays 12. Praise and gift
	 * counts are overwritten by the server values.
	 */
	private void loadInteractInfo(){
		subscribe(LiveVideoApi.requestLiveInteract(service, liveId, true, 1), new ErrorHandlingSubscriber<LiveInteractParser>(appContext) {
			@Override
			public void onResult(LiveInteractParser data) {
				ChatGroupManager.getInstance().sendPraiseMsg();
				if (!StringUtils.isEmpty(data.onlineCount)){
					try {
						int onlineNum = Integer.parseInt(data.onlineCount);
						if (onlineNum > onlineCount) {
							onlineCount = onlineNum;
							refreshOnlineNum();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (!StringUtils.isEmpty(data.followCount)){
					try {
						followCount = Integer.parseInt(data.followCount);
						refreshPraiseNum();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				if (!StringUtils.isEmpty(data.rewardFace)){
					try {
						rewardFaceCount = Integer.parseInt(data.rewardFace);
						refreshFaceNum();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			@Override
			public void showMessage(String msg) {
				ToastUtil.showToast(appContext, msg, Toast.LENGTH_SHORT);
			}
		});
	}

	/**
	 * Does nothing for a user who is not logged in, or for pos values other than 2 and 3.
	 */
	public void joinLive(final int pos){
		if (!UserPrefs.isLoggedIn(appContext)) {
			return;
		}
		// 2 只在未加入时上报，3 只在已加入时上报
		if ((pos == 2 && joinedLive) || (pos == 3 && !joinedLive)) {
			return;
		}
		// The pos 2 report updates joinedLive and onlineCount only on success and shows a closing
		// dialog on failure. The pos 3 report runs in the background and ignores its result.
		if (pos == 2) {
			subscribe(LiveVideoApi.requestLiveInteract(service, liveId, true, pos), new ErrorHandlingSubscriber<LiveInteractParser>(appContext) {
				@Override
				public void onResult(LiveInteractParser data) {
					joinedLive = true;
					onlineCount++;
					refreshOnlineNum();
				}
				@Override
				public void showMessage(String msg) {
					showErrorDialog("加入直播失败！");
				}
			});
		} else if (pos == 3) {
			RxHelper.subscribeInBackground(LiveVideoApi.requestLiveInteract(service, liveId, true, pos),
					new ErrorHandlingSubscriber<LiveInteractParser>(appContext) {});
		}
	}

	/**
	 * The dialog hides its cancel button, ignores outside touches and consumes back key events
	 * with a zero repeat count, so confirm is the only way out, and confirm finishes the activity.
	 */
	public void showErrorDialog(String info){
		MsgTipDialog dialog = new MsgTipDialog(appContext, new MsgTipDialog.MsgTipCallback() {
			@Override
			public void onConfirm() {
				((Activity)appContext).finish();
			}

			@Override
			public void onCancel() {
			}
		});
		dialog.setCanceledOnTouchOutside(false);
		dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {


			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
					return true;
				}
				return false;
			}
		});

		dialog.setContent(info).setHideCancel(true).setConfirmText("确定").show();
	}

	/**
	 * ============================= 广播监听
	 *//////////////////////////////////////////////////////////////////////////////////////
	private String pendingPayTarget;
	/**
	 * Holds one gift awaiting payment; a second failed payment overwrites the first.
	 */
	private int pendingPayNum;

	/**
	 * The last request argument is num divided by 10.0, so 25 gives 2.5. A payStatus of "1" sends
	 * and shows the gift at once; any other status parks it and opens FaceLackDialog with the
	 * response.
	 */
	private void requestPay(final String target, final int num, int type){
		subscribe(LiveVideoApi.requestPay(service, liveId, true, type, num, num / 10.0), new ErrorHandlingSubscriber<PayParser>(appContext) {
			@Override
			public void onResult(PayParser data) {
				if (data.payStatus.equals("1")){
					ChatGroupManager.getInstance().sendGiftMsg(target, num);
					showSelfGiftMsg(target, num);
				} else {
					pendingPayTarget = target;
					pendingPayNum = num;
					new FaceLackDialog(((Context)liveView), data).show();
				}
			}
			@Override
			public void showMessage(String msg) {
				ToastUtil.showToast(appContext, msg,1);
			}
		});
	}

	/**
	 * On LIVE_PAY_FINISH, runs auto login again and sends the parked gift once, then clears it so
	 * a second broadcast sends nothing. On "im_kill_out", shows a closing dialog.
	 */
	private BroadcastReceiver payReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent.getAction().equals("LIVE_PAY_FINISH")) {
				UserApi2.autoLogin(context);
				if (pendingPayTarget != null && pendingPayNum > 0) {
					ChatGroupManager.getInstance().sendGiftMsg(pendingPayTarget, pendingPayNum);
					showSelfGiftMsg(pendingPayTarget, pendingPayNum);
					pendingPayTarget = null;
					pendingPayNum = 0;
				}
			} else if (intent.getAction().equals("im_kill_out")) {
				showErrorDialog("IM被踢下线！");
			}
		}
	};

	private void registerPayReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("LIVE_PAY_FINISH");
		filter.addAction("im_kill_out");
		appContext.registerReceiver(payReceiver, filter);
	}

	/**
	 * The online count is shown raw with a "人" suffix, so 12 becomes "12人", while praise and gift
	 * counts go through NumberFormatter.formatCount.
	 */
	private void refreshOnlineNum() {
		liveView.setOnLineNum(onlineCount + "人");
	}

	private void refreshPraiseNum() {
		liveView.setPraiseNum(NumberFormatter.formatCount(followCount));
	}

	private void refreshFaceNum() {
		liveView.setFaceNum(NumberFormatter.formatCount(rewardFaceCount));
	}
}
