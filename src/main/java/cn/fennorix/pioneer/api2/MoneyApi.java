/*
 * Sends money requests through ApiService.send3017 and send3006 using a parameter map the caller
 * builds, and parses the JSON reply into a MoneyParser with Gson. A parsed reply with responseCode
 * "0" goes to MoneyCallback.onSuccess; any other parsed reply goes to onError. Both methods share
 * this logic and differ only in the ApiService call.
 */
package cn.fennorix.pioneer.api2;

import android.content.Context;
import android.widget.Toast;

import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.parser.MoneyParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import com.google.gson.Gson;

import java.util.HashMap;

public class MoneyApi {

    /**
     * Both methods receive the parsed reply, so onError can still inspect the server's
     * responseCode.
     */
    public interface MoneyCallback {
        void onSuccess(MoneyParser parser);
        void onError(MoneyParser parser);
    }

    public static void fetchMoneyInfo(final Context context, HashMap<String, Object> params, final MoneyCallback callback) {
        ApiService.send3017(context, params, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                // When data is null or Gson yields null, neither callback method is called.
                if (data != null) {
                    Gson gson = new Gson();
                    MoneyParser parser = gson.fromJson(data.toString(), MoneyParser.class);
                    if (parser != null) {
                        // An empty or missing responseCode counts as failure and is routed to
                        // onError.
                        if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
                            callback.onSuccess(parser);
                        } else {
                            callback.onError(parser);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                // A transport failure only shows a long toast; the MoneyCallback is not called.
                ToastUtil.showToast(context, "网络连接失败", Toast.LENGTH_LONG);
            }
        });
    }

    public static void fetchMoneyHistory(final Context context, HashMap<String, Object> params, final MoneyCallback callback) {
        ApiService.send3006(context, params, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    Gson gson = new Gson();
                    MoneyParser parser = gson.fromJson(data.toString(), MoneyParser.class);
                    if (parser != null) {
                        if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
                            callback.onSuccess(parser);
                        } else {
                            callback.onError(parser);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                ToastUtil.showToast(context, "网络连接失败", Toast.LENGTH_LONG);
            }
        });
    }
}
