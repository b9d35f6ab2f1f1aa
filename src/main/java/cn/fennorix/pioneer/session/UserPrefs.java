/*
 * Stores the signed-in user's account data, cart and unread counts, login flags and keyboard
 * height in the private "user_info" file, which ObjectPrefs also writes. One static instance,
 * created from the first context, is reused. Each setter commits its own edit synchronously.
 * Getters fall back to "", 0 or false, except memberId and user_type, which default to "0".
 */
package cn.fennorix.pioneer.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.util.StringUtils;

/**
 * 保存用户信息
 */
public class UserPrefs {

    private static SharedPreferences prefs;

    /**
     * Double-checked creation under the lock shared with the other session helpers; later context
     * arguments are ignored.
     */
    private static SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            synchronized (SharedPreferences.class) {
                if (prefs == null)
                    prefs = context.getSharedPreferences("user_info",
                            Context.MODE_PRIVATE);
            }
        }
        return prefs;
    }

    public static void saveCredentials(Context context, String phone,
                                       String password) {
        Editor editor = getPrefs(context).edit();
        editor.putString("account", phone);
        editor.putString("pwd", password);
        editor.commit();
    }

    /**
     * Copies only fields that carry values, so empty or invalid ones keep their stored values, and
     * a null parser commits an empty edit. A non-numeric count is dropped silently. The unread
     * count is committed by saveMsgNoRead in a separate edit, before this method's own commit.
     */
    public static void saveUserDetail(Context context,
                                      UserDetailParser parser) {
        Editor editor = getPrefs(context).edit();
        if (parser != null) {
            if (!StringUtils.isEmpty(parser.count)) {
                try {
                    int carNum = Integer.parseInt(parser.count);
                    editor.putInt("cart", carNum);
                } catch (Exception e) {
                }
            }
            if (StringUtils.isNumeric(parser.msgNum)) {
                int msgNum = Integer.parseInt(parser.msgNum);
                saveMsgNoRead(context, msgNum);
            }

            if (!StringUtils.isEmpty(parser.function)) {
                editor.putString("user_type", parser.function);
            }
            if (!StringUtils.isEmpty(parser.memberId)) {
                editor.putString("memberId", parser.memberId);
            }
        }
        editor.commit();
    }

    public static void saveGuestId(Context context, String guestId) {
        Editor editor = getPrefs(context).edit();
        editor.putString("guest_id", guestId);
        editor.commit();
    }

    public static void saveCartCount(Context context, int carCount) {
        Editor editor = getPrefs(context).edit();
        editor.putInt("cart", carCount);
        editor.commit();
    }

    public static void saveHeadUrlTemp(Context context, String headurl) {
        Editor editor = getPrefs(context).edit();
        editor.putString("head_url_temp", headurl);
        editor.commit();
    }

    /**
     * Defaults to "0" rather than "" when no member id is stored.
     */
    public static String getMemberId(Context context) {
        return getPrefs(context).getString("memberId", "0");
    }

    public static String getAccount(Context context) {
        return getPrefs(context).getString("account", "");
    }

    public static String getGuestId(Context context) {
        return getPrefs(context).getString("guest_id", "");
    }

    public static String getPassword(Context context) {
        return getPrefs(context).getString("pwd", "");
    }

    public static void saveLoginState(Context context, boolean isLogin) {
        Editor editor = getPrefs(context).edit();
        editor.putBoolean("login_state", isLogin);
        editor.commit();
    }

    public static boolean isLoggedIn(Context context) {
        return getPrefs(context).getBoolean("login_state", false);
    }

    public static void saveAccountState(Context context, boolean isBand) {
        Editor editor = getPrefs(context).edit();
        editor.putBoolean("account_state", isBand);
        editor.commit();
    }

    public static void saveKeyBoardHeight(Context context, int height) {
        Editor editor = getPrefs(context).edit();
        editor.putInt("key_board_height", height);
        editor.commit();
    }

    /**
     * 0 until a height has been saved.
     */
    public static int getKeyBoardHeight(Context context) {
        return getPrefs(context).getInt("key_board_height", 0);
    }

    public static boolean isAccountState(Context context) {
        return getPrefs(context).getBoolean("account_state", false);
    }

    public static int getCartCount(Context context) {
        return getPrefs(context).getInt("cart", 0);
    }

    public static String getUserType(Context context) {
        return getPrefs(context).getString("user_type", "0");
    }

    public static String getHeadUrlTemp(Context context) {
        return getPrefs(context).getString("head_url_temp", "");
    }

    public static void saveMsgNoRead(Context context, int no_read) {
        Editor editor = getPrefs(context).edit();
        editor.putInt("msg_no_read", no_read);
        editor.commit();
    }

    public static int getMsgNoRead(Context context) {
        return getPrefs(context).getInt("msg_no_read", 0);
    }

}
