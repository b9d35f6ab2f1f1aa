/*
 * Robolectric tests of the branches browsing depends on: a search with no word, a search that
 * matches nothing, a class feed with no goods, and a first page shorter than the page size. Each
 * test starts a screen through start and drives it with the BrowseJobsTest helpers
 * tapAndRunPosted, search and scrolledRow. It then reads the adapter's row, data and empty-view
 * counts, the empty view's text and the saved search history.
 */
package cn.fennorix.pioneer;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import cn.fennorix.pioneer.activity.home.TempListActivity;
import cn.fennorix.pioneer.mvp.activity.HomeSearchActivity;
import cn.fennorix.pioneer.session.MinePrefs;

import static cn.fennorix.pioneer.BrowseJobsTest.names;
import static cn.fennorix.pioneer.BrowseJobsTest.scrolledRow;
import static cn.fennorix.pioneer.BrowseJobsTest.search;
import static cn.fennorix.pioneer.BrowseJobsTest.tapAndRunPosted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The branches the browse jobs rest on: an empty search, an empty feed page, the last page. */
public class BrowseRulesTest extends AppTest {

    @Test
    public void emptySearchSendsNothingAndNoMatchShowsTheEmptyView() {
        HomeSearchActivity screen = start(HomeSearchActivity.class, new Intent().putExtra("type", 2));
        RecyclerView rcv = screen.findViewById(R.id.rcv);
        // Tapping search before any word is typed must add no rows, leave the history list shown
        // and write nothing to the history key.
        tapAndRunPosted(screen.findViewById(R.id.image_search));
        assertEquals(0, rcv.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, screen.findViewById(R.id.rcv_history).getVisibility());
        assertEquals("", MinePrefs.getString("search_history_half"));

        // A word nothing matches: no rows, the empty view, and the word kept in the history.
        search(screen, "火星车");
        // getData counts only loaded goods, while getItemCount also counts the empty view, so the
        // empty view is row 0 and its text can be read there.
        assertEquals(0, ((BaseQuickAdapter) rcv.getAdapter()).getData().size());
        assertEquals(Arrays.asList("暂无数据"), texts(scrolledRow(rcv, 0)));
        assertEquals(View.GONE, screen.findViewById(R.id.rcv_history).getVisibility());
        // The searched word is kept in the history key in encoded form, and the value holds only
        // this one word.
        assertEquals("%E7%81%AB%E6%98%9F%E8%BD%A6", MinePrefs.getString("search_history_half"));
        // Clearing the word and searching changes nothing.
        ((EditText) screen.findViewById(R.id.et_search)).setText("");
        // With an empty word the tap sends nothing, so the empty view from the previous search is
        // still the one view in the adapter.
        tapAndRunPosted(screen.findViewById(R.id.image_search));
        assertEquals(1, ((BaseQuickAdapter) rcv.getAdapter()).getEmptyViewCount());
    }

    @Test
    public void aClassWithoutGoodsShowsTheEmptyView() {
        TempListActivity feed = start(TempListActivity.class, classFeed("15"));
        RecyclerView rcv = feed.findViewById(R.id.rcv);
        BaseQuickAdapter adapter = (BaseQuickAdapter) rcv.getAdapter();
        // The condition waits for both the empty view and a settled pull-to-refresh frame, so the
        // counts below are read after the reply, not before the request.
        pump("empty class", () -> adapter.getEmptyViewCount() == 1 && BrowseJobsTest.settled(feed.findViewById(R.id.ptr_frame)));
        assertEquals(0, adapter.getData().size());
        // One item with no data: the single row is the empty view.
        assertEquals(1, rcv.getAdapter().getItemCount());
        assertEquals(Arrays.asList("暂无数据"), texts(scrolledRow(rcv, 0)));
    }

    @Test
    public void aShortPageIsTheLastPage() {
        // Four goods of class 3 on a page of ten: the list ends without a load-more row.
        TempListActivity feed = start(TempListActivity.class, classFeed("3"));
        RecyclerView rcv = feed.findViewById(R.id.rcv);
        pump("class feed", () -> ((BaseQuickAdapter) rcv.getAdapter()).getData().size() > 0
                && BrowseJobsTest.settled(feed.findViewById(R.id.ptr_frame)));
        // Four items and no load-more row means the adapter treated the four as the last page.
        assertEquals(4, rcv.getAdapter().getItemCount());
        // Binding the last row, position 3, is where a load-more would start; the count staying at
        // 4 shows none was added.
        scrolledRow(rcv, 3);
        assertEquals(4, rcv.getAdapter().getItemCount());

        // The same for search: two results of a page of ten.
        HomeSearchActivity screen = start(HomeSearchActivity.class, new Intent());
        RecyclerView results = search(screen, "音箱");
        assertEquals(Arrays.asList("便携蓝牙音箱", "新品开箱回放"), names(results));
        assertEquals(2, results.getAdapter().getItemCount());
        // No load-more view is counted, because two results are fewer than a page.
        assertTrue(((BaseQuickAdapter) results.getAdapter()).getLoadMoreViewCount() == 0);
    }

    /** What ClassGridNineActivity starts for a Home class. */
    private static Intent classFeed(String classId) {
        // Only the class varies between tests: class 15 gives an empty feed and class 3 gives four
        // goods, both under page P1 and typePage 1.
        return new Intent(RuntimeEnvironment.getApplication(), TempListActivity.class)
                .putExtra("pageId", "P1").putExtra("classId", classId).putExtra("typePage", 1);
    }
}
