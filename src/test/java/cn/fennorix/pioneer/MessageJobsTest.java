/*
 * Robolectric tests that walk through four user jobs from the main screen. They cover managing
 * followed items, reading and deleting inbox messages, replying in a feedback thread, and sending
 * a problem report with a cropped photo from the help page. Each test logs in and reaches its
 * screen by taps, starting every activity from the intent the previous one fired. It then checks
 * both the views and the server's snapshots. inFrames, also used by MessageRulesTest, waits out
 * pull-to-refresh reloads whose animation needs the clock to move.
 */
package cn.fennorix.pioneer;

import android.app.Activity;
import android.graphics.Color;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.net.URL;
import java.time.Duration;
import java.util.Arrays;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import cn.fennorix.pioneer.activity.MainActivity;
import cn.fennorix.pioneer.activity.fans.FansDetailActivity;
import cn.fennorix.pioneer.activity.home.BidLiveActivity;
import cn.fennorix.pioneer.activity.half.HalfDetailActivity;
import cn.fennorix.pioneer.activity.mine.FollowActivity;
import cn.fennorix.pioneer.activity.mine.MineHelpActivity;
import cn.fennorix.pioneer.activity.mine.MineMessageActivity;
import cn.fennorix.pioneer.config.ServerUrls;
import cn.fennorix.pioneer.mvp.activity.FeedbackActivity;
import cn.fennorix.pioneer.social.tbs.CommonBrowserActivity;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;
import cn.fennorix.pioneer.widget.dialog.ShareBottomDialog;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 17-20: follows, the message inbox, a feedback thread, the help centre and problem report. */
public class MessageJobsTest extends AppTest {

    @Test
    public void job17_followsFromMineTab() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        // linear4 switches to the Mine tab, whose entries are the rows of rcvRelate.
        main.findViewById(R.id.linear4).performClick();
        orderTips(2);
        // Row 1 of the Mine list is taken as 我的关注, and the text check fails the test if the order
        // changes.
        View follows = row(main.findViewById(R.id.rcvRelate), 1);
        assertTrue(texts(follows).contains("我的关注"));
        follows.performClick();
        FollowActivity activity = start(FollowActivity.class, nextStarted(main));
        View card = row(activity.findViewById(R.id.rcv), 0);
        // 3001 (half-price, GameId 3) is followed too, but the screen keeps only auction, 一元购,
        // crowd, live and video cards.
        assertEquals(1, ((RecyclerView) activity.findViewById(R.id.rcv)).getAdapter().getItemCount());
        assertTrue(texts(card).contains("索尼降噪耳机 WH-1000XM5"));
        assertTrue(texts(card).contains("已关注"));

        // Unfollowing keeps the card on screen with its label turned to + 关注. The stored follows
        // keep only 3001, the item this screen filters out.
        card.findViewById(R.id.text_follow).performClick();
        waitFor("unfollow", () -> "取消关注成功".equals(latestToast()));
        assertTrue(texts(card).contains("+ 关注"));
        assertTrue(server.snapshot("users").contains("\"follows\":[\"3001\"]"));

