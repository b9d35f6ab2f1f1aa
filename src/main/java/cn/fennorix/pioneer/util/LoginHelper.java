/*
 * Login entry points and reading the session token stored under session_id in MinePrefs.
 */
package cn.fennorix.pioneer.util;

import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import cn.fennorix.pioneer.activity.mine.LoginActivity;
import cn.fennorix.pioneer.session.MinePrefs;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.widget.dialog.login.LoginDialog;

public class LoginHelper {

    /**
     * Shows the toast, then opens LoginActivity; the context must be able to start activities.
     */
    public static void showLoginPrompt(Context context){
        ToastUtil.showToast(context, "未登陆", Toast.LENGTH_LONG);
        context.startActivity(new Intent(context, LoginActivity.class));
    }

    /**
     * 显示登陆对话框
     */
    public static void showLoginDialog(Context context){
        new LoginDialog(context).show();
    }

    /**
     * Returns the second "="-separated piece of the stored session_id. For example, "SID=abc"
     * gives "abc" and "a=b=c" gives "b". It returns "logOut" when logged out, when the value is
     * empty, or when it has nothing after "=" ("SID=" splits to just ["SID"]).
     */
    public static String getSessionValue(Context context){

        String value;
        String fdbckLog = "";
        String session = "logOut";
        value = MinePrefs.getString("session_id");
        if (UserPrefs.isLoggedIn(context) && !StringUtils.isEmpty(value)) {
            String[] valu = value.split("=");
            if (valu.length >= 2) {
                fdbckLog = valu[1];
                session = fdbckLog;
            }
        }

        return StringUtils.isEmpty(session)?"logOut":session;
    }

}
