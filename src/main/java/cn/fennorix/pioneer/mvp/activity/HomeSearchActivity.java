/*
 * Runs a keyword search screen with a paged result list and a history list kept separately for
 * each search type. Typing updates keyword and shows the history list. Tapping the search image, a
 * history row or the empty or error placeholder calls search(1), which saves the keyword, hides
 * the history list and fetches a page from HomeApi. Page 1 replaces the results and later pages
 * append, with onLoadMoreRequested asking for page + 1. History is stored in MinePrefs as
 * URL-encoded entries joined by '&', under a key chosen by searchType; a type without a key is
 * never loaded or saved.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.api2.HomeApi;
import cn.fennorix.pioneer.adapter.quick.HomeItemBinder;
import cn.fennorix.pioneer.adapter.quick.MultiHomeAdapter;
import cn.fennorix.pioneer.adapter.quick.SearchHistoryAdapter;
import cn.fennorix.pioneer.callback.text.SimpleTextWatcher;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.mvp.base.SwipeBaseActivity;
import cn.fennorix.pioneer.parser.ItemHomeParser;
import cn.fennorix.pioneer.parser.MultiHomeParser;
import cn.fennorix.pioneer.session.MinePrefs;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.widget.decoration.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity首页搜索
 */
public class HomeSearchActivity extends SwipeBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {

