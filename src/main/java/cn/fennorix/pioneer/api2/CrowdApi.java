/*
 * Wraps two backend requests whose JSON replies are parsed into a caller-chosen BaseParser
 * subclass and delivered through a Callback. Each method fills a parameter map, hands it to an
 * ApiService send method with an anonymous ResponseCallback, and on reply turns the object into a
 * string and parses it with JsonUtil. A reply counts as success only when its responseCode is
 * exactly "0". Each reply or network error leads to exactly one callback call: onItem on success,
 * onEmpty in every other case, with a toast shown first when the server gave a message or the
 * network failed.
 */
package cn.fennorix.pioneer.api2;

import android.content.Context;
import android.widget.Toast;

import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.util.JsonUtil;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import java.util.HashMap;

public class CrowdApi {
    /**
     * Both ids go into the map unchanged, so a null id stays null in the request parameters.
     */
    public static <T extends BaseParser> void requestCrowdShop(final Context context, String crowdId, String shopId,
                                                               final Callback<T> callback, final Class<T> clazz) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("crowdId", crowdId);
        param.put("shopId", shopId);
        ApiService.send2020(context, param, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    T t = JsonUtil.parseObject(object.toString(), clazz);
                    if (t != null) {
                        // The emptiness check runs before equals, so a missing code never reaches
                        // equals; a code such as "1" with an empty responseMessage shows no toast
                        // and falls through to onEmpty.
                        if (!StringUtils.isEmpty(t.responseCode) && t.responseCode.equals("0")) {
                            callback.onItem(t);
                            // This return is what stops onEmpty from also firing after a
                            // successful onItem.
                            return;
                        } else if (!StringUtils.isEmpty(t.responseMessage)) {
                            ToastUtil.showToast(context, t.responseMessage, Toast.LENGTH_LONG);
                        }
                    }
                }
                callback.onEmpty();
            }

            @Override
            public void onError() {
                ToastUtil.showToast(context, "网络连接失败", Toast.LENGTH_LONG);
                callback.onEmpty();
            }
        });
    }

    /**
     * 分页获取促销数据，dataType 为 0 或 3 时会员标识传 0
     *
     * @param context    Context
     * @param activityId 促销编号，为空时传 0
     * @param dataType   数据类型
     * @param page       第几页数据
     * @param pageSize   每页多少条数据
     */
    public static <T extends BaseParser> void requestSalePage(final Context context, String activityId,
                                                               int dataType, int page, int pageSize,
                                                               final Callback<T> callback, final Class<T> clazz) {
        HashMap<String, Object> param = new HashMap<>();
        // Example: an activityId of null or "" is sent as the Integer 0, any other value as the
        // string itself, so the saleId value can be either type.
        param.put("saleId", StringUtils.isEmpty(activityId) ? Integer.valueOf(0) : activityId);
        // Example: dataType 0 or 3 sends memberId 0, while dataType 1 sends the member id stored
        // in UserPrefs for this context.
        param.put("memberId", dataType != 0 && dataType != 3 ? UserPrefs.getMemberId(context) : 0);
        param.put("dataType", dataType);
        param.put("page", page);
        param.put("pageSize", pageSize);
        ApiService.send2022(context, param, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    T t = JsonUtil.parseObject(object.toString(), clazz);
                    if (t != null) {
                        if (!StringUtils.isEmpty(t.responseCode) && t.responseCode.equals("0")) {
                            callback.onItem(t);
                            return;
                        } else if (!StringUtils.isEmpty(t.responseMessage)) {
                            ToastUtil.showToast(context, t.responseMessage, Toast.LENGTH_LONG);
                        }
                    }
                }
                callback.onEmpty();
            }

            @Override
            public void onError() {
                // The network failure still ends in onEmpty, so callers can clear loading state on
                // every outcome.
                ToastUtil.showToast(context, "网络连接失败", Toast.LENGTH_LONG);
                callback.onEmpty();
            }
        });
    }
}
