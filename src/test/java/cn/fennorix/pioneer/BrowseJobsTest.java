/*
 * End-to-end checks of the app's browsing screens against the seeded server. Each test logs in
 * when it needs to, starts MainActivity, waits for a tab's feed, then checks rows by their visible
 * text and the Intents that taps start. The private helpers build on the base class: list waits
 * until a tab's RecyclerView holds data and its pull-to-refresh frame has settled; scrolledRow
 * brings a position on screen; rowWith and names read rows back; tapAndRunPosted runs a click and
 * what it posted. Server state is read back through the static server's snapshot, so these tests
 * need the in-process server.
 */
package cn.fennorix.pioneer;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedLooper;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.fennorix.pioneer.activity.MainActivity;
import cn.fennorix.pioneer.activity.half.HalfDetailActivity;
import cn.fennorix.pioneer.activity.home.ClassGridNineActivity;
import cn.fennorix.pioneer.activity.home.TempListActivity;
import cn.fennorix.pioneer.mvp.activity.HomeSearchActivity;
import cn.fennorix.pioneer.mvp.activity.TagSettingActivity;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;
import cn.fennorix.pioneer.widget.dialog.ShareBottomDialog;
import in.srain.cube.views.ptr.PtrFrameLayout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 26-33: the Home, discount and fans feeds, follow, share, categories, liked categories, search. */
public class BrowseJobsTest extends AppTest {

    @Test
    public void job26_homeFeedPagesRefreshAndTargets() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        // list returns only once tab 0 has data, no refresh is running and no main-looper task is
        // left.
        RecyclerView rcv = list(main, 0);
        // Banner, liked classes, class grid and the first ten cards.
        assertEquals(13, data(rcv));
        assertTrue(texts(scrolledRow(rcv, 1)).containsAll(Arrays.asList("数码", "家居", "运动", "直播", "更多")));
        assertTrue(texts(rowWith(rcv, "索尼降噪耳机 WH-1000XM5")).contains("已关注"));
        // The first page is the tab's own feed (1009); each discount card shows its price, 面子 or not.
        assertTrue(texts(rowWith(rcv, "纯棉运动T恤")).containsAll(Arrays.asList("真空保温杯 500ml", "¥99.50元", "¥45.00元")));
        assertTrue(texts(rowWith(rcv, "新品开箱回放")).contains("1520人观看"));
        assertTrue(texts(rowWith(rcv, "三分钟学会手冲咖啡")).contains("03:05"));
        // The load-more row at the end asks for page 1, and the page after it is empty: paging ends.
        rcv.scrollToPosition(13);
        // Position 13 is one past the 13 data rows, where the adapter shows its load-more row.
        pump("page 1", () -> data(rcv) > 13);
        rcv.scrollToPosition(data(rcv));
        // Paging has ended when the adapter's count equals the data size, meaning no load-more row
        // is left at the end.
        pump("last page", () -> rcv.getAdapter().getItemCount() == data(rcv));
        assertTrue(texts(rowWith(rcv, "家用空气炸锅")).size() > 0);

        List<String> banners = new ArrayList<>();
        ViewPager pager = scrolledRow(rcv, 0).findViewById(R.id.adv_pager);
        // Each banner click's Intent is popped at once, so the next call reads the next start.
        for (int i = 0; i < 3; i++) {
            pager.getChildAt(i).findViewById(R.id.iv).performClick();
            banners.add(target(nextStarted(main)));
        }
        // A target is the started activity's short name plus its shop_id, sub_id or url extra,
        // whichever is set first.
        assertEquals(Arrays.asList("BidLiveActivity 1001", "LivePlay2Activity 8001",
                "CommonBrowserActivity http://127.0.0.1:" + PORT + "/staticHTML/rule/half.shtml"), banners);