    /**
     * Values of the "type" intent extra; each one is passed to the search API and selects its own
     * history key.
     */
    public static final int HOME_SEARCH = 1;
    public static final int HALF_SEARCH = 2;
    public static final int FANS_SEARCH = 3;
    private int searchType;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.rcv_history)
    RecyclerView rcvHistory;
    MultiHomeAdapter multiHomeAdapter;
    SearchHistoryAdapter historyAdapter;

    /**
     * Last page that loaded; only onResult sets it, so after a failed page the next load-more
     * requests that same page again.
     */
    private int page = 1;
    /**
     * Also the full-page test: a response with exactly this many filtered items allows another
     * load-more.
     */
    private int pageSize = 10;
    /**
     * Mirrors the search box through the text watcher; search does nothing while it is empty.
     */
    private String keyword = "";
    private View emptyView;
    private View errorView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home_search);
        ButterKnife.bind(this);
        // A missing extra falls back to HOME_SEARCH; it is read before the adapter and history are
        // built, since both depend on it.
        searchType = getIntent().getIntExtra("type", HOME_SEARCH);
        setToolbarVisible(false);
        rcv.setLayoutManager(new LinearLayoutManager(context));
        rcv.addItemDecoration(new SpaceItemDecoration(context));
        multiHomeAdapter = new MultiHomeAdapter(new ArrayList<ItemHomeParser>(), searchType);
        // Registers this activity so onLoadMoreRequested runs when the list scrolls to its end.
        multiHomeAdapter.setOnLoadMoreListener(this, rcv);
        rcv.setAdapter(multiHomeAdapter);
        // Inflated against rcv's parent for layout params but not attached; the adapter shows it
        // through setEmptyView after an empty page 1, and a tap retries page 1.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) rcv.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(1);
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.view_click_error, (ViewGroup) rcv.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                search(1);
            }
        });
        etSearch.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit brings the history list back, since search hides it.
                keyword = s.toString();
                rcvHistory.setVisibility(View.VISIBLE);
            }
        });
        initHistory();
    }

    private void initHistory() {
        rcvHistory.setLayoutManager(new LinearLayoutManager(context));
        historyAdapter = new SearchHistoryAdapter(loadHistory());
        // Header row that holds the clear control.
        View headView = LayoutInflater.from(context).inflate(R.layout.head_search_history, rcv, false);
        TextView tvClear = (TextView) headView.findViewById(R.id.del_hist);
        tvClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empties the shown list and overwrites the stored history for this search type.
                historyAdapter.clearData();
                String histKey = historyKey();
                if (histKey != null)
                    MinePrefs.putString(histKey, "");
            }
        });
        historyAdapter.addHeaderView(headView);
        historyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String item = (String) adapter.getData().get(position);
                etSearch.setText(item);
                // setText fires the text watcher, so keyword already equals item when search(1)
                // runs; the cursor is placed at the end.
                etSearch.setSelection(item.length());
                search(1);
            }
        });
        rcvHistory.setAdapter(historyAdapter);
    }

    /**
     * Splits the stored string on '&' and URL-decodes each non-empty part. Encoding on save keeps
     * a keyword such as "a&b" whole, because it is stored as "a%26b". Returns an empty list when
     * historyKey is null.
     */
    private List<String> loadHistory() {
        String histKey = historyKey();
        List<String> list = new ArrayList<>();
        if (histKey != null) {
            String history = MinePrefs.getString(histKey);
            for (String hist : history.split("&")) {
                if (!StringUtils.isEmpty(hist)) {
                    try {
                        list.add(URLDecoder.decode(hist, "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return list;
    }

    /**
     * Moves keyword to the front without a duplicate: stored [b, a, c] with keyword a becomes [a,
     * b, c]. The adapter is refilled from this list, and then the list is encoded and stored.
     */
    private void saveHistory(String keyword) {
        List<String> list = loadHistory();
        List<String> histList = new ArrayList<>();
        histList.add(keyword);
        for (String hist : list) {
            if (!hist.equals(keyword))
                histList.add(hist);
        }
        historyAdapter.getData().clear();
        historyAdapter.getData().addAll(histList);
        historyAdapter.notifyDataSetChanged();
        StringBuffer buffer = new StringBuffer();
        for (String hist : histList) {
            try {
                buffer.append(URLEncoder.encode(hist, "utf-8")).append("&");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        String history = buffer.toString();
        // Every entry is followed by '&', so the last character is cut off: [a, b] is stored as
        // "a&b".
        if (history.length() > 0) {
            String histKey = historyKey();
            if (histKey != null)
                MinePrefs.putString(histKey, history.substring(0, history.length() - 1));
        }
    }

    /**
     * Returns null for any type other than the three constants, and callers treat null as "do not
     * persist".
     */
    private String historyKey() {
        String histKey = null;
        if (searchType == HOME_SEARCH)
            histKey = "search_history_home";
        else if (searchType == HALF_SEARCH)
            histKey = "search_history_half";
        else if (searchType == FANS_SEARCH)
            histKey = "search_history_fans";
        return histKey;
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so the exit uses these animations instead of the default
        // transition.
        overridePendingTransition(R.anim.top_in, R.anim.bottom_out);
    }

    @OnClick({R.id.image_search_back, R.id.image_search})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_search_back: {
                finish();
            }
            break;
            case R.id.image_search: {
                search(1);
            }
            break;
        }
    }

    /**
     * page is the page to request; the field only follows it once that request succeeds. An empty
     * keyword makes this a no-op, including for load-more.
     */
    private void search(final int page) {
        if (!StringUtils.isEmpty(keyword)) {
            // History is saved before the request, so even a search that fails is added to
            // history.
            saveHistory(keyword);
            rcvHistory.setVisibility(View.GONE);
            addSubscribe(HomeApi.fetchTempletSearch(commonService, searchType, keyword, page, pageSize), new ErrorHandlingSubscriber<MultiHomeParser>(context) {
                @Override
                public void onResult(MultiHomeParser data) {
                    HomeSearchActivity.this.page = page;
                    // Items are filtered before counting, so the full-page check below uses the
                    // filtered count, not the raw one.
                    List<ItemHomeParser> newItems = HomeItemBinder.filterItems(data.lastList);
                    if (newItems.size() > 0) {
                        if (page == 1) {
                            multiHomeAdapter.getData().clear();
                            multiHomeAdapter.setNewData(newItems);
                        } else {
                            multiHomeAdapter.addData(newItems);
                        }
                    } else if (page == 1) {
                        // An empty page 1 clears the list and shows emptyView; an empty later page
                        // leaves the existing items as they are.
                        multiHomeAdapter.setNewData(null);
                        multiHomeAdapter.setEmptyView(emptyView);
                    }
                    // A short page ends paging: with pageSize 10, 10 items allow another
                    // load-more, while 7 call loadMoreEnd.
                    if (newItems.size() == pageSize) {
                        multiHomeAdapter.loadMoreComplete();
                    } else {
                        multiHomeAdapter.loadMoreEnd(true);
                    }
                }

                @Override
                public void showMessage(String message) {
                    // On page 1 the list is replaced by errorView, and tapping it retries page 1.
                    multiHomeAdapter.loadMoreFail();
                    if (page == 1) {
                        multiHomeAdapter.setNewData(null);
                        multiHomeAdapter.setEmptyView(errorView);
                    }
                }
            });
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // page holds the last loaded page, so this requests the one after it.
        search(page + 1);
    }

}
