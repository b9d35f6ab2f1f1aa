// Stand-in for the Tencent TLS sign-in SDK (tencent.tls.platform) TLSGuestLoginListener: a plain stand-in
// for an in-process sign-in service (no sign-in server).
package tencent.tls.platform;

public interface TLSGuestLoginListener {
    void OnGuestLoginSuccess(TLSUserInfo userInfo);

    void OnGuestLoginFail(TLSErrInfo errInfo);

    void OnGuestLoginTimeout(TLSErrInfo errInfo);
}
