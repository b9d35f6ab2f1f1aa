/*
 * Wraps the member address calls. getAddressList, deleteAddress, queryAddress and saveAddress each
 * build an AddrRequestParam carrying the member id from UserPrefs, turn it into a map and hand it
 * to postAddressRequest. That method sends the map through ApiService.send2012 and parses the
 * reply into an AddrParser. The request type selects the operation: getAddressList sets none,
 * deleteAddress "3", queryAddress "4", and saveAddress passes its caller's type through.
 * addAddress builds its own map, sends it through send3018 and parses into the caller's class. On
 * every path a reply counts as success only when responseCode is non-empty and equal to "0".
 */
package cn.fennorix.pioneer.api2;

import android.content.Context;
import android.widget.Toast;

import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.parameter.AddrRequestParam;
import cn.fennorix.pioneer.parser.AddrParser;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.util.JsonUtil;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import com.google.gson.Gson;

import java.util.HashMap;

public class AddressApi {

	/**
	 * Only the member id is set here; unlike the other request builders in this class, no type is
	 * set.
	 */
	public static void getAddressList(Context context, final AddressCallback callback) {
		AddrRequestParam param = AddrRequestParam.getInstance().setMemberId(UserPrefs.getMemberId(context));
		postAddressRequest(context, param.toMap(), callback);
	}

	public static void deleteAddress(Context context, UserDetailParser user, String addressId, final AddressCallback callback) {
		// With a null user nothing is sent and the callback is never called; the user object is
		// not otherwise read.
		if (user != null) {
			AddrRequestParam param = AddrRequestParam.getInstance().setType("3")
					.setMemberId(UserPrefs.getMemberId(context)).setAddressId(addressId);
			postAddressRequest(context, param.toMap(), callback);
		}
	}

	public static void queryAddress(Context context, String addressId, final AddressCallback callback) {
		AddrRequestParam param = AddrRequestParam.getInstance().setType("4")
				.setMemberId(UserPrefs.getMemberId(context)).setAddressId(addressId);
		postAddressRequest(context, param.toMap(), callback);
	}

	public static void saveAddress(Context context, String type, String addressId, String receiver, String areaCode,
			String mobile, String address, String shortAddress, String isDefault, AddressCallback callback) {
		// Telephone and post code are always sent as empty strings, while isDefault is passed as
		// the caller gives it, unlike addAddress, which fixes it.
		AddrRequestParam param = AddrRequestParam.getInstance().setType(type).setAddressId(addressId)
				.setMemberId(UserPrefs.getMemberId(context)).setAccount(UserPrefs.getAccount(context))
				.setReceiver(receiver).setAreaCode(areaCode).setMobile(mobile).setTelphone("")
				.setPostCode("").setAddress(address).setShortAddress(shortAddress).setIsDefault(isDefault);
		postAddressRequest(context, param.toMap(), callback);
	}

	public static <T extends BaseParser> void addAddress(Context context, String orderId,
			String receiver, String areaCode, String mobile, String address, String shortAddress,
			final Callback<T> callback, final Class<T> clz) {
		// The account is sent under userName, and isDefault and isShow are fixed integers 1 and 0
		// rather than caller values.
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userName", UserPrefs.getAccount(context));
		params.put("orderId", orderId);
		params.put("receiver", receiver);
		params.put("areaCode", areaCode);
		params.put("mobile", mobile);
		params.put("telphone", "");
		params.put("postCode", "");
		params.put("address", address);
		params.put("shortAddress", shortAddress);
		params.put("isDefault", 1);
		params.put("isShow", 0);

		// Every outcome other than success ends in callback.onEmpty, so each reply or network
		// error leads to one of onItem or onEmpty.
		ApiService.send3018(context, params, new ResponseCallback<Object>() {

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
						// For example, responseCode "0" calls onItem and returns. Code "1" with a
						// message shows that message as a long toast and falls through to onEmpty.
						// A null parse skips both and also reaches onEmpty.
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
	 * Shared sender for the AddrRequestParam calls. It only reports success, so on a network error
	 * or a non-"0" code the AddressCallback is not called and the user sees at most a toast.
	 */
	private static void postAddressRequest(Context context, HashMap<String, Object> params,
			final AddressCallback callback) {
		ApiService.send2012(context, params, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				ToastUtil.showShortToast("网络连接失败");
			}

			@Override
			public void onSuccess(Object t) {
				if (t != null) {
					// The reply is parsed with a new Gson instance into AddrParser whichever
					// operation was sent.
					AddrParser parser = new Gson().fromJson(t.toString(), AddrParser.class);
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

	public interface AddressCallback {

		void onSuccess(AddrParser parser);
	}
}
