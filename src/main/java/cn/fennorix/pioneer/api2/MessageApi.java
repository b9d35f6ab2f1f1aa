/*
 * Builds request maps for the message, push-token and feedback endpoints and passes each one, with
 * a four-digit method code, to either a SportApi instance or ApiService. The code string and the
 * map keys are sent together, so a key must match the method it is sent with. Most requests also
 * add the saved account id under a user key. The SportApi methods hand back the Observable from
 * SportApi unchanged, while fetchMsgTip sends at once and reports through MsgTipCallback only when
 * the server answers with code "0".
 */
package cn.fennorix.pioneer.api2;

import android.content.Context;

import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.callback2.SportApi;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.FeedbackParser;
import cn.fennorix.pioneer.parser.MineMsgListParser;
import cn.fennorix.pioneer.parser.MsgTipParser;
import cn.fennorix.pioneer.util.AccountUtil;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import com.google.gson.Gson;

import java.util.HashMap;

/**
 * Message module API helper
 */
public class MessageApi {
	/**
	 * * Method Code : 5013 *
	 */
	public static rx.Observable<MineMsgListParser> getMineMsgList(SportApi mFennorixApi, int page, int pageSize) {
		// The account id is read from AccountUtil on each call rather than passed in; page and
		// pageSize are sent as given, with no range check.
		HashMap<String, Object> myMsgRequst = new HashMap<String, Object>();
		myMsgRequst.put("userName", AccountUtil.getSavedId());
		myMsgRequst.put("page", page);
		myMsgRequst.put("pageSize", pageSize);
		return mFennorixApi.fetchMineMsgList("5013", myMsgRequst);
	}

	/**
	 * * Method Code : 5014 *
	 */
	public static rx.Observable<BaseParser> deleteMsgs(SportApi mFennorixApi, String ids) {
		// ids is forwarded as a single string with no splitting or validation, so several ids must
		// already be joined in whatever form the server expects.
		HashMap<String, Object> deleteMsgParams = new HashMap<String, Object>();
		deleteMsgParams.put("ids", ids);
		return mFennorixApi.requestBaseW("5014", deleteMsgParams);
	}

	/**
	 * * Method Code : 5018 *
	 */
	public static rx.Observable<BaseParser> markMsgsRead(SportApi mFennorixApi, String msgIds) {
		// Uses the key msgIds rather than the ids key of deleteMsgs, so the two request maps are
		// not interchangeable.
		HashMap<String, Object> markReadRequest = new HashMap<String, Object>();
		markReadRequest.put("msgIds", msgIds);
		return mFennorixApi.requestBaseW("5018", markReadRequest);
	}

	/**
	 * Method code : 5017 *
	 */
	public static rx.Observable<BaseParser> bindDeviceToken(SportApi mFennorixApi, String registerId, String deviceToken) {
		// registerId goes out under id, and the account is sent under lowercase username, unlike
		// the userName key the other requests here use.
		HashMap<String, Object> deviceRequest = new HashMap<String, Object>();
		deviceRequest.put("id", registerId);
		deviceRequest.put("deviceToken", deviceToken);
		deviceRequest.put("username", AccountUtil.getSavedId());
		return mFennorixApi.requestBaseW("5017", deviceRequest);
	}

	// ┌─────────────────────────────────────────
	// ┅ 以下为 意见、建议、评论 相关
	// └─────────────────────────────────────────

	/**
	 * * Method Code : 5015 *
	 */
	public static rx.Observable<FeedbackParser> getFeedbackList(SportApi mFennorixApi, String targetId, int targetType,
			int page, int size) {
		// The target is sent as pid together with its type, so one call can list feedback for any
		// kind of target; size is sent as pageSize.
		HashMap<String, Object> feedbackListRequest = new HashMap<String, Object>();
		feedbackListRequest.put("userName", AccountUtil.getSavedId());
		feedbackListRequest.put("pid", targetId);
		feedbackListRequest.put("type", targetType);
		feedbackListRequest.put("page", page);
		feedbackListRequest.put("pageSize", size);
		return mFennorixApi.fetchFeedback("5015", feedbackListRequest);
	}

	/**
	 * * Method Code : 5016 *
	 */
	public static rx.Observable<BaseParser> submitFeedback(SportApi mFennorixApi, String targetId, int type, String content) {
		HashMap<String, Object> feedbackRequest = new HashMap<String, Object>();
		feedbackRequest.put("userName", AccountUtil.getSavedId());
		feedbackRequest.put("pid", targetId);
		feedbackRequest.put("type", type);
		// Each line break in the content is replaced by three spaces before sending, e.g.
		// "good\nfast" becomes "good   fast"; a null content skips the replace and is put into the
		// map as null.
		String contentField = content;
		if (contentField != null) {
			contentField = contentField.replace("\n", "   ");
		}
		feedbackRequest.put("content", contentField);
		// Unlike the other write calls here, this one goes through requestBaseY instead of
		// requestBaseW.
		return mFennorixApi.requestBaseY("5016", feedbackRequest);
	}

	/**
	 * * 获取未读提示 *
	 */
	public static void fetchMsgTip(final Context context, String id, String type, final MsgTipCallback tipCallback) {
		HashMap<String, Object> msgTipRequest = new HashMap<String, Object>();
		msgTipRequest.put("msgId", id);
		msgTipRequest.put("type", type);
		// The callback runs only when the reply parses and carries code 0; a network error only
		// shows a toast, and any other reply produces nothing, so callers should not wait on a
		// reply.
		ApiService.send4001(context, msgTipRequest, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				ToastUtil.showShortToast("网络连接失败");
			}

			@Override
			public void onSuccess(Object data) {
				if (data != null) {
					Gson jsonParser = new Gson();
					// The raw reply is turned back into text and parsed by a new Gson instance
					// into MsgTipParser.
					MsgTipParser mMsgTipParser = jsonParser.fromJson(data.toString(), MsgTipParser.class);
					if (mMsgTipParser != null) {
						if (!StringUtils.isEmpty(mMsgTipParser.responseCode) && mMsgTipParser.responseCode.equals("0")) {
							tipCallback.onTipReceived(mMsgTipParser);
						}
					}
				}
			}
		});
	}

	/**
	 * * 获取未读消息回调 *
	 */
	public interface MsgTipCallback {
		public void onTipReceived(MsgTipParser msgTipParser);
	}
}
