/*
 * Lazily creates one AccountManager through a holder class and, in init, configures the
 * process-wide TLS account helper; the static helper stays null until init has run.
 */
package cn.fennorix.pioneer.social.im;

import android.content.Context;

import tencent.tls.platform.TLSAccountHelper;

public class AccountManager {
    private static TLSAccountHelper helper;

    private AccountManager() {
    }

    public static AccountManager getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private static class InstanceHolder {
        private static AccountManager INSTANCE = new AccountManager();
    }

    public void init(Context context) {
        // The app id, account type and version are the same values LoginManager passes to TLS in
        // its own init and to TIM in loginIm.
        helper = TLSAccountHelper.getInstance().init(context, 1400022340L, 9706, "1.0");
        helper.setCountry(Integer.parseInt("86"));
        helper.setTimeOut(8000);
        helper.setLocalId(2052);
        helper.setTestHost("", true);
    }
}
