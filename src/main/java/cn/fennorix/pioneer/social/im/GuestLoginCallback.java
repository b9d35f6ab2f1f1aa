/*
 * Receives TLS guest-login results on behalf of LoginManager. Success shows a toast and continues
 * into IM login with the guest identifier and the user signature TLS holds for it. Failure and
 * timeout show a toast and pass the TLS error code and message to LoginManager's listener, if one
 * is set.
 */
package cn.fennorix.pioneer.social.im;

import android.widget.Toast;
import cn.fennorix.pioneer.App;
import cn.fennorix.pioneer.util.ToastUtil;

import tencent.tls.platform.TLSErrInfo;
import tencent.tls.platform.TLSGuestLoginListener;
import tencent.tls.platform.TLSUserInfo;

/**
 * Handles the result of a TLS guest login: on success logs into IM with the guest identifier.
 */
class GuestLoginCallback implements TLSGuestLoginListener {
    /**
     * Set by LoginManager.guestLogin before the callback is handed to TLS; every callback method
     * dereferences it.
     */
    LoginManager loginManager;

    @Override
    public void OnGuestLoginSuccess(TLSUserInfo userInfo) {
        ToastUtil.showToast(App.getApplication().getApplicationContext(), "游客登陆成功", Toast.LENGTH_LONG);
        // The IM login's own outcome, success or error, reaches the listener later through
        // loginIm's TIM callback, not from here.
        loginManager.loginIm(userInfo.identifier, loginManager.getUserSig(userInfo.identifier));
    }

    @Override
    public void OnGuestLoginFail(TLSErrInfo errInfo) {
        ToastUtil.showToast(App.getApplication().getApplicationContext(), "游客登陆失败", Toast.LENGTH_LONG);
        if (loginManager.listener != null) {
            loginManager.listener.onError(errInfo.ErrCode, errInfo.Msg);
        }
    }

    @Override
    public void OnGuestLoginTimeout(TLSErrInfo errInfo) {
        ToastUtil.showToast(App.getApplication().getApplicationContext(), "游客登陆超时", Toast.LENGTH_LONG);
        if (loginManager.listener != null) {
            loginManager.listener.onError(errInfo.ErrCode, errInfo.Msg);
        }
    }
}
