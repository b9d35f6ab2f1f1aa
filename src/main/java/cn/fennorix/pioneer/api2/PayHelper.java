/*
 * Drives payment handling. handlePayResult either reports success and opens the order list, or
 * hands any other status to checkBalanceAndPay. checkBalanceAndPay and the two launch methods post
 * the request built by buildPayParams. They continue only when the first returned record has
 * dataCount "1" and a cdkey equal to a signature recomputed locally by buildPaySign. A verified
 * response leads to PaySelectActivity with the PayParser, a label and the shop type, either at
 * once or after an insufficient-balance dialog. requestRecharge is a separate call whose outcome
 * goes to RechargeCallback; every result arrives through ApiService callbacks, so nothing here
 * returns a value.
 */
package cn.fennorix.pioneer.api2;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.fennorix.pioneer.activity.mine.MineOrderActivity;
import cn.fennorix.pioneer.activity.mine.PaySelectActivity;
import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.config.DeviceInfo;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.parser.PayParser;
import cn.fennorix.pioneer.parser.ReadyPayParser;
import cn.fennorix.pioneer.parser.RechargeParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.util.ActivityStack;
import cn.fennorix.pioneer.util.JNIUtil;
import cn.fennorix.pioneer.util.JsonUtil;
import cn.fennorix.pioneer.util.NumberFormatter;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 支付请求辅助类
 */
public class PayHelper {

    /**
     * 处理支付回调后的结果
     */
    public static void handlePayResult(Context context, PayParser payParser, String shopType) {
        // Nothing happens when payStatus is null or empty. Only exactly "1" counts as paid; any
        // other non-empty value goes to the balance-check path.
        if (!StringUtils.isEmpty(payParser.payStatus)) {
            if (payParser.payStatus.equals("1")) {
                ToastUtil.showToast(context, "支付成功！", Toast.LENGTH_LONG);
                // type becomes the "type" extra of MineOrderActivity: 3 by default and for shop
                // types "1" and "3", 1 for "5" and "6". For example, shopType "6" gives 1, while
                // an empty or unknown shopType keeps 3.
                int type = 3;
                if (!StringUtils.isEmpty(shopType)) {
                    if (shopType.equals("1")) {
                        type = 3;
                    } else if (shopType.equals("3")) {
                        type = 3;
                    } else if (shopType.equals("5")) {
                        type = 1;
                    } else if (shopType.equals("6")) {
                        type = 1;
                    }
                }
                Intent intent = new Intent(context, MineOrderActivity.class);
                intent.putExtra("type", type);
                context.startActivity(intent);
                // Runs after startActivity, so the order screen launch is issued before
                // ActivityStack finishes the other activities.
                ActivityStack.getInstance().finishAllExceptMain();
            } else {
                // superMessage is the label prefix later joined to the shop name. For example,
                // shopType "5" gives "一元购商品", so with shopName "X" the message passed on becomes
                // "一元购商品-X".
                String superMessage = "支付商品";
                if (!StringUtils.isEmpty(shopType)) {
                    if (shopType.equals("1")) {
                        superMessage = "竞拍商品";
                    } else if (shopType.equals("3")) {
                        superMessage = "折惠商品";
                    } else if (shopType.equals("5")) {
                        superMessage = "一元购商品";
                    } else if (shopType.equals("6")) {
                        superMessage = "众筹商品";
                    }
                }
                checkBalanceAndPay(context, payParser, shopType, superMessage);
            }
        }
    }

