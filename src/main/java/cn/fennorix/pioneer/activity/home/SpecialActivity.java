/*
 * Shows one special topic's records in a pull-to-refresh list; the topic comes from the specId and
 * specName extras. After setup, autoRefresh triggers the refresh handler, which waits 300 ms and
 * calls loadSpecialItems with the captured specId. The load callback keeps only records whose
 * GameId is exactly one of five values, types them for the adapter, and shows either a new adapter
 * or the empty view. Activity results go to the superclass first and then to the share SDK.
 */
package cn.fennorix.pioneer.activity.home;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.AnimBaseActivity;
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

public class SpecialActivity extends AnimBaseActivity {

    /**
     * 上下拉刷新控件
     */
    @BindView(R.id.ptr_frame)
    PtrFrameLayout frame;

    /**
     * RC控件
     */
    @BindView(R.id.rcv)
    RecyclerView rcv;

    /**
     * 空页
     */
    @BindView(R.id.view_empty)
    LinearLayout viewEmpty;

    /**
     * item列表
     */
    List<ItemParser> items = new ArrayList<>();



    /**
     * onCreate 方法
     *
     * @param savedInstanceState Bundle
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcv_mine);
        ButterKnife.bind(this);

        // 取得上个页面传递的参数
        final String specId = getIntent().getStringExtra("specId");
        // An empty or missing specName leaves the title text as it is.
        String specName = getIntent().getStringExtra("specName");
        if (!StringUtils.isEmpty(specName)) {
            tittleCenter.setText(specName);
        }

        // 设置列表布局
        rcv.setLayoutManager(new LinearLayoutManager(context));
        // 设置item的gap
        rcv.addItemDecoration(new SpaceItemDecoration(context));

        // 初始化刷新控件
        StoreHouseHeader header = new StoreHouseHeader(ContextUtil.getContext());
        header.setPadding(0, ScreenUtils.dipToPx(context, 16.0f), 0, ScreenUtils.dipToPx(context, 16.0f));
        header.initWithString(context.getResources().getString(R.string.title_refresh));
        header.setLineWidth(ScreenUtils.dipToPx(context, 1.5f));
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        frame.disableWhenHorizontalMove(true);
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                // Refresh starts only when rcv cannot scroll further up, so a pull in the middle
                // of the list scrolls instead.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rcv, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // specId is the final local captured in onCreate, so every refresh reloads
                        // the same topic.
                        loadSpecialItems(specId);
                    }
                }, 300);
            }
        });

        // 显示加载View
        showLoadingView();
        // Runs the first load through onRefreshBegin; either callback below clears the loading
        // view shown just before.
        frame.autoRefresh();
    }

    /**
     * 加载专题
     *
     * @param specId specId
     */
    private void loadSpecialItems(String specId) {
        BlockApi.fetchBlockRecordsByProject(context, specId, new ListCallback<ItemParser>() {
            @Override
            public void onItems(List<ItemParser> newItems) {
                showContentView();
                frame.refreshComplete();

                // Items are rebuilt from scratch on each successful load.
                items.clear();
                // 只保留GameId为1、5、6、8、9的item
                for (ItemParser item : newItems) {
                    // Matching is exact, unlike ProjectActivity's first-character test: GameId
                    // "15" is dropped while "1" is kept, and empty GameIds are dropped too.
                    if (!StringUtils.isEmpty(item.GameId)
                            && (item.GameId.equals("1") || item.GameId.equals("5")
                            || item.GameId.equals("6") || item.GameId.equals("8")
                            || item.GameId.equals("9"))) {
                        item.itemType = item.GameId;
                        // 小视频
                        if (item.GameId.equals("9") && !StringUtils.isEmpty(item.isSmallVideo) && item.isSmallVideo.equals("1")) {
                            // Only GameId "9" with isSmallVideo "1" is retyped "99"; a "9" with
                            // any other isSmallVideo value keeps type "9".
                            item.itemType = "99";
                        }
                        items.add(item);
                    }
                }

                if (items != null && items.size() > 0) {
                    viewEmpty.setVisibility(View.INVISIBLE);
                    rcv.setVisibility(View.VISIBLE);
                    // A new adapter is set each time instead of notifying the previous one.
                    rcv.setAdapter(new ItemParserAdapter(context, items));
                } else {
                    // Shown when every record was filtered out or none came back.
                    viewEmpty.setVisibility(View.VISIBLE);
                    rcv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEmpty() {
                // Only the loading and refresh states end here; the previous list and view
                // visibility stay as they were.
                showContentView();
                frame.refreshComplete();
            }
        }, ItemParser.class);
    }

    /**
     * 接收返回参数
     *
     * @param requestCode int
     * @param resultCode  int
     * @param data        Intent
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Lets the superclass handle the result before the share SDK gets it.
        super.onActivityResult(requestCode, resultCode, data);

        // result to UM
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
