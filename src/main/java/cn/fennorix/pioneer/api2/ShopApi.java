/*
 * Wraps shop requests, each keyed by shopId and sent through its own ApiService endpoint: info
 * (send2005), detail (send2006), a page of results (send2008), a price query (send2007) and a
 * deposit payment (send2003). Every reply handler parses the text, treats responseCode "0" as
 * success and otherwise shows the server message. The methods differ in what they report on
 * failure. getShopInfo, getShopPrice and payDeposit report both network errors and bad replies,
 * getShopPage reports only bad replies, and getShopDetail reports neither. The generic methods
 * parse into the caller's class through JsonUtil, while the others use Gson with fixed types.
 */
package cn.fennorix.pioneer.api2;

import android.content.Context;
import android.widget.Toast;

import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.callback.ValueConsumer;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.PayParser;
import cn.fennorix.pioneer.util.JsonUtil;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import com.google.gson.Gson;

import java.util.HashMap;

public class ShopApi {

	/**
	 * Callers receive onItem with the parsed object cast to T, or onEmpty on a network error or
	 * any reply that is not "0".
	 */
	public static <T extends BaseParser> void getShopInfo(Context context, String shopId, final Callback<T> callback, final Class<T> clz) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("shopId", shopId);
		ApiService.send2005(context, params, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				ToastUtil.showShortToast("网络连接失败");
				callback.onEmpty();
			}

			@Override
			public void onSuccess(Object t) {
				if (t != null) {
					BaseParser parser = JsonUtil.parseObject(t.toString(), clz);
					if (parser != null) {
						if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
							callback.onItem((T) parser);
							return;
						}
						if (!StringUtils.isEmpty(parser.responseMessage)) {
							ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
						}
					}
				}
				callback.onEmpty();
			}
		});
	}

	/**
	 * Takes a ValueConsumer, so only success is reported; a network error or rejected reply ends
	 * with at most a toast.
	 */
	public static <T extends BaseParser> void getShopDetail(Context context, String shopId, final ValueConsumer<T> callback, final Class<T> clz) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("shopId", shopId);
		ApiService.send2006(context, params, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				ToastUtil.showShortToast("网络连接失败");
			}

			@Override
			public void onSuccess(Object t) {
				if (t != null) {
					BaseParser parser = JsonUtil.parseObject(t.toString(), clz);
					if (parser != null) {
						if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
							callback.onItem((T) parser);
						} else if (!StringUtils.isEmpty(parser.responseMessage)) {
							ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
						}
					}
				}
			}
		});
	}

	public static <T extends BaseParser> void getShopPage(Context context, String shopId, int page, int pageSize, final Callback<T> callback, final Class<T> clz) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("shopId", shopId);
		// Page and page size are sent as the given ints, with no range check here.
		params.put("page", page);
		params.put("pageSize", pageSize);
		ApiService.send2008(context, params, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				// A network error only shows a toast. onEmpty is reached only from a reply that
				// fails the checks below.
				ToastUtil.showShortToast("网络连接失败");
			}

			@Override
			public void onSuccess(Object t) {
				if (t != null) {
					BaseParser parser = JsonUtil.parseObject(t.toString(), clz);
					if (parser != null) {
						if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
							callback.onItem((T) parser);
							return;
						}
						if (!StringUtils.isEmpty(parser.responseMessage)) {
							ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
						}
					}
				}
				callback.onEmpty();
			}
		});
	}

	/**
	 * The price is sent as a string. The reply is read only as a BaseParser, so only its code and
	 * message are available to the callback.
	 */
	public static void getShopPrice(Context context, String shopId, String price, final ShopCallback callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("shopId", shopId);
		params.put("price", price);
		ApiService.send2007(context, params, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				ToastUtil.showShortToast("网络连接失败");
				callback.onFailure();
			}

			@Override
			public void onSuccess(Object t) {
				if (t != null) {
					BaseParser parser = new Gson().fromJson(t.toString(), BaseParser.class);
					if (parser != null) {
						if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
							callback.onSuccess(parser);
							return;
						}
						if (!StringUtils.isEmpty(parser.responseMessage)) {
							ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
						}
					}
				}
				callback.onFailure();
			}
		});
	}

	// 提交订金
	public static void payDeposit(Context context, String shopId, String money, final PayCallback callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("shopId", shopId);
		params.put("deposit", money);
		// isPay is always "1", and the amount goes under deposit as the caller's string,
		// unchanged.
		params.put("isPay", "1");
		ApiService.send2003(context, params, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				ToastUtil.showShortToast("网络连接失败");
				callback.onFailure();
			}

			@Override
			public void onSuccess(Object t) {
				if (t != null) {
					PayParser parser = new Gson().fromJson(t.toString(), PayParser.class);
					if (parser != null) {
						if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
							callback.onSuccess(parser);
							return;
						}
						if (!StringUtils.isEmpty(parser.responseMessage)) {
							ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
						}
					}
				}
				// Reached on a null reply, a null parse or a non-"0" code. With onError also
				// calling onFailure, each call ends in one of onSuccess or onFailure.
				callback.onFailure();
			}
		});
	}

	/**
	 * Both callback interfaces pair success with a failure method that takes no arguments and
	 * carries no reason; any server message has already been shown as a toast.
	 */
	public interface ShopCallback {

		void onSuccess(BaseParser parser);

		void onFailure();
	}

	public interface PayCallback {

		void onSuccess(PayParser parser);

		void onFailure();
	}
}
