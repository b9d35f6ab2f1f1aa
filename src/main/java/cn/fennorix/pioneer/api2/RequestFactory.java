/*
 * Builds Rx observables for two server calls by filling a parameter map and passing it to
 * SportApi: one verifies an SMS code and one records a share. Both add the account id from
 * AccountUtil.getSavedId.
 */
package cn.fennorix.pioneer.api2;

import cn.fennorix.pioneer.callback2.SportApi;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.util.AccountUtil;

import java.util.HashMap;

public class RequestFactory {

    public static rx.Observable<BaseParser> requestSmsVerify(SportApi api, String phoneNum, String smsCode) {
        HashMap<String, Object> param = new HashMap<>();
        // cluesCode is always sent empty.
        param.put("cluesCode", "");
        param.put("smsContent", smsCode);
        param.put("phone", phoneNum);
        param.put("userName", AccountUtil.getSavedId());
        return api.requestBaseN("5011", param);
    }

    /**
     * type and shareType go out as Integer values, the rest as strings, through requestBaseO
     * rather than requestBaseN.
     */
    public static rx.Observable<BaseParser> requestShareRecord(SportApi api, String pageId, String objectId, String gameId, String sharedAccount, int type, int shareType) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("pageId", pageId);
        param.put("objectId", objectId);
        param.put("gameId", gameId);
        param.put("type", type);
        param.put("account", AccountUtil.getSavedId());
        param.put("sharedAccount", sharedAccount);
        param.put("shareType", shareType);
        return api.requestBaseO("2033", param);
    }
}
