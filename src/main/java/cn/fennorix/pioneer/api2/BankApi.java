/*
 * Wraps the bank card calls, which all go through ApiService.send4007 with a five-key map from
 * buildDefaultParams. The dataType entry selects the operation: "1" by default for listing, "4"
 * for lookup by id and "2" for binding. Replies are parsed into BankParser and passed on only when
 * responseCode is "0".
 */
package cn.fennorix.pioneer.api2;

import android.content.Context;
import android.widget.Toast;

import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.parser.BankParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import com.google.gson.Gson;

import java.util.HashMap;

public class BankApi {

	private static void postBankRequest(Context context, HashMap<String, Object> params, final BankCallback callback) {
		ApiService.send4007(context, params, new ResponseCallback<Object>() {

			@Override
			public void onError() {
				ToastUtil.showShortToast("网络连接失败！");
			}

			@Override
			public void onSuccess(Object t) {
				if (t != null) {
					BankParser parser = new Gson().fromJson(t.toString(), BankParser.class);
					// An empty responseCode drops the reply with no message. Any other non-"0"
					// code shows the server message if one is present. The callback has no failure
					// method, so errors never reach it.
					if (parser != null && !StringUtils.isEmpty(parser.responseCode)) {
						if (parser.responseCode.equals("0")) {
							callback.onSuccess(parser);
						} else {
							if (!StringUtils.isEmpty(parser.responseMessage)) {
								ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
							}
						}
					}
				}
			}
		});
	}

	/**
	 * 获取银行卡列表
	 */
	public static void getBankCards(Context context, final BankCallback callback) {
		postBankRequest(context, buildDefaultParams(), callback);
	}

	/**
	 * 根据Id获取银行卡
	 */
	public static void getBankCardById(Context context, String memberBankId, final BankCallback callback) {
		HashMap<String, Object> params = buildDefaultParams();
		// Overwrites the default dataType "1", and memberBankId replaces its empty default.
		params.put("dataType", "4");
		params.put("memberBankId", memberBankId);
		postBankRequest(context, params, callback);
	}

	/**
	 * 绑定银行卡
	 */
	public static void bindBankCard(Context context, String bankName, String bankCardNum, final BankCallback callback) {
		HashMap<String, Object> params = buildDefaultParams();
		params.put("dataType", "2");
		params.put("bank", bankName);
		params.put("bankCard", bankCardNum);
		postBankRequest(context, params, callback);
	}

	/**
	 * Every key is present with an empty value, so callers only overwrite the entries they need. A
	 * fresh map is built on each call, so changes never carry over between requests.
	 */
	private static HashMap<String, Object> buildDefaultParams() {
		HashMap<String, Object> params = new HashMap<String, Object>();
		params.put("bank", "");
		params.put("bankCard", "");
		params.put("address", "");
		params.put("memberBankId", "");
		params.put("dataType", "1");
		return params;
	}

	public interface BankCallback {

		void onSuccess(BankParser parser);
	}
}