        rowWith(rcv, "机械键盘 Cherry 红轴").findViewById(R.id.image_b).performClick();
        assertEquals("BidLiveActivity 1002", target(nextStarted(main)));
        ((RecyclerView) rowWith(rcv, "纯棉运动T恤").findViewById(R.id.rcv)).getChildAt(1).performClick();
        // Child 1 of the nested list in the discount row is its second card.
        assertEquals("HalfDetailActivity 3002", target(nextStarted(main)));
        rowWith(rcv, "iPhone 15 128G").findViewById(R.id.image_b).performClick();
        assertEquals("OneYuanDetailActivity 5001", target(nextStarted(main)));
        rowWith(rcv, "手作陶瓷杯").findViewById(R.id.image_b).performClick();
        assertEquals("CrowdFundDetailActivity 6001", target(nextStarted(main)));
        rowWith(rcv, "新品开箱回放").performClick();
        assertEquals("VideoBackActivity 9001", target(nextStarted(main)));

        // Pulling the list down at its top reloads the first page into a new adapter.
        RecyclerView.Adapter before = rcv.getAdapter();
        // Scrolling back to row 0 puts the list at its top, the only place where the frame takes a
        // pull.
        scrolledRow(rcv, 0);
        pull(main.findViewById(R.id.ptr_frame));
        // The refresh counts as done only when a new adapter is set and the header has sprung back
        // out of sight.
        pump("refresh", () -> rcv.getAdapter() != before && settled(main.findViewById(R.id.ptr_frame)));
        assertEquals(13, data(rcv));
    }

    @Test
    public void job27_halfTabFeedAndItsSearch() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        // linear2 switches to the second tab; list then reads the fragment at index 1.
        main.findViewById(R.id.linear2).performClick();
        RecyclerView rcv = list(main, 1);
        assertEquals(Arrays.asList("运动", "家居"), texts(scrolledRow(rcv, 1)));
        // The first page is the tab's own feed (1009); each discount card shows its price, 面子 or not.
        assertTrue(texts(rowWith(rcv, "纯棉运动T恤")).containsAll(Arrays.asList("真空保温杯 500ml", "¥99.50元", "¥45.00元")));
        assertTrue(texts(rowWith(rcv, "便携蓝牙音箱")).size() > 0);
        ((ViewPager) scrolledRow(rcv, 0).findViewById(R.id.adv_pager)).getChildAt(0).findViewById(R.id.iv).performClick();
        assertEquals("HalfDetailActivity 3001", target(nextStarted(main)));

        main.findViewById(R.id.search_circle).performClick();
        Intent intent = nextStarted(main);
        // The test starts the search with this same Intent, so HomeSearchActivity receives type 2
        // unchanged.
        assertEquals(2, intent.getIntExtra("type", 0));
        // The discount search finds the speaker, not the video whose blurb names one.
        assertEquals(Arrays.asList("便携蓝牙音箱"), names(search(start(HomeSearchActivity.class, intent), "音箱")));
    }

    @Test
    public void job28_fansTabFeedAndItsSearch() {
        // No login here: this tab's feed and search are checked as a visitor.
        MainActivity main = startMain();
        main.findViewById(R.id.linear3).performClick();
        RecyclerView rcv = list(main, 2);
        assertEquals(Arrays.asList("穿搭", "好物"), texts(scrolledRow(rcv, 1)));
        assertTrue(texts(rowWith(rcv, "阿芳的好物直播间")).contains("今晚好物五折"));
        View post = rowWith(rcv, "夏季运动穿搭指南");
        assertTrue(texts(post).containsAll(Arrays.asList("三套搭配轻松出门", "记者：主播阿芳", "编辑：Pioneer编辑部")));
        post.performClick();
        assertEquals("FansDetailActivity 1901", target(nextStarted(main)));
        ((ViewPager) scrolledRow(rcv, 0).findViewById(R.id.adv_pager)).getChildAt(0).findViewById(R.id.iv).performClick();
        // The banner and the post both open the same detail, id 1901.
        assertEquals("FansDetailActivity 1901", target(nextStarted(main)));

        main.findViewById(R.id.search_head).performClick();
        Intent intent = nextStarted(main);
        assertEquals(3, intent.getIntExtra("type", 0));
        assertEquals(Arrays.asList("新品开箱回放"), names(search(start(HomeSearchActivity.class, intent), "音箱")));
    }

    @Test
    public void job29_followAndUnfollowOnCards() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        RecyclerView rcv = list(main, 0);
        View card = rowWith(rcv, "机械键盘 Cherry 红轴");
        assertTrue(texts(card).contains("+ 关注"));
        // tapAndRunPosted rather than tap, so the click's re-enable post runs and the second tap
        // on the same button below is not swallowed.
        tapAndRunPosted(card.findViewById(R.id.text_follow));
        pump("follow", () -> "关注成功".equals(latestToast()));
        assertTrue(texts(card).contains("已关注"));
        // follows returns the ids as raw JSON array text, in the order the server keeps them.
        assertEquals("[\"3001\",\"1001\",\"1002\"]", follows("10001"));
        tapAndRunPosted(card.findViewById(R.id.text_follow));
        pump("unfollow", () -> "取消关注成功".equals(latestToast()));
        assertTrue(texts(card).contains("+ 关注"));
        // A crowdfunding card follows by its crowdId.
        tapAndRunPosted(rowWith(rcv, "手作陶瓷杯").findViewById(R.id.text_follow));
        pump("follow crowd", () -> "关注成功".equals(latestToast()));
        // Unfollowing 1002 removed it, so the crowd id now takes the third place.
        assertEquals("[\"3001\",\"1001\",\"6001\"]", follows("10001"));
    }

    @Test
    public void job30_shareFromACardAndADetailScreen() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        RecyclerView rcv = list(main, 0);
        // The start shows this user an order tip (an order to pay) whenever its reply comes; the share dialogs come after it.
        pump("order tip", () -> ShadowDialog.getLatestDialog() instanceof MsgTipDialog);
        View card = rowWith(rcv, "索尼降噪耳机 WH-1000XM5");
        tapAndRunPosted(card.findViewById(R.id.ll_e));
        tapAndRunPosted(ShadowDialog.getLatestDialog().findViewById(R.id.ll_wechat_friend));
        // Share records are matched as substrings of the server's JSON, so the fields must appear
        // in exactly this order and spelling.
        pump("share record", () -> server.snapshot("shares").contains("\"shareType\":\"1\""));
        assertTrue(server.snapshot("shares").contains("\"objectId\":\"1001\",\"gameId\":\"1\",\"pageId\":\"P1\""));
        assertEquals(" 分享成功了", latestToast());

        tapAndRunPosted(card.findViewById(R.id.ll_e));
        tapAndRunPosted(ShadowDialog.getLatestDialog().findViewById(R.id.ll_sms));
        // Choosing SMS opens a second dialog, now the latest one, with a prefilled message and a
        // phone field.
        android.app.Dialog sms = ShadowDialog.getLatestDialog();
        assertTrue(((EditText) sms.findViewById(R.id.et_content)).getText().toString().startsWith("索尼降噪耳机 WH-1000XM5  分享地址："));
        ((EditText) sms.findViewById(R.id.et_phone)).setText("13900001234");
        tapAndRunPosted(sms.findViewById(R.id.text_share));
        pump("sms share", () -> server.snapshot("shares").contains("\"sharedAccount\":\"13900001234\",\"shareType\":\"7\""));
        assertEquals("短信发送成功", latestToast());

        ((RecyclerView) rowWith(rcv, "纯棉运动T恤").findViewById(R.id.rcv)).getChildAt(0).performClick();
        HalfDetailActivity detail = start(HalfDetailActivity.class, nextStarted(main));
        Toolbar toolbar = detail.findViewById(R.id.toolbar);
        // The menu action is retried on every step until a ShareBottomDialog is the latest dialog,
        // so the wait also covers the detail's loading.
        pump("detail", () -> {
            toolbar.getMenu().performIdentifierAction(R.id.share, 0);
            return ShadowDialog.getLatestDialog() instanceof ShareBottomDialog;
        });
        tapAndRunPosted(ShadowDialog.getLatestDialog().findViewById(R.id.ll_copy));
        assertEquals("已复制到剪贴板", latestToast());
        String link = ((ClipboardManager) detail.getSystemService(Context.CLIPBOARD_SERVICE)).getText().toString();
        // The link is passed as the assertion message, so a mismatch prints it.
        assertTrue(link, link.contains("getMyCode.html") && link.contains("sid=3001") && link.contains("type=4"));
    }

    @Test
    public void job31_categoryGridAndItsFeed() {
        MainActivity main = startMain();
        RecyclerView rcv = list(main, 0);
        // Row 2 of the Home list is the class grid.
        scrolledRow(rcv, 2).performClick();
        ClassGridNineActivity grid = start(ClassGridNineActivity.class, nextStarted(main));
        RecyclerView cells = grid.findViewById(R.id.rcv);
        assertEquals(Arrays.asList("数码", "家居", "运动", "直播", "美食", "图书"), texts(cells));
        scrolledRow(cells, 0).performClick();
        Intent intent = nextStarted(grid);
        // The first cell carries classId 3 as a String extra.
        assertEquals("3", intent.getStringExtra("classId"));
        TempListActivity feed = start(TempListActivity.class, intent);
        RecyclerView list = feed.findViewById(R.id.rcv);
        pump("class feed", () -> data(list) > 0);
        assertEquals(Arrays.asList("索尼降噪耳机 WH-1000XM5", "机械键盘 Cherry 红轴", "便携蓝牙音箱", "iPhone 15 128G"), names(list));
    }

    @Test
    public void job32_likedCategoriesByDragThenHomeRefreshes() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        RecyclerView rcv = list(main, 0);
        RecyclerView liked = scrolledRow(rcv, 1).findViewById(R.id.rcv);
        // Position 4 of the liked row is its last entry, 更多.
        scrolledRow(liked, 4).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        // The result is later handed back under this same request Intent.
        assertEquals(1, request.requestCode);
        TagSettingActivity tags = start(TagSettingActivity.class, request.intent);
        RecyclerView grid = tags.findViewById(R.id.rcv);
        assertEquals(Arrays.asList("数码", "家居", "运动", "直播", "美食", "图书"), texts(grid));
        // 美食 dragged onto the first place: it joins the liked four and pushes 直播 below the divider.
        drag(grid, 5, 0);
        assertEquals(Arrays.asList("美食", "数码", "家居", "运动", "直播", "图书"), texts(grid));
        // After the back arrow, the wait looks for the new order of tag ids in the server's users
        // snapshot.
        back(tags);
        pump("tags saved", () -> server.snapshot("users").contains("\"tags\":\"15,3,7,9\""));
        assertEquals(Activity.RESULT_OK, shadowOf(tags).getResultCode());

        RecyclerView.Adapter before = rcv.getAdapter();
        // The result is delivered by hand, because a finished activity's result does not reach its
        // caller on its own here.
        shadowOf(main).receiveResult(request.intent, shadowOf(tags).getResultCode(), shadowOf(tags).getResultIntent());
        pump("home refresh", () -> rcv.getAdapter() != before && settled(main.findViewById(R.id.ptr_frame)));
        // The liked row now shows the new first four, followed by 更多.
        assertEquals(Arrays.asList("美食", "数码", "家居", "运动", "更多"), texts(scrolledRow(rcv, 1)));
    }

    @Test
    public void job33_homeSearchWithItsLocalHistory() {
        MainActivity main = startMain();
        list(main, 0);
        tapAndRunPosted(main.findViewById(R.id.image_search));
        Intent intent = nextStarted(main);
        // The type put on an intent that is never started: the search gets no type and uses Home's.
        assertFalse(intent.hasExtra("type"));
        HomeSearchActivity screen = start(HomeSearchActivity.class, intent);
        // With no type, the results hold both the speaker and the video, unlike the tab 2 search.
        assertEquals(Arrays.asList("便携蓝牙音箱", "新品开箱回放"), names(search(screen, "音箱")));
        // History stays hidden on the screen that ran the searches; it is read back when the
        // screen opens again.
        assertEquals(View.GONE, screen.findViewById(R.id.rcv_history).getVisibility());
        assertEquals(Arrays.asList("智能运动手环"), names(search(screen, "手环")));
        back(screen);

        tapAndRunPosted(main.findViewById(R.id.image_search));
        HomeSearchActivity again = start(HomeSearchActivity.class, nextStarted(main));
        RecyclerView history = again.findViewById(R.id.rcv_history);
        // Newest first: the later search, 手环, is listed above 音箱.
        assertEquals(Arrays.asList("搜索历史", "清空", "手环", "音箱"), texts(history));
        // Row 0 is the header holding both 搜索历史 and 清空, so row 2 is 音箱, the older word.
        scrolledRow(history, 2).performClick();
        RecyclerView results = again.findViewById(R.id.rcv);
        pump("search again", () -> data(results) > 0);
        assertEquals(Arrays.asList("便携蓝牙音箱", "新品开箱回放"), names(results));
        // The stored history is percent-encoded, with the words joined by &.
        assertEquals("%E9%9F%B3%E7%AE%B1&%E6%89%8B%E7%8E%AF", cn.fennorix.pioneer.session.MinePrefs.getString("search_history_home"));
        tapAndRunPosted(history.findViewById(R.id.del_hist));
        // Clearing empties the stored string, so the next opening shows only the header row.
        assertEquals("", cn.fennorix.pioneer.session.MinePrefs.getString("search_history_home"));
        back(again);
        tapAndRunPosted(main.findViewById(R.id.image_search));
        assertEquals(Arrays.asList("搜索历史", "清空"), texts(start(HomeSearchActivity.class, nextStarted(main)).findViewById(R.id.rcv_history)));
    }

    /** The first list of the tab's fragment (0 Home, 1 Half, 2 Fans) once it holds data. */
    private static RecyclerView list(MainActivity main, int tab) {
        // get(tab) relies on the fragment list holding the three tab fragments at indexes 0 to 2
        // once the splash is gone.
        Fragment fragment = main.getSupportFragmentManager().getFragments().get(tab);
        RecyclerView rcv = fragment.getView().findViewById(R.id.rcv);
        PtrFrameLayout frame = fragment.getView().findViewById(R.id.ptr_frame);
        // Data alone is not enough: a header still springing back would shift rows measured now.
        pump("feed of tab " + tab, () -> data(rcv) > 0 && settled(frame));
        return rcv;
    }

    /** The pull-to-refresh frame is done and its header scrolled away. */
    static boolean settled(View frame) {
        // The header is out of sight once its bottom edge is at or above the frame's top. The cast
        // requires Robolectric's paused looper mode.
        return !((PtrFrameLayout) frame).isRefreshing() && ((PtrFrameLayout) frame).getHeaderView().getBottom() <= 0
                && ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).isIdle();
    }

    private static int data(RecyclerView rcv) {
        // Counts data items only, not header or load-more rows the adapter adds, which is why
        // tests compare it with getItemCount.
        return ((com.chad.library.adapter.base.BaseQuickAdapter) rcv.getAdapter()).getData().size();
    }

    /** A search screen after the user typed the word and tapped search, once the results came. */
    static RecyclerView search(HomeSearchActivity screen, String word) {
        RecyclerView rcv = screen.findViewById(R.id.rcv);
        // The current data list is kept so the wait below ends only when the adapter holds a
        // different list object.
        List<?> shown = ((com.chad.library.adapter.base.BaseQuickAdapter) rcv.getAdapter()).getData();
        ((EditText) screen.findViewById(R.id.et_search)).setText(word);
        tapAndRunPosted(screen.findViewById(R.id.image_search));
        pump("search " + word, () -> ((com.chad.library.adapter.base.BaseQuickAdapter) rcv.getAdapter()).getData() != shown);
        return rcv;
    }

    /** The goods or post name each row of a result list starts with. */
    static List<String> names(RecyclerView rcv) {
        List<String> names = new ArrayList<>();
        // A row holding a nested list, such as the discount row, adds the first text of each inner
        // card; any other row adds its own first text.
        for (int i = 0; i < data(rcv); i++) {
            View row = scrolledRow(rcv, i);
            RecyclerView inner = row.findViewById(R.id.rcv);
            if (inner != null) {
                for (int j = 0; j < inner.getChildCount(); j++) {
                    if (!texts(inner.getChildAt(j)).isEmpty()) names.add(texts(inner.getChildAt(j)).get(0));
                }
            } else {
                names.add(texts(row).get(0));
            }
        }
        return names;
    }

    /** The user's followed ids as the server holds them. */
    static String follows(String memberId) {
        // The users snapshot is parsed as a JSON array; the result is null when no entry has that
        // memberId.
        for (com.google.gson.JsonElement u : new com.google.gson.JsonParser().parse(server.snapshot("users")).getAsJsonArray()) {
            if (u.getAsJsonObject().get("memberId").getAsString().equals(memberId)) return u.getAsJsonObject().get("follows").toString();
        }
        return null;
    }

    /** A click, then what the click posted (ButterKnife re-enables its clicks so). */
    static void tapAndRunPosted(View view) {
        view.performClick();
        pump("tap", () -> true);
        // The clock moves 10 ms so that posts delayed by that much come due; the steps then run
        // until nothing is left on the looper.
        ShadowSystemClock.advanceBy(Duration.ofMillis(10));
        pump("tap", () -> ((ShadowPausedLooper) shadowOf(Looper.getMainLooper())).isIdle());
    }

    /** A long press on a grid cell and a finger moving it up onto another cell's place, a little past its middle. */
    static void drag(RecyclerView grid, int from, int to) {
        View a = scrolledRow(grid, from), b = scrolledRow(grid, to);
        // The finger starts at the source cell's centre and ends a quarter of the way down the
        // target cell, above its middle, so the move counts as going up past it.
        float ax = a.getLeft() + a.getWidth() / 2f, ay = a.getTop() + a.getHeight() / 2f;
        float bx = b.getLeft() + b.getWidth() / 2f, by = b.getTop() + b.getHeight() / 4f;
        long t = android.os.SystemClock.uptimeMillis();
        // The down event opens the gesture before the long press, so the moves that follow belong
        // to the same touch stream.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, ax, ay, 0));
        a.performLongClick();
        for (int i = 1; i <= 4; i++) {
            // Four moves 20 ms apart each cover a quarter of the path. Worked: i = 2 puts the
            // finger halfway from the source centre to the drop point. Layout settles after each
            // move.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20, MotionEvent.ACTION_MOVE, ax + (bx - ax) * i / 4, ay + (by - ay) * i / 4, 0));
            pump("drag", () -> !grid.isLayoutRequested());
        }
        // The up event lands on the drop point at t+100, after the last move at t+80.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, bx, by, 0));
        pump("drop", () -> !grid.isAnimating() && !grid.isLayoutRequested());
    }

    /** The back arrow of a screen's toolbar. */
    static void back(Activity screen) {
        Toolbar bar = screen.findViewById(R.id.toolbar_base);
        // Every ImageButton child of the toolbar is clicked; the navigation arrow is the one that
        // counts.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof android.widget.ImageButton) bar.getChildAt(i).performClick();
        }
        // Fails the test if the arrow did not finish the screen.
        assertTrue(screen.isFinishing());
    }

    /** "Screen id" of a started Intent: its activity and the id or address it opens. */
    private static String target(Intent intent) {
        String id = intent.getStringExtra("shop_id");
        if (id == null) id = intent.getStringExtra("sub_id");
        if (id == null) id = intent.getStringExtra("url");
        // The greedy pattern strips everything up to the last dot, so a relative or a fully
        // qualified class name both give the bare name. With none of the three extras set, the id
        // prints as null.
        return intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + id;
    }

    /** A finger pulling the view's top down by 400 px and letting go. */
    private static void pull(View frame) {
        long t = android.os.SystemClock.uptimeMillis();
        // Starts 20 px from the top and moves in 40 px steps from 60 to 420, ten moves in all,
        // each timed at t plus its y.
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 60; y <= 420; y += 40) {
            frame.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        frame.dispatchTouchEvent(MotionEvent.obtain(t, t + 500, MotionEvent.ACTION_UP, 100, 420, 0));
    }

    /** The first row of the list showing the text. */
    static View rowWith(RecyclerView rcv, String text) {
        // Scans every adapter position, scrolling each into view, and returns the first row whose
        // visible texts include the exact string.
        for (int i = 0; i < rcv.getAdapter().getItemCount(); i++) {
            View row = scrolledRow(rcv, i);
            if (texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row shows " + text);
    }

    /** The view of a list row, scrolled into place and laid out. */
    static View scrolledRow(RecyclerView rcv, int position) {
        // The wait needs a holder, no pending layout or animation, and the row at least partly
        // inside the list's height.
        rcv.scrollToPosition(position);
        pump("row " + position, () -> {
            RecyclerView.ViewHolder holder = rcv.findViewHolderForAdapterPosition(position);
            return holder != null && !rcv.isLayoutRequested() && !rcv.isAnimating()
                    && holder.itemView.getBottom() > 0 && holder.itemView.getTop() < rcv.getHeight();
        });
        return rcv.findViewHolderForAdapterPosition(position).itemView;
    }
}
