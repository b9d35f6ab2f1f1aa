/*
 * Wraps three SMS server actions: sending a code, verifying a code and checking a mobile number.
 * All share one request shape of action, mobile and authCode. Each posts through
 * ApiService.sendRaw, parses the reply into SmsParser with Gson and calls SmsCallback.onSuccess
 * when result equals that action's success value. The methods differ in which value counts as
 * success and in when onError fires.
 */
package cn.fennorix.pioneer.api2;

import android.content.Context;
import android.widget.Toast;

import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.parser.SmsParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import java.util.HashMap;

/**
 * 短信请求辅助类
 */
public class SmsHelper {

    /**
     * 发送短信验证码
     */
    public static void sendSmsCode(final Context context, String mobile, final SmsCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "send");
        params.put("mobile", mobile);
        // authCode is sent empty here; only verifySmsCode fills it.
        params.put("authCode", "");
        ApiService.sendRaw(context, params, new ResponseCallback<Object>() {
            @Override
            public void onError() {
                ToastUtil.showShortToast("网络连接失败");
                callback.onError();
            }

            @Override
            public void onSuccess(Object responseObject) {
                if (responseObject == null) return;
                com.google.gson.Gson gson = new com.google.gson.Gson();
                SmsParser parser = gson.fromJson(responseObject.toString(), SmsParser.class);
                if (parser != null && !StringUtils.isEmpty(parser.result)) {
                    // Success here is the text "true", unlike the "1" the other two actions
                    // expect. A null response, or a failed result without a message, reaches
                    // neither callback method.
                    if (parser.result.equals("true")) {
                        callback.onSuccess(parser);
                    } else if (!StringUtils.isEmpty(parser.message)) {
                        ToastUtil.showToast(context, parser.message, Toast.LENGTH_LONG);
                    }
                }
            }
        });
    }

    /**
     * 验证短信验证码
     */
    public static void verifySmsCode(final Context context, String mobile, String authCode, final SmsCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "auth");
        params.put("mobile", mobile);
        params.put("authCode", authCode);
        ApiService.sendRaw(context, params, new ResponseCallback<Object>() {
            // Network failure only shows a toast; this method never calls callback.onError, so the
            // caller gets no signal on failure.
            @Override
            public void onError() {
                ToastUtil.showToast(context, "网络连接失败！", Toast.LENGTH_LONG);
            }

            @Override
            public void onSuccess(Object responseObject) {
                if (responseObject == null) return;
                com.google.gson.Gson gson = new com.google.gson.Gson();
                SmsParser parser = gson.fromJson(responseObject.toString(), SmsParser.class);
                if (parser != null && !StringUtils.isEmpty(parser.result)) {
                    if (parser.result.equals("1")) {
                        callback.onSuccess(parser);
                    } else if (!StringUtils.isEmpty(parser.message)) {
                        ToastUtil.showToast(context, parser.message, Toast.LENGTH_LONG);
                    }
                }
            }
        });
    }

    /**
     * 检查手机号
     */
    public static void checkMobileRegistered(final Context context, String mobile, final SmsCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("action", "checkMobile");
        params.put("mobile", mobile);
        params.put("authCode", "");
        ApiService.sendRaw(context, params, new ResponseCallback<Object>() {
            @Override
            public void onError() {
                ToastUtil.showToast(context, "网络连接失败！", Toast.LENGTH_LONG);
                callback.onError();
            }

            @Override
            public void onSuccess(Object responseObject) {
                // Unlike the other two methods, every path except a "1" result ends in
                // callback.onError, including a null response.
                if (responseObject != null) {
                    com.google.gson.Gson gson = new com.google.gson.Gson();
                    SmsParser parser = gson.fromJson(responseObject.toString(), SmsParser.class);
                    if (parser != null && !StringUtils.isEmpty(parser.result)) {
                        if (parser.result.equals("1")) {
                            callback.onSuccess(parser);
                            return;
                        } else if (!StringUtils.isEmpty(parser.message)) {
                            ToastUtil.showToast(context, parser.message, Toast.LENGTH_LONG);
                        }
                    }
                }
                callback.onError();
            }
        });
    }

    /**
     * onSuccess receives the parsed reply. Whether onError fires on failure depends on which
     * SmsHelper method was called.
     */
    public interface SmsCallback {
        void onSuccess(SmsParser parser);

        void onError();
    }
}
