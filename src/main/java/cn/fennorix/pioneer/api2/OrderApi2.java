/*
 * Sends order, payment and cart requests through ApiService and turns each raw reply into a parser
 * object. Every handler follows one shape: a network error shows a toast, a reply is converted to
 * text and parsed, a responseCode of "0" counts as success, and any other parsed reply shows its
 * responseMessage, if present, as a long toast. The generic methods take a Class so JsonUtil can
 * build the caller's BaseParser subtype and report through Callback's onItem or onEmpty. The
 * others use Gson with fixed parser types and the nested callback interfaces. Every request map
 * built here reads the account from UserPrefs with the given Context.
 */
package cn.fennorix.pioneer.api2;

import android.content.Context;
import android.widget.Toast;

import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.parameter.CartOrderParam;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.CartOrderParser;
import cn.fennorix.pioneer.parser.OrderDetailParser;
import cn.fennorix.pioneer.parser.PayParser;
import cn.fennorix.pioneer.util.JsonUtil;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;

/**
 * * 订单相关 *
 */
public class OrderApi2 {
	/**
	 * 按订单号提交订单 *
	 */
	public static <T extends BaseParser> void submitOrder(final Context context, String orderId, String addressId,
			String mode, final Callback<T> callback, final Class<T> clazz) {
		// Exactly one of onItem or onEmpty reaches the callback per reply. A success returns right
		// after onItem, and every other path, including a network error, ends in onEmpty; callback
		// is used without a null check.
		HashMap<String, Object> orderRequest = new HashMap<String, Object>();
		orderRequest.put("userName", UserPrefs.getAccount(context));
		orderRequest.put("orderId", orderId);
		orderRequest.put("addressId", addressId);
		orderRequest.put("mode", mode);
		ApiService.send3007(context, orderRequest, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				ToastUtil.showShortToast("网络连接失败");
				callback.onEmpty();
			}

			@Override
			public void onSuccess(Object data) {
				if (data != null) {
					// JsonUtil builds an instance of the caller's clazz, so T must be a BaseParser
					// subtype that fits the reply's shape; a null result skips straight to
					// onEmpty.
					T parser = JsonUtil.parseObject(data.toString(), clazz);
					if (parser != null) {
						// The emptiness check comes first, so equals runs only on a non-empty
						// code; any code other than "0", e.g. "1", counts as failure.
						if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
							callback.onItem(parser);
							// Returning here keeps the trailing onEmpty from also firing after a
							// success.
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
	 * * 提交订单 *
	 */
	public static void payOrder(Context context, List<CartOrderParam> shopList, String addressId, String payMode,
			final PayCallback callback) {
		// The cart entries go into the map as a List of objects, and the pay mode is sent under
		// the key path rather than mode.
		HashMap<String, Object> bigQrRequest = new HashMap<String, Object>();
		bigQrRequest.put("userName", UserPrefs.getAccount(context));
		bigQrRequest.put("shopList", shopList);
		bigQrRequest.put("addressId", addressId);
		bigQrRequest.put("path", payMode);
		ApiService.send3005(context, bigQrRequest, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				ToastUtil.showShortToast("网络连接失败");
				// callback is optional here: every use is null-checked, so passing null still
				// sends the payment and shows the toasts.
				if (callback != null) {
					callback.onPayFailure();
				}
			}

			@Override
			public void onSuccess(Object data) {
				if (data != null) {
					Gson bigQrApiParser = new Gson();
					PayParser mPayParser = bigQrApiParser.fromJson(data.toString(), PayParser.class);
					if (mPayParser != null) {
						if (!StringUtils.isEmpty(mPayParser.responseCode) && mPayParser.responseCode.equals("0")) {
							if (callback != null) {
								callback.onPaySuccess(mPayParser);
							}
							// The return sits outside the null check, so a success never falls
							// through to onPayFailure, even with no callback.
							return;
						} else if (!StringUtils.isEmpty(mPayParser.responseMessage)) {
							ToastUtil.showToast(context, mPayParser.responseMessage, Toast.LENGTH_LONG);
						}
					}
				}
				if (callback != null) {
					callback.onPayFailure();
				}
			}
		});
	}

	/**
	 * Receives payOrder's outcome: onPaySuccess with the parsed reply on code 0, otherwise
	 * onPayFailure once, for a network error, an unparsed reply or any other code.
	 */
	public static interface PayCallback {
		/**
		 * * 支付成功 *
		 */
		public void onPaySuccess(PayParser mPayParser);

		/**
		 * * 支付失败 *
		 */
		public void onPayFailure();
	}

	/**
	 * * 以给定参数发送请求 *
	 */
	public static <T extends BaseParser> void postRequest(final Context context, HashMap<String, Object> params,
			final Callback<T> callback, final Class<T> clazz) {

		// The caller supplies the whole map, including any user key, so nothing is added here; the
		// reply handling matches submitOrder and ends in exactly one of onItem or onEmpty.
		ApiService.send4010(context, params, new ResponseCallback<Object>() {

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
	 * * 加载订单详情 *
	 */
	public static <T extends BaseParser> void loadOrderInfo(final Context context, String orderId,
			final String shopId, final Callback<T> callback, final Class<T> clazz) {
		// shopId is sent with the order id and account, and the generic reply is handled as in
		// submitOrder.
		HashMap<String, Object> signedOrderRequest = new HashMap<String, Object>();
		signedOrderRequest.put("userName", UserPrefs.getAccount(context));
		signedOrderRequest.put("orderId", orderId);
		signedOrderRequest.put("shopId", shopId);
		ApiService.send3008(context, signedOrderRequest, new ResponseCallback<Object>() {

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
	 * * 加载订单详情 *
	 */
	public static void loadOrderDetail(Context context, String orderId, String shopId, String mode,
			final OrderDetailCallback callback) {
		// mode is sent with the order id and account, and the reply is parsed by Gson into the
		// fixed OrderDetailParser type.
		HashMap<String, Object> signedOrderRequest = new HashMap<String, Object>();
		signedOrderRequest.put("orderId", orderId);
		signedOrderRequest.put("userName", UserPrefs.getAccount(context));
		signedOrderRequest.put("mode", mode);
		ApiService.send3003(context, signedOrderRequest, new ResponseCallback<Object>() {

			// Unlike the other handlers, neither a network error nor a non-zero code reaches the
			// callback, so a caller waiting on onDetailLoaded gets no signal when the load does
			// not succeed.
			@Override
			public void onError() {
				ToastUtil.showShortToast("网络连接失败");
			}

			@Override
			public void onSuccess(Object data) {
				if (data != null) {
					Gson parser = new Gson();
					OrderDetailParser mOrderDetailParser = parser.fromJson(data.toString(), OrderDetailParser.class);
					if (mOrderDetailParser != null) {
						if (!StringUtils.isEmpty(mOrderDetailParser.responseCode) && mOrderDetailParser.responseCode.equals("0")) {
							callback.onDetailLoaded(mOrderDetailParser);
						} else if (!StringUtils.isEmpty(mOrderDetailParser.responseMessage)) {
							ToastUtil.showToast(context, mOrderDetailParser.responseMessage, Toast.LENGTH_LONG);
						}
					}
				}
			}
		});
	}

	/**
	 * Has a single method, called by loadOrderDetail only when the reply carries code 0.
	 */
	public static interface OrderDetailCallback {
		/**
		 * * 订单详情加载完毕 *
		 */
		public void onDetailLoaded(OrderDetailParser detailParser);
	}

	/**
	 * * 提交购物车订单 *
	 */
	public static void submitCartOrder(Context context, List<CartOrderParam> shops, final CartOrderCallback callback) {
		// Only the shop list and account form the request; the reply is parsed by Gson into
		// CartOrderParser.
		HashMap<String, Object> request = new HashMap<String, Object>();
		request.put("shopList", shops);
		request.put("userName", UserPrefs.getAccount(context));
		ApiService.send3004(context, request, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				ToastUtil.showShortToast("网络连接失败");
				// As in payOrder, a null callback is allowed and only suppresses the
				// notifications.
				if (callback != null) {
					callback.onCartOrderFailure();
				}
			}

			@Override
			public void onSuccess(Object data) {
				if (data != null) {
					Gson jsonParser = new Gson();
					CartOrderParser mCartOrderParser = jsonParser.fromJson(data.toString(), CartOrderParser.class);
					if (mCartOrderParser != null) {
						if (!StringUtils.isEmpty(mCartOrderParser.responseCode) && mCartOrderParser.responseCode.equals("0")) {
							if (callback != null) {
								callback.onCartOrderSuccess(mCartOrderParser);
							}
							// Returning skips the fallback onCartOrderFailure below, so success
							// and failure are never both reported.
							return;
						} else if (!StringUtils.isEmpty(mCartOrderParser.responseMessage)) {
							ToastUtil.showToast(context, mCartOrderParser.responseMessage, Toast.LENGTH_LONG);
						}
					}
				}
				if (callback != null) {
					callback.onCartOrderFailure();
				}
			}
		});
	}

	/**
	 * Receives submitCartOrder's outcome: onCartOrderSuccess on code 0, or onCartOrderFailure for
	 * a network error, an unparsed reply or any other code.
	 */
	public static interface CartOrderCallback {
		/**
		 * * 购物车订单提交成功 *
		 */
		public void onCartOrderSuccess(CartOrderParser mCartOrderParser);

		/**
		 * * 购物车订单提交失败 *
		 */
		public void onCartOrderFailure();
	}

}