        // ll_e opens the share sheet for the card.
        card.findViewById(R.id.ll_e).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof ShareBottomDialog);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        // The card's image opens the auction page for the item, passing its id as shop_id.
        card.findViewById(R.id.image_b).performClick();
        Intent open = nextStarted(activity);
        assertEquals(BidLiveActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("1001", open.getStringExtra("shop_id"));
    }

    @Test
    public void job18_messageInboxFromHomeHeader() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        orderTips(1);
        main.findViewById(R.id.image_message).performClick();
        MineMessageActivity inbox = start(MineMessageActivity.class, nextStarted(main));
        RecyclerView rcv = inbox.findViewById(R.id.rcv);
        PtrFrameLayout frame = inbox.findViewById(R.id.ptr_frame);
        View web = row(rcv, 0);
        // All four messages are loaded into the adapter's data.
        assertEquals(4, ((BaseQuickAdapter) rcv.getAdapter()).getData().size());
        assertTrue(texts(web).containsAll(Arrays.asList("活动规则", "折惠规则更新，点击查看")));
        // An unread message shows the red dot.
        assertEquals(View.VISIBLE, web.findViewById(R.id.red_dot).getVisibility());

        // Newest first: 5 a web page, 1 a fans reply, 4 a goods page, 3 a system notice.
        web.performClick();
        Intent browser = nextStarted(inbox);
        assertEquals(CommonBrowserActivity.class.getName(), browser.getComponent().getClassName());
        // Only the path is checked, not the host in front of it.
        assertTrue(browser.getStringExtra("url").endsWith("/staticHTML/rule/half.shtml"));
        // The dot goes once the message is marked read. The server must then hold 30004 with
        // isShow 1, and [^}]* keeps both fields in one JSON object.
        waitFor("mark read", () -> row(rcv, 0).findViewById(R.id.red_dot).getVisibility() != View.VISIBLE);
        assertTrue(server.snapshot("messages").matches(".*\"id\":\"30004\"[^}]*\"isShow\":\"1\".*"));

        assertTrue(texts(row(rcv, 1)).containsAll(Arrays.asList("作者：主播阿芳", "编辑：Pioneer编辑部")));
        row(rcv, 1).performClick();
        Intent fans = nextStarted(inbox);
        assertEquals(FansDetailActivity.class.getName(), fans.getComponent().getClassName());
        // The fans reply passes its post's id as sub_id.
        assertEquals("1901", fans.getStringExtra("sub_id"));
        row(rcv, 2).performClick();
        Intent goods = nextStarted(inbox);
        assertEquals(HalfDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("3001", goods.getStringExtra("shop_id"));

        // Switches to edit mode, checks the last row, the system notice, and deletes it after the
        // confirm dialog.
        tap(inbox.findViewById(R.id.text_edit));
        tap(row(rcv, 3).findViewById(R.id.image_check));
        tap(inbox.findViewById(R.id.delete));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
        // The reload after the delete scrolls the refresh header in and out frame by frame.
        inFrames("reload", () -> ((BaseQuickAdapter) rcv.getAdapter()).getData().size() == 3 && !frame.isRefreshing());
        // The toast is read only after the reload has ended.
        assertEquals("消息删除成功！", latestToast());
        // 30001 is the deleted notice, now gone from the store.
        assertFalse(server.snapshot("messages").contains("30001"));
    }

    @Test
    public void job19_feedbackThreadFromMessage() {
        login("13800000003", "abc123");
        MainActivity main = startMain();
        main.findViewById(R.id.linear4).performClick();
        // Row 2 of the Mine list opens the same inbox that the home header opens in job18.
        row(main.findViewById(R.id.rcvRelate), 2).performClick();
        MineMessageActivity inbox = start(MineMessageActivity.class, nextStarted(main));
        // This user's newest message is a feedback reply, which opens its thread instead of a
        // browser.
        row(inbox.findViewById(R.id.rcv), 0).performClick();
        FeedbackActivity thread = start(FeedbackActivity.class, nextStarted(inbox));
        RecyclerView chat = thread.findViewById(R.id.rcv);
        // The thread loads after the screen starts, so its two entries, the question and the
        // reply, are waited for.
        waitFor("thread", () -> chat.getAdapter().getItemCount() == 2);
        assertTrue(texts(thread.findViewById(android.R.id.content)).containsAll(Arrays.asList("反馈回复", "问题反馈",
                "一元购开奖后没有收到中奖通知")));
        assertTrue(texts(row(chat, 1)).contains("已为您补发中奖通知，请在消息中查看。"));

        EditText input = thread.findViewById(R.id.et_feedback);
        input.setText("收到了，谢谢");
        tap(thread.findViewById(R.id.feed_send));
        waitFor("reply", () -> chat.getAdapter().getItemCount() == 3);
        // After a send the input is cleared, and the new line becomes the third entry.
        assertEquals("", input.getText().toString());
        assertTrue(texts(row(chat, 2)).contains("收到了，谢谢"));
        // Two separate substring checks pin chatType first and content last in the stored record;
        // the time between them differs on every run.
        assertTrue(server.snapshot("feedback").contains("{\"chatType\":\"1\",\"time\""));
        assertTrue(server.snapshot("feedback").contains("\"content\":\"收到了，谢谢\"}"));

        Toolbar toolbar = thread.findViewById(R.id.toolbar_base);
        // Runs the toolbar's help item as a menu selection would, and the help page must be the
        // next activity started.
        toolbar.getMenu().performIdentifierAction(R.id.help, 0);
        assertEquals(MineHelpActivity.class.getName(), nextStarted(thread).getComponent().getClassName());
    }

    @Test
    public void job20_helpPageAndProblemReportWithPhoto() throws Exception {
        login("13800000001", "123456");
        MainActivity main = startMain();
        main.findViewById(R.id.linear4).performClick();
        orderTips(2);
        row(main.findViewById(R.id.rcvRelate), 3).performClick();
        MineHelpActivity help = start(MineHelpActivity.class, nextStarted(main));
        // The help page's WebView is the first child of the webview container.
        WebView page = (WebView) ((ViewGroup) help.findViewById(R.id.webview)).getChildAt(0);
        // Robolectric's WebView does not load pages; its shadow only records the last URL it was
        // asked to load.
        assertEquals(ServerUrls.HELP_URL, shadowOf(page).getLastLoadedUrl());
        // Fetches the help URL directly to check its content. The \A delimiter makes the whole
        // stream one token.
        try (Scanner in = new Scanner(new URL(ServerUrls.HELP_URL).openStream(), "UTF-8")) {
            assertTrue(in.useDelimiter("\\A").next().contains("如何注册？"));
        }

        // Opens the report form on the help page.
        tap(help.findViewById(R.id.ll_feedback));
        ((EditText) help.findViewById(R.id.et_suggest)).setText("订单详情页打不开");
        ((EditText) help.findViewById(R.id.et_phone)).setText("13800000001");
        tap(help.findViewById(R.id.text_add));
        // The add-photo sheet is a dialog holding a ListView, and item 0 is the camera choice, as
        // the next lines check.
        ListView sheet = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        sheet.performItemClick(null, 0, 0);
        // The camera takes a photo into the file the app named; the cropper's "Crop" returns it cut.
        ShadowActivity.IntentForResult camera = shadowOf(help).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        // Writes a grey picture to the path the camera intent named in EXTRA_OUTPUT, as a camera
        // app would.
        writePhoto(camera.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath(), Color.GRAY);
        // The result carries no data: the app finds the photo at the path it chose, not in the
        // result intent.
        shadowOf(help).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The next activity started is the cropper, and its intent is handed to crop.
        crop(help, shadowOf(help).getNextStartedActivityForResult().intent);
        // One image now shows in the form's thumbnail list.
        assertEquals(1, ((RecyclerView) help.findViewById(R.id.rcv_image)).getAdapter().getItemCount());

        tap(help.findViewById(R.id.btn_submit));
        // The report is done once the latest dialog is a MsgTipDialog.
        waitFor("report", () -> ShadowDialog.getLatestDialog() instanceof MsgTipDialog);
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains("问题反馈成功，我们会尽快处理您的问题！"));
        String feedback = server.snapshot("feedback");
        assertTrue(feedback.contains("\"propose\":\"订单详情页打不开\",\"mobile\":\"13800000001\""));
        // The stored image name is matched by pattern: the member id 10001, then digits that
        // differ on every run.
        assertTrue(feedback.matches(".*\"image1\":\"images/question/10001_\\d+\\.jpg\".*"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm));
        // Confirming the tip closes the help page.
        assertTrue(help.isFinishing());
    }

    /**
     * Waits as waitFor does, but lets 16 ms of clock pass per frame: a scroller that reposts
     * itself at once (the refresh header's) never ends while the clock stands still. Done when the
     * condition holds and no such task is left.
     */
    static void inFrames(String what, BooleanSupplier condition) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A 20-second real-time limit, so a condition that never holds fails the test instead of
        // hanging it.
        long end = System.currentTimeMillis() + 20000;
        do {
            if (System.currentTimeMillis() > end) fail("timed out waiting for " + what);
            // One frame of clock: the scroller's next step becomes due.
            ShadowSystemClock.advanceBy(Duration.ofMillis(16));
            // At most 50 tasks per frame, so a task that reposts itself cannot keep the loop
            // inside one frame and the clock moves on.
            for (int i = 0; i < 50 && !looper.isIdle(); i++) looper.runOneTask();
            try {
                // A short real sleep lets other threads run, and post their results, before the
                // next frame.
                Thread.sleep(2);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (!looper.isIdle() || !condition.getAsBoolean());
    }
}
