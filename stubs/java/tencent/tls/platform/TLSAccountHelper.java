// Stand-in for the Tencent TLS sign-in SDK (tencent.tls.platform) TLSAccountHelper: a plain stand-in for
// an in-process sign-in service (no sign-in server). The app only sets it up; it holds those settings.
package tencent.tls.platform;

import android.content.Context;

public class TLSAccountHelper {
    private static final TLSAccountHelper INSTANCE = new TLSAccountHelper();

    private Context context;
    private long sdkAppId;
    private int accountType;
    private String appVersion;
    private int country;
    private int timeOut;
    private int localId;
    private String testHost;
    private boolean useTestHost;

    private TLSAccountHelper() {
    }

    public static TLSAccountHelper getInstance() {
        return INSTANCE;
    }

    public TLSAccountHelper init(Context context, long sdkAppId, int accountType, String appVersion) {
        this.context = context.getApplicationContext();
        this.sdkAppId = sdkAppId;
        this.accountType = accountType;
        this.appVersion = appVersion;
        return this;
    }

    public TLSAccountHelper setCountry(int country) {
        this.country = country;
        return this;
    }

    public TLSAccountHelper setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public TLSAccountHelper setLocalId(int localId) {
        this.localId = localId;
        return this;
    }

    public TLSAccountHelper setTestHost(String host, boolean useTestHost) {
        this.testHost = host;
        this.useTestHost = useTestHost;
        return this;
    }
}
