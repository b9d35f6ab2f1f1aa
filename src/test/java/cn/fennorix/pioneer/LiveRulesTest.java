/*
 * Robolectric tests that drive a live room as logged-in users and check the rules its jobs depend
 * on. Like taps each float a heart at once, but likes are counted at a limited rate. Blank or
 * short chat and replay lines are refused or kept only in the room. A gift is either paid from the
 * user's 面子 or sent through a shortfall dialog to the payment screen. Each test logs in and enters
 * the same room through enterLiveRoom, then polls the views and the server's snapshots with
 * waitFor. leaveIm runs LiveJobsTest.resetIm after every test.
 */
package cn.fennorix.pioneer;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import cn.fennorix.pioneer.activity.MainActivity;
import cn.fennorix.pioneer.activity.mine.PaySelectActivity;
import cn.fennorix.pioneer.mvp.activity.LivePlay2Activity;
import cn.fennorix.pioneer.mvp.activity.VideoBackActivity;
import cn.fennorix.pioneer.parser.PayParser;

import static cn.fennorix.pioneer.LiveJobsTest.lines;
import static cn.fennorix.pioneer.LiveJobsTest.rowWith;
import static cn.fennorix.pioneer.LiveJobsTest.tapOnScreen;
import static cn.fennorix.pioneer.LiveJobsTest.tappable;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the live jobs rest on: likes are rate limited, chat and comments need text, gifts need 面子. */
public class LiveRulesTest extends AppTest {

    @After
    public void leaveIm() {
        // JUnit runs this after every test, whether it passed or failed, so the reset happens even
        // when an assertion stops a test midway.
        LiveJobsTest.resetIm();
    }

    @Test
    public void likesReachTheServerOnceASecond() throws Exception {
        login("13800000001", "123456");
        LivePlay2Activity live = enterLiveRoom(startMain());
        // Every tap floats a heart; the like (2027) and its room message go out once a second.
        int[] hearts = new int[1];
        ((ViewGroup) live.findViewById(R.id.praise_layout)).setOnHierarchyChangeListener(
                new ViewGroup.OnHierarchyChangeListener() {
                    @Override
                    public void onChildViewAdded(View parent, View child) {
                        // Counts each view added to praise_layout. A one-element array is used
                        // because the anonymous listener cannot assign a captured local.
                        hearts[0]++;
                    }

                    @Override
                    public void onChildViewRemoved(View parent, View child) {
                    }
                });
        // Three taps in a row, all inside the same second.
        for (int i = 0; i < 3; i++) {
            tapOnScreen(live.findViewById(R.id.iv_praise));
        }
        // Each tap added a heart at once, so the count is 3 even though only one like is counted
        // below.
        assertEquals(3, hearts[0]);
        // The shown number rises by one, not three, because the three quick taps make a single
        // counted like.
        waitFor("one like counted", () -> "27".equals(text(live, R.id.text_praise_num)));
        // The server's goods record must agree with the screen, so the like was stored and not
        // only shown.
        assertTrue(server.snapshot("goods").contains("\"followCount\":\"27\""));
        // Real time passes beyond the one-second window; the extra 100 ms keeps the next tap clear
        // of it.
        Thread.sleep(1100);
        tapOnScreen(live.findViewById(R.id.iv_praise));
        // A tap after the window counts again, taking 27 to 28.
        waitFor("next like counted", () -> "28".equals(text(live, R.id.text_praise_num)));
    }

    @Test
    public void chatAndCommentsNeedText() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        LivePlay2Activity live = enterLiveRoom(main);
        // The room's chat list sits inside frame_content; lines(chat) reads its rows for the
        // checks below.
        View chat = live.findViewById(R.id.frame_content).findViewById(R.id.rcv);
        EditText line = live.findViewById(R.id.et_comment);
        tapOnScreen(live.findViewById(R.id.iv_comment));
        // Spaces only: the send is refused with a toast, so input that is blank after trimming
        // counts as empty.
        line.setText("   ");
        tapOnScreen(live.findViewById(R.id.text_send));
        assertEquals("互动的内容不能为空哦！", latestToast());
        // Under 3 characters a line only goes to the room; from 3 on the server keeps it too (2029).
        line.setText("好");
        tapOnScreen(live.findViewById(R.id.text_send));
        line.setText("好看的");
        tapOnScreen(live.findViewById(R.id.text_send));
        // The wait is on the longer line because the one-character line is not expected on the
        // server at all.
        waitFor("line saved", () -> server.snapshot("comments").contains("好看的"));
        // The short line still shows in the room chat, after the sender's name and two spaces.
        assertTrue(lines(chat).contains("小明  好"));
        // The match is on the whole msg field, because 好看的 also contains 好 and would match a bare
        // substring check.
        assertFalse(server.snapshot("comments").contains("\"msg\":\"好\""));

