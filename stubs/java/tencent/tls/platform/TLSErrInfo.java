// Stand-in for the Tencent TLS sign-in SDK (tencent.tls.platform) TLSErrInfo: a plain stand-in for an
// in-process sign-in service (no sign-in server).
package tencent.tls.platform;

public class TLSErrInfo {
    public int ErrCode;
    public String Msg;

    public TLSErrInfo() {
    }

    public TLSErrInfo(int errCode, String msg) {
        this.ErrCode = errCode;
        this.Msg = msg;
    }
}
