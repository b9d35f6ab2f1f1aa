/*
 * Drives the app's start path under Robolectric with a paused choreographer and real bound
 * services. It covers the splash fragment over MainActivity, the start picture and advert stored
 * by StartPicService, the update dialog chosen by DeviceInfo.versionCode, the order tip for
 * logged-in users, and the exit dialog. Tests set state (login, advert prefs, versionCode) and
 * then call relaunch, which finishes every tracked activity and builds a new MainActivity that
 * reads it. Dialogs are found among ShadowDialog's shown dialogs by class and clicked by their
 * visible text.
 */
package cn.fennorix.pioneer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Arrays;
import java.util.List;

import cn.fennorix.pioneer.activity.MainActivity;
import cn.fennorix.pioneer.activity.common.VideoPlayActivity;
import cn.fennorix.pioneer.activity.fans.FansDetailActivity;
import cn.fennorix.pioneer.activity.half.HalfDetailActivity;
import cn.fennorix.pioneer.activity.mine.MineOrderActivity;
import cn.fennorix.pioneer.config.DeviceInfo;
import cn.fennorix.pioneer.config.StoragePaths;
import cn.fennorix.pioneer.pragment.Fans2Fragment;
import cn.fennorix.pioneer.pragment.Half2Fragment;
import cn.fennorix.pioneer.pragment.Home2Fragment;
import cn.fennorix.pioneer.pragment.MineFragment;
import cn.fennorix.pioneer.pragment.StartFragment;
import cn.fennorix.pioneer.service.StartPicService;
import cn.fennorix.pioneer.service.UpdateService;
import cn.fennorix.pioneer.session.InitPicPrefs;
import cn.fennorix.pioneer.social.tbs.CommonBrowserActivity;
import cn.fennorix.pioneer.util.ActivityStack;
import cn.fennorix.pioneer.widget.TwoButtonDialog;
import cn.fennorix.pioneer.widget.dialog.ExitDialog;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;
import cn.fennorix.pioneer.widget.dialog.UpdateProgressDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The start path (jobs 1-4): splash and advert, tabs, start pictures, update check, order popup, exit. */
public class StartJobsTest extends AppTest {
    /**
     * The application context, used for the InitPicPrefs reads and for its record of sent
     * broadcasts.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    /** As on a phone: frames drawn as the clock moves, bound services run. */
    @Before
    public void device() throws Exception {
        // With the choreographer paused, frames run only as the Robolectric clock advances, so
        // countdowns change only when time is moved.
        ShadowChoreographer.setPaused(true);
        // Lets bindService reach the app's real services. The property is cleared after each test,
        // because system properties outlive the test in the same JVM.
        System.setProperty("robolectric.bindRealServices", "true");
    }

    @After
    public void noRealServices() {
        System.clearProperty("robolectric.bindRealServices");
    }

