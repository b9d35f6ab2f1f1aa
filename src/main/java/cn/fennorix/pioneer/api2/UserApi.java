/*
 * Wraps the account calls: registration (send4003), login (send1002), user info (send1008),
 * password recovery by mobile (send4005) and password change (send4004). Each builds a fresh map
 * of the named fields, sends it, parses the reply and treats only a non-empty responseCode of "0"
 * as success. Any other code shows the server message as a long toast. login and getUserInfo parse
 * into the caller's class and end in onItem or onEmpty. The three UserCallback methods parse into
 * BaseParser and call back only on success, leaving failures to the toasts.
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

import com.google.gson.Gson;

import java.util.HashMap;

public class UserApi {

	/**
	 * The single password argument is sent as both passWord1 and passWord2, so the two fields
	 * always match in the request.
	 */
	public static void register(final Context context, String dataType, String password, String mobile,
			final UserCallback callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("dataType", dataType);
		params.put("passWord1", password);
		params.put("passWord2", password);
		params.put("mobile", mobile);
		ApiService.send4003(context, params, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				ToastUtil.showShortToast("网络连接失败");
			}

			@Override
			public void onSuccess(Object t) {
				if (t != null) {
					BaseParser parser = new Gson().fromJson(t.toString(), BaseParser.class);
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

	public static <T extends BaseParser> void login(final Context context, String password, String userName, final Callback<T> callback, final Class<T> clz) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userName", userName);
		// Key casing differs between calls: login sends "password", registration "passWord1" and
		// "passWord2", and changePassword "passWord".
		params.put("password", password);
		ApiService.send1002(context, params, new ResponseCallback<Object>() {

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
						// For example, a reply with responseCode "0" goes to onItem and returns.
						// An empty code or any other value shows responseMessage if present and
						// then reaches onEmpty.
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
	 * Looks up the user name passed in, not the stored account, and like login ends in one of
	 * onItem or onEmpty.
	 */
	public static <T extends BaseParser> void getUserInfo(final Context context, String userName, final Callback<T> callback, final Class<T> clz) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("userName", userName);
		ApiService.send1008(context, params, new ResponseCallback<Object>() {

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
	 * Only the mobile number is sent. The reply is parsed only as BaseParser, so the callback sees
	 * just its code and message.
	 */
	public static void recoverPassword(final Context context, String mobile, final UserCallback callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("mobile", mobile);
		ApiService.send4005(context, params, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				ToastUtil.showShortToast("网络连接失败");
			}

			@Override
			public void onSuccess(Object t) {
				if (t != null) {
					BaseParser parser = new Gson().fromJson(t.toString(), BaseParser.class);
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
	 * Only the new password is sent; no user name or member id is added to the map here.
	 */
	public static void changePassword(final Context context, String password, final UserCallback callback) {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("passWord", password);
		ApiService.send4004(context, params, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				ToastUtil.showShortToast("网络连接失败");
			}

			@Override
			public void onSuccess(Object t) {
				if (t != null) {
					BaseParser parser = new Gson().fromJson(t.toString(), BaseParser.class);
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
	 * Called only on success; network errors and rejected replies never reach it.
	 */
	public interface UserCallback {

		void onSuccess(BaseParser parser);
	}

}
