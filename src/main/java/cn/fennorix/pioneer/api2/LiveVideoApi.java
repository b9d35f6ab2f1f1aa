/*
 * Builds parameter maps for live-stream, payment, comment, video and user-search requests. Each
 * map goes to the matching SportApi method along with a fixed request code string, and the RxJava
 * Observable it returns is passed back to the caller. Three requests take a boolean that selects
 * gameId 8 or 9. User fields come from AccountUtil, and no state is kept in the class.
 */
package cn.fennorix.pioneer.api2;

import cn.fennorix.pioneer.callback2.SportApi;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.LiveInteractParser;
import cn.fennorix.pioneer.parser.LivePastParser;
import cn.fennorix.pioneer.parser.LivePlayParser;
import cn.fennorix.pioneer.parser.LivePushParser;
import cn.fennorix.pioneer.parser.PayParser;
import cn.fennorix.pioneer.parser.UserNameParser;
import cn.fennorix.pioneer.parser.VideoAndBuyParser;
import cn.fennorix.pioneer.parser.VideoCommentListParser;
import cn.fennorix.pioneer.parser.VideoCommentPraiseParser;
import cn.fennorix.pioneer.parser.VideoReplyListParser;
import cn.fennorix.pioneer.parser.VideoUploadSignParser;
import cn.fennorix.pioneer.util.AccountUtil;

import java.util.HashMap;

public class LiveVideoApi {

    public static rx.Observable<LivePushParser> requestLivePush(SportApi api, String shopId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        return api.fetchLivePush("2025", params);
    }

    /**
     * isBasketball picks gameId 8 when true and 9 when false. The same mapping is repeated in
     * requestPay and requestLiveInteract, so a change to these ids must be made in all three.
     */
    public static rx.Observable<LivePlayParser> requestLivePlay(SportApi api, String shopId, boolean isBasketball) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);

        if (isBasketball) {
            params.put("gameId", 8);
        } else {
            params.put("gameId", 9);
        }
        // This request fills userName from AccountUtil.getOrCreateGuestId. The other user-bound
        // requests in this class use AccountUtil.getSavedId.
        params.put("userName", AccountUtil.getOrCreateGuestId());
        return api.fetchLivePlay("2026", params);
    }

    /**
     * facePrice and amount are sent only when toolId is 0; for any other toolId, buyType and
     * buyAmount are ignored. For example, toolId 3 sends only gameId, liveId, userName and toolId.
     */
    public static rx.Observable<PayParser> requestPay(SportApi api, String liveId, boolean isBasketball, int toolId, int buyType, double buyAmount) {
        HashMap<String, Object> params = new HashMap<>();
        if (isBasketball) {
            params.put("gameId", 8);
        } else {
            params.put("gameId", 9);
        }

        params.put("liveId", liveId);
        params.put("userName", AccountUtil.getSavedId());
        params.put("toolId", toolId);
        if (toolId == 0) {
            params.put("facePrice", buyType);
            params.put("amount", buyAmount);
        }
        return api.submitPay("11001", params);
    }

    /**
     * The account is added for every dataType except 1. With dataType 1 the map holds only gameId,
     * liveId and dataType.
     */
    public static rx.Observable<LiveInteractParser> requestLiveInteract(SportApi api, String liveId, boolean isBasketball, int dataType) {
        HashMap<String, Object> params = new HashMap<>();
        if (isBasketball) {
            params.put("gameId", 8);
        } else {
            params.put("gameId", 9);
        }
        params.put("liveId", liveId);
        params.put("dataType", dataType);

        if (dataType != 1) {
            params.put("account", AccountUtil.getSavedId());
        }
        return api.fetchLiveInteract("2027", params);
    }

    /**
     * A null keyword is sent as an empty string, so the keywords key always holds a String. offset
     * and pageSize are passed through unchanged.
     */
    public static rx.Observable<LivePastParser> requestLivePast(SportApi api, String anchorId, String keyword, int offset, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("anchorAccount", anchorId);
        params.put("keywords", keyword == null ? "" : keyword);
        params.put("offset", offset);
        params.put("pageSize", pageSize);
        return api.fetchLivePast("2028", params);
    }

    public static rx.Observable<BaseParser> requestLiveMessage(SportApi api, String liveId, String replyId, String text) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", AccountUtil.getSavedId());
        params.put("liveId", liveId);
        params.put("parentId", replyId);
        // Each newline in the message becomes three spaces, so "a\nb" is sent as "a   b". A null
        // text goes into the map as null. parentId carries replyId unchanged.
        params.put("sendMsg", text == null ? text : text.replace("\n", "   "));
        return api.requestBaseI("2029", params);
    }

    public static rx.Observable<VideoCommentListParser> requestVideoCommentList(SportApi api, String liveId, int offset, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("liveId", liveId);
        params.put("offset", offset);
        params.put("pageSize", pageSize);
        return api.fetchVideoCommentList("2031", params);
    }

    /**
     * commentId is sent under subId, the same key that requestVideoCommentPraise uses.
     */
    public static rx.Observable<VideoReplyListParser> requestVideoReplyList(SportApi api, String commentId, int offset, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("subId", commentId);
        params.put("offset", offset);
        params.put("pageSize", pageSize);
        return api.fetchVideoReplyList("2032", params);
    }

    public static rx.Observable<VideoCommentPraiseParser> requestVideoCommentPraise(SportApi api, String commentId, int action) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("subId", commentId);
        params.put("type", action);
        return api.fetchVideoCommentPraise("2030", params);
    }

    /**
     * This list pages with a page key, unlike the offset key used by the comment and past-live
     * lists.
     */
    public static rx.Observable<VideoAndBuyParser> requestVideoAndBuy(SportApi api, int page, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        return api.fetchVideoAndBuy("2043", params);
    }

    /**
     * Sends an empty map; no account or other field is added.
     */
    public static rx.Observable<VideoUploadSignParser> requestVideoUploadSign(SportApi api) {
        return api.fetchVideoUploadSign("2045", new HashMap<>());
    }

    /**
     * Renames two arguments to server keys: videoDesc becomes videoIntroduce and coverPath becomes
     * videoImage. The account comes from AccountUtil.getSavedId. The request goes through
     * requestBaseM rather than the requestBaseI used by requestLiveMessage.
     */
    public static rx.Observable<BaseParser> requestVideoUpload(SportApi api,
                                                       String videoId,
                                                       String videoName,
                                                       String videoDesc,
                                                       String videoUrl,
                                                       String coverPath,
                                                       String anchorName) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("videoId", videoId);
        params.put("videoName", videoName);
        params.put("videoIntroduce", videoDesc);
        params.put("videoUrl", videoUrl);
        params.put("videoImage", coverPath);
        params.put("account", AccountUtil.getSavedId());
        params.put("anchorName", anchorName);
        return api.requestBaseM("2044", params);
    }

    /**
     * The offset argument is sent under the key page, not offset.
     */
    public static rx.Observable<UserNameParser> requestUserNameSearch(SportApi api, String userName, int offset, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userContent", userName);
        params.put("page", offset);
        params.put("pageSize", pageSize);
        return api.fetchUserName("2046", params);
    }
}
