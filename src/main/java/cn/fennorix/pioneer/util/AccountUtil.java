/*
 * Static helpers over the saved session: they hash a password, refresh the logged-in user and pick
 * the name or id to show. When nobody is logged in they fall back to a guest id. The name and id
 * helpers read the application context themselves, so they work without a screen.
 */
package cn.fennorix.pioneer.util;

import android.content.Context;

import cn.fennorix.pioneer.App;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.api2.UserApi2;
import cn.fennorix.pioneer.parser.UserDetailParser;

public class AccountUtil {

    /**
     * 把密码通过算法加密
     *
     * @param password 要加密的密码
     */
    public static String encryptPassword(String password) {

        // The native PWD_FORMAT suffix is appended before hashing, and the native MD5 result is
        // then upper-cased.
        String mixPassword = password + JNIUtil.PWD_FORMAT;
        String md5Password = JNIUtil.getMd5(mixPassword);
        md5Password = md5Password.toUpperCase();
        return md5Password;
    }

    public static void refreshUserInfo(Context context) {
        if(UserPrefs.isLoggedIn(context)) {
            UserApi2.autoLogin(context);
        }
    }

    public static String getDisplayName() {
        Context context = App.getApplication().getApplicationContext();
        if(UserPrefs.isLoggedIn(context)) {
            // The name is chosen in this order: nickname, then mobileSec, then account; the method
            // returns null when no UserDetailParser is stored.
            UserDetailParser userInfo = (UserDetailParser)ObjectPrefs.loadObject(context, UserDetailParser.class);
            if(userInfo == null) {
                return null;
            } else if(userInfo.nickName != null) {
                return userInfo.nickName;
            } else {
                return userInfo.mobileSec != null?userInfo.mobileSec:userInfo.account;
            }
        } else {
            return "游客" + UserPrefs.getGuestId(context);
        }
    }

    public static String getOrCreateGuestId() {
        Context context = App.getApplication().getApplicationContext();
        String id = UserPrefs.getAccount(context);
        // A logged-in user with a saved account gets that account. Otherwise the guest id is used;
        // it is created once as 6 random alphanumerics and saved, so later calls return the same
        // value.
        if(!UserPrefs.isLoggedIn(context) || StringUtils.isEmpty(id)) {
            id = UserPrefs.getGuestId(context);
            if(StringUtils.isEmpty(id)) {
                id = StringUtils.randomAlphanumeric(6);
                UserPrefs.saveGuestId(context, id);
            }
        }

        return id;
    }

    public static String getSavedId() {
        Context context = App.getApplication().getApplicationContext();
        return UserPrefs.getAccount(context);
    }

}
