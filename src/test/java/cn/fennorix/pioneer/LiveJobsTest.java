/*
 * End-to-end tests of the live features: watching a room with chat, likes and gifts, and hosting a
 * push with rotation, zoom and a double-Back exit. They also cover replay comments and replies, a
 * short-video upload started from a web page bridge, the goods video player and the older live
 * player. The IM classes and the app's IM managers are singletons shared by every test. After each
 * test leaveIm resets them. sendAsOtherViewer briefly logs in as another user to put messages into
 * a room, then restores the previous IM login. The helpers wait for views to attach and lay lists
 * out at a fixed size, so that clicks, rows and texts behave as they would on screen.
 */
package cn.fennorix.pioneer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import com.tencent.TIMConversationType;
import com.tencent.TIMCustomElem;
import com.tencent.TIMGroupManager;
import com.tencent.TIMManager;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.TIMUser;
import com.zhy.view.flowlayout.TagFlowLayout;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;

import cn.fennorix.pioneer.activity.MainActivity;
import cn.fennorix.pioneer.activity.common.LivePlayActivity;
import cn.fennorix.pioneer.activity.common.VideoPlayActivity;
import cn.fennorix.pioneer.activity.half.HalfDetailActivity;
import cn.fennorix.pioneer.activity.mine.LoginActivity;
import cn.fennorix.pioneer.mvp.activity.LivePlay2Activity;
import cn.fennorix.pioneer.mvp.activity.LivePublishActivity;
import cn.fennorix.pioneer.mvp.activity.UserNameQueryActivity;
import cn.fennorix.pioneer.mvp.activity.VideoBackActivity;
import cn.fennorix.pioneer.mvp.activity.VideoUpdateActivity;
import cn.fennorix.pioneer.social.im.ChatGroupManager;
import cn.fennorix.pioneer.social.im.LoginManager;
import cn.fennorix.pioneer.social.tbs.CommonBrowserActivity;
import cn.fennorix.pioneer.social.tbs.JsBridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 43-48: live rooms, hosting, replays with comments, short-video upload and the two players. */
public class LiveJobsTest extends AppTest {

    /** The IM stand-in and the app's IM managers are process-wide: each test ends logged out of IM. */
    @After
    public void leaveIm() {
        resetIm();
    }

    /**
     * Clears the group membership, the app's own logged-in flag and the IM login. All three are
     * singletons, so skipping this would leave the next test already signed in and in a room.
     */
    static void resetIm() {
        ChatGroupManager.getInstance().release();
        LoginManager.getInstance().setLoggedIn(false);
        TIMManager.getInstance().logout(null);
    }

    /**
     * A logged-in viewer opens an on-air room from the home feed and uses each action: chat, quick
     * phrases, likes, a gift and the two other tabs. The member ends with 290 面子 on the server.
     */
    @Test
    public void job43_watchLiveChatLikeGift() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        rowWith(main.findViewById(R.id.rcv), "阿芳的好物直播间").performClick();
        LivePlay2Activity live = start(LivePlay2Activity.class, nextStarted(main));
        // frame_content holds the tab pages; the chat page is its first child, and the other tabs
        // add theirs later.
        View chat = live.findViewById(R.id.frame_content);
        // The room (2026) is on air, so joining its chat room starts the stream; its first event
        // enters the user into the room (2027 dataType 2).
        waitFor("room entered", () -> "13人".equals(text(live, R.id.text_num)));
        assertTrue(texts(live.findViewById(R.id.portrait_view)).contains("主播阿芳"));
        assertEquals("26", text(live, R.id.text_praise_num));
        assertTrue(texts(chat).contains("通知  小明加入聊天室"));

        tapOnScreen(live.findViewById(R.id.iv_comment));
        ((EditText) live.findViewById(R.id.et_comment)).setText("主播好棒");
        tapOnScreen(live.findViewById(R.id.text_send));
        waitFor("chat line saved", () -> server.snapshot("comments").contains("主播好棒"));
        TagFlowLayout words = live.findViewById(R.id.tagflow);
        // The fourth quick phrase sends 很有面子啊 as a chat line.
        words.getChildAt(3).performClick();
        // Another user's message reaches this room through the shared IM singletons, as it would
        // from a second device.
        sendAsOtherViewer("room8001", 1, "小红", "10003", "晚上好");
        // Lets the message delivery run on the looper before the list is read.
        advance(100);
        assertTrue(lines(chat.findViewById(R.id.rcv)).containsAll(Arrays.asList("小明  主播好棒", "小明  很有面子啊", "小红  晚上好")));

