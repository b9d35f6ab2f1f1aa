/*
 * Wraps the cart calls: adding an item (send3001), fetching the cart (send3002) and deleting an
 * entry (send3016). Each takes the user name from the caller rather than from stored preferences.
 * Each builds a fresh parameter map, parses the reply with Gson and calls the callback only when
 * responseCode is "0". Other codes show the server message as a long toast, and network errors
 * show a failure toast. Adding and deleting share CartAddCallback and CartAddParser, while
 * fetching uses CartParser.
 */
package cn.fennorix.pioneer.api2;

import android.content.Context;
import android.widget.Toast;

import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.parser.CartAddParser;
import cn.fennorix.pioneer.parser.CartParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import com.google.gson.Gson;

import java.util.HashMap;

public class CartApi {

	public static void addToCart(Context context, String userName, String itemId, String shopId, String style,
			String size, String crowd, String other, int count, final CartAddCallback callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userName", userName);
		// The item id goes under key "no" and the extra option under "other2"; count is sent as an
		// int, not a string.
		params.put("no", itemId);
		params.put("shopId", shopId);
		params.put("style", style);
		params.put("size", size);
		params.put("crowd", crowd);
		params.put("other2", other);
		params.put("number", count);
		ApiService.send3001(context, params, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				// A network failure here shows a short toast, whereas getCart and deleteCartItem
				// show a long one.
				ToastUtil.showShortToast("网络连接失败");
			}

			@Override
			public void onSuccess(Object t) {
				if (t != null) {
					CartAddParser parser = new Gson().fromJson(t.toString(), CartAddParser.class);
					if (parser != null) {
						if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
							callback.onSuccess(parser);
						} else if (!StringUtils.isEmpty(parser.responseMessage)) {
							ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
						}
					}
				}
			}
		});

	}

	public static void getCart(Context context, final String userName, final CartCallback callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userName", userName);
		ApiService.send3002(context, params, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				ToastUtil.showToast(context, "网络连接失败", Toast.LENGTH_LONG);
			}

			@Override
			public void onSuccess(Object t) {
				if (t != null) {
					CartParser parser = new Gson().fromJson(t.toString(), CartParser.class);
					if (parser != null) {
						if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
							callback.onSuccess(parser);
						} else if (!StringUtils.isEmpty(parser.responseMessage)) {
							ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
						}
					}
				}
			}
		});
	}

	public static void deleteCartItem(Context context, final String userName, final String cartId, final CartAddCallback callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userName", userName);
		params.put("cartId", cartId);
		ApiService.send3016(context, params, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				ToastUtil.showToast(context, "网络连接失败", Toast.LENGTH_LONG);
			}

			@Override
			public void onSuccess(Object t) {
				if (t != null) {
					// Deletion replies are parsed into the same CartAddParser type as additions,
					// which is why both calls share CartAddCallback.
					CartAddParser parser = new Gson().fromJson(t.toString(), CartAddParser.class);
					if (parser != null) {
						if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
							callback.onSuccess(parser);
						} else if (!StringUtils.isEmpty(parser.responseMessage)) {
							ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
						}
					}
				}
			}
		});
	}

	/**
	 * Receives the parsed reply for both add and delete, and is called only on responseCode "0".
	 */
	public interface CartAddCallback {

		void onSuccess(CartAddParser parser);
	}

	public interface CartCallback {

		void onSuccess(CartParser parser);
	}
}
