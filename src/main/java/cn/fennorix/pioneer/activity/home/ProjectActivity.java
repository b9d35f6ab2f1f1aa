/*
 * Shows the blocks of one project in a pull-to-refresh list; the project's id and name arrive as
 * intent extras. onCreate sets up the list and the refresh header, then autoRefresh fires the
 * refresh handler, which waits 300 ms and calls loadProjects with the projId field. The load
 * callback gives each returned ItemParser an adapter item type, drops the rest, and shows either a
 * fresh adapter or the empty view. An OK result for request 1314 that carries a position is handed
 * back to this screen's caller, and the screen closes.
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

public class ProjectActivity extends AnimBaseActivity {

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
     * Placeholder shown instead of rcv when a load yields no displayable items.
     */
    @BindView(R.id.view_empty)
    LinearLayout viewEmpty;

    /**
     * item列表
     */
    List<ItemParser> items = new ArrayList<>();

    /**
     * 项目ID
     */
    String projId;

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
        projId = getIntent().getStringExtra("projId");
        // This title extra key is capitalized, unlike projId; when it is absent or empty the title
        // view keeps its existing text.
        String projName = getIntent().getStringExtra("ProjName");
        if (!StringUtils.isEmpty(projName)) {
            tittleCenter.setText(projName);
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
                // Refresh is allowed only when rcv itself cannot scroll further up, so pulling
                // down in the middle of the list scrolls instead of refreshing.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rcv, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Reads the projId field when it runs, so each refresh uses the id taken
                        // in onCreate.
                        loadProjects(projId);
                    }
                }, 300);
            }
        });

        // 显示加载View
        showLoadingView();
        // Starts the first load through the same onRefreshBegin path a manual pull uses; either
        // load callback clears the loading view shown just before.
        frame.autoRefresh();
    }

    /**
     * 取得项目列表列表
     *
     * @param projId projId
     */
    private void loadProjects(String projId) {
        BlockApi.fetchBlockListByProject(context, projId, new ListCallback<ItemParser>() {
            @Override
            public void onItems(List<ItemParser> newItems) {
                // 恢复显示状态
                showContentView();
                // 停止更新
                frame.refreshComplete();

                // 刷新列表
                items.clear();
                // Rebuilds items from scratch on each refresh. ViewType "1" becomes type "-1", "2"
                // becomes "-2", and "3" is typed by the first character of GameId; anything else,
                // including an empty ViewType or an empty GameId, is skipped.
                for (ItemParser item : newItems) {
                    if (!StringUtils.isEmpty(item.ViewType)) {
                        if (item.ViewType.equals("1")) {
                            item.itemType = "-1";
                            items.add(item);
                        }
                        else if (item.ViewType.equals("2")) {
                            item.itemType = "-2";
                            items.add(item);
                        }
                        else if (item.ViewType.equals("3")) {
                            if (!StringUtils.isEmpty(item.GameId)) {
                                // 按GameId首字符确定item类型
                                if (item.GameId.charAt(0) == '1') {
                                    item.itemType = "1";
                                    items.add(item);
                                }
                                else if (item.GameId.charAt(0) == '5') {
                                    item.itemType = "5";
                                    items.add(item);
                                }
                                else if (item.GameId.charAt(0) == '6') {
                                    item.itemType = "6";
                                    items.add(item);
                                }
                                else if (item.GameId.charAt(0) == '8') {
                                    item.itemType = "8";
                                    items.add(item);
                                }
                                else if (item.GameId.charAt(0) == '9') {
                                    // Any GameId starting with '9' gets type "9"; only the exact
                                    // id "9" with isSmallVideo "1" becomes "99", so for example
                                    // GameId "93" stays "9".
                                    item.itemType = "9";
                                    // 小视频
                                    if (item.GameId.equals("9") && !StringUtils.isEmpty(item.isSmallVideo) && item.isSmallVideo.equals("1")) {
                                        item.itemType = "99";
                                    }
                                    items.add(item);
                                }
                            }
                        }
                    }
                }

                // 更新列表
                if (items != null && items.size() > 0) {
                    // A new ItemParserAdapter is set on every successful load rather than
                    // notifying the old one.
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
                // On an empty response only the loading and refresh states end; items, the adapter
                // and view visibility keep whatever the previous load left.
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

        // Only an OK result for this request code is handled here; every result, handled or not,
        // is still passed to the share SDK below.
        if (requestCode == 1314 && resultCode == RESULT_OK) {
            int p = data.getIntExtra("position", -1);

            // 回退上一个页面
            if (p != -1) {
                // Forwards the same Intent, position included, to this screen's caller; a missing
                // position (-1) keeps the screen open.
                setResult(RESULT_OK, data);
                finish();
            }
        }

        // result to UM
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