        tapOnScreen(live.findViewById(R.id.iv_praise));
        // The tap adds one child to praise_layout at once, while the count changes only after the
        // server answers, hence the wait below.
        assertEquals(1, ((ViewGroup) live.findViewById(R.id.praise_layout)).getChildCount());
        waitFor("like counted", () -> "27".equals(text(live, R.id.text_praise_num)));

        tapOnScreen(live.findViewById(R.id.iv_gift));
        Dialog gifts = ShadowDialog.getLatestDialog();
        row(gifts.findViewById(R.id.rcv_gift), 1).performClick();
        waitFor("gift paid", () -> "870".equals(text(live, R.id.text_gift_num)));
        waitFor("gift shown", () -> texts(live.findViewById(R.id.gift_view)).contains("赠送了爱心"));

        // The other tabs: goods to buy while watching (2043) and the anchor's videos (2028).
        tapOnScreen(live.findViewById(R.id.text_two));
        // Opening the second tab adds a second child to frame_content, and the third tab adds a
        // third.
        waitFor("watch and buy tab", () -> ((ViewGroup) chat).getChildCount() == 2);
        assertTrue(texts(rowWith(((ViewGroup) chat).getChildAt(1).findViewById(R.id.rcv), "手作陶瓷杯")).size() > 1);
        tapOnScreen(live.findViewById(R.id.text_three));
        waitFor("past lives tab", () -> ((ViewGroup) chat).getChildCount() == 3);
        View pastList = ((ViewGroup) chat).getChildAt(2).findViewById(R.id.rcv);
        // The result is unused: the call only waits until this row is bound, so the next lookup
        // chooses among several bound rows.
        rowWith(pastList, "新品开箱回放");
        // Each row opens its own video, not the one bound last.
        rowWith(pastList, "三分钟学会手冲咖啡").performClick();
        assertTrue(nextStarted(live).getStringExtra("url").endsWith("video/9002.mp4"));
        // The pattern finds the member and then 290 面子 with no } between them, so both must sit in
        // the same user record.
        assertTrue(server.snapshot("users").matches(".*\"memberId\":\"10001\"[^}]*\"ableFace\":\"290\".*"));
    }

    /**
     * A shop owner hosts from the mine tab, enters the chat room as the account, and then pushes
     * in landscape and in portrait. The test sees one viewer join and chat, checks that the camera
     * zoom is kept, stops the push, and needs two Backs to leave.
     */
    @Test
    public void job44_hostLive() {
        login("13800000002", "123456");
        MainActivity main = startMain();
        tapOnScreen(main.findViewById(R.id.linear4));
        View liveButton = main.findViewById(R.id.iv_live);
        // The live button turns visible only after the mine tab's data shows that this user may
        // host.
        waitFor("the live button of a shop owner", () -> liveButton.getVisibility() == View.VISIBLE);
        tapOnScreen(liveButton);
        // Built with a controller rather than start so that rotate can send configuration changes
        // to this screen.
        ActivityController<LivePublishActivity> screen =
                Robolectric.buildActivity(LivePublishActivity.class, nextStarted(main)).setup();
        LivePublishActivity host = screen.get();
        // The push address (2025) and the chat room, which the host enters as the account.
        waitFor("push info", () -> "阿芳的好物直播间".equals(text(host, R.id.text_title)));
        assertEquals("12", text(host, R.id.text_num));
        // The host is logged into IM under its phone number.
        assertEquals("13800000002", TIMManager.getInstance().getLoginUser());

        // Starting the push turns the screen to landscape.
        tapOnScreen(host.findViewById(R.id.fl_pause));
        // rotate sets the land qualifier and delivers the configuration change that a real
        // rotation would bring.
        rotate(screen, "+land");
        assertEquals(View.VISIBLE, host.findViewById(R.id.fl_land_view).getVisibility());
        assertEquals(View.GONE, host.findViewById(R.id.stop_push).getVisibility());
        // liveStatus 5 on the room record shows that the server knows the push has started.
        assertTrue(server.snapshot("goods").contains("\"liveStatus\":\"5\""));
        sendAsOtherViewer("room8001", 2, "小明", "10001", null);
        sendAsOtherViewer("room8001", 1, "小明", "10001", "主播晚上好");
        advance(100);
        // The entering viewer raises the count from 12 to 13.
        assertEquals("13", text(host, R.id.text_num));
        assertTrue(lines(host.findViewById(R.id.rcv_interact)).contains("小明  主播晚上好"));

        // Zoom to 3; the next zoom dialog starts there, and after a camera switch at 1 again.
        tapOnScreen(host.findViewById(R.id.fl_scale_land));
        ((SeekBar) ShadowDialog.getLatestDialog().findViewById(R.id.seekbar_camera_scale)).setProgress(2);
        assertEquals("3", zoomShown());
        tapOnScreen(host.findViewById(R.id.fl_scale_land));
        assertEquals("3", zoomShown());
        tapOnScreen(host.findViewById(R.id.fl_land_camera));
        tapOnScreen(host.findViewById(R.id.fl_scale_land));
        // After the camera switch the zoom dialog starts again from 1.
        assertEquals("1", zoomShown());

        tapOnScreen(host.findViewById(R.id.fl_to_portrait));
        rotate(screen, "+port");
        assertEquals(View.VISIBLE, host.findViewById(R.id.fl_portrait_view).getVisibility());
        tapOnScreen(host.findViewById(R.id.fl_pause));
        assertEquals(View.VISIBLE, host.findViewById(R.id.stop_push).getVisibility());
        tapOnScreen(host.findViewById(R.id.stop_push));
        // stop_push hides itself once tapped.
        assertEquals(View.GONE, host.findViewById(R.id.stop_push).getVisibility());

        // Leaving while on air takes a second Back.
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // onKeyDown is called directly. The first Back only shows the toast, and the screen stays
        // open.
        host.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals("再按一次退出直播", latestToast());
        assertFalse(host.isFinishing());
        host.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(host.isFinishing());
    }

    /**
     * A replay opened from the feed asks before playing on mobile data, then shows its comments
     * and replies. The test checks the reply flow, a comment that needs review, and the like, gift
     * and share counts.
     */
    @Test
    public void job45_replayComments() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        rowWith(main.findViewById(R.id.rcv), "新品开箱回放").performClick();
        // A controller keeps the lifecycle in reach so the screen can be torn down fully at the
        // end.
        ActivityController<VideoBackActivity> screen =
                Robolectric.buildActivity(VideoBackActivity.class, nextStarted(main)).setup();
        VideoBackActivity video = screen.get();
        // The comment list sits in the first page of frame_content.
        View comments = ((ViewGroup) video.findViewById(R.id.frame_content)).getChildAt(0).findViewById(R.id.rcv);
        // The replay (2026 gameId 9) and its comments (2031); on mobile data it first asks.
        waitFor("comments", () -> lines(comments).contains("开箱很详细，已下单！"));
        assertTrue(texts(video.findViewById(R.id.root_net_fail)).contains("即将使用移动网络播放视频"));
        tapOnScreen(video.findViewById(R.id.btn_reLoad));
        // 1人 is this viewer, counted once the replay has been entered.
        waitFor("entered", () -> "1人".equals(text(video, R.id.text_num)));
        waitFor("play progress", () -> !"00:00:00".equals(text(video, R.id.text_time)));
        // The test clip lasts ten seconds.
        assertEquals("00:00:10", text(video, R.id.text_duration));
        // A network change while playing on mobile data is told by the screen's receiver.
        video.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the receiver now instead of at some later looper turn.
        advance(0);
        assertEquals("正在使用移动网络", latestToast());

        rowWith(comments, "开箱很详细，已下单！").performClick();
        Dialog replies = ShadowDialog.getLatestDialog();
        View replyList = replies.findViewById(R.id.rcv);
        waitFor("replies", () -> lines(replyList).contains("主播阿芳：谢谢支持～"));
        tapOnScreen(replies.findViewById(R.id.image_follow));
        // The like on the comment raises its count to 2.
        waitFor("praised", () -> "2".equals(((TextView) replies.findViewById(R.id.text_follow_num)).getText().toString()));
        tapOnScreen(replies.findViewById(R.id.reply));
        Dialog reply = ShadowDialog.getLatestDialog();
        ((EditText) reply.findViewById(R.id.et_comment)).setText("已经收到货了");
        tapOnScreen(reply.findViewById(R.id.text_send));
        waitFor("reply shown", () -> lines(replyList).contains("小明：已经收到货了"));
        assertEquals("回复成功", latestToast());
        tapOnScreen(replies.findViewById(R.id.close));

        tapOnScreen(video.findViewById(R.id.iv_comment));
        Dialog comment = ShadowDialog.getLatestDialog();
        ((EditText) comment.findViewById(R.id.et_comment)).setText("音质很好");
        tapOnScreen(comment.findViewById(R.id.text_send));
        // A new comment waits for review, so it is checked on the server and not in the list.
        waitFor("comment sent", () -> "评论提交成功，审核后显示".equals(latestToast()));
        assertTrue(server.snapshot("comments").contains("音质很好"));

        tapOnScreen(video.findViewById(R.id.iv_praise));
        waitFor("like counted", () -> "1".equals(text(video, R.id.text_praise_num)));
        tapOnScreen(video.findViewById(R.id.iv_gift));
        row(ShadowDialog.getLatestDialog().findViewById(R.id.rcv_gift), 0).performClick();
        waitFor("gift paid", () -> "121".equals(text(video, R.id.text_gift_num)));
        tapOnScreen(video.findViewById(R.id.bottom_share));
        tapOnScreen(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat_friend));
        waitFor("share counted", () -> "41".equals(text(video, R.id.text_share_num)));
        // Takes the screen through pause, stop and destroy before the next test starts.
        screen.pause().stop().destroy();
    }

    /**
     * A shop owner starts the upload from a banner page's script bridge and fills the form: a
     * cover cropped to 16:9, a clip, a title, an introduction and a provider looked up by name.
     * The test then follows the progress dialog to the success dialog and the stored goods record.
     */
    @Test
    public void job46_uploadShortVideo() throws Exception {
        login("13800000002", "123456");
        MainActivity main = startMain();
        row(main.findViewById(R.id.rcv), 0);
        // The third banner picture opens the browser page that carries the bridge.
        bannerPage(main, R.id.image_cycle, 2).performClick();
        CommonBrowserActivity page = start(CommonBrowserActivity.class, nextStarted(main));
        // The page's script calls the app's bridge.
        WebView web = first(page.getWindow().getDecorView(), WebView.class);
        ((JsBridge) shadowOf(web).getJavascriptInterface("fennoRix")).uploadShortVideo();
        VideoUpdateActivity form = start(VideoUpdateActivity.class, nextStarted(page));

        // A cover picked from the gallery goes through the 16:9 crop screen.
        File picture = new File(form.getCacheDir(), "beach.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        tapOnScreen(form.findViewById(R.id.text_add_pic));
        answer(form, new Intent().setData(Uri.fromFile(picture)));
        // The intent the form last started for a result is the crop screen's, and crop takes it
        // from there.
        crop(form, shadowOf(form).getNextStartedActivityForResult().intent);
        // Once a cover is set, text_add_pic shows "-".
        assertEquals("-", text(form, R.id.text_add_pic));

        File clip = new File(form.getCacheDir(), "clip.mp4");
        try (FileOutputStream out = new FileOutputStream(clip)) {
            // 300000 zero bytes: the clip only needs a file of some size.
            out.write(new byte[300000]);
        }
        tapOnScreen(form.findViewById(R.id.text_add_video));
        answer(form, new Intent().setData(Uri.fromFile(clip)));
        ((EditText) form.findViewById(R.id.et_title)).setText("海边日落");
        ((EditText) form.findViewById(R.id.et_introduction)).setText("三分钟的日落");

        // The provider is looked up by name (2046).
        tapOnScreen(form.findViewById(R.id.video_provider));
        Intent query = shadowOf(form).getNextStartedActivityForResult().intent;
        UserNameQueryActivity names = start(UserNameQueryActivity.class, query);
        ((EditText) names.findViewById(R.id.et_name)).setText("阿芳");
        rowWith(names.findViewById(R.id.rcv), "13800000002 王芳 主播阿芳").performClick();
        // The query screen's result is handed to the form by hand, with the intent the form
        // started.
        shadowOf(form).receiveResult(query, Activity.RESULT_OK, shadowOf(names).getResultIntent());
        // The form joins the chosen user's phone, name and nickname with two spaces.
        assertEquals("13800000002  王芳  主播阿芳", text(form, R.id.video_provider));

        // Submit is enabled now that the cover, video, title, introduction and provider are all
        // set.
        assertTrue(form.findViewById(R.id.btn_submit).isEnabled());
        tapOnScreen(form.findViewById(R.id.btn_submit));
        Dialog progress = ShadowDialog.getLatestDialog();
        waitFor("upload progress", () -> "100%".equals(((TextView) progress.findViewById(R.id.text_percent)).getText().toString()));
        // Signature (2045), the UGC upload, then the video is registered (2044).
        waitFor("upload done", () -> !progress.isShowing());
        Dialog done = ShadowDialog.getLatestDialog();
        assertTrue(texts(done.getWindow().getDecorView()).contains("视频上传成功"));
        // One goods record must hold type 9 with the title and introduction, then, with no }
        // between them, the owner and anchor of this account.
        assertTrue(server.snapshot("goods").matches(".*\"gameId\":\"9\",\"shopName\":\"海边日落\",\"shortAd\":\"三分钟的日落\""
                + "[^}]*\"ownerId\":\"10002\",\"anchorName\":\"13800000002\".*"));
        tapOnScreen(done.findViewById(R.id.text_confirm));
        // Confirming the success dialog closes the form.
        assertTrue(form.isFinishing());
    }

    /**
     * With no login, a goods page's banner video plays; the test checks pause, seeking, the reset
     * at the end of the clip and the controls hiding after a tap.
     */
    @Test
    public void job47_goodsVideo() {
        MainActivity main = startMain();
        // The click goes to the innermost clickable view showing the name, which lies inside the
        // row.
        tappable(rowWith(main.findViewById(R.id.rcv), "便携蓝牙音箱"), "便携蓝牙音箱").performClick();
        HalfDetailActivity goods = start(HalfDetailActivity.class, nextStarted(main));
        // The goods banner: its picture, then its video (videoType 0).
        bannerPage(goods, R.id.image_cycle_ad, 1).performClick();
        VideoPlayActivity player = start(VideoPlayActivity.class, nextStarted(goods));
        waitFor("play progress", () -> !"00:00:00".equals(text(player, R.id.text_time)));
        assertEquals("00:00:10", text(player, R.id.text_duration));

        tapOnScreen(player.findViewById(R.id.btn_play));
        String pausedAt = text(player, R.id.text_time);
        // Three seconds pass while paused, and the time shown must not move.
        advance(3000);
        assertEquals(pausedAt, text(player, R.id.text_time));
        tapOnScreen(player.findViewById(R.id.btn_play));
        SeekBar seek = player.findViewById(R.id.seekbar);
        // 0.8 of the ten-second clip is 8 seconds, so the time reads 00:00:08.
        drag(seek, 0.8f);
        assertEquals("00:00:08", text(player, R.id.text_time));
        // At the end of the clip the bar goes back to 0 and the time to 00:00:00.
        waitFor("clip end", () -> seek.getProgress() == 0);
        assertEquals("00:00:00", text(player, R.id.text_time));

        View controls = player.findViewById(R.id.rlControl);
        touch(player.findViewById(R.id.root));
        advance(500);
        // 500 ms after a tap on the root, the controls are hidden.
        assertEquals(View.GONE, controls.getVisibility());
    }

    /**
     * The banner's live stream refuses a guest by finishing and opening LoginActivity. After login
     * the same intent joins the fixed room and reports when a leave message arrives there.
     */
    @Test
    public void job48_legacyLivePlayer() {
        MainActivity main = startMain();
        View feed = main.findViewById(R.id.rcv);
        tappable(rowWith(feed, "便携蓝牙音箱"), "便携蓝牙音箱").performClick();
        HalfDetailActivity goods = start(HalfDetailActivity.class, nextStarted(main));
        // The banner's live stream (videoType 10) needs a logged-in user.
        bannerPage(goods, R.id.image_cycle_ad, 2).performClick();
        // The intent is kept so that the same player can be started again after login.
        Intent legacy = nextStarted(goods);
        LivePlayActivity refused = start(LivePlayActivity.class, legacy);
        assertTrue(refused.isFinishing());
        assertEquals(LoginActivity.class.getName(), nextStarted(refused).getComponent().getClassName());

        login("13800000001", "123456");
        // The app signed into IM at its start, so the legacy player joins its fixed room at once
        // and hears what is sent there.
        LivePlayActivity player = start(LivePlayActivity.class, legacy);
        advance(100);
        assertEquals(View.GONE, player.findViewById(R.id.loading).getVisibility());
        // The toast names the fixed room the player joined.
        assertEquals("成功加入聊天室@TGS#aWCEOLME4", latestToast());
        // A message with action 3 and no text in that room makes the player report 已退出聊天室.
        sendAsOtherViewer("@TGS#aWCEOLME4", 3, "小红", "10003", null);
        advance(100);
        assertEquals("已退出聊天室", latestToast());
    }

    /** The result of the activity the screen started last, as the picker app returns it. */
    private static void answer(Activity screen, Intent data) {
        // Uses the last intent started for a result, so it must follow right after the tap that
        // opened the picker. The result is always RESULT_OK.
        shadowOf(screen).receiveResult(shadowOf(screen).getNextStartedActivityForResult().intent, Activity.RESULT_OK, data);
    }

    /** A finger pressed on the seek bar's thumb and moved to the given part of its length. */
    private static void drag(SeekBar bar, float part) {
        // Laying out the whole window at 1080×4000 gives the bar a width and height to work from.
        lines(bar.getRootView());
        float y = bar.getHeight() / 2f;
        // The thumb's x is the left padding plus the track width times progress/max. For example,
        // width 1000, no padding and progress 2 of 10 give 200.
        float from = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight())
                * bar.getProgress() / (float) bar.getMax();
        float to = bar.getPaddingLeft() + (bar.getWidth() - bar.getPaddingLeft() - bar.getPaddingRight()) * part;
        // Down, move and up with event times 0, 10 and 20 ms make one drag from the thumb to the
        // target.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, from, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, to, y, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, to, y, 0));
    }

    /** A tap: pressed and lifted on the same spot. */
    private static void touch(View view) {
        // Down and up 50 ms apart on the same point, short enough to count as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 10, 10, 0));
    }

    /** The picture at index of the banner (ImageCycleView) with that id, brought to the front. */
    private static View bannerPage(Activity screen, int id, int index) {
        // Waits until the banner exists and has more indicator dots than index, which means at
        // least index+1 pictures.
        waitFor("banner " + index, () -> screen.findViewById(id) != null
                && ((ViewGroup) screen.findViewById(id).findViewById(R.id.circles)).getChildCount() > index);
        View cycle = screen.findViewById(id);
        ViewPager pager = first(cycle, ViewPager.class);
        int size = ((ViewGroup) cycle.findViewById(R.id.circles)).getChildCount();
        // The pager can sit anywhere in a repeated range, so the page number is counted up until
        // it maps onto index modulo the picture count. For example, current 7 with 3 pictures and
        // index 2: 7 % 3 = 1, so page 8 is used.
        int page = pager.getCurrentItem();
        while (page % size != index) page++;
        // false jumps without the scroll animation, so the layout below already shows the page.
        pager.setCurrentItem(page, false);
        lines(cycle);
        // After the jump, the child whose left edge equals the scroll offset is the page in view,
        // and its iv image is returned.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View child = pager.getChildAt(i);
            if (child.getLeft() == pager.getScrollX()) return child.findViewById(R.id.iv);
        }
        throw new AssertionError("no banner page " + index);
    }

    /** The innermost view under root that takes clicks and shows the text. */
    static View tappable(View root, String text) {
        // Depth first with children before their parent, so the innermost match wins; it returns
        // null when nothing matches.
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = tappable(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return root.hasOnClickListeners() && texts(root).contains(text) ? root : null;
    }

    private static void rotate(ActivityController<?> screen, String qualifiers) {
        // The qualifiers apply to the whole runtime, not just this screen, before the change is
        // delivered to the controller's activity.
        RuntimeEnvironment.setQualifiers(qualifiers);
        screen.configurationChange();
    }

    /** The zoom the open zoom dialog shows; the dialog is closed again. */
    private static String zoomShown() {
        Dialog zoom = ShadowDialog.getLatestDialog();
        String shown = ((TextView) zoom.findViewById(R.id.text_scale_num)).getText().toString();
        // Closing the dialog makes the next call read a freshly opened zoom dialog.
        tapOnScreen(zoom.findViewById(R.id.cancel));
        return shown;
    }

    /**
     * Another viewer's app: logs that user into the IM stand-in, joins the room and sends a chat
     * line as ChatGroupManager does, then the IM login goes back to this app's user.
     */
    private static void sendAsOtherViewer(String room, int action, String nickName, String memberId, String line) {
        TIMManager im = TIMManager.getInstance();
        // The current IM user is saved here and logged back in at the end.
        String me = im.getLoginUser();
        imLogin("viewer_" + memberId);
        // Joining first makes the sender a room member before it sends.
        TIMGroupManager.getInstance().applyJoinGroup(room, "", null);
        TIMMessage msg = new TIMMessage();
        TIMCustomElem head = new TIMCustomElem();
        // The header is JSON with userAction, userId, nickName and an empty headPic, and the
        // values are inserted as they are, so they must not hold quotes.
        head.setData(("{\"userAction\":" + action + ",\"userId\":\"" + memberId + "\",\"nickName\":\"" + nickName
                + "\",\"headPic\":\"\"}").getBytes(StandardCharsets.UTF_8));
        msg.addElement(head);
        // With a null line only the header is sent, as for entering or leaving a room.
        if (line != null) {
            TIMTextElem text = new TIMTextElem();
            text.setText(line);
            msg.addElement(text);
        }
        im.getConversation(TIMConversationType.Group, room).sendMessage(msg, null);
        imLogin(me);
    }

    private static void imLogin(String identifier) {
        TIMUser user = new TIMUser();
        user.setIdentifier(identifier);
        // A fixed app id and signature string with a null callback; nothing waits for the login
        // result.
        TIMManager.getInstance().login(1400022340, user, "sig", null);
    }

    /**
     * A tap once the view is on screen. Butter Knife's click handlers take one click per looper
     * turn: the click posts their re-enabling to the view, which runs only on a shown view.
     */
    static void tapOnScreen(View view) {
        waitFor("view on screen", view::isAttachedToWindow);
        // Runs any re-enabling posted by an earlier click before this click is made.
        advance(0);
        view.performClick();
    }

    /** The first row of a list that shows the text, waiting for rows to come. */
    static View rowWith(View list, String text) {
        View[] found = new View[1];
        // Each check walks every adapter position through row again, so rows bound after an
        // earlier check are found too. The array lets the lambda pass the match out. The cast
        // requires a RecyclerView.
        waitFor("a row with " + text, () -> {
            RecyclerView rv = (RecyclerView) list;
            for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
                View row = row(list, i);
                if (texts(row).contains(text)) {
                    found[0] = row;
                    return true;
                }
            }
            return false;
        });
        return found[0];
    }

    /** The shown texts of a list laid out tall enough for all its rows. */
    static List<String> lines(View list) {
        // An exact 1080×4000 size lets the recycler bind every row that fits before texts reads
        // them; rows below 4000 px would be missed.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return texts(list);
    }
}
