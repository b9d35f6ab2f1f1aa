/*
 * Asks the server for version information through send1004. It sends a fixed channel name with the
 * version code and channel from DeviceInfo, and hands the parsed reply to the caller only when
 * responseCode is "0".
 */
package cn.fennorix.pioneer.api2;

import android.content.Context;

import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.callback.ValueConsumer;
import cn.fennorix.pioneer.config.DeviceInfo;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.util.JsonUtil;
import cn.fennorix.pioneer.util.StringUtils;

import java.util.HashMap;

public class VersionApi {

	public static <T extends BaseParser> void getAppVersion(Context context, final ValueConsumer<T> callback, final Class<T> clz) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("channelName", "ANOWN");
		params.put("version", DeviceInfo.versionCode);
		// The channel value from DeviceInfo is sent under the subVersion key.
		params.put("subVersion", DeviceInfo.channel);
		ApiService.send1004(context, params, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				// 版本检查失败时不做提示
			}

			@Override
			public void onSuccess(Object t) {
				// A null reply, a null parse or a code other than "0" all end without a callback
				// or a toast, so the caller hears only of a successful reply.
				if (t != null) {
					BaseParser parser = JsonUtil.parseObject(t.toString(), clz);
					if (parser != null) {
						if (!StringUtils.isEmpty(parser.responseCode)) {
							if (parser.responseCode.equals("0")) {
								callback.onItem((T) parser);
								return;
							}
						}
					}
				}
			}
		});
	}
}
