/*
 * Shows toasts through one static Toast created from the application Context on first use. Later
 * calls only set new text and duration on that same Toast and show it again, so no new Toast is
 * created per message.
 */
package cn.fennorix.pioneer.util;

import android.content.Context;
import android.widget.Toast;

import cn.fennorix.pioneer.App;

/**
 * Toast的工具类
 */
public class ToastUtil {

    /**
     * 复用的Toast
     */
    public static Toast toast = null;

    /**
     * showToast
     *
     * @param toast_content 显示内容
     * @param length        显示时长
     */
    public static void showToast(Context context, String toast_content,
                                 int length) {
        // 复用同一个Toast，只更新内容和时长
        if (toast == null) {
            // The Toast is created from the application Context and kept in a static field, so it
            // does not hold on to an Activity.
            toast = Toast.makeText(App.getApplication().getApplicationContext(), toast_content, length);
        } else {
            toast.setText(toast_content);
            toast.setDuration(length);
        }
        toast.show();
    }

    public static void showShortToast(String toast_content) {
        // 复用同一个Toast，只更新内容和时长
        if (toast == null) {
            toast = Toast.makeText(App.getApplication().getApplicationContext(), toast_content, Toast.LENGTH_SHORT);
        } else {
            toast.setText(toast_content);
            toast.setDuration(Toast.LENGTH_SHORT);
        }
        toast.show();
    }
}
