// Stand-in for the Tencent TLS sign-in SDK (tencent.tls.platform) TLSUserInfo: a plain stand-in for an
// in-process sign-in service (no sign-in server).
package tencent.tls.platform;

public class TLSUserInfo {
    public String identifier;

    public TLSUserInfo() {
    }

    public TLSUserInfo(String identifier) {
        this.identifier = identifier;
    }
}
