/*
 * Sets up the IM SDK through TIMManager, then initializes LoginManager and AccountManager with the
 * same context. Its listener turns a forced logout into a cleared login state plus an app-wide
 * "im_kill_out" broadcast.
 */
package cn.fennorix.pioneer.social.im;

import android.content.Context;
import android.content.Intent;

import com.tencent.TIMGroupSettings;
import com.tencent.TIMManager;
import com.tencent.TIMUserStatusListener;

/**
 * IM SDK manager (Tencent IM). Initializes the SDK once.
 */
public class ImManager {

    private static boolean initialized = false;

    public static void init(final Context context) {
        if (!initialized) {
            TIMManager.getInstance().disableAutoReport();
            TIMManager.getInstance().init(context);
            TIMManager.getInstance().initGroupSettings(new TIMGroupSettings());

            TIMManager.getInstance().setUserStatusListener(new TIMUserStatusListener() {
                @Override
                public void onForceOffline() {
                    // The context passed to the first init call is captured here and used for
                    // every later forced-offline broadcast.
                    LoginManager.getInstance().setLoggedIn(false);
                    Intent intent = new Intent("im_kill_out");
                    context.sendBroadcast(intent);
                }

                @Override
                public void onUserSigExpired() {
                    // no-op
                }
            });

            LoginManager.getInstance().init(context);
            AccountManager.getInstance().init(context);
            // The flag is set only after every step, so an exception partway through leaves it
            // false and the next call repeats the setup.
            initialized = true;
        }
    }
}
