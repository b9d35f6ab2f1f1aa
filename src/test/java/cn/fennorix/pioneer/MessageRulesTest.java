/*
 * Robolectric tests of the refusals around the inbox and feedback. Opening the inbox while logged
 * out leads to login. Delete needs a checked row. An inbox emptied by a delete shows a
 * placeholder. Blank or malformed feedback and report texts are refused with toasts. The second
 * test also checks that none of these refusals changed the stored feedback.
 */
package cn.fennorix.pioneer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import cn.fennorix.pioneer.activity.MainActivity;
import cn.fennorix.pioneer.activity.mine.LoginActivity;
import cn.fennorix.pioneer.activity.mine.MineHelpActivity;
import cn.fennorix.pioneer.activity.mine.MineMessageActivity;
import cn.fennorix.pioneer.mvp.activity.FeedbackActivity;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static cn.fennorix.pioneer.MessageJobsTest.inFrames;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The rules the message jobs rest on: the inbox needs a login, deleting, no messages, empty texts. */
public class MessageRulesTest extends AppTest {

    @Test
    public void inboxNeedsLoginACheckedRowAndShowsNoMessages() {
        // Not logged in yet: the message icon leads to the login screen with a toast.
        MainActivity main = startMain();
        tap(main.findViewById(R.id.image_message));
        assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());
        assertEquals("未登陆", latestToast());

        login("13800000002", "123456");
        tap(main.findViewById(R.id.image_message));
        MineMessageActivity inbox = start(MineMessageActivity.class, nextStarted(main));
        RecyclerView rcv = inbox.findViewById(R.id.rcv);
        assertTrue(texts(row(rcv, 0)).contains("您的直播间累计收到860个面子"));
        // In edit mode with nothing checked, delete only shows a toast, and no confirm dialog
        // opens.
        tap(inbox.findViewById(R.id.text_edit));
        tap(inbox.findViewById(R.id.delete));
        assertEquals("请选中要删除的消息", latestToast());
        assertFalse(ShadowDialog.getLatestDialog() instanceof MsgTipDialog);

        // check_all selects every row, so the delete removes all of this user's messages.
        tap(inbox.findViewById(R.id.check_all));
        tap(inbox.findViewById(R.id.delete));
        PtrFrameLayout frame = inbox.findViewById(R.id.ptr_frame);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm).performClick();
        // The same frame-stepping wait as job18, because the reload animates the refresh header.
        inFrames("reload", () -> ((BaseQuickAdapter) rcv.getAdapter()).getData().isEmpty() && !frame.isRefreshing());
        // The empty list shows a single placeholder row.
        assertTrue(texts(row(rcv, 0)).contains("暂无数据"));
        // None of this user's messages are left on the server.
        assertFalse(server.snapshot("messages").contains("\"memberId\":\"10002\""));
    }

    @Test
    public void emptyFeedbackAndReportTextsAreRefused() {
        login("13800000003", "abc123");
        // Kept for the final check: no refused send may change the feedback store.
        String before = server.snapshot("feedback");
        // Opens the thread directly with type 2 and message id 30006 instead of going through the
        // inbox.
        Intent toThread = new Intent(RuntimeEnvironment.getApplication(), FeedbackActivity.class)
                .putExtra("type", 2).putExtra("pid", "30006");
        FeedbackActivity thread = start(FeedbackActivity.class, toThread);
        waitFor("thread", () -> ((RecyclerView) thread.findViewById(R.id.rcv)).getAdapter().getItemCount() == 2);
        ((EditText) thread.findViewById(R.id.et_feedback)).setText("   ");
        tap(thread.findViewById(R.id.feed_send));
        assertEquals("交互信息不能为空", latestToast());

        MineHelpActivity help = start(MineHelpActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MineHelpActivity.class));
        tap(help.findViewById(R.id.ll_feedback));
        tap(help.findViewById(R.id.btn_submit));
        assertEquals("请输入您的问题和意见", latestToast());
        ((EditText) help.findViewById(R.id.et_suggest)).setText("开奖通知还是没有");
        tap(help.findViewById(R.id.btn_submit));
        assertEquals("电话号码不能不空", latestToast());
        ((EditText) help.findViewById(R.id.et_phone)).setText("12345");
        tap(help.findViewById(R.id.btn_submit));
        assertEquals("请输入正确的联系电话", latestToast());

        // 1000 ms pass before the final check, so a request still under way would show up in the
        // snapshot.
        advance(1000);
        assertEquals(before, server.snapshot("feedback"));
    }
}
