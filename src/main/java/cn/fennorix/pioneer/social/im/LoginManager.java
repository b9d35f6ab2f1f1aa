/*
 * Runs a two-step sign-in: a TLS login, either as a guest or from the account TLS remembers,
 * supplies an identifier and user signature, which loginIm then hands to TIM to log into IM. init
 * must run before getUserSig, guestLogin or autoLogin, because they use the static loginHelper
 * without a null check. IM login results and guest-login failures go to the single listener set
 * through setListener, and the static loggedIn flag records the last successful IM login or
 * logout.
 */
package cn.fennorix.pioneer.social.im;

import android.content.Context;

import com.tencent.TIMCallBack;
import com.tencent.TIMManager;
import com.tencent.TIMUser;
import com.tencent.rtmp.TXLog;

import tencent.tls.platform.TLSLoginHelper;
import tencent.tls.platform.TLSUserInfo;

public class LoginManager {
    public static final String TAG = LoginManager.class.getSimpleName();
    private static TLSLoginHelper loginHelper;
    /**
     * Static, so it is shared process-wide; set true only by IM login success, false by logout
     * success, or directly through setLoggedIn.
     */
    private static boolean loggedIn = false;
    /**
     * Package-visible so GuestLoginCallback can report errors through it; may be null, and every
     * use checks for that.
     */
    LoginCallback listener;

    public interface LoginCallback {
        void onError(int code, String message);

        void onSuccess();
    }

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private static class SingletonHolder {
        private static LoginManager INSTANCE = new LoginManager();
    }

    public void setListener(LoginCallback loginCallback) {
        this.listener = loginCallback;
    }

    public void clearListener() {
        this.listener = null;
    }

    public void loginIm(String identifier, String userSig) {
        TIMUser user = new TIMUser();
        // The account type and app id go to TIM as strings but are the same numbers given to TLS
        // in init.
        user.setAccountType(String.valueOf(9706));
        user.setAppIdAt3rd(String.valueOf(1400022340));
        user.setIdentifier(identifier);
        TIMManager.getInstance().login(1400022340, user, userSig, new TIMCallBack() {
            @Override
            public void onSuccess() {
                LoginManager.loggedIn = true;
                // The listener is read when TIM calls back, so a listener cleared before then
                // receives nothing.
                if (LoginManager.this.listener != null) {
                    LoginManager.this.listener.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (LoginManager.this.listener != null) {
                    LoginManager.this.listener.onError(code, desc);
                }
            }
        });
    }

    /**
     * Only success changes state; a failed logout is logged and loggedIn keeps its value.
     */
    public void logoutIm() {
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onSuccess() {
                LoginManager.loggedIn = false;
            }

            @Override
            public void onError(int code, String desc) {
                TXLog.e(LoginManager.TAG, "IMLogout fail ：" + code + " msg " + desc);
            }
        });
    }

    /**
     * Must precede every other TLS call here; the helper is static, so one init serves every
     * caller of the singleton.
     */
    public void init(Context context) {
        loginHelper = TLSLoginHelper.getInstance().init(context, 1400022340L, 9706, "1.0");
        loginHelper.setTimeOut(8000);
        loginHelper.setLocalId(2052);
        loginHelper.setTestHost("", true);
    }

    public String getUserSig(String identifier) {
        return loginHelper.getUserSig(identifier);
    }

    public TLSUserInfo getLastUserInfo() {
        if (loginHelper != null) {
            return loginHelper.getLastUserInfo();
        }
        return null;
    }

    public String getLastIdentifier() {
        // Returns null when init has not run or TLS has no previous user.
        if (loginHelper == null || loginHelper.getLastUserInfo() == null) {
            return null;
        }
        return getLastUserInfo().identifier;
    }

    public boolean checkNeedLogin() {
        TLSUserInfo lastUserInfo = getLastUserInfo();
        // With no previous user a login is always needed; otherwise TLS decides for that
        // identifier.
        if (lastUserInfo != null) {
            return loginHelper.needLogin(lastUserInfo.identifier);
        }
        return true;
    }

    /**
     * Returns false and does nothing when a fresh login is needed; otherwise starts IM login with
     * the remembered identifier and its signature and returns true before that login completes.
     */
    public boolean autoLogin() {
        if (checkNeedLogin()) {
            return false;
        }
        loginIm(getLastIdentifier(), getUserSig(getLastIdentifier()));
        return true;
    }

    public void guestLogin() {
        // Each call builds a new callback pointed at this manager, so guest results reach the same
        // listener as IM results.
        GuestLoginCallback callback = new GuestLoginCallback();
        callback.loginManager = this;
        loginHelper.TLSGuestLogin(callback);
    }

    public void setLoggedIn(boolean loggedIn) {
        LoginManager.loggedIn = loggedIn;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }
}
