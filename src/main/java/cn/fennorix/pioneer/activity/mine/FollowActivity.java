/*
 * Shows a pull-to-refresh list built from the items BlockApi.fetchBlockSummary returns, and
 * switches to an empty view when no item qualifies. onCreate sets up the list and the refresh
 * header, shows the loading view and calls loadFollows. Each pull calls loadFollows again after a
 * 300 ms delay. loadFollows rebuilds the shared items list from the response, mapping each item's
 * ViewType and GameId to an itemType, and sets a new adapter. onActivityResult forwards results to
 * UMShareAPI.
 */
package cn.fennorix.pioneer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.adapter.ItemParserAdapter;
import cn.fennorix.pioneer.callback.ListCallback;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.api2.BlockApi;
import cn.fennorix.pioneer.parser.ItemParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.widget.decoration.SpaceItemDecoration;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.ContextUtil;

import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public class FollowActivity extends BackBaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.ptr_frame)
    PtrFrameLayout frame;
    @BindView(R.id.view_empty)
    LinearLayout viewEmpty;

    /**
     * This list is cleared and refilled in place on every load, then handed to a new adapter.
     */
    List<ItemParser> items = new ArrayList<>();
    UserDetailParser userDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcv_mine);
        ButterKnife.bind(this);
        tittleCenter.setText("我的关注");

        userDetail = (UserDetailParser) ObjectPrefs.loadObject(context, UserDetailParser.class);

        rcv.setLayoutManager(new LinearLayoutManager(context));
        rcv.addItemDecoration(new SpaceItemDecoration(context));

        // The header draws the refresh title string as line art, with 16 dp padding above and
        // below and 1.5 dp lines.
        StoreHouseHeader header = new StoreHouseHeader(ContextUtil.getContext());
        header.setPadding(0, ScreenUtils.dipToPx(context, 16), 0, ScreenUtils.dipToPx(context, 16));
        header.initWithString(context.getResources().getString(R.string.title_refresh));
        header.setLineWidth(ScreenUtils.dipToPx(context, 1.5f));
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        // Horizontal drags do not start a refresh.
        frame.disableWhenHorizontalMove(true);
        frame.setPtrHandler(new in.srain.cube.views.ptr.PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // A pull starts a refresh only when rcv cannot scroll further up, that is, when
                // the list is at its top.
                return in.srain.cube.views.ptr.PtrDefaultHandler.checkContentCanBePulledDown(frame, rcv, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The reload starts 300 ms after the refresh begins.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadFollows();
                    }
                }, 300);
            }
        });
        // The loading view stays until the first callback calls showContentView.
        showLoadingView();
        loadFollows();
    }

    private void loadFollows() {
        BlockApi.fetchBlockSummary(context, new ListCallback<ItemParser>() {
            @Override
            public void onItems(List<ItemParser> list) {
                // Both callbacks end the refresh animation, so a pull never stays stuck in the
                // refreshing state.
                showContentView();
                frame.refreshComplete();

                // Clearing the list first makes each load replace the previous items instead of
                // adding to them.
                items.clear();
                for (ItemParser item : list) {
                    // ViewType "1" maps to itemType "-1" and "2" maps to "-2". For "3", the first
                    // digit of GameId becomes the itemType if it is 1, 5, 6, 8 or 9, so GameId
                    // "512" gives "5" and "312" is dropped. Any other ViewType is skipped.
                    if (StringUtils.isEmpty(item.ViewType)) continue;

                    if (item.ViewType.equals("1")) {
                        item.itemType = "-1";
                        items.add(item);
                    } else if (item.ViewType.equals("2")) {
                        item.itemType = "-2";
                        items.add(item);
                    } else if (item.ViewType.equals("3")) {
                        if (StringUtils.isEmpty(item.GameId)) continue;
                        if (item.GameId.charAt(0) == '1') {
                            item.itemType = "1";
                            items.add(item);
                        } else if (item.GameId.charAt(0) == '5') {
                            item.itemType = "5";
                            items.add(item);
                        } else if (item.GameId.charAt(0) == '6') {
                            item.itemType = "6";
                            items.add(item);
                        } else if (item.GameId.charAt(0) == '8') {
                            item.itemType = "8";
                            items.add(item);
                        } else if (item.GameId.charAt(0) == '9') {
                            item.itemType = "9";
                            items.add(item);
                        }
                    }
                }

                // If every item was filtered out, the empty view is shown in place of the list.
                // Otherwise a new adapter is set over the rebuilt list.
                if (items != null && items.size() > 0) {
                    viewEmpty.setVisibility(View.INVISIBLE);
                    rcv.setVisibility(View.VISIBLE);
                    rcv.setAdapter(new ItemParserAdapter(context, items));
                } else {
                    viewEmpty.setVisibility(View.VISIBLE);
                    rcv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEmpty() {
                // onEmpty changes neither the list nor the empty view, so whatever the last load
                // showed stays visible.
                showContentView();
                frame.refreshComplete();
            }
        }, ItemParser.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI, so share flows started from this screen receive
        // them.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
