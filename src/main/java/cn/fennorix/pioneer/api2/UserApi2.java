/*
 * Handles login and account checks through ApiService: password login, automatic login from stored
 * preferences, user-name lookup and mobile-number check. Replies are parsed with Gson or JsonUtil,
 * and a responseCode of "0" marks success. On a successful login the member detail is written to
 * both UserPrefs and ObjectPrefs before the callback runs. A parsed login reply with any other
 * code clears the stored login state, and server messages are shown as toasts.
 */
package cn.fennorix.pioneer.api2;

import android.content.Context;
import android.widget.Toast;

import cn.fennorix.pioneer.App;
import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.LoginParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.util.JsonUtil;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import com.google.gson.Gson;

import java.util.HashMap;

public class UserApi2 {

    public interface LoginCallback {
        void onLoginSuccess(UserDetailParser detail);
        void onFailure();
    }

    public interface AccountCheckCallback {
        void onAccountFound();
        void onAccountNotFound();
    }

    /**
     * Does nothing unless UserPrefs reports a logged-in user, and in that case no callback fires.
     * If both the stored account and password are present, it delegates to loginWithPassword. If
     * either is empty, it sends send1006 with an empty map and handles the reply the same way
     * loginWithPassword does.
     */
    public static void autoLoginWithCallback(final Context context, final LoginCallback callback) {
        if (UserPrefs.isLoggedIn(context)) {
            String username = UserPrefs.getAccount(context);
            String password = UserPrefs.getPassword(context);
            if (StringUtils.isEmpty(username) || StringUtils.isEmpty(password)) {
                ApiService.send1006(context, new HashMap<String, Object>(), new ResponseCallback<Object>() {
                    @Override
                    public void onSuccess(Object data) {
                        if (data != null) {
                            Gson gson = new Gson();
                            LoginParser parser = gson.fromJson(data.toString(), LoginParser.class);
                            if (parser != null) {
                                if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
                                    // A "0" reply without memberDetail falls through to onFailure
                                    // without clearing the login state.
                                    if (parser.memberDetail != null) {
                                        UserPrefs.saveUserDetail(context, parser.memberDetail);
                                        ObjectPrefs.saveObject(context, parser.memberDetail);
                                        if (callback != null) {
                                            callback.onLoginSuccess(parser.memberDetail);
                                        }
                                        // The return skips the onFailure call below, so each reply
                                        // leads to only one of onLoginSuccess and onFailure.
                                        return;
                                    }
                                } else {
                                    if (!StringUtils.isEmpty(parser.responseMessage)) {
                                        ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
                                    }
                                    // Only a parsed reply with a non-"0" code clears the login
                                    // state. Null data, a null parse result or a network error
                                    // leave the stored state as it was.
                                    UserPrefs.saveLoginState(context, false);
                                }
                            }
                        }
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }

                    @Override
                    public void onError() {
                        ToastUtil.showShortToast("网络连接失败");
                        if (callback != null) {
                            callback.onFailure();
                        }
                    }
                });
            } else {
                loginWithPassword(context, username, password, callback);
            }
        }
    }

    /**
     * Calls autoLoginWithCallback with a null callback. Every callback call there is null-checked,
     * so passing null is accepted.
     */
    public static void autoLogin(final Context context) {
        autoLoginWithCallback(context, null);
    }

    /**
     * Sends userName, userPwd and the application's device token to send1001; callback may be
     * null. The member detail is saved to both stores before onLoginSuccess is called.
     */
    public static void loginWithPassword(final Context context, String username, String password, final LoginCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", username);
        params.put("userPwd", password);
        params.put("deviceToken", App.getApplication().getDeviceToken());

        ApiService.send1001(context, params, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    Gson gson = new Gson();
                    LoginParser parser = gson.fromJson(data.toString(), LoginParser.class);
                    if (parser != null) {
                        if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
                            if (parser.memberDetail != null) {
                                UserPrefs.saveUserDetail(context, parser.memberDetail);
                                ObjectPrefs.saveObject(context, parser.memberDetail);
                                if (callback != null) {
                                    callback.onLoginSuccess(parser.memberDetail);
                                }
                                return;
                            }
                        } else {
                            if (!StringUtils.isEmpty(parser.responseMessage)) {
                                ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
                            }
                            UserPrefs.saveLoginState(context, false);
                        }
                    }
                }
                if (callback != null) {
                    callback.onFailure();
                }
            }

            @Override
            public void onError() {
                ToastUtil.showShortToast("网络连接失败");
                if (callback != null) {
                    callback.onFailure();
                }
            }
        });
    }

    /**
     * callback is used without a null check, so it must not be null. A responseCode of "0" reports
     * onAccountFound. Every other outcome, including null data, a failed parse and a network
     * error, reports onAccountNotFound.
     */
    public static void checkUserName(final Context context, String username, final AccountCheckCallback callback) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("userName", username);

        ApiService.send1003(context, params, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    Gson gson = new Gson();
                    LoginParser parser = gson.fromJson(data.toString(), LoginParser.class);
                    if (parser != null) {
                        if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
                            callback.onAccountFound();
                            return;
                        } else {
                            if (!StringUtils.isEmpty(parser.responseMessage)) {
                                ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
                            }
                        }
                    }
                }
                callback.onAccountNotFound();
            }

            @Override
            public void onError() {
                ToastUtil.showShortToast("网络连接失败");
                callback.onAccountNotFound();
            }
        });
    }

    /**
     * Generic over BaseParser so the reply can be parsed into the caller's subclass while
     * responseCode and responseMessage are still read here. A "0" reply goes to onItem. Anything
     * else ends in onEmpty, after any server message has been shown as a toast.
     */
    public static <T extends BaseParser> void requestMobileCheck(final Context context, String phone, final Callback<T> callback, final Class<T> cls) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("mobile", phone);

        ApiService.send1007(context, params, new ResponseCallback<Object>() {
            @Override
            public void onSuccess(Object data) {
                if (data != null) {
                    T parser = JsonUtil.parseObject(data.toString(), cls);
                    if (parser != null) {
                        if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
                            callback.onItem(parser);
                            return;
                        } else {
                            if (!StringUtils.isEmpty(parser.responseMessage)) {
                                ToastUtil.showToast(context, parser.responseMessage, Toast.LENGTH_LONG);
                            }
                        }
                    }
                }
                callback.onEmpty();
            }

            @Override
            public void onError() {
                // The network toast is shown before onEmpty, matching the order used by the other
                // failure paths in this class.
                ToastUtil.showShortToast("网络连接失败");
                callback.onEmpty();
            }
        });
    }
}
