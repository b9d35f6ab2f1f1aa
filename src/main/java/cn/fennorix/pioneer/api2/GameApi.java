/*
 * Queries game information for a shop by game id and type, parses the reply with JsonUtil into a
 * caller-chosen BaseParser subclass, and hands it to a ValueConsumer. The consumer is called only
 * when responseCode is exactly "0". Every other outcome at most shows a toast: a server message
 * when one is present, or a short network-failure toast.
 */
package cn.fennorix.pioneer.api2;

import android.content.Context;
import android.widget.Toast;

import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.callback.ValueConsumer;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.util.JsonUtil;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import java.util.HashMap;

public class GameApi {
    /**
     * 查询游戏信息
     *
     * @param context  Context
     * @param consumer 请求成功的回调
     */
    public static <T extends BaseParser> void queryGame(final Context context, String gameId,
                                                        String shopId, String type,
                                                        final ValueConsumer<T> consumer, final Class<T> clazz) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("shopId", shopId);
        param.put("gameId", gameId);
        param.put("type", type);
        ApiService.send2009(context, param, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    T model = JsonUtil.parseObject(object.toString(), clazz);
                    if (model != null) {
                        // A missing responseCode skips both branches, so neither the consumer nor
                        // a toast is triggered.
                        if (!StringUtils.isEmpty(model.responseCode) &&
                                model.responseCode.equals("0")) {
                            // There is no return or fallback call after this, so the consumer is
                            // the only signal a caller gets, and only on success.
                            consumer.onItem(model);
                        } else if (!StringUtils.isEmpty(model.responseMessage)) {
                            ToastUtil.showToast(context, model.responseMessage, Toast.LENGTH_LONG);
                        }
                    }
                }
            }

            @Override
            public void onError() {
                // The consumer is not called on network failure, so it only ever receives
                // successful models.
                ToastUtil.showShortToast("网络连接失败");
            }
        });
    }
}
