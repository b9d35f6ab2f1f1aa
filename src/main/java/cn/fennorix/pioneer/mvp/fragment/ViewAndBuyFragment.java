/*
 * Shows video-and-buy items in a two-column vertical staggered grid that loads page by page.
 * Requests run through the host Base2Activity's subscription and its commonService. initView sets
 * up the grid and requests page 1. Each load-more event requests the page after the last one that
 * loaded. Tapping an item navigates with that item's gameId and shopId.
 */
package cn.fennorix.pioneer.mvp.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.adapter.quick.MultiVideoAndBuyAdapter;
import cn.fennorix.pioneer.api2.LiveVideoApi;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.mvp.base.BaseFragment;
import cn.fennorix.pioneer.mvp.base.Base2Activity;
import cn.fennorix.pioneer.parser.VideoAndBuyItem;
import cn.fennorix.pioneer.parser.VideoAndBuyParser;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.widget.decoration.SpaceItemDecoration3;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;

public class ViewAndBuyFragment extends BaseFragment implements BaseQuickAdapter.RequestLoadMoreListener{
    @BindView(R.id.rcv)
    RecyclerView rcv;
    private MultiVideoAndBuyAdapter adapter;

    private int currentPage = 1;
    private int pageSize = 10;
    /**
     * Set only when the host is a Base2Activity. Otherwise it stays null and loadPage sends no
     * request.
     */
    private Base2Activity activity;

    private View emptyView;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_and_buy;
    }

    public static ViewAndBuyFragment newInstance() {
        return new ViewAndBuyFragment();
    }

    @Override
    protected void initView() {
        if(getActivity() instanceof Base2Activity) {
            activity = (Base2Activity) getActivity();
        }
        // Inflated with rcv's parent so it gets layout params, but it is not attached. It is shown
        // only when page 1 comes back empty.
        emptyView = getActivity().getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) rcv.getParent(), false);

        SpaceItemDecoration3 itemDecoration = new SpaceItemDecoration3(ScreenUtils.dipToPx(context, 6));
        itemDecoration.setIncludeEdge(false);

        rcv.addItemDecoration(itemDecoration);
        rcv.setHasFixedSize(true);
        // Two columns, scrolling vertically, with 6 dp spacing from the decoration above.
        StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        rcv.setLayoutManager(manager);
        adapter = new MultiVideoAndBuyAdapter(new ArrayList<VideoAndBuyItem>());
        rcv.setAdapter(adapter);
        adapter.setOnLoadMoreListener(this, rcv);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                VideoAndBuyItem item = (VideoAndBuyItem)adapter.getData().get(position);
                ActivityRouter.navigateTo(context, item.gameId, item.shopId);
            }
        });
        loadPage(1);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    private void loadPage(final int pageIndex) {
        if(activity != null) {
           activity.addSubscribe(LiveVideoApi.requestVideoAndBuy(activity.commonService, pageIndex, pageSize), new ErrorHandlingSubscriber<VideoAndBuyParser>(context) {
               @Override
               public void onResult(VideoAndBuyParser parser) {
                   // Updated only on success. A failure leaves the old page number, so the next
                   // load-more retries the same page.
                   currentPage = pageIndex;
                   if(parser.list != null && parser.list.size() > 0) {
                       if(pageIndex == 1) {
                           // Page 1 replaces the current data rather than appending to it, so
                           // reloading it does not duplicate items.
                           adapter.getData().clear();
                           adapter.setNewData(parser.list);
                       } else {
                           adapter.addData(parser.list);
                       }
                   } else if(pageIndex == 1) {
                       // An empty or null first page clears the list and shows emptyView. Empty
                       // later pages leave the existing items in place.
                       adapter.setNewData(null);
                       adapter.setEmptyView(emptyView);
                   }
                   // Only a full page of 10 keeps load-more enabled. A shorter page, such as 4,
                   // ends paging.
                   if(parser.list != null && parser.list.size() == pageSize) {
                       adapter.loadMoreComplete();
                   } else {
                       adapter.loadMoreEnd(false);
                   }
               }

               @Override
               public void showMessage(String msg) {
                   adapter.loadMoreFail();
               }
           });
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page after the last one that loaded. For example, after page 2 it requests
        // page 3.
        loadPage(currentPage+1);
    }
}
