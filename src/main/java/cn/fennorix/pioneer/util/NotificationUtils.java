/*
 * Checks the app-wide notification switch through the support library and sends the user to the
 * system screen where it can be changed.
 */
package cn.fennorix.pioneer.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.NotificationManagerCompat;

/**
 * Whether the user lets this app post notifications, and the settings screen where that is
 * switched on.
 */
public class NotificationUtils {

    public static boolean isNotificationEnabled(Context context) {
        // Reflects the app-level switch only, not single notification channels.
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * Opens the app's notification settings (API 26+), or the app details screen on older
     * systems, which have no public page for notifications alone.
     */
    public static void openNotificationSettings(Context context) {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, context.getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            // The package: URI selects this app's details page.
            intent.setData(Uri.fromParts("package", context.getPackageName(), null));
        }
        // The intent has no FLAG_ACTIVITY_NEW_TASK, so context is expected to be an Activity.
        context.startActivity(intent);
    }
}
