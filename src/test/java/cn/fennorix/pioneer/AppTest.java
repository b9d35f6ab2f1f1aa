package cn.fennorix.pioneer;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.net.Socket;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import cn.fennorix.pioneer.activity.MainActivity;
import cn.fennorix.pioneer.util.ActivityStack;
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
    protected static final int PORT = Integer.getInteger("pioneer.port", 18090);

    /** The in-process server, or null when the start command runs it as its own process. */
    protected static PioneerServer server;

    @BeforeClass
    public static void startServer() {
        if (server != null) return;
        try (Socket ignored = new Socket("127.0.0.1", PORT)) {
            return;
        } catch (Exception notRunning) {
            server = PioneerServer.start(PORT);
        }
    }

    /** Each test starts from the seed state. */
    @Before
    public void resetServer() throws Exception {
        if (server != null) server.reset();
    }

    /** The app keeps prefs and the activity stack in statics, which outlive one test's app. */
    @Before
    @After
    public void resetAppStatics() throws Exception {
        for (String name : new String[]{"UserPrefs", "InitPicPrefs", "VideoPrefs", "MinePrefs"}) {
            Field prefs = Class.forName("cn.fennorix.pioneer.session." + name).getDeclaredField("prefs");
            prefs.setAccessible(true);
            prefs.set(null, null);
        }
        // ButterKnife's tap gate and the app's reused toast are statics too
        Field tapGate = butterknife.internal.DebouncingOnClickListener.class.getDeclaredField("enabled");
        tapGate.setAccessible(true);
        tapGate.set(null, true);
        cn.fennorix.pioneer.util.ToastUtil.toast = null;
        // Volley holds a request back while another to the same URL is in flight, until that one's
        // reply is delivered on the main looper; a reply still on its way when a test ends never is,
        // so each test gets the app's queue anew.
        Field queue = cn.fennorix.pioneer.api.ApiHelper.class.getDeclaredField("requestQueue");
        queue.setAccessible(true);
        if (queue.get(null) != null) ((com.android.volley.RequestQueue) queue.get(null)).stop();
        queue.set(null, null);
        // As on a phone: StoragePaths keeps the app's files on mounted external storage
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        Field activities = ActivityStack.class.getDeclaredField("activities");
        activities.setAccessible(true);
        ((List<?>) activities.get(ActivityStack.getInstance())).clear();
    }

    /** Runs the main looper (and its clock) until the condition holds, for at most 20 s. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            frame();
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        frame();
    }

    /** Runs what is due, then lets app time pass (delayed posts run) without waiting for anything else. */
    protected static void advance(long millis) {
        long t = 0;
        do {
            frame();
        } while ((t += 16) < millis);
    }

    /**
     * One 16 ms frame: the tasks due now, at most 500 of them (a view that re-posts itself with no
     * delay, like the pull-to-refresh header, can't hang the test), then the clock moves on.
     */
    private static void frame() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        for (int i = 0; i < 500 && !looper.isIdle(); i++) looper.runOneTask();
        ShadowSystemClock.advanceBy(Duration.ofMillis(16));
    }

    protected static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        return controller.get();
    }

    /** MainActivity from the launcher, past its splash. */
    protected static MainActivity startMain() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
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
        String hash = cn.fennorix.pioneer.util.AccountUtil.encryptPassword(password);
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
        waitFor("login of " + mobile, () -> done[0]);
        if (!done[1]) fail("login of " + mobile + " refused");
    }

    protected static String latestToast() {
        CharSequence text = ShadowToast.getTextOfLatestToast();
        return text == null ? null : text.toString();
    }

    protected static Intent nextStarted(Activity from) {
        return shadowOf(from).getNextStartedActivity();
    }

    /** The texts of the shown TextViews under a view, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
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
}
