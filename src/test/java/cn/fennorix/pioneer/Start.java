/*
 * Starts the main screen with startMain and waits three seconds of wall-clock time. It then prints
 * the texts of the window and of every dialog still showing. Finally it draws the decor view into
 * a bitmap of its laid-out size and writes it as a PNG.
 */
package cn.fennorix.pioneer;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.fennorix.pioneer.activity.MainActivity;

/**
 * The start command (.ci/start), not a test: runs MainActivity from the launcher under Robolectric
 * against the server stand-in, lets the splash run its course and the first replies land, prints
 * the texts the screen shows (and any open dialog's) and saves the screen as a PNG
 * (system property start.png, default target/start.png).
 */
public class Start extends AppTest {
    @Test
    public void start() throws Exception {
        MainActivity main = startMain();
        // The deadline is real time, so the condition turns true only after three wall-clock
        // seconds, however the app's own clock moves.
        long settled = System.currentTimeMillis() + 3000;
        waitFor("the first replies", () -> System.currentTimeMillis() > settled);

        View screen = main.getWindow().getDecorView();
        System.out.println("screen: " + texts(screen));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) System.out.println("dialog: " + texts(dialog.getWindow().getDecorView()));
        }

        // Uses the decor view's laid-out size; a zero width or height would make createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // A relative path resolves against the working directory, and its folder must already
        // exist or FileOutputStream throws.
        File png = new File(System.getProperty("start.png", "target/start.png"));
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot: " + png.getAbsolutePath() + " (" + bitmap.getWidth() + "x" + bitmap.getHeight() + ")");
    }
}
