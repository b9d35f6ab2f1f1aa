/*
 * Shared base for the Robolectric tests. A class-level hook makes sure a server answers on the
 * loopback port. Per-test hooks clear the server's data and the app's static state. The helpers
 * drive the main looper by hand, so Volley replies arriving from other threads and the views'
 * posted work run in a known order. Tests usually log in, call startMain, then wait with waitFor,
 * pump or advance, and read the screen back through texts, first, row and the Intent helpers. The
 * static server field is shared by every subclass and stays null when another process already
 * listens on PORT.
 */
package cn.fennorix.pioneer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.fennorix.pioneer.activity.MainActivity;
import cn.fennorix.pioneer.util.ActivityStack;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;
import server.PioneerServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Base of the app's tests: the server stand-in on 127.0.0.1 (in-process unless one already runs
 * there), the app as the manifest starts it, and waiting on the main looper while the app's
 * requests go out to the server.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Comes from the pioneer.port system property, or 18090 when it is unset; the probe and the
     * in-process server both use this value.
     */
    protected static final int PORT = Integer.getInteger("pioneer.port", 18090);

    /** The in-process server, or null when the start command runs it as its own process. */
    protected static PioneerServer server;

    @BeforeClass
    public static void startServer() {
        // Runs once per test class, but the static outlives a class in the same JVM, so a server
        // started by an earlier class is reused.
        if (server != null) return;
        // A successful connect means something already listens on the port, so server stays null
        // and resetServer does nothing. The probe socket is closed at once by try-with-resources.
        try (Socket ignored = new Socket("127.0.0.1", PORT)) {
            return;
        } catch (Exception notRunning) {
            // Any failure to connect, refused or otherwise, is taken to mean no server is running.
            server = PioneerServer.start(PORT);
        }
    }

    /** Each test starts from the seed state. */
    @Before
    public void resetServer() throws Exception {
        // Only the in-process server can be reset; with an outside one, data written by a test
        // carries over to the next.
        if (server != null) server.reset();
    }

    /** The app keeps prefs and the activity stack in statics, which outlive one test's app. */
    @Before
    @After
    public void resetAppStatics() throws Exception {
        // Each of these session classes caches its preferences in a static field named prefs;
        // nulling it makes the next use load them from the current test's application. A renamed
        // class or field makes this throw and fails every test.
        for (String name : new String[]{"UserPrefs", "InitPicPrefs", "VideoPrefs", "MinePrefs"}) {
            Field prefs = Class.forName("cn.fennorix.pioneer.session." + name).getDeclaredField("prefs");
            prefs.setAccessible(true);
            prefs.set(null, null);
        }
        // ButterKnife's tap gate and the app's reused toast are statics too
        Field tapGate = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        // Setting the gate back to true undoes a click whose re-enable post never ran before the
        // previous test ended, which would otherwise swallow the next test's first tap.
        tapGate.setAccessible(true);
        tapGate.set(null, true);
        cn.fennorix.pioneer.util.ToastUtil.toast = null;
        // Volley holds a request back while another to the same URL is in flight, until that one's
        // reply is delivered on the main looper; a reply still on its way when a test ends never is,
        // so each test gets the app's queue anew.
        Field queue = cn.fennorix.pioneer.api.ApiHelper.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        // Stopping the old queue halts its dispatcher threads before the reference is dropped, so
        // they no longer run into a later test.
        if (queue.get(null) != null) ((com.android.volley.RequestQueue) queue.get(null)).stop();
        queue.set(null, null);
        // As on a phone: StoragePaths keeps the app's files on mounted external storage
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        // The stack is a singleton list; without the clear, activities from an earlier test would
        // still be on it.
        Field activities = ActivityStack.class.getDeclaredField("activities");
        activities.setAccessible(true);
        ((List<?>) activities.get(ActivityStack.getInstance())).clear();
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 20 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // The deadline is wall-clock time, because network replies arrive on real threads while
        // the looper's clock only moves by hand.
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // Each pass runs one frame and moves the app clock 16 ms, so delayed posts come due
            // even though the loop sleeps only 5 ms of real time.
            frame();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // One more frame after the condition holds runs what the satisfying task posted, such as a
        // follow-up layout.
        frame();
    }

    /** Runs what is due, then lets app time pass (delayed posts run) without waiting for anything else. */
    protected static void advance(long millis) {
        // Frames are counted in 16 ms steps, at least one. Worked: advance(0) and advance(10) run
        // one frame; advance(40) runs three, as t becomes 16, 32 and 48.
        long t = 0;
        do {
            frame();
        } while ((t += 16) < millis);
    }

    /**
     * Runs the main looper a task at a time, moving the clock 4 ms a step, until cond holds (20 s
     * at most). PtrFrameLayout's scroll checker reposts itself for the same instant until the clock
     * moves, so idling the looper in one go never ends while a list springs back.
     */
    protected static void pump(String what, BooleanSupplier cond) {
        // Unlike waitFor, no extra frame runs after the condition holds, and the real sleep
        // happens only while the looper has nothing due.
        long end = System.currentTimeMillis() + 20000;
        while (!cond.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            step();
        }
    }

    /** One task of the main looper (or a 1 ms wait when it has none), then 4 ms of its clock. */
    protected static void step() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        if (!looper.isIdle()) {
            // Exactly one task per step, so a task that reposts itself alternates with clock moves
            // instead of looping at one instant.
            looper.runOneTask();
        } else {
            try {
                // An idle looper means the app is waiting on a reply from another thread; the
                // short real sleep gives it time to arrive.
                Thread.sleep(1);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(4));
    }

    /**
     * One 16 ms frame: the tasks due now, at most 500 of them (a view that re-posts itself with no
     * delay, like the pull-to-refresh header, can't hang the test), then the clock moves on.
     */
    private static void frame() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // The cap counts tasks, not time: a task reposting itself with no delay can use up all
        // 500, and the rest waits for the next frame.
        for (int i = 0; i < 500 && !looper.isIdle(); i++) looper.runOneTask();
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup runs create, start, postCreate, resume and visible, so the returned activity is
        // already laid out when the test gets it.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** MainActivity from the launcher, past its splash. */
    protected static MainActivity startMain() {
        // No Intent is given, so Robolectric supplies a default one.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The splash counts as ended once the view pager has been inflated and the content
        // container holds no fragment.
        waitFor("splash to end", () -> main.findViewById(R.id.viewPager) != null
                && main.getSupportFragmentManager().findFragmentById(android.R.id.content) == null);
        return main;
    }

    /**
     * Logs in through the app's own login call (1001) as LoginActivity does, so the session cookie
     * and the saved user are the ones a real login leaves. Seed users: 13800000001 and 13800000002
     * (password 123456), 13800000003 (abc123).
     */
    protected static void login(String mobile, String password) {
        android.content.Context context = org.robolectric.RuntimeEnvironment.getApplication();
        // The server is sent this hash rather than the password, and the same hash is saved with
        // the mobile number.
        String hash = cn.fennorix.pioneer.util.AccountUtil.encryptPassword(password);
        // done[0] is set on any reply and done[1] only on success; arrays are used because the
        // anonymous callback can only capture effectively final locals.
        boolean[] done = new boolean[2];
        cn.fennorix.pioneer.api2.UserApi2.loginWithPassword(context, mobile, hash,
                new cn.fennorix.pioneer.api2.UserApi2.LoginCallback() {
                    @Override
                    public void onLoginSuccess(cn.fennorix.pioneer.parser.UserDetailParser user) {
                        cn.fennorix.pioneer.session.UserPrefs.saveLoginState(context, true);
                        cn.fennorix.pioneer.session.UserPrefs.saveCredentials(context, mobile, hash);
                        done[0] = done[1] = true;
                    }

                    @Override
                    public void onFailure() {
                        done[0] = true;
                    }
                });
        // The callback runs on the main looper, so the wait must pump it. A refused login then
        // fails with its own message instead of a timeout.
        waitFor("login of " + mobile, () -> done[0]);
        if (!done[1]) fail("login of " + mobile + " refused");
    }

    protected static String latestToast() {
        // Null when no toast has been shown in this test's application.
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    protected static Intent nextStarted(Activity from) {
        // Each call pops the next started Intent, so two calls in a row return two different
        // starts, or null once none is left.
        return shadowOf(from).getNextStartedActivity();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        // A hidden or gone view is skipped with its whole subtree, and empty texts are left out,
        // so the list holds only what a user could read.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    protected static void tap(View view) {
        view.performClick();
        // advance(10) runs a single frame, which runs what the click posted and moves the clock 16
        // ms.
        advance(10);
    }

    protected static void tap(Activity a, int id) {
        a.findViewById(id).performClick();
        // Even advance(0) runs one frame.
        advance(0);
    }

    /** Taps the LoadingButton of a login dialog. */
    protected static void operate(Dialog dialog) {
        // The clickable button sits inside the LoadingButton lb_operate, so the lookup goes
        // through that view first.
        dialog.findViewById(R.id.lb_operate).findViewById(R.id.btn_operate).performClick();
        advance(0);
    }

    protected static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    protected static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    protected static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    /** The first view of a type under root, root included. */
    protected static <T extends View> T first(View root, Class<T> type) {
        // The search is depth-first in child order, so the outermost and earliest match wins; it
        // returns null when nothing matches.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = first(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The view of a list row once the list has laid it out. */
    protected static View row(View list, int position) {
        RecyclerView rv = (RecyclerView) list;
        View[] found = new View[1];
        waitFor("row " + position, () -> {
            // Measures and lays the list out at a fixed 1080 by 4000 px on every poll, so any row
            // that fits in that height gets a holder once the data is there.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 4000);
            RecyclerView.ViewHolder holder = rv.findViewHolderForAdapterPosition(position);
            found[0] = holder == null ? null : holder.itemView;
            return found[0] != null;
        });
        return found[0];
    }

    /**
     * Waits until 13800000001 (who has an order to pay) has been shown n order tips: the start shows
     * one and each change of tab another, whenever their reply comes. A dialog opened after that is
     * the latest one.
     */
    protected static void orderTips(int n) {
        // Counts every MsgTipDialog shown so far in this test, closed ones included, so n is a
        // running total.
        waitFor(n + " order tips", () -> ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof MsgTipDialog).count() >= n);
    }

    /** A photo as the camera or the album leaves it: a 120x80 PNG of one colour. */
    protected static void writePhoto(String path, int color) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(120, 80, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        // Parent folders are made first; mkdirs returning false because they already exist is
        // ignored.
        new File(path).getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(path)) {
            // The quality argument has no effect for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The cropper the asking screen started: its "Crop" tapped and its result handed back. */
    protected static CropImageActivity crop(Activity asker, Intent request) {
        CropImageActivity cropper = start(CropImageActivity.class, request);
        ArrayList<View> buttons = new ArrayList<>();
        // The button is found by its visible label, and get(0) throws when no view shows that
        // text.
        cropper.getWindow().getDecorView().findViewsWithText(buttons, "Crop", View.FIND_VIEWS_WITH_TEXT);
        buttons.get(0).performClick();
        // The cropper's result code and data are handed to the asker under the same request
        // Intent, as onActivityResult would deliver them.
        shadowOf(asker).receiveResult(request, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        return cropper;
    }
}
