/*
 * Builds the parameter maps for the fan-topic calls (posting a comment, posting an item action,
 * listing topics and fetching a topic's detail) and returns the Observable from the matching
 * SportApi method, keyed by a request code string. None of the methods subscribe or handle
 * results; the caller does that.
 */
package cn.fennorix.pioneer.api2;

import cn.fennorix.pioneer.callback2.SportApi;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.FansDetailParser;
import cn.fennorix.pioneer.parser.FansParser;
import cn.fennorix.pioneer.util.AccountUtil;

import java.util.HashMap;

public class FansApi {
    public static rx.Observable<BaseParser> postComment(SportApi api, String subjectId, String content) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("subId", subjectId);
        // The user name comes from AccountUtil's saved id, not from a parameter, so the comment is
        // posted under whatever id is stored at call time.
        params.put("userName", AccountUtil.getSavedId());
        params.put("content", content);
        return api.requestBaseU("5005", params);
    }

    public static rx.Observable<BaseParser> postItemAction(SportApi api, int action, String itemId, String subjectId) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("subId", subjectId);
        params.put("type", action);
        params.put("itemId", itemId);
        // postItemAction goes through requestBaseT while postComment uses requestBaseU; both yield
        // a BaseParser observable.
        return api.requestBaseT("5003", params);
    }

    /**
     * Paging values are strings here, and the search word is sent under the "title" key.
     */
    public static rx.Observable<FansParser> fetchFans(SportApi api, String page, String pageSize, String word) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("title", word);
        return api.fetchFans("5001", params);
    }

    public static rx.Observable<FansDetailParser> fetchFansDetail(SportApi api, String type,
                                                          String subjectId, String page, String pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("type", type);
        // The subject id goes under "subId", the same key used by the comment and action calls.
        params.put("subId", subjectId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return api.fetchFansDetail("5002", params);
    }
}
