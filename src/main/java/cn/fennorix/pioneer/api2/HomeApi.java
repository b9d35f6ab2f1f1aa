/*
 * Builds the parameter maps for home-page template requests and returns the Observable from
 * SportApi.fetchMultiHome, so every method shares MultiHomeParser as its result type. The methods
 * differ only in the request code string and the keys they fill. Each call carries a templetType,
 * and the TEMPLET constants supply the values 1 to 3 that callers can pass. Nothing here
 * subscribes to the Observable or handles its results.
 */
package cn.fennorix.pioneer.api2;

import cn.fennorix.pioneer.callback2.SportApi;
import cn.fennorix.pioneer.parser.MultiHomeParser;

import java.util.HashMap;

public class HomeApi {

    /**
     * These hold 1, 2 and 3 as candidates for the type argument of the methods below.
     */
    public static int TEMPLET_ONE = 1;
    public static int TEMPLET_TWO = 2;
    public static int TEMPLET_THREE = 3;

    public static rx.Observable<MultiHomeParser> fetchTempletHome(SportApi api, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("templetType", type);
        return api.fetchMultiHome("1009", params);
    }

    /**
     * Same template type as fetchTempletHome, plus page and pageSize as ints.
     */
    public static rx.Observable<MultiHomeParser> fetchTempletPage(SportApi api,
                                                          int page, int pageSize, int type) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("pageSize", pageSize);
        params.put("templetType", type);
        return api.fetchMultiHome("1011", params);
    }

    /**
     * Combines string ids for the class and page with int paging values in one request.
     */
    public static rx.Observable<MultiHomeParser> fetchTempletClass(SportApi api,
                                                           int type, String classId,
                                                           String pageId, int page, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("templetType", type);
        params.put("classId", classId);
        params.put("pageId", pageId);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return api.fetchMultiHome("1010", params);
    }

    /**
     * The search word is sent under the "content" key.
     */
    public static rx.Observable<MultiHomeParser> fetchTempletSearch(SportApi api,
                                                            int type, String word,
                                                            int page, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("content", word);
        params.put("templetType", type);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return api.fetchMultiHome("1013", params);
    }

    /**
     * The ids string is sent as given, so any format for joining several class ids is set by the
     * caller.
     */
    public static rx.Observable<MultiHomeParser> fetchClassIds(SportApi api, String ids) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("classIds", ids);
        return api.fetchMultiHome("1012", params);
    }
}