    @Test
    public void splashHandsOverToTheFourTabs() {
        // setup() runs create through resume; StartFragment is still in android.R.id.content at
        // that point.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(main.getSupportFragmentManager().findFragmentById(android.R.id.content) instanceof StartFragment);
        assertTrue(texts(main.findViewById(R.id.ll_start)).contains("体面"));

        // The splash ends when its fragment leaves android.R.id.content. The four tab labels then
        // show, and the pager has four pages, starting at page 0.
        waitFor("splash to end", () -> main.getSupportFragmentManager().findFragmentById(android.R.id.content) == null);
        List<String> screen = texts(main.getWindow().getDecorView());
        assertTrue(screen.containsAll(Arrays.asList("首页", "半价", "粉丝", "我的")));
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.viewPager);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertTrue(main.getSupportFragmentManager().getFragments().stream().map(Object::getClass).collect(
                java.util.stream.Collectors.toList()).containsAll(Arrays.asList(Home2Fragment.class,
                Half2Fragment.class, Fans2Fragment.class, MineFragment.class)));
        // MainActivity only starts StartPicService here; fetchStartPictures is what runs it.
        assertEquals(StartPicService.class.getName(), shadowOf(main).getNextStartedService().getComponent().getClassName());
    }

    @Test
    public void startPicturesShowOnTheNextStartAndTheAdvertOpensItsTarget() {
        // The first launch only fetches the pictures; they show from the second launch on.
        MainActivity first = startMain();
        fetchStartPictures(first);

        MainActivity second = relaunch();
        ImageView picture = second.findViewById(R.id.img_default);
        waitFor("start picture", () -> picture.getDrawable() != null);
        assertEquals(View.VISIBLE, picture.getVisibility());
        TextView skip = second.findViewById(R.id.text_skip);
        waitFor("advert", () -> skip.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, second.findViewById(R.id.img_ad).getVisibility());
        // The advert keep time of 3 (checked in fetchStartPictures) gives 跳过3, and one second on
        // the clock counts it down to 跳过2.
        assertEquals("跳过3", skip.getText().toString());
        advance(1000);
        assertEquals("跳过2", skip.getText().toString());

        // Advert object 2 opens HalfDetailActivity with the stored shop id as shop_id.
        second.findViewById(R.id.img_ad).performClick();
        Intent target = nextStarted(second);
        assertEquals(HalfDetailActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("3001", target.getStringExtra("shop_id"));
        // Skip ends the splash without waiting out the countdown.
        skip.performClick();
        waitFor("splash to end", () -> second.getSupportFragmentManager().findFragmentById(android.R.id.content) == null);
    }

    @Test
    public void advertTapOpensFansArticleBrowserOrVideoByType() {
        fetchStartPictures(startMain());
        // Each case holds the advert object id, the expected activity, the extra's name and its
        // value. Object 3 stores an id (501 as sub_id); 4 and 5 store a URL on the local server.
        String[][] cases = {{"3", FansDetailActivity.class.getName(), "sub_id", "501"},
                {"4", CommonBrowserActivity.class.getName(), "url", "http://127.0.0.1:" + PORT + "/page/ad.html"},
                {"5", VideoPlayActivity.class.getName(), "url", "http://127.0.0.1:" + PORT + "/video/ad.mp4"}};
        for (String[] c : cases) {
            // Overwrites only the saved advert target, so each relaunch shows the stored picture
            // with a new click target.
            if (c[0].equals("3")) InitPicPrefs.saveAdvertObjectAndShop(c[0], c[3]);
            else InitPicPrefs.saveAdvertObjectAndUrl(c[0], c[3]);
            MainActivity main = relaunch();
            waitFor("advert", () -> main.findViewById(R.id.text_skip).getVisibility() == View.VISIBLE);
            main.findViewById(R.id.img_ad).performClick();
            Intent target = nextStarted(main);
            assertEquals(c[1], target.getComponent().getClassName());
            assertEquals(c[3], target.getStringExtra(c[2]));
        }
    }

    @Test
    public void forcedUpdateDownloadsTheFileAndInstallsIt() {
        // With versionCode 0 the dialog is the forced kind: not cancelable, offering exit or
        // update.
        DeviceInfo.versionCode = "0";
        MainActivity main = startMain();
        Dialog update = waitForDialog(TwoButtonDialog.class);
        List<String> shown = texts(update.getWindow().getDecorView());
        assertEquals(Arrays.asList("有关键更新版本1.1", "修复已知问题\n优化直播体验", "退出体面", "立即更新"), shown);
        assertFalse(shadowOf(update).isCancelable());

        // 立即更新 closes the dialog and shows UpdateProgressDialog. The download ends with a VIEW
        // intent for the saved apk, which follows a download_update broadcast at progress 100.
        click(update, "立即更新");
        assertFalse(update.isShowing());
        Dialog progress = waitForDialog(UpdateProgressDialog.class);
        waitFor("installer", () -> {
            Intent i = shadowOf(main).peekNextStartedActivity();
            return i != null && Intent.ACTION_VIEW.equals(i.getAction());
        });
        Intent install = nextStarted(main);
        assertEquals("file://" + UpdateService.apkPath, install.getDataString());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(UpdateService.apkPath).length() > 0);
        assertTrue(shadowOf((android.app.Application) app).getBroadcastIntents().stream().anyMatch(i ->
                i.getAction().equals("download_update") && i.getIntExtra("progress", 0) == 100));
        // The progress dialog is still showing after the installer starts.
        assertTrue(progress.isShowing());
    }

    @Test
    public void updateDialogOptionalOrForcedOrNone() {
        // The default versionCode gives the optional dialog, whose 取消 leaves the app running.
        MainActivity optional = startMain();
        Dialog dialog = waitForDialog(TwoButtonDialog.class);
        assertEquals(Arrays.asList("检测到新版本1.1", "修复已知问题\n优化直播体验", "取消", "确定"),
                texts(dialog.getWindow().getDecorView()));
        assertTrue(shadowOf(dialog).isCancelable());
        click(dialog, "取消");
        assertFalse(dialog.isShowing());
        assertFalse(optional.isFinishing());

        DeviceInfo.versionCode = "0";
        MainActivity forced = relaunch();
        Dialog force = waitForDialog(TwoButtonDialog.class);
        // 退出体面 on the forced dialog finishes MainActivity.
        click(force, "退出体面");
        assertTrue(forced.isFinishing());

        DeviceInfo.versionCode = "2";
        // Clears the record of shown dialogs, so the final check can only see a dialog from this
        // launch.
        ShadowDialog.reset();
        relaunch();
        // Two seconds on the clock give the check time to show a dialog before asserting that none
        // appeared.
        advance(2000);
        assertNull(shownDialog(TwoButtonDialog.class));
    }

    @Test
    public void loggedInStartShowsOrderPopupThatOpensTheOrders() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        Dialog tip = waitForDialog(MsgTipDialog.class);
        // The logged-in buyer has one order to pay, so the first tip is about payment.
        assertEquals(Arrays.asList("订单提醒", "您有1个订单等待付款\n请在付款截止前完成支付", "取消提示", "我去看看"),
                texts(tip.getWindow().getDecorView()));

        click(tip, "我去看看");
        Intent orders = nextStarted(main);
        assertEquals(MineOrderActivity.class.getName(), orders.getComponent().getClassName());
        // 我去看看 opens the to-pay list: type 2 with the title 待付款.
        assertEquals(2, orders.getIntExtra("type", -1));
        assertEquals("待付款", orders.getStringExtra("title"));
        // The click also marks the tip read on the server, adding a readTips entry that starts
        // with T1-. The wait passes at once when server is null.
        waitFor("tip marked read", () -> server == null || server.snapshot("users").contains("readTips\":[\"T1-"));
        // Starts the list from the very intent the popup sent; its title bar adds 订单 to the title,
        // so 待付款 reads 待付款订单.
        MineOrderActivity screen = start(MineOrderActivity.class, orders);
        assertEquals("待付款订单", screen.tittleCenter.getText().toString());
        waitFor("the order to pay", () -> texts(screen.getWindow().getDecorView()).toString().contains("SO2025000001"));
    }

    @Test
    public void orderPopupOnlyWhenLoggedInAndOnlyUntilRead() {
        // Not logged in, no tip appears even after two seconds.
        startMain();
        advance(2000);
        assertNull(shownDialog(MsgTipDialog.class));

        login("13800000001", "123456");
        relaunch();
        click(waitForDialog(MsgTipDialog.class), "取消提示");
        waitFor("tip marked read", () -> server == null || server.snapshot("users").contains("readTips\":[\"T1-"));
        // Clears the record of shown dialogs so the old, already read tip cannot satisfy the next
        // wait.
        ShadowDialog.reset();
        relaunch();
        Dialog next = waitForDialog(MsgTipDialog.class);
        // With T1 read, the next launch shows the following tip, about a shipped order to confirm.
        assertTrue(texts(next.getWindow().getDecorView()).contains("您有1个订单已发货\n收到商品后请确认收货"));
    }

    @Test
    public void backOnTheMainScreenAsksThenFinishesAll() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Back during the splash asks nothing; ExitDialog appears only after the splash has ended.
        back(main);
        assertNull(shownDialog(ExitDialog.class));
        waitFor("splash to end", () -> main.getSupportFragmentManager().findFragmentById(android.R.id.content) == null);

        back(main);
        Dialog exit = waitForDialog(ExitDialog.class);
        assertTrue(texts(exit.getWindow().getDecorView()).containsAll(Arrays.asList("确定要退出体面？", "取消", "退出")));
        // 取消 leaves MainActivity running; a later back followed by 退出 finishes it.
        click(exit, "取消");
        assertFalse(main.isFinishing());

        back(main);
        click(waitForDialog(ExitDialog.class), "退出");
        assertTrue(main.isFinishing());
    }

    /** Runs the StartPicService that MainActivity started (the host's part) until both pictures are stored. */
    private void fetchStartPictures(MainActivity main) {
        // Builds the service from the exact intent MainActivity started and calls only create();
        // onStartCommand is never run here.
        Robolectric.buildService(StartPicService.class, shadowOf(main).getNextStartedService()).create();
        // Waits for both picture files and for a saved shop id and default time. The advert object
        // 2 and keep time 3 asserted after it are what the splash tests rely on.
        waitFor("start pictures", () -> new File(StoragePaths.INIT_PIC_DIR, "default.jpg").exists()
                && new File(StoragePaths.INIT_PIC_DIR, "advertisement.jpg").exists()
                && !InitPicPrefs.getAdvertShopId(app).isEmpty() && !InitPicPrefs.getDefaultTime(app).isEmpty());
        assertEquals("2", InitPicPrefs.getAdvertObjectId(app));
        assertEquals("3", InitPicPrefs.getAdvertKeepTime(app));
    }

    /** The app closed (all its screens finished) and launched again. */
    private static MainActivity relaunch() {
        // Finishes every activity the stack tracked, as when the app is closed, then builds and
        // resumes a new MainActivity.
        ActivityStack.getInstance().finishAll();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void back(MainActivity main) {
        // Calls onKeyDown directly with a back key-down, skipping key dispatch; 100 ms on the
        // clock then lets a dialog appear.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        advance(100);
    }

    private static Dialog shownDialog(Class<?> type) {
        Dialog found = null;
        // Keeps the last matching dialog that is still showing, so the newest one wins when
        // several were opened.
        for (Dialog d : ShadowDialog.getShownDialogs()) if (type.isInstance(d) && d.isShowing()) found = d;
        return found;
    }

    private static Dialog waitForDialog(Class<?> type) {
        // Looks the dialog up again after the wait instead of keeping it from the condition.
        waitFor(type.getSimpleName(), () -> shownDialog(type) != null);
        return shownDialog(type);
    }

    /** Clicks the shown text of a dialog, as the user taps it. */
    private static void click(Dialog dialog, String text) {
        View view = find(dialog.getWindow().getDecorView(), text);
        // Fails with the dialog's texts listed when no visible TextView holds exactly this text;
        // after the click, 100 ms on the clock lets its effects run.
        assertNotNull("no '" + text + "' in " + texts(dialog.getWindow().getDecorView()), view);
        view.performClick();
        advance(100);
    }

    private static View find(View root, String text) {
        // Hidden views and everything under them are skipped, so a GONE view with the same text is
        // never clicked.
        if (root.getVisibility() != View.VISIBLE) return null;
        // Matches whole text only and searches depth-first, returning the first hit in child
        // order.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = find(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
