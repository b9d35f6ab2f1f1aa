/*
 * Builds parameter maps for two sale lookups and returns the matching SportApi Observable: detail
 * by shop id, and a paged list of evaluations by product number.
 */
package cn.fennorix.pioneer.api2;

import cn.fennorix.pioneer.callback2.SportApi;
import cn.fennorix.pioneer.parser.HalfDetailParser;
import cn.fennorix.pioneer.parser.SaleEvaluateParser;

import java.util.HashMap;

public class SaleApi {
    public static rx.Observable<HalfDetailParser> fetchHalfDetail(SportApi api, String id) {
        HashMap<String, Object> params = new HashMap<>();
        // The id argument goes under "shopId" here, while in fetchSaleEvaluate the argument of the
        // same name goes under "productNo".
        params.put("shopId", id);
        return api.fetchHalfDetail("3012", params);
    }

    public static rx.Observable<SaleEvaluateParser> fetchSaleEvaluate(SportApi api, String id, int page, int pageSize) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("productNo", id);
        params.put("page", page);
        params.put("pageSize", pageSize);
        return api.fetchSaleEvaluate("2015", params);
    }
}
