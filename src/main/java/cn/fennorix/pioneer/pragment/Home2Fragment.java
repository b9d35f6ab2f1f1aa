/*
 * Shows the home screen as a pull-to-refresh list of home template items with a banner carousel,
 * loads further pages as the list scrolls, and fades in a header bar as the user scrolls down.
 * initView sets up the refresh header, the error and empty views, the layout manager and the
 * scroll listener, then binds an empty adapter and fetches the first data. loadHomeData replaces
 * the adapter with fresh items and resets pageNum, while onLoadMoreRequested and loadMore append
 * the next page and advance pageNum. The account text and the unread badge are read from UserPrefs
 * and updated on resume, when the fragment becomes visible, and after auto-login succeeds. The
 * banner binder fills newsList and pageId, and cycleListener reads them when a banner image is
 * tapped.
 */
package cn.fennorix.pioneer.pragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.MainActivity;
import cn.fennorix.pioneer.activity.common.ScanActivity;
import cn.fennorix.pioneer.activity.fans.FansDetailActivity;
import cn.fennorix.pioneer.activity.mine.MineMessageActivity;
import cn.fennorix.pioneer.adapter.quick.HomeItemBinder;
import cn.fennorix.pioneer.adapter.quick.MultiHomeAdapter;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.mvp.activity.HomeSearchActivity;
import cn.fennorix.pioneer.api2.HomeApi;
import cn.fennorix.pioneer.api2.UserApi2;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.parser.DetailImageParser;
import cn.fennorix.pioneer.parser.ItemHomeParser;
import cn.fennorix.pioneer.parser.MultiHomeParser;
import cn.fennorix.pioneer.parser.NewsParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.social.tbs.CommonBrowserActivity;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.LoginHelper;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.widget.cycleView.ImageCycleView;
import cn.fennorix.pioneer.widget.decoration.SpaceItemDecoration;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public class Home2Fragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.ptr_frame)
    PtrFrameLayout frame;
    @BindView(R.id.text_account)
    TextView textAccount;
    @BindView(R.id.head_color)
    TextView headColor;
    @BindView(R.id.text_num)
    TextView textNum;

    /**
     * Last page loaded. It starts at 1, but a successful loadHomeData sets it to 0, so the first
     * load-more after a refresh asks for page 1.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    /**
     * Running sum of vertical scroll deltas since the first item was last fully visible.
     * pageHeight is the distance over which headColor goes from transparent to opaque.
     */
    private int scrollOffset = 0;
    private int pageHeight;
    private String pageId;
    private View errorView;
    private View emptyView;

    private LinearLayoutManager layoutManager;
    MultiHomeAdapter adapter;

    /**
     * Holds the banner's news items in the same order as its images, so a banner position indexes
     * the matching item.
     */
    List<NewsParser> newsList;

    public static Home2Fragment newInstance() {
        return new Home2Fragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        StoreHouseHeader header = new StoreHouseHeader(getContext());
        header.setPadding(0, ScreenUtils.dipToPx(context, 16.0F), 0, ScreenUtils.dipToPx(context, 16.0F));
        header.initWithString(context.getResources().getString(R.string.title_refresh));
        header.setLineWidth(ScreenUtils.dipToPx(context, 1.5F));
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        frame.disableWhenHorizontalMove(true);
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout ptrFrameLayout) {
                // The refresh fetch runs 300 ms after the pull starts, posted on the frame rather
                // than run inside the callback.
                ptrFrameLayout.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadHomeData();
                    }
                }, 300);
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout ptrFrameLayout, View content, View headerView) {
                // Uses rcv rather than the content view passed in, so a pull starts a refresh only
                // when the list cannot scroll up any further.
                return PtrDefaultHandler.checkContentCanBePulledDown(ptrFrameLayout, rcv, headerView);
            }
        });

        //页面错误处理view
        errorView = getActivity().getLayoutInflater().inflate(R.layout.view_click_error, (ViewGroup) rcv.getParent(), false);
        // Tapping the error view calls frame.autoRefresh() unless frame.isRefreshing() returns true; resetScroll and
        // onNewIntent make the same frame.autoRefresh() call.
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!frame.isRefreshing()) {
                    frame.autoRefresh();
                }
            }
        });

        // emptyView is shown when a home fetch returns no items, and errorView when a failure
        // message arrives while the adapter has no data.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) rcv.getParent(), false);

        layoutManager = new LinearLayoutManager(context);
        rcv.setLayoutManager(layoutManager);
        rcv.addItemDecoration(new SpaceItemDecoration(context));
        // Banner-height ratio applied to the screen's short side, multiplied before dividing so
        // integer division loses less: a short side of 1080 px gives 1080 * 272 / 720 = 408 px.
        pageHeight = ScreenUtils.getShortSide(context) * 272 / 720;
        rcv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // When layoutManager.findFirstCompletelyVisibleItemPosition() returns 0, the running offset restarts at zero before dy
                // is added, so drift from summing many dy values is dropped.
                if (layoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                    scrollOffset = 0;
                }
                scrollOffset = scrollOffset + dy;
                // With pageHeight 408, an offset of 204 gives alpha 0.5. headColor becomes
                // clickable only once the offset passes pageHeight and the bar is fully opaque.
                if (scrollOffset <= 0) {
                    headColor.setAlpha(0.0F);
                    headColor.setClickable(false);
                } else if (scrollOffset > 0 && scrollOffset <= pageHeight) {
                    float f = scrollOffset / (float) pageHeight;
                    headColor.setAlpha(f);
                    headColor.setClickable(false);
                } else {
                    headColor.setClickable(true);
                    headColor.setAlpha(1.0F);
                }

            }
        });

        // An empty adapter is bound first, so that loadHomeData can call adapter.setEnableLoadMore
        // before any data has arrived.
        bindAdapter(new ArrayList<ItemHomeParser>());
        setLoadingView();
        loadHomeData();

        Log.d(MainActivity.class.getSimpleName(), "home init");
    }

    @Override
    public void onResume() {
        super.onResume();
        updateUserInfo();
        Log.d(Home2Fragment.class.getSimpleName(), "onResume: ");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        Log.d(Home2Fragment.class.getSimpleName(), "setUserVisibleHint: " + isVisibleToUser);
        // Skipped while context is still null, because updateUserInfo reads the preferences
        // through it.
        if (isVisibleToUser && context != null) {
            updateUserInfo();
        }
    }

    //首页初始化,和每次刷新数据后
    private void bindAdapter(List<ItemHomeParser> data) {
        // Each call builds a new adapter, so the load-more listener and the banner binder are
        // attached again and any earlier pages are dropped.
        adapter = new MultiHomeAdapter(data, 1);
        adapter.setOnLoadMoreListener(this, rcv);
        adapter.setCycleListener(new MultiHomeAdapter.CycleBinder() {
            @Override
            public void bind(BaseViewHolder baseViewHolder, ItemHomeParser item) {
                // The banner item's pageId is kept so that each banner navigation can pass it on.
                pageId = item.pageId;
                ImageCycleView cycleView = baseViewHolder.getView(R.id.image_cycle);
                ImageUtils.setBannerSizeKeepParams(context, cycleView);

                List<DetailImageParser> parserList = new ArrayList<>();
                // newsList is rebuilt on every bind, and each news item adds one image entry in
                // the same position, so banner and list indices match.
                newsList = new ArrayList<NewsParser>();
                if (item.newsList != null && item.newsList.size() > 0) {
                    cycleView.setVisibility(View.VISIBLE);
                    for (NewsParser n : item.newsList) {
                        DetailImageParser parser = new DetailImageParser();
                        parser.type = "0";
                        parser.url = n.img;
                        parserList.add(parser);
                        newsList.add(n);
                    }
                    cycleView.setImageList(parserList, cycleListener);
                } else {
                    // When there are no news items the banner is hidden, and newsList stays empty
                    // so taps are ignored.
                    cycleView.setVisibility(View.GONE);
                }
            }
        });
        rcv.setAdapter(adapter);
    }

    /**
     * Jumps to the top first, so the pull header is in view when the same refresh as a manual pull
     * starts.
     */
    public void resetScroll() {
        rcv.scrollToPosition(0);
        frame.autoRefresh();
    }

    private void loadHomeData() {
        loadUserInfo();
        // Load-more is turned off while the full reload runs, and is turned back on only when the
        // reload returns items.
        adapter.setEnableLoadMore(false);
        activity.addSubscribe(HomeApi.fetchTempletHome(activity.commonService, HomeApi.TEMPLET_ONE),
                new ErrorHandlingSubscriber<MultiHomeParser>(context){

                    @Override
                    public void onResult(MultiHomeParser response) {
                        // A reload with items replaces the adapter. An empty reload keeps the
                        // current adapter and only sets its empty view.
                        List<ItemHomeParser> list = HomeItemBinder.filterItems(response.lastList);
                        if (list.size()>0){
                            bindAdapter(list);
                            pageNum = 0;
                            adapter.setEnableLoadMore(true);
                        }else {
                            adapter.setEmptyView(emptyView);
                        }
                    }

                    @Override
                    public void showMessage(String msg) {
                        // The error view is shown only when nothing is on screen; if items are
                        // already displayed, they stay and the failure is not shown in the list.
                        if (adapter.getData() == null || adapter.getData().size() ==0){
                            adapter.setEmptyView(errorView);
                        }
                    }

                    @Override
                    public void onFinish() {
                        // Ends the pull-to-refresh animation and calls showLoading once the
                        // subscriber finishes.
                        showLoading();
                        frame.refreshComplete();
                    }
                });
    }

    private void loadUserInfo() {
        // After auto-login succeeds the header is updated again. A failed login is ignored, so the
        // header keeps what updateUserInfo last set.
        UserApi2.autoLoginWithCallback(context, new UserApi2.LoginCallback() {
            @Override
            public void onLoginSuccess(UserDetailParser result) {
                updateUserInfo();
            }

            @Override
            public void onFailure() {

            }
        });
    }

    private void updateUserInfo() {
        if (UserPrefs.isLoggedIn(context)) {
            // When logged in, the account text shows the stored mobileSec only if a saved user
            // object exists; otherwise it keeps its earlier text.
            UserDetailParser userInfo = (UserDetailParser) ObjectPrefs.loadObject(context, UserDetailParser.class);
            if (userInfo != null) {
                textAccount.setText(userInfo.mobileSec);
            }

            int msgCount = UserPrefs.getMsgNoRead(context);
            // An unread count of 3 shows the badge with "3"; a count of 0 or less hides it.
            if (msgCount > 0) {
                textNum.setVisibility(View.VISIBLE);
                textNum.setText(msgCount + "");
            } else {
                textNum.setVisibility(View.GONE);
            }

        } else {
            textAccount.setText("登陆");
            textNum.setVisibility(View.GONE);
        }
    }

    public void onNewIntent(Intent intent) {
        frame.autoRefresh();
    }

    private void loadMore(final int page){
        activity.addSubscribe(HomeApi.fetchTempletPage(activity.commonService, page, pageSize, HomeApi.TEMPLET_ONE),
                new ErrorHandlingSubscriber<MultiHomeParser>(context){

                    @Override
                    public void onResult(MultiHomeParser response) {
                        // pageNum advances only when a page arrives. After a failure it stays the
                        // same, so the next load-more request asks for the same page again.
                        pageNum = page;
                        List<ItemHomeParser> list = HomeItemBinder.filterItems(response.lastList);
                        // A non-empty page is appended and paging continues; an empty page calls
                        // loadMoreEnd(true), which stops further load-more requests.
                        if (list.size() > 0){
                            adapter.addData(list);
                        }
                        if (list.size() > 0){
                            adapter.loadMoreComplete();
                        }else {
                            adapter.loadMoreEnd(true);
                        }
                    }

                    @Override
                    public void showMessage(String msg) {
                        adapter.loadMoreFail();
                    }

                    @Override
                    public void onFinish() {
                        showLoading();
                        frame.refreshComplete();
                    }
                });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Wires the annotated fields and click handlers on the root view that the base class
        // inflated.
        ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the last one loaded: right after a refresh pageNum is 0, so page
        // 1 is requested.
        loadMore(pageNum + 1);
    }

    @OnClick({R.id.text_account, R.id.image_scan, R.id.image_message, R.id.image_search})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_account:
                if (!UserPrefs.isLoggedIn(context)) {
                    LoginHelper.showLoginPrompt(context);
                }
                break;
            case R.id.image_scan:
                Intent intent = new Intent(context, ScanActivity.class);
                // Started through the host activity with request code 10, so the scan result is
                // delivered to the activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(intent, 10);
                break;
            case R.id.image_search:
                Intent searchIntent = new Intent(context, HomeSearchActivity.class);
                searchIntent.putExtra("type", 1);
                startActivity(new Intent(context, HomeSearchActivity.class));
                break;
            case R.id.image_message:
                // Messages open only for a logged-in user; otherwise the login prompt is shown, as
                // it is for the account text.
                if (UserPrefs.isLoggedIn(context)) {
                    startActivity(new Intent(context, MineMessageActivity.class));
                } else {
                    LoginHelper.showLoginPrompt(context);
                }
                break;
        }
    }

    /**
     * Handles banner taps by the tapped item's imgType. "1" routes through ActivityRouter with
     * objectMode and objectId, "2" opens FansDetailActivity with objectId as sub_id, "3" opens the
     * browser with objectName as url, and "4" switches MainActivity to tab 2. Any other value does
     * nothing.
     */
    private ImageCycleView.OnImageClickListener cycleListener = new ImageCycleView.OnImageClickListener() {
        @Override
        public void onItemClick(int position, View imageView) {
            // Ignores positions that newsList does not cover, for example taps after a reload has
            // hidden the banner and emptied the list.
            if (newsList == null || newsList.size() <= position)
                return;
            NewsParser parser = newsList.get(position);
            if (StringUtils.isEmpty(parser.imgType))
                return;
            if (parser.imgType.equals("1")) {
                ActivityRouter.navigateWithPage(context, parser.objectMode, parser.objectId, pageId);
            } else if (parser.imgType.equals("2")) {
                Intent intent = new Intent(context, FansDetailActivity.class);
                intent.putExtra("sub_id", parser.objectId);
                intent.putExtra("pageId", pageId);
                context.startActivity(intent);
            }else if (parser.imgType.equals("3")){
                Intent intent = new Intent(context, CommonBrowserActivity.class);
                intent.putExtra("url", parser.objectName);
                intent.putExtra("pageId", pageId);
                context.startActivity(intent);
            }else if (parser.imgType.equals("4")){
                ((MainActivity)context).setTabPosition(2);
            }
        }
    };
}
