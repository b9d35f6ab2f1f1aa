/*
 * Requests the districts under a parent id and parses the reply with Gson into a DistrictParser.
 * The callback fires only when responseCode is "0" and cityList holds at least one entry. Every
 * other outcome ends without a callback: an empty list, a null parse, an empty or non-zero code,
 * or a network error. Some of these show a toast and some end silently, so the caller gets no
 * completion signal for them.
 */
package cn.fennorix.pioneer.api2;

import android.content.Context;
import android.widget.Toast;

import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.parser.DistrictParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import java.util.HashMap;

public class DistrictApi {
    /**
     * 按上级标识获取区域数据，列表为空时不回调
     */
    public static void queryDistricts(final Context context, String parentId, final DistrictCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("parentId", parentId);
        ApiService.send2011(context, params, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object object) {
                if (object != null) {
                    DistrictParser parser = new com.google.gson.Gson().fromJson(object.toString(), DistrictParser.class);
                    if (parser != null) {
                        // An empty responseCode suppresses both the callback and the toast.
                        if (!StringUtils.isEmpty(parser.responseCode)) {
                            if (parser.responseCode.equals("0")) {
                                // Example: code "0" with a cityList of size 0 calls nothing and
                                // shows nothing.
                                if (parser.cityList != null && parser.cityList.size() > 0) {
                                    callback.onSuccess(parser);
                                }
                            } else if (!StringUtils.isEmpty(parser.responseMessage)) {
                                ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
                            }
                        }
                    }
                }
            }

            @Override
            public void onError() {
                ToastUtil.showToast(context, "请求失败！", Toast.LENGTH_LONG);
            }
        });
    }

    /**
     * Only success is reported, and there is no failure method to pair with it.
     */
    public interface DistrictCallback {
        void onSuccess(DistrictParser parser);
    }
}
