/*
 * Builds the home screen as a pull-to-refresh frame around a vertical list. The list's single
 * header holds a banner carousel and two horizontal strips. initView wires the list, header and
 * refresh frame, then calls loadHomeData. loadHomeData starts separate requests for the banner,
 * the two strips and the feed, and each callback fills only its own part of the screen. A
 * pull-to-refresh reruns the same loadHomeData path; the refresh spinner is stopped only by the
 * feed callbacks. The banner click listener reads newsList, which the banner callback rebuilds in
 * the same order as the carousel images, so a click position maps straight to its news entry.
 */
package cn.fennorix.pioneer.pragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.MainActivity;
import cn.fennorix.pioneer.activity.common.VideoPlayActivity;
import cn.fennorix.pioneer.activity.fans.FansDetailActivity;
import cn.fennorix.pioneer.adapter.HomeGameAdapter;
import cn.fennorix.pioneer.adapter.HomeProjectAdapter;
import cn.fennorix.pioneer.adapter.ItemParserAdapter;
import cn.fennorix.pioneer.callback.ListCallback;
import cn.fennorix.pioneer.callback.ListConsumer;
import cn.fennorix.pioneer.api2.BlockApi;
import cn.fennorix.pioneer.api2.UserApi2;
import cn.fennorix.pioneer.parser.DetailImageParser;
import cn.fennorix.pioneer.parser.HomeGameParser;
import cn.fennorix.pioneer.parser.HomeProjParser;
import cn.fennorix.pioneer.parser.ItemParser;
import cn.fennorix.pioneer.parser.NewsParser;
import cn.fennorix.pioneer.social.tbs.CommonBrowserActivity;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.NotificationUtils;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.widget.custom.HorizontalViewPagerRecyclerView;
import cn.fennorix.pioneer.widget.cycleView.ImageCycleView;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment {

    /**
     * frame and rcvDisplay are filled by ButterKnife in onCreateView, and initView dereferences
     * both, so they must already be bound when it runs.
     */
    @BindView(R.id.ptr_frame)
    PtrFrameLayout frame;
    @BindView(R.id.rcv_display)
    RecyclerView rcvDisplay;
    ImageCycleView bannerView;
    HorizontalViewPagerRecyclerView projectView;
    HorizontalViewPagerRecyclerView gameView;

    private ItemParserAdapter itemAdapter;
    private com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper headerAdapter;
    private List<NewsParser> newsList;

    /**
     * The list is created with the fragment, so ItemParserAdapter gets a non-null list in
     * initView; loadFeedItems later clears and refills this same object.
     */
    List<ItemParser> itemList = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    protected void initView(Bundle view) {
        //recycleview
        rcvDisplay.setLayoutManager(new LinearLayoutManager(context));
        rcvDisplay.addItemDecoration(new cn.fennorix.pioneer.widget.decoration.SpaceItemDecoration(context));
        itemAdapter = new ItemParserAdapter(context, itemList);
        headerAdapter = new com.zhy.adapter.recyclerview.wrapper.HeaderAndFooterWrapper<>(itemAdapter);
        //head
        View header = LayoutInflater.from(context).inflate(R.layout.head_home, rcvDisplay, false);
        bannerView = (ImageCycleView) header.findViewById(R.id.image_cycle_ad);
        projectView = (HorizontalViewPagerRecyclerView) header.findViewById(R.id.rvc_project);
        gameView = (HorizontalViewPagerRecyclerView) header.findViewById(R.id.rcv_play);
        projectView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        gameView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        // The header is added to the wrapper before the wrapper becomes the list's adapter, so the
        // banner and strips always sit above the feed items.
        headerAdapter.addHeaderView(header);
        rcvDisplay.setAdapter(headerAdapter);

        //刷新控件
        StoreHouseHeader storeHouseHeader = new StoreHouseHeader(getContext());
        storeHouseHeader.setPadding(0, ScreenUtils.dipToPx(context, 16.0f), 0, ScreenUtils.dipToPx(context, 16.0f));
        // StoreHouseHeader draws the title_refresh string as its animated pull indicator; the 16dp
        // vertical padding and 1.5dp line width are converted to pixels for the current screen.
        storeHouseHeader.initWithString(context.getResources().getString(R.string.title_refresh));
        storeHouseHeader.setLineWidth(ScreenUtils.dipToPx(context, 1.5f));
        frame.setHeaderView(storeHouseHeader);
        frame.addPtrUIHandler(storeHouseHeader);
        // Horizontal drags are not taken as pulls, so the carousel and the two horizontal strips
        // in the header can scroll sideways without starting a refresh.
        frame.disableWhenHorizontalMove(true);
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // The check uses rcvDisplay rather than the passed content view, so a pull only
                // starts when the list is scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rcvDisplay, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // The reload starts 300 ms after the refresh begins; the spinner keeps running
                // until a feed callback calls refreshComplete.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadHomeData();
                    }
                }, 300);
            }
        });

        setLoadingView();
        loadHomeData();

        // On API 19 and above, the dialog appears each time initView runs while app notifications
        // are off. Confirm opens the system notification settings, and cancel does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (!NotificationUtils.isNotificationEnabled(context)) {
                MsgTipDialog tipDialog = new MsgTipDialog(context, new MsgTipDialog.MsgTipCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        NotificationUtils.openNotificationSettings(context);
                    }
                });
                tipDialog.setTitle("消息通知开启").setContent("您的消息通知已关闭，可能错过重要的消息，点击开始通知").setConfirmText("立即开启").show();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater,container,savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * 加载首页数据
     */
    private void loadHomeData() {

        // autoLogin runs on every load, including each pull-to-refresh.
        UserApi2.autoLogin(context);

        //获取轮播
        BlockApi.fetchBlockList(context, new ListCallback<NewsParser>() {
            @Override
            public void onItems(List<NewsParser> items) {
                showLoading();
                List<DetailImageParser> mBannerList = new ArrayList<DetailImageParser>();
                // Both lists are rebuilt from scratch, so a refresh drops old banners. Index i of
                // newsList matches image i of the carousel; for example, a click at position 2
                // opens items.get(2). The onEmpty path leaves the old newsList and the banner's
                // visibility unchanged.
                newsList = new ArrayList<NewsParser>();
                if (items.size() > 0) {
                    bannerView.setVisibility(View.VISIBLE);
                    for (NewsParser news : items) {
                        DetailImageParser parser = new DetailImageParser();
                        // Every banner image gets type "0" and its URL from the news item's img
                        // field.
                        parser.type = "0";
                        parser.url = news.img;
                        mBannerList.add(parser);
                        newsList.add(news);
                    }
                    bannerView.setImageList(mBannerList, bannerClickListener);
                } else {
                    bannerView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEmpty() {
                showLoading();
            }
        }, NewsParser.class);

        //获取项目入口
        BlockApi.fetchBlockItems(context, new ListConsumer<HomeProjParser>() {
            @Override
            public void onItems(List<HomeProjParser> items) {
                // Each load creates a new adapter. An empty result hides the strip, and a later
                // non-empty result shows it again.
                if (items.size() > 0) {
                    projectView.setVisibility(View.VISIBLE);
                    HomeProjectAdapter adapter = new HomeProjectAdapter(context, R.layout.item_project, items);
                    projectView.setAdapter(adapter);
                } else {
                    projectView.setVisibility(View.GONE);
                }
            }
        }, HomeProjParser.class);

        //获取玩法入口
        BlockApi.fetchBlockDetails(context, new ListConsumer<HomeGameParser>() {
            @Override
            public void onItems(List<HomeGameParser> items) {
                if (items.size() > 0) {
                    gameView.setVisibility(View.VISIBLE);
                    HomeGameAdapter adapter = new HomeGameAdapter(context, R.layout.item_home_game, items);
                    gameView.setAdapter(adapter);
                } else {
                    gameView.setVisibility(View.GONE);
                }
            }
        }, HomeGameParser.class);

        // The feed is requested last. loadFeedItems is public, so it can also be called on its own
        // to reload only the feed.
        loadFeedItems();
    }

    /**
     * 加载动态流数据
     */
    public void loadFeedItems() {
        // Both the item and the empty callbacks call refreshComplete, so either answer ends a
        // pull-to-refresh.
        BlockApi.fetchBlockRecords(context, new ListCallback<ItemParser>() {
            @Override
            public void onItems(List<ItemParser> items) {
                frame.refreshComplete();
                showLoading();
                // The list is cleared only when items arrive, so a refresh replaces the feed
                // instead of appending to it, and an empty answer keeps the previous items.
                itemList.clear();
                // Each item's ViewType, and then its GameId or styleInfo, selects an itemType
                // string. Items that match no branch are left out. For example, ViewType "3" with
                // GameId "9" and isSmallVideo "1" first gets "9" and then "99". ViewType "3" with
                // GameId "5" gets "-4". ViewType "3" with no GameId and styleInfo "4" is dropped.
                for (ItemParser item : items) {
                    if (StringUtils.isEmpty(item.ViewType)) {
                        continue;
                    }
                    if (item.ViewType.equals("1")) {
                        item.itemType = "-1";
                        itemList.add(item);
                    } else if (item.ViewType.equals("2")) {
                        item.itemType = "-2";
                        itemList.add(item);
                    } else if (item.ViewType.equals("3") && !StringUtils.isEmpty(item.GameId)) {
                        if (item.GameId.equals("8") || item.GameId.equals("9")) {
                            item.itemType = item.GameId;
                            if (item.GameId.equals("9") && !StringUtils.isEmpty(item.isSmallVideo) && item.isSmallVideo.equals("1")) {  //1:小视频
                                item.itemType = "99";
                            }
                        } else {
                            item.itemType = "-4";
                        }
                        itemList.add(item);
                    } else if (item.ViewType.equals("3") && !StringUtils.isEmpty(item.styleInfo)) {
                        if (item.styleInfo.equals("2")) {
                            item.itemType = "-5";
                            itemList.add(item);
                        } else if (item.styleInfo.equals("3")) {
                            item.itemType = "-6";
                            itemList.add(item);
                        }
                    }
                }
                // Setting the same wrapper again makes the list rebind all rows, header included,
                // from the refilled itemList.
                rcvDisplay.setAdapter(headerAdapter);
            }

            @Override
            public void onEmpty() {
                frame.refreshComplete();
                showLoading();
            }
        }, ItemParser.class);
    }

    private ImageCycleView.OnImageClickListener bannerClickListener = new ImageCycleView.OnImageClickListener() {
        @Override
        public void onItemClick(int position, View view) {

            // The bounds check skips clicks for positions past the end of newsList, and the null
            // check covers clicks before any banner data has loaded.
            if (newsList != null && newsList.size() > position) {
                NewsParser news = newsList.get(position);
                if (StringUtils.isEmpty(news.imgType)) {
                    return;
                }

                // imgType picks the target. "1" goes through ActivityRouter with objectMode and
                // objectId. "2" opens the fans detail screen with objectId as sub_id. "3" opens
                // the in-app browser with objectName as its URL. "4" switches MainActivity to tab
                // 2, which needs the hosting context to be a MainActivity or the cast throws. "5"
                // is handled below.
                if (news.imgType.equals("1")) {
                    ActivityRouter.navigateTo(context, news.objectMode, news.objectId);
                } else if (news.imgType.equals("2")) {
                    Intent intent = new Intent(context, FansDetailActivity.class);
                    intent.putExtra("sub_id", news.objectId);
                    startActivity(intent);
                } else if (news.imgType.equals("3")) {
                    Intent intent = new Intent(context, CommonBrowserActivity.class);
                    intent.putExtra("url", news.objectName);
                    context.startActivity(intent);
                } else if (news.imgType.equals("4")) {
                    ((MainActivity) context).setTabPosition(2);
                } else if (news.imgType.equals("5")) {
                    // A video banner needs both videoType and videoUrl1 to be set, and only type
                    // "11" starts playback.
                    if (!StringUtils.isEmpty(news.videoType) && !StringUtils.isEmpty(news.videoUrl1)) {
                        if (news.videoType.equals("10")) {
                            // video type 10 opens nothing
                        } else if (news.videoType.equals("11")) {
                            Intent intent = new Intent(context, VideoPlayActivity.class);
                            intent.putExtra("url", news.videoUrl1);
                            startActivity(intent);
                        }
                    }
                }
            }
        }
    };
}