        // A replay comment of under 3 characters is refused and its box stays open.
        rowWith(main.findViewById(R.id.rcv), "新品开箱回放").performClick();
        VideoBackActivity video = start(VideoBackActivity.class, nextStarted(main));
        tapOnScreen(video.findViewById(R.id.iv_comment));
        // The replay's comment box is a dialog, so its views are looked up on the latest dialog,
        // not on the activity.
        Dialog box = ShadowDialog.getLatestDialog();
        ((EditText) box.findViewById(R.id.et_comment)).setText(" 好看 ");
        tapOnScreen(box.findViewById(R.id.text_send));
        assertEquals("评论的内容不能小于3个字", latestToast());
        // The box stays open so the text can be corrected and sent again.
        assertTrue(box.isShowing());
    }

    @Test
    public void aGiftIsPaidFromFaceOrGoesToPayment() {
        // 小红 has 5 面子: a flower (1) is paid from them, a heart (10) is not.
        login("13800000003", "abc123");
        LivePlay2Activity live = enterLiveRoom(startMain());
        tapOnScreen(live.findViewById(R.id.iv_gift));
        // Row 0 of the gift dialog is the flower, costing 1 面子.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rcv_gift), 0).performClick();
        // The room's gift total rises by the flower's 1.
        waitFor("flower paid", () -> "861".equals(text(live, R.id.text_gift_num)));
        // The [^}]* keeps memberId and ableFace in the same JSON object: the payer's 面子 went from
        // 5 to 4.
        assertTrue(server.snapshot("users").matches(".*\"memberId\":\"10003\"[^}]*\"ableFace\":\"4\".*"));

        tapOnScreen(live.findViewById(R.id.iv_gift));
        // Row 1 is the heart at 10 面子, more than the user holds, so a shortfall dialog opens
        // instead of a payment from 面子.
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rcv_gift), 1).performClick();
        // The gift dialog may still be the latest one when polling starts, so the wait is for a
        // dialog that has the confirm button.
        waitFor("face lack", () -> ShadowDialog.getLatestDialog().findViewById(R.id.btn_comfirm) != null);
        Dialog lack = ShadowDialog.getLatestDialog();
        // texts lists every text in the dialog in view order, so this pins both the wording and
        // the order.
        assertEquals(Arrays.asList("10个面子(1.00元)", "剩5个", "5.00元", "确认支付¥1.00元"), texts(lack.getWindow().getDecorView()));
        tapOnScreen(lack.findViewById(R.id.btn_comfirm));
        // After the pay check the payment screen opens (type 8). Once paid it broadcasts
        // LIVE_PAY_FINISH (the money jobs' tests follow that part), and the room sends the heart.
        Intent[] pay = new Intent[1];
        // The payment screen opens only after the pay check answers, so nextStarted is polled and
        // what it returns is kept in pay[0].
        waitFor("payment screen", () -> (pay[0] = nextStarted(live)) != null);
        assertEquals(PaySelectActivity.class.getName(), pay[0].getComponent().getClassName());
        assertEquals("8", pay[0].getStringExtra("type"));
        // The amount 100 goes with the ¥1.00 on the confirm button.
        assertEquals("100", ((PayParser) pay[0].getSerializableExtra("pay_info")).amount);
        // Sends the broadcast that marks the payment as done, so the room's handling of it can be
        // checked without paying.
        live.sendBroadcast(new Intent("LIVE_PAY_FINISH"));
        // The heart's 10 take the total from 861 to 871.
        waitFor("heart sent", () -> "871".equals(text(live, R.id.text_gift_num)));
        waitFor("heart shown", () -> texts(live.findViewById(R.id.gift_view)).contains("赠送了爱心"));
    }

    /**
     * Opens the room from the main screen's list and returns it once the viewer count reads 13人,
     * which the tests take as the sign that the room has loaded. The caller must be on the main
     * screen.
     */
    private static LivePlay2Activity enterLiveRoom(MainActivity main) {
        tappable(rowWith(main.findViewById(R.id.rcv), "阿芳的好物直播间"), "阿芳的好物直播间").performClick();
        LivePlay2Activity live = start(LivePlay2Activity.class, nextStarted(main));
        waitFor("room entered", () -> "13人".equals(text(live, R.id.text_num)));
        return live;
    }
}
