/*
 * Loads shop and member data through ApiService and hands the reply to a Callback as the caller's
 * chosen BaseParser subtype, built by JsonUtil from clazz. Both methods share one reply rule: a
 * network error shows a toast and calls onEmpty, and code "0" calls onItem. Any other parsed reply
 * shows its responseMessage as a long toast when present, then calls onEmpty.
 */
package cn.fennorix.pioneer.api2;

import android.content.Context;
import android.widget.Toast;

import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.util.JsonUtil;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import java.util.HashMap;

/**
 * Holds only static helpers; each call builds its own map and callback, so requests share no
 * state.
 */
public class ShopApi2 {

	/**
	 * * 获取商城数据 *
	 */
	public static <T extends BaseParser> void loadShop(final Context context, String id,
			final Callback<T> callback, final Class<T> clazz) {
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("shopId", id);
		// The request carries only the shop id, and clazz decides which parser type JsonUtil fills
		// from the reply.
		ApiService.send2019(context, request, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				ToastUtil.showShortToast("网络连接失败");
				callback.onEmpty();
			}

			@Override
			public void onSuccess(Object data) {
				if (data != null) {
					T parser = JsonUtil.parseObject(data.toString(), clazz);
					if (parser != null) {
						if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
							callback.onItem(parser);
							return;
						} else if (!StringUtils.isEmpty(parser.responseMessage)) {
							ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
						}
					}
				}
				callback.onEmpty();
			}
		});
	}

	/**
	 * * 获取会员数据 *
	 */
	public static <T extends BaseParser> void loadMemberData(final Context context, String type, String id,
			String shopId, int page, int pageSize, final Callback<T> callback, final Class<T> clazz) {
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("dataType", type);
		// The fallback is the integer 0, so the map holds an Integer in that case and the String
		// id otherwise.
		request.put("memberId", StringUtils.isEmpty(id) ? 0 : id); // memberId 为空时传 0
		request.put("shopId", shopId);
		request.put("page", page);
		request.put("pageSize", pageSize);
		ApiService.send2021(context, request, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				ToastUtil.showShortToast("网络连接失败");
				callback.onEmpty();
			}

			@Override
			public void onSuccess(Object data) {
				if (data != null) {
					T tParser = JsonUtil.parseObject(data.toString(), clazz);
					if (tParser != null) {
						if (!StringUtils.isEmpty(tParser.responseCode) && tParser.responseCode.equals("0")) {
							callback.onItem(tParser);
							// Returning here keeps the trailing onEmpty from firing after onItem,
							// so each reply is reported once.
							return;
						} else if (!StringUtils.isEmpty(tParser.responseMessage)) {
							ToastUtil.showToast(context, tParser.responseMessage, Toast.LENGTH_LONG);
						}
					}
				}
				callback.onEmpty();
			}
		});
	}
}
