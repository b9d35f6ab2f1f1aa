/*
 * Submits an evaluation for an ordered product, made of text, an image URL and four integer
 * scores, and reports the result through EvaluateCallback. The reply is parsed with Gson into a
 * plain BaseParser, since only responseCode and responseMessage are read. A responseCode of
 * exactly "0" leads to onSuccess. Every other path leads to onFailure: a null reply, a null parse,
 * an empty or other code, or a network error.
 */
package cn.fennorix.pioneer.api2;

import android.content.Context;
import android.widget.Toast;

import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import java.util.HashMap;

public class EvaluateApi {
    /**
     * 提交评价
     */
    public static void submitEvaluate(final Context context, String productId, String orderId, String content,
                                      String picUrl, int shopScore, int expressScore, int serviceScore,
                                      int packageScore, final EvaluateCallback callback) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("productNo", productId);
        param.put("orderId", orderId);
        param.put("content", content);
        param.put("image", picUrl);
        param.put("shopEvaluate", shopScore);
        param.put("logisticsSpeed", expressScore);
        param.put("deliveryman", serviceScore);
        param.put("packaging", packageScore);
        // "suitable" is fixed to the string "1" rather than taken from a parameter, so every
        // submission carries the same value.
        param.put("suitable", "1");
        ApiService.send2018(context, param, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    BaseParser parser = new com.google.gson.Gson().fromJson(object.toString(), BaseParser.class);
                    if (parser != null) {
                        // A missing responseCode skips both branches and goes straight to
                        // onFailure with no toast.
                        if (!StringUtils.isEmpty(parser.responseCode)) {
                            if (parser.responseCode.equals("0")) {
                                callback.onSuccess(parser);
                                // Returning here stops onFailure from running after onSuccess.
                                return;
                            } else if (!StringUtils.isEmpty(parser.responseMessage)) {
                                ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
                            }
                        }
                    }
                }
                callback.onFailure();
            }

            @Override
            public void onError() {
                // This uses the short toast helper with no Context, unlike the long toast used for
                // server messages.
                ToastUtil.showShortToast("网络连接失败");
                callback.onFailure();
            }
        });
    }

    /**
     * Exactly one of the two methods is called for each reply or network error.
     */
    public interface EvaluateCallback {
        void onSuccess(BaseParser parser);

        void onFailure();
    }
}
