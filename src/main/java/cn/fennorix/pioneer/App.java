/*
 * Keeps process-wide state that other code reaches through the static getApplication(), which
 * returns null until onCreate has run. onCreate takes the start time before any setup, so timings
 * measured against lastTime include the SDK setup, and it tries the login only after DeviceInfo
 * and ImManager are initialised. The device token is read from disk at most once per process and
 * then served from memory.
 */
package cn.fennorix.pioneer;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import cn.fennorix.pioneer.config.DeviceInfo;
import cn.fennorix.pioneer.social.im.ImManager;
import cn.fennorix.pioneer.social.im.LoginManager;

import com.umeng.socialize.UMShareAPI;

import java.util.UUID;

/**
 * The application object named in the manifest. It records the start time (StartFragment logs
 * the splash timings against it), fills the DeviceInfo cache that every request envelope reads,
 * sets up the SDKs once per process and signs into IM (as the last TLS user, else as a guest).
 * netMobileToVideo and hotfixNeedRelaunchApp are process flags shared by the screens.
 */
public class App extends Application {

    private static App application;

    /** Process start, in System.currentTimeMillis terms. */
    public long lastTime;
    /** The user agreed to play video over mobile data; ActivityStack.finishAll clears it. */
    public boolean netMobileToVideo = false;
    /** A hotfix patch was loaded that only takes effect after a restart. */
    public boolean hotfixNeedRelaunchApp = false;

    private String deviceToken;

    public static App getApplication() {
        return application;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        lastTime = System.currentTimeMillis();
        application = this;
        DeviceInfo.init(this);
        ImManager.init(this);
        if (!LoginManager.getInstance().autoLogin()) {
            LoginManager.getInstance().guestLogin();
        }
        // Also gives Umeng's ContextUtil the application context, which the list screens read.
        UMShareAPI.get(this);
    }

    /**
     * The id this installation reports as deviceToken at login: generated once and kept in
     * SharedPreferences, so it stays the same across launches.
     */
    public String getDeviceToken() {
        // The first call reads the preference and later calls return the cached field.
        if (deviceToken == null) {
            SharedPreferences prefs = getSharedPreferences("device", Context.MODE_PRIVATE);
            deviceToken = prefs.getString("device_token", null);
            if (deviceToken == null) {
                // A random UUID with its four dashes removed, which leaves 32 hex characters.
                deviceToken = UUID.randomUUID().toString().replace("-", "");
                // commit() writes synchronously, so the token is on disk before it is returned.
                prefs.edit().putString("device_token", deviceToken).commit();
            }
        }
        return deviceToken;
    }
}
