/*
 * Lists one category of the user's orders, chosen by the "type" intent extra, in a pull-to-refresh
 * list fed by BlockApi.fetchBlockListById. Types 1 to 4 set the title; -1, the default, sends no
 * request. Each load rebuilds items: rows with a postFlag become type "-3" and are grouped by
 * SalesOrder, rows whose GameId is 1, 3, 5, 6 or 7 keep GameId as their type, and all others are
 * dropped. A new ItemParserAdapter is set on each load, and activity results are passed to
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
import cn.fennorix.pioneer.api2.BlockApi;
import cn.fennorix.pioneer.callback.ListCallback;
import cn.fennorix.pioneer.parser.ItemParser;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.widget.decoration.SpaceItemDecoration;

import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.utils.ContextUtil;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;
import java.util.List;

public class MineOrderActivity extends BackBaseActivity {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.view_empty)
    LinearLayout viewEmpty;
    @BindView(R.id.ptr_frame)
    PtrFrameLayout frame;
    int type;
    /**
     * Shared across loads and cleared at the start of each result, so the rows are rebuilt from
     * scratch every time.
     */
    private List<ItemParser> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcv_mine);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", -1);
        if (type != -1) {
            if (type == 1) {
                tittleCenter.setText("我的参与中");
            } else if (type == 2) {
                tittleCenter.setText("待付款订单");
            } else if (type == 3) {
                tittleCenter.setText("待收货订单");
            } else if (type == 4) {
                tittleCenter.setText("我的已结束");
            }
        }
        rcv.setLayoutManager(new LinearLayoutManager(context));
        rcv.addItemDecoration(new SpaceItemDecoration(context));

        StoreHouseHeader header = new StoreHouseHeader(ContextUtil.getContext());
        header.setPadding(0, ScreenUtils.dipToPx(context, 16.0F), 0, ScreenUtils.dipToPx(context, 16.0F));
        header.initWithString(context.getResources().getString(R.string.title_refresh));
        header.setLineWidth(ScreenUtils.dipToPx(context, 1.5f));
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        frame.disableWhenHorizontalMove(true);
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View view, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rcv, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // The reload starts 300 ms after the pull begins.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        reFresh();
                    }
                }, 300);
            }
        });
        showLoadingView();
        reFresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void reFresh() {
        if (type != -1) {
            loadOrders(type);
        }
    }

    private void loadOrders(int type) {
        BlockApi.fetchBlockListById(context, type, new ListCallback<ItemParser>() {
            @Override
            public void onItems(List<ItemParser> list) {
                showContentView();
                frame.refreshComplete();
                items.clear();
                // mark consecutive items that belong to the same sales order
                String lastOrderId = "";
                List<Integer> sameOrderIds = new ArrayList<>();
                sameOrderIds.add(0);
                for (int i = 0; i < list.size(); i++) {
                    ItemParser item = list.get(i);
                    // A postFlag row with an empty SalesOrder is kept but not grouped, and it
                    // doesn't end the current group, because lastOrderId only changes on a
                    // non-empty SalesOrder.
                    if (!StringUtils.isEmpty(item.postFlag)) {
                        item.itemType = "-3";
                        items.add(item);
                        if (!StringUtils.isEmpty(item.SalesOrder)) {
                            if (lastOrderId != null && lastOrderId.equals(item.SalesOrder)) {
                                sameOrderIds.add(items.size() - 1);
                            } else {
                                // At the first SalesOrder, lastOrderId is "" and the list still
                                // holds its starting 0, so items[0] is written as a group of one
                                // before the real group starts.
                                lastOrderId = item.SalesOrder;
                                int total = sameOrderIds.size();
                                for (int k = 0; k < sameOrderIds.size(); k++) {
                                    Integer fixedPos = sameOrderIds.get(k);
                                    items.get(fixedPos).sameOrderNum = total;
                                    items.get(fixedPos).sameOrder = k;
                                }
                                sameOrderIds.clear();
                                sameOrderIds.add(items.size() - 1);
                            }
                        }
                    } else if (!StringUtils.isEmpty(item.GameId)) {
                        // Only these GameId values are shown; rows with any other GameId are
                        // skipped.
                        if (item.GameId.equals("1") || item.GameId.equals("3") || item.GameId.equals("5") || item.GameId.equals("6") || item.GameId.equals("7")) {
                            item.itemType = item.GameId;
                            items.add(item);
                        }
                    }
                }
                // Writes out the last group. It is skipped when items is empty because the
                // starting index 0 would have no row to update.
                if (items.size() > 0) {
                    int total = sameOrderIds.size();
                    for (int k = 0; k < sameOrderIds.size(); k++) {
                        Integer fixedPos = sameOrderIds.get(k);
                        items.get(fixedPos).sameOrderNum = total;
                        items.get(fixedPos).sameOrder = k;
                    }
                }
                sameOrderIds.clear();
                // items is never null here; with no rows kept, the empty placeholder replaces the
                // list.
                if (items == null || items.size() <= 0) {
                    viewEmpty.setVisibility(View.VISIBLE);
                    rcv.setVisibility(View.GONE);
                } else {
                    viewEmpty.setVisibility(View.INVISIBLE);
                    rcv.setVisibility(View.VISIBLE);
                    ItemParserAdapter adapter = new ItemParserAdapter(context, items);
                    rcv.setAdapter(adapter);
                }
            }

            @Override
            public void onEmpty() {
                showContentView();
                frame.refreshComplete();
            }
        }, ItemParser.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes activity results on to the share SDK so its flows can finish.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
