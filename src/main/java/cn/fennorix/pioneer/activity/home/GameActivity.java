/*
 * Lists the items of one project, identified by the "gameId" extra, in a pull-to-refresh list with
 * an empty-state view. onCreate sets up the list and header, shows the loading view and starts an
 * automatic refresh. That refresh is the only caller of loadItems, which fetches, filters and tags
 * the items, then either sets a fresh adapter or shows the empty view.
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
import cn.fennorix.pioneer.callback.ListCallback;
import cn.fennorix.pioneer.api2.BlockApi;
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

public class GameActivity extends AnimBaseActivity {
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.view_empty)
    LinearLayout viewEmpty;
    @BindView(R.id.ptr_frame)
    PtrFrameLayout frame;

    /**
     * Project id from the launching intent; it is both the request key and the item type given to
     * every kept item.
     */
    String gameId;
    List<ItemParser> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rcv_mine);
        ButterKnife.bind(this);
        gameId = getIntent().getStringExtra("gameId");
        String gameName = getIntent().getStringExtra("gameName");
        if (!StringUtils.isEmpty(gameName)) {
            tittleCenter.setText(gameName);
        }
        rcv.setLayoutManager(new LinearLayoutManager(context));
        rcv.addItemDecoration(new SpaceItemDecoration(context));

        StoreHouseHeader header = new StoreHouseHeader(ContextUtil.getContext());
        header.setPadding(0, ScreenUtils.dipToPx(context, 16), 0, ScreenUtils.dipToPx(context, 16));
        header.initWithString(context.getResources().getString(R.string.title_refresh));
        header.setLineWidth(ScreenUtils.dipToPx(context, 1.5f));
        frame.setHeaderView(header);
        frame.addPtrUIHandler(header);
        // Keeps sideways swipes from being taken as a pull.
        frame.disableWhenHorizontalMove(true);
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rcv, header);
            }

            @Override
            public void onRefreshBegin(final PtrFrameLayout frame) {
                // Waits 300 ms before fetching; since onCreate calls autoRefresh, the first load
                // also takes this path.
                frame.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadItems(gameId);
                    }
                }, 300);
            }
        });

        showLoadingView();
        frame.autoRefresh();
    }

    private void loadItems(final String projectId) {
        BlockApi.fetchBlockDetailsByProject(context, projectId, new ListCallback<ItemParser>() {
            @Override
            public void onItems(List<ItemParser> itemParsers) {
                showContentView();
                frame.refreshComplete();
                // The list is rebuilt from scratch on each reply, so a refresh replaces items
                // rather than appending them.
                items.clear();
                for (ItemParser parser : itemParsers) {
                    // Items are kept only when the project id is 1, 5, 6, 8 or 9. For project "5"
                    // every item gets itemType "5"; for project "3" none are kept and the empty
                    // view shows.
                    if (!StringUtils.isEmpty(projectId) && (projectId.equals("1") || projectId.equals("5") || projectId.equals("6") || projectId.equals("8") || projectId.equals("9"))) {
                        parser.itemType = projectId;
                        // small videos of game 9 get their own item type
                        if (parser.GameId.equals("9") && (!StringUtils.isEmpty(parser.isSmallVideo) && parser.isSmallVideo.equals("1"))) {
                            parser.itemType = "99";
                        }
                        items.add(parser);
                    }

                }

                if (items != null && items.size() > 0) {
                    viewEmpty.setVisibility(View.INVISIBLE);
                    rcv.setVisibility(View.VISIBLE);
                    // A new adapter is set on every non-empty reply instead of updating the old
                    // one.
                    ItemParserAdapter adapter = new ItemParserAdapter(context, items);
                    rcv.setAdapter(adapter);
                } else {
                    viewEmpty.setVisibility(View.VISIBLE);
                    rcv.setVisibility(View.GONE);
                }
            }

            @Override
            public void onEmpty() {
                // An empty reply only ends loading and refresh, leaving the previous list and
                // empty-view state untouched.
                showContentView();
                frame.refreshComplete();
            }
        }, ItemParser.class);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK, which needs them to finish share or login flows
        // opened from this screen.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
