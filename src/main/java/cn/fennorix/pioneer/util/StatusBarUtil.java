/*
 * Switches an activity window's status bar between two modes: setColor keeps the content below the
 * bar and paints the bar, while setTranslucent and setTransparent let the content run under the
 * bar and tint it. Each call sets every flag its mode needs and clears the other mode's, so the
 * modes may follow each other in any order on the same window.
 */
package cn.fennorix.pioneer.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Status bar styles of the screens: a solid colour given as a colour resource id, or the content
 * drawn under the bar, which is then translucent (a dark veil) or fully transparent. Colouring the
 * bar needs API 21; on API 19 and 20 only the translucent bar exists.
 */
public class StatusBarUtil {
    /** Alpha of the black veil that setTranslucent leaves over the content. */
    private static final int TRANSLUCENT_ALPHA = 112;
    /**
     * Together they lay the content out from the top of the screen, under the status bar, and keep
     * that layout from shifting when system bars show or hide.
     */
    private static final int DRAW_UNDER_FLAGS = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;

    public static void setColor(Activity activity, int colorResId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // The translucent flag would override the colour set below, and setStatusBarColor only
        // draws while FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is on.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // Clears only the draw-under bits, keeping any other system UI flags already set.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() & ~DRAW_UNDER_FLAGS);
        window.setStatusBarColor(ContextCompat.getColor(activity, colorResId));
    }

    public static void setTranslucent(Activity activity) {
        // 112 of 255 gives a black veil of about 44% opacity.
        drawUnderStatusBar(activity, Color.argb(TRANSLUCENT_ALPHA, 0, 0, 0));
    }

    public static void setTransparent(Activity activity) {
        drawUnderStatusBar(activity, Color.TRANSPARENT);
    }

    private static void drawUnderStatusBar(Activity activity, int barColor) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            // On API 19 and 20 both styles fall back to the system translucent bar and barColor
            // has no effect; below 19 nothing changes.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            }
            return;
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        View decorView = window.getDecorView();
        // ORs the bits in, so other system UI flags already set stay as they are.
        decorView.setSystemUiVisibility(decorView.getSystemUiVisibility() | DRAW_UNDER_FLAGS);
        window.setStatusBarColor(barColor);
    }
}
