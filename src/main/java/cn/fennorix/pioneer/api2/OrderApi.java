/*
 * Wraps order-related requests: logistics and delivery queries, submitting a proxy mobile number
 * or express details, and fetching the list of express companies. Each method builds a parameter
 * map, calls its own ApiService send method, parses the reply with Gson into a response-specific
 * parser, and treats a responseCode of exactly "0" as success. Four methods report only success
 * through a one-method callback. submitExpressInfo alone also reports failure through
 * ResultListener.onFailure. A non-"0" code shows the server's responseMessage as a toast only when
 * that message is non-empty, and a network error shows a fixed failure toast.
 */
package cn.fennorix.pioneer.api2;

import android.content.Context;
import android.widget.Toast;

import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.DeliveryParser;
import cn.fennorix.pioneer.parser.ExpressParser;
import cn.fennorix.pioneer.parser.LogisticsParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import java.util.HashMap;

public class OrderApi {
    /**
     * 查看物流信息
     *
     * @param context  Context
     * @param orderId  订单编号
     * @param shopId   商家标识
     * @param shopMode 商家类型
     */
    public static void queryLogistics(final Context context, final String orderId, String shopId,
                                      String shopMode, final LogisticsCallback callback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderId", orderId);
        param.put("shopId", shopId);
        param.put("shopMode", shopMode);
        // Unlike queryDelivery and submitProxyMobile, the user name here is read from UserPrefs
        // rather than passed by the caller.
        param.put("userName", UserPrefs.getAccount(context));
        ApiService.send9002(context, param, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    LogisticsParser parser = new com.google.gson.Gson().fromJson(object.toString(), LogisticsParser.class);
                    if (parser != null) {
                        // Only success reaches the callback; a null reply, a null parse, an empty
                        // or other code, or a network error leaves it uncalled, so the caller gets
                        // no completion signal for those.
                        if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
                            callback.onSuccess(parser);
                        } else if (!StringUtils.isEmpty(parser.responseMessage)) {
                            ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                ToastUtil.showToast(context, "网络连接失败！", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Called at most once per request, and only with a parser whose responseCode is "0".
     */
    public interface LogisticsCallback {
        void onSuccess(LogisticsParser parser);
    }

    /**
     * 查询送货信息
     */
    public static void queryDelivery(final Context context, final String orderId, String shopId,
                                     String shopMode, String userName, final DeliveryCallback callback) {
        // Same parameter keys as queryLogistics, but sent through send9001 and with the user name
        // taken from the argument.
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderId", orderId);
        param.put("shopId", shopId);
        param.put("shopMode", shopMode);
        param.put("userName", userName);
        ApiService.send9001(context, param, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    DeliveryParser parser = new com.google.gson.Gson().fromJson(object.toString(), DeliveryParser.class);
                    if (parser != null) {
                        // As in queryLogistics, every non-success path either shows a toast or
                        // ends silently, and the callback never fires on it.
                        if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
                            callback.onSuccess(parser);
                        } else if (!StringUtils.isEmpty(parser.responseMessage)) {
                            ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                ToastUtil.showToast(context, "网络连接失败！", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Receives the delivery parser only on responseCode "0".
     */
    public interface DeliveryCallback {
        void onSuccess(DeliveryParser parser);
    }

    /**
     * 提交代理人手机号
     */
    public static void submitProxyMobile(final Context context, String orderId, String proxyMobile,
                                         String shopMode, String userName, final BaseCallback callback) {
        // The proxy mobile number is sent as given, with no format check at this point.
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderId", orderId);
        param.put("proxyMobile", proxyMobile);
        param.put("shopMode", shopMode);
        param.put("userName", userName);
        ApiService.send9003(context, param, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    // Only responseCode and responseMessage are read here, so the plain BaseParser
                    // is enough to parse the reply.
                    BaseParser parser = new com.google.gson.Gson().fromJson(object.toString(), BaseParser.class);
                    if (parser != null) {
                        if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
                            callback.onSuccess(parser);
                        } else if (!StringUtils.isEmpty(parser.responseMessage)) {
                            ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                ToastUtil.showToast(context, "网络连接失败！", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Only submitProxyMobile uses this interface in this class; it has no failure method.
     */
    public interface BaseCallback {
        void onSuccess(BaseParser parser);
    }

    /**
     * 提交快递信息
     */
    public static void submitExpressInfo(final Context context, String orderId, String postOrderId,
                                         String expressId, String userName, String idImgUrl, final ResultListener listener) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("orderId", orderId);
        param.put("postOrderId", postOrderId);
        param.put("expressId", expressId);
        param.put("userName", userName);
        // The ID image URL is sent as given; a null value stays null in the map.
        param.put("idImgUrl", idImgUrl);
        ApiService.send9004(context, param, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    BaseParser parser = new com.google.gson.Gson().fromJson(object.toString(), BaseParser.class);
                    if (parser != null) {
                        if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
                            listener.onSuccess(parser);
                            // This return stops onFailure from firing after onSuccess; every other
                            // path falls through to onFailure, whether the reply is null, the
                            // parse is null, or the code is empty or not "0".
                            return;
                        } else if (!StringUtils.isEmpty(parser.responseMessage)) {
                            ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
                        }
                    }
                }
                listener.onFailure();
            }

            @Override
            public void onError() {
                ToastUtil.showShortToast("网络连接失败");
                // A network error also ends in onFailure, after a short toast, so the listener
                // hears once per request either way.
                listener.onFailure();
            }
        });
    }

    /**
     * Exactly one of the two methods is called for each reply or network error.
     */
    public interface ResultListener {
        void onSuccess(BaseParser parser);

        void onFailure();
    }

    /**
     * 获取快递公司列表
     */
    public static void queryExpress(final Context context, final ExpressCallback callback) {
        // The map stays empty because the express company list takes no inputs from the caller.
        HashMap<String, Object> param = new HashMap<>();
        ApiService.send9005(context, param, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    ExpressParser parser = new com.google.gson.Gson().fromJson(object.toString(), ExpressParser.class);
                    if (parser != null) {
                        if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
                            // The list parser is passed on only on code "0"; failures show a toast
                            // at most and never reach the callback.
                            callback.onSuccess(parser);
                        } else if (!StringUtils.isEmpty(parser.responseMessage)) {
                            ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                ToastUtil.showToast(context, "网络连接失败！", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Receives the express company list only on success.
     */
    public interface ExpressCallback {
        void onSuccess(ExpressParser parser);
    }
}
