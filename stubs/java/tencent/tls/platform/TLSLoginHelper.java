// Stand-in for the Tencent TLS sign-in SDK (tencent.tls.platform) TLSLoginHelper: a plain stand-in, an
// in-process sign-in service with no sign-in server. TLSGuestLogin makes a new guest identifier and a
// random signature for it, keeps them in memory for this process and answers OnGuestLoginSuccess on the
// main looper; that user then is getLastUserInfo(), getUserSig gives its signature and needLogin is false
// for it (true for any identifier without a signature).
package tencent.tls.platform;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class TLSLoginHelper {
    /** ErrCode of a guest login attempted before init. */
    static final int ERR_NOT_INITIALIZED = 1;

    private static final TLSLoginHelper INSTANCE = new TLSLoginHelper();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final SecureRandom random = new SecureRandom();
    private final Map<String, String> userSigs = new HashMap<>();
    private TLSUserInfo lastUserInfo;
    private Context context;
    private long sdkAppId;
    private int accountType;
    private String appVersion;
    private int timeOut;
    private int localId;
    private String testHost;
    private boolean useTestHost;

    private TLSLoginHelper() {
    }

    public static TLSLoginHelper getInstance() {
        return INSTANCE;
    }

    public synchronized TLSLoginHelper init(Context context, long sdkAppId, int accountType, String appVersion) {
        this.context = context.getApplicationContext();
        this.sdkAppId = sdkAppId;
        this.accountType = accountType;
        this.appVersion = appVersion;
        return this;
    }

    public TLSLoginHelper setTimeOut(int timeOut) {
        this.timeOut = timeOut;
        return this;
    }

    public TLSLoginHelper setLocalId(int localId) {
        this.localId = localId;
        return this;
    }

    public TLSLoginHelper setTestHost(String host, boolean useTestHost) {
        this.testHost = host;
        this.useTestHost = useTestHost;
        return this;
    }

    /** The user of the last successful login in this process, or null. */
    public synchronized TLSUserInfo getLastUserInfo() {
        return lastUserInfo;
    }

    /** True when no signature is held for identifier. */
    public synchronized boolean needLogin(String identifier) {
        return getUserSig(identifier) == null;
    }

    /** The signature held for identifier, or null. */
    public synchronized String getUserSig(String identifier) {
        return userSigs.get(identifier);
    }

    /** Signs in as a new guest; the answer comes to listener on the main looper. Returns 0. */
    public int TLSGuestLogin(final TLSGuestLoginListener listener) {
        final TLSUserInfo userInfo;
        synchronized (this) {
            if (context == null) {
                userInfo = null;
            } else {
                userInfo = new TLSUserInfo("guest_" + hex(8));
                userSigs.put(userInfo.identifier, hex(32));
                lastUserInfo = userInfo;
            }
        }
        // The answer is always posted to the main looper, even when init was never called, so the
        // listener only hears back after this method has returned. OnGuestLoginTimeout is never
        // called, and the timeOut value is stored but never read. The SDK, by contrast, reports a
        // guest login that times out through that callback.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (userInfo != null) {
                    listener.OnGuestLoginSuccess(userInfo);
                } else {
                    listener.OnGuestLoginFail(new TLSErrInfo(ERR_NOT_INITIALIZED, "TLSLoginHelper not initialized"));
                }
            }
        });
        return 0;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        random.nextBytes(b);
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02x", x & 0xff));
        }
        return sb.toString();
    }
}