    /**
     * 检查余额并发起支付
     */
    public static void checkBalanceAndPay(final Context context, final PayParser payParser, final String shopType, final String superMessage) {
        // buildPayParams returns null when no UserDetailParser is stored; then no request is sent
        // and no feedback is shown.
        HashMap<String, Object> params = buildPayParams(context, payParser);
        if (params == null) return;
        ApiService.sendWithTypeJ(context, params, new ResponseCallback<Object>() {
            @Override
            public void onError() {
                ToastUtil.showShortToast("网络连接失败");
            }

            @Override
            public void onSuccess(Object responseObject) {
                if (responseObject == null) return;
                // Only the first parsed record is used. A null response or a null or empty list
                // ends silently.
                List<ReadyPayParser> list = JsonUtil.parseList(responseObject.toString(), ReadyPayParser.class);
                if (list == null || list.size() <= 0) return;
                ReadyPayParser readyParser = list.get(0);

                // dataCount must be exactly "1"; any other value stops here without a message.
                if (StringUtils.isEmpty(readyParser.dataCount) || !readyParser.dataCount.equals("1")) {
                    return;
                }
                // Recomputes the signature from the local amount, the UserPrefs account and the
                // order id, plus the server's dataMode, actionType and dataCount. The response is
                // used only if this equals the returned cdkey; otherwise it is dropped silently.
                String cdkeyResponse = buildPaySign(payParser.amount, UserPrefs.getAccount(context),
                        payParser.payId, readyParser.dataMode, readyParser.actionType, readyParser.dataCount);
                if (StringUtils.isEmpty(cdkeyResponse) || !cdkeyResponse.equals(readyParser.cdkey)) {
                    return;
                }

                // payCount is the amount string divided by 100, so "1250" becomes 12.5, formatted
                // by NumberFormatter.formatTwoDecimals for the dialog. A non-numeric amount leaves
                // it at 0.0.
                double payCount = 0.00;
                // An empty amount skips everything below, so neither PaySelectActivity nor the
                // dialog appears.
                if (!StringUtils.isEmpty(payParser.amount)) {
                    try {
                        payCount = Double.parseDouble(payParser.amount) / 100;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Shop types "0" and "3" open PaySelectActivity at once; any other type first
                    // shows MsgTipDialog.
                    if (!StringUtils.isEmpty(shopType) && shopType.equals("0")) {
                        String message = superMessage + "-" + (payParser.shopName != null ? payParser.shopName : "");
                        Intent intent = new Intent(context, PaySelectActivity.class);
                        intent.putExtra("pay_info", payParser);
                        intent.putExtra("message", message);
                        intent.putExtra("type", shopType);
                        context.startActivity(intent);
                    } else if ("3".equals(shopType)) {
                        String message = superMessage + "-" + (payParser.shopName != null ? payParser.shopName : "");
                        Intent intent = new Intent(context, PaySelectActivity.class);
                        intent.putExtra("pay_info", payParser);
                        intent.putExtra("message", message);
                        intent.putExtra("type", shopType);
                        context.startActivity(intent);
                    } else {
                        // For the remaining shop types the balance message comes first, and
                        // PaySelectActivity opens only when the user confirms.
                        new MsgTipDialog(context, new MsgTipDialog.MsgTipCallback() {
                            @Override
                            public void onConfirm() {
                                String message = superMessage + "-" + (payParser.shopName != null ? payParser.shopName : "");
                                Intent intent = new Intent(context, PaySelectActivity.class);
                                intent.putExtra("pay_info", payParser);
                                intent.putExtra("message", message);
                                intent.putExtra("type", shopType);
                                context.startActivity(intent);
                            }

                            @Override
                            public void onCancel() {
                                if ("3".equals(shopType)) {
                                    Intent intent = new Intent(context, MineOrderActivity.class);
                                    intent.putExtra("type", 2);
                                    context.startActivity(intent);
                                    ActivityStack.getInstance().finishAllExceptMain();
                                }
                            }
                        }).setContent("对不起，账户余额不足！还差" + NumberFormatter.formatTwoDecimals(payCount) + "元，是否现在就充值？")
                                .show();
                    }
                }
            }
        });
    }

    /**
     * 启动支付选择页面（跳过余额检查）
     */
    public static void launchPaySelect(final Context context, final PayParser payParser, final String shopType, final String superMessage) {
        // Sends the same request and applies the same dataCount and cdkey checks as
        // checkBalanceAndPay. A verified response opens PaySelectActivity directly, with
        // superMessage passed as given rather than joined to the shop name.
        HashMap<String, Object> params = buildPayParams(context, payParser);
        if (params == null) return;
        ApiService.sendWithTypeJ(context, params, new ResponseCallback<Object>() {
            @Override
            public void onError() {
                ToastUtil.showToast(context, "网络连接失败", Toast.LENGTH_LONG);
            }

            @Override
            public void onSuccess(Object responseObject) {
                if (responseObject == null) return;
                List<ReadyPayParser> list = JsonUtil.parseList(responseObject.toString(), ReadyPayParser.class);
                if (list == null || list.size() <= 0) return;
                ReadyPayParser readyParser = list.get(0);

                if (StringUtils.isEmpty(readyParser.dataCount) || !readyParser.dataCount.equals("1")) {
                    return;
                }
                String cdkeyResponse = buildPaySign(payParser.amount, UserPrefs.getAccount(context),
                        payParser.payId, readyParser.dataMode, readyParser.actionType, readyParser.dataCount);
                if (StringUtils.isEmpty(cdkeyResponse) || !cdkeyResponse.equals(readyParser.cdkey)) {
                    return;
                }

                Intent intent = new Intent(context, PaySelectActivity.class);
                intent.putExtra("pay_info", payParser);
                intent.putExtra("message", superMessage);
                intent.putExtra("type", shopType);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 启动支付选择页面（备选）
     */
    public static void launchPaySelectAlt(final Context context, final PayParser payParser, final String shopType, final String superMessage) {
        // Same steps and outcome as launchPaySelect, including the long network-error toast.
        HashMap<String, Object> params = buildPayParams(context, payParser);
        if (params == null) return;
        ApiService.sendWithTypeJ(context, params, new ResponseCallback<Object>() {
            @Override
            public void onError() {
                ToastUtil.showToast(context, "网络连接失败", Toast.LENGTH_LONG);
            }

            @Override
            public void onSuccess(Object responseObject) {
                if (responseObject == null) return;
                List<ReadyPayParser> list = JsonUtil.parseList(responseObject.toString(), ReadyPayParser.class);
                if (list == null || list.size() <= 0) return;
                ReadyPayParser readyParser = list.get(0);

                if (StringUtils.isEmpty(readyParser.dataCount) || !readyParser.dataCount.equals("1")) {
                    return;
                }
                String cdkeyResponse = buildPaySign(payParser.amount, UserPrefs.getAccount(context),
                        payParser.payId, readyParser.dataMode, readyParser.actionType, readyParser.dataCount);
                if (StringUtils.isEmpty(cdkeyResponse) || !cdkeyResponse.equals(readyParser.cdkey)) {
                    return;
                }

                Intent intent = new Intent(context, PaySelectActivity.class);
                intent.putExtra("pay_info", payParser);
                intent.putExtra("message", superMessage);
                intent.putExtra("type", shopType);
                context.startActivity(intent);
            }
        });
    }

    /**
     * 请求充值
     */
    public static void requestRecharge(final Context context, String userName, String amount, final RechargeCallback callback) {
        // Sends only userName and amount through send3009, with no signature or device fields.
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", userName);
        params.put("amount", amount);
        ApiService.send3009(context, params, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object result) {
                // Success is reported only for responseCode "0". A null result, a missing code or
                // any other code falls through to callback.onError, after a toast when
                // responseMessage is present.
                if (result != null) {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    RechargeParser parser = gson.fromJson(result.toString(), RechargeParser.class);
                    if (parser != null && !StringUtils.isEmpty(parser.responseCode)) {
                        if (parser.responseCode.equals("0")) {
                            callback.onSuccess(parser);
                            return;
                        } else if (!StringUtils.isEmpty(parser.responseMessage)) {
                            ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
                        }
                    }
                }
                callback.onError();
            }

            @Override
            public void onError() {
                // The caller's onError also runs on network failure, so every completed request
                // ends in exactly one callback.
                ToastUtil.showToast(context, "网络连接失败！", Toast.LENGTH_LONG);
                callback.onError();
            }
        });
    }

    /**
     * 构建支付请求参数
     */
    private static HashMap<String, Object> buildPayParams(Context context, PayParser payParser) {
        // The stored UserDetailParser supplies memberId and account; without it the caller gets
        // null and sends nothing.
        UserDetailParser userInfo = (UserDetailParser) ObjectPrefs.loadObject(context, UserDetailParser.class);
        if (userInfo == null) return null;
        // Signs with dataMode "0", actionType "1" and no dataCount, matching the 0 and 1 put
        // below. For example, amount "1250", account "a" and payId "p" hash "1250ap01" followed by
        // JNIUtil.signKey.
        String cdkey = buildPaySign(payParser.amount, userInfo.account, payParser.payId, "0", "1", null);

        HashMap<String, Object> params = new HashMap<>();
        // actionType and dataMode go out as integers, whereas the signature used their string
        // forms.
        params.put("actionType", 1);
        params.put("dataMode", 0);
        params.put("memberId", userInfo.memberId);
        params.put("account", userInfo.account);
        params.put("payMoney", payParser.amount);
        params.put("OrderId", payParser.payId);
        params.put("subject", payParser.shopName);
        params.put("body", payParser.shopName);
        params.put("CallBack_Url", payParser.payUrl);
        params.put("cdkey", cdkey);
        params.put("Special", "");
        params.put("deviceId", DeviceInfo.deviceId);
        // Without a known SIM serial, the current time in milliseconds is sent in its place, so
        // SimSerialNum always has a value.
        if (DeviceInfo.simSerial == null) {
            params.put("SimSerialNum", System.currentTimeMillis());
        } else {
            params.put("SimSerialNum", DeviceInfo.simSerial);
        }
        params.put("addressIP", DeviceInfo.ipAddress);
        params.put("addressMac", DeviceInfo.macAddress);
        params.put("OSver", DeviceInfo.releaseVersion);
        params.put("OSname", DeviceInfo.brand);
        return params;
    }

    /**
     * 构建支付签名 cdkey
     */
    public static String buildPaySign(String money, String account, String orderId,
                                      String dataMode, String actionType, String dataCount) {
        // Joins the fields in fixed order with no separators, leaves out dataCount when it is
        // null, appends JNIUtil.signKey last and returns JNIUtil.getMd5 of the whole. StringBuffer
        // writes any other null argument as the text "null", so the hash depends on field order
        // and exact text.
        StringBuffer sb = new StringBuffer();
        sb.append(money);
        sb.append(account);
        sb.append(orderId);
        sb.append(dataMode);
        sb.append(actionType);
        if (dataCount != null) {
            sb.append(dataCount);
        }
        sb.append(JNIUtil.signKey);
        return JNIUtil.getMd5(sb.toString());
    }

    /**
     * onSuccess receives only a parser whose responseCode is "0"; onError covers network failure
     * and every other response.
     */
    public interface RechargeCallback {
        void onSuccess(RechargeParser parser);

        void onError();
    }
}
