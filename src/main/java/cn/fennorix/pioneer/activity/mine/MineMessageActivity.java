/*
 * Shows the user's messages in a pull-to-refresh list loaded five at a time through MessageApi,
 * with an edit mode for selecting and deleting messages. onCreate wires the adapter, the empty and
 * error placeholders, the refresh header and handler, then loads page 1. A pull resets pageIndex
 * to 1, and the adapter's load-more callback asks for pageIndex + 1; loadMessages stores the page
 * number only when a result arrives. Tapping a row marks it read on the server if it is unread and
 * opens a screen picked by its type. Edit mode turns off pull-to-refresh, and a successful delete
 * leaves edit mode and then refreshes.
 */
package cn.fennorix.pioneer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.activity.fans.FansDetailActivity;
import cn.fennorix.pioneer.adapter.quick.MultiMessageAdapter;
import cn.fennorix.pioneer.api2.MessageApi;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.mvp.activity.FeedbackActivity;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.MineMsgListParser;
import cn.fennorix.pioneer.parser.MineMsgParser;
import cn.fennorix.pioneer.social.tbs.CommonBrowserActivity;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;
import in.srain.cube.views.ptr.header.StoreHouseHeader;

import java.util.ArrayList;

/**
 * Implements RequestLoadMoreListener so the adapter can call onLoadMoreRequested when the list is
 * scrolled to its end.
 */
public class MineMessageActivity extends BackBaseActivity implements BaseQuickAdapter.RequestLoadMoreListener {
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.ptr_frame)
    PtrFrameLayout frame;
    @BindView(R.id.text_edit)
    TextView textEdit;
    @BindView(R.id.ll_edit_bottom)
    LinearLayout llEditBottom;
    @BindView(R.id.check_all)
    ImageView checkAll;
    private MultiMessageAdapter adapter;
    private View emptyView;
    private View errorView;
    /**
     * Flipped by the edit button through setEditMode, which also enables or disables the refresh
     * frame to match.
     */
    boolean editMode = false;

    /**
     * pageIndex is the last page that loaded successfully; pageSize is both the request size and
     * the count that decides whether another page may exist.
     */
    private int pageIndex = 1, pageSize = 5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine_message);
        ButterKnife.bind(this);
        toolbar.setVisibility(View.GONE);
        textTitle.setText("我的消息");
        rcv.setLayoutManager(new LinearLayoutManager(context));

        // The adapter starts with an empty list and is filled by loadMessages.
        ArrayList<MineMsgParser> parserList = new ArrayList<>();
        adapter = new MultiMessageAdapter(parserList);

        adapter.setOnLoadMoreListener(this, rcv);
        adapter.openLoadAnimation(BaseQuickAdapter.SCALEIN);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        // Both placeholders are inflated against rcv's parent for layout params but not attached;
        // the adapter shows one of them only when page 1 is empty or fails.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) rcv.getParent(), false);
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping either placeholder calls frame.autoRefresh(), but only while frame.isRefreshing() is false.
                if (!frame.isRefreshing())
                    frame.autoRefresh();
            }
        });
        errorView = getLayoutInflater().inflate(R.layout.view_click_error, (ViewGroup) rcv.getParent(), false);
        errorView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!frame.isRefreshing())
                    frame.autoRefresh();
            }
        });

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The row is read from the activity's adapter at the tapped position, so later
                // code sees the same object the list shows.
                MineMsgParser element = (MineMsgParser) MineMessageActivity.this.adapter.getData().get(position);
                // isShow "0" marks an unread message. The server gets "id|type|url" with an empty
                // url when none is set: for example id 12, type 5 and no url give "12|5|".
                if (!StringUtils.isEmpty(element.isShow)) {
                    if (element.isShow.equals("0")) {
                        //markRead
                        String pIds = new StringBuffer()
                                .append(element.id)
                                .append("|")
                                .append(element.type)
                                .append("|")
                                .append(element.url != null ? element.url : "")
                                .toString();
                        markRead(pIds, position);
                    }
                }
                // Navigation does not wait for markRead. Type "1" opens fan detail with url as
                // sub_id, "2" and "3" open feedback with that number and the message id, "4"
                // routes only when both gameId and shopId are set, "5" opens the browser, and any
                // other type only marks the message read.
                if (!StringUtils.isEmpty(element.type)) {
                    if (element.type.equals("1")) {
                        //粉丝
                        if (!StringUtils.isEmpty(element.url)) {
                            Intent intent = new Intent(MineMessageActivity.this.context, FansDetailActivity.class);
                            intent.putExtra("sub_id", element.url);
                            MineMessageActivity.this.startActivity(intent);
                        }
                    } else if (element.type.equals("2")) {
                        Intent intent = new Intent(MineMessageActivity.this.context, FeedbackActivity.class);
                        intent.putExtra("type", 2);
                        intent.putExtra("pid", element.id);
                        MineMessageActivity.this.startActivity(intent);
                    } else if (element.type.equals("3")) {
                        Intent intent = new Intent(MineMessageActivity.this.context, FeedbackActivity.class);
                        intent.putExtra("type", 3);
                        intent.putExtra("pid", element.id);
                        MineMessageActivity.this.startActivity(intent);
                    } else if (element.type.equals("4")) {
                        if (!StringUtils.isEmpty(element.gameId) && !StringUtils.isEmpty(element.shopId)) {
                            ActivityRouter.navigateTo(MineMessageActivity.this.context, element.gameId, element.shopId);
                        }
                    } else if (element.type.equals("5")) {
                        //网页
                        if (!StringUtils.isEmpty(element.url)) {
                            Intent intent = new Intent(MineMessageActivity.this.context, CommonBrowserActivity.class);
                            intent.putExtra("url", element.url);
                            MineMessageActivity.this.startActivity(intent);
                        }
                    }
                }
            }
        });

        rcv.setAdapter(adapter);

        // The header gets 16 dp top and bottom padding and 1.5 dp lines, converted to pixels for
        // this screen.
        StoreHouseHeader header = new StoreHouseHeader(this);
        header.setPadding(0, ScreenUtils.dipToPx(context, 16.0F), 0, ScreenUtils.dipToPx(context, 16.0F));
        header.initWithString(context.getResources().getString(R.string.title_refresh));
        header.setLineWidth(ScreenUtils.dipToPx(context, 1.5f));
        frame.setHeaderView(header);
        // The header is registered as a UI handler as well as set as the view, so it can follow
        // the pull and refresh states.
        frame.addPtrUIHandler(header);
        frame.disableWhenHorizontalMove(true);
        frame.setPtrHandler(new PtrHandler() {
            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View view, View header) {
                // The passed content view is ignored; pulling starts only when rcv itself is
                // scrolled to its top.
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, rcv, header);
            }

            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                // A pull always restarts from page 1, which makes loadMessages replace the list
                // instead of appending.
                pageIndex = 1;
                loadMessages(pageIndex);
            }
        });

        // The request runs asynchronously while the loading view is shown; onFinish later switches
        // to the content view.
        loadMessages(pageIndex);
        showLoadingView();
    }

    private void loadMessages(final int page) {
        addSubscribe(MessageApi.getMineMsgList(commonService, page, pageSize), new ErrorHandlingSubscriber<MineMsgListParser>(context) {
            @Override
            public void onResult(MineMsgListParser mineMsgListParser) {
                // pageIndex moves only here, so a failed load-more leaves it alone. With pageIndex
                // 2, a failed request for page 3 keeps it at 2, and the next load-more asks for
                // page 3 again.
                pageIndex = page;
                if (mineMsgListParser.msgList != null && mineMsgListParser.msgList.size() > 0) {
                    // Any new rows reset the check-all icon to empty.
                    setCheckAll(false);
                    if (page == 1) {
                        adapter.getData().clear();
                        adapter.setNewData(mineMsgListParser.msgList);
                    } else {
                        adapter.addData(mineMsgListParser.msgList);
                    }
                } else if (page == 1) {
                    adapter.setNewData(null);
                    adapter.setEmptyView(emptyView);
                }
                // A full page of 5 keeps load-more open; 3 rows or a null list end it. If the
                // total is exactly 5, one more request is sent and returns no rows.
                if (mineMsgListParser.msgList != null && mineMsgListParser.msgList.size() == pageSize) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(false);
                }
            }

            @Override
            public void showMessage(String msg) {
                // On failure, load-more shows its failed state; on page 1, the list is also
                // cleared and errorView is shown for a tap-to-retry.
                adapter.loadMoreFail();
                if (page == 1) {
                    adapter.setNewData(null);
                    adapter.setEmptyView(errorView);
                }
            }

            @Override
            public void onFinish() {
                // Stops the refresh header and swaps out the loading view for both success and
                // failure.
                frame.refreshComplete();
                showContentView();
            }
        });
    }

    private void confirmDelete() {
        // With nothing selected, only a toast is shown and no dialog opens.
        if (adapter.isNoneChecked()) {
            ToastUtil.showShortToast("请选中要删除的消息");
            return;
        }
        // Only the confirm button sends the delete; cancel just closes the dialog.
        new MsgTipDialog(context, new MsgTipDialog.MsgTipCallback() {
            @Override
            public void onConfirm() {
                deleteMessages();
            }

            @Override
            public void onCancel() {
            }
        }).setTitle("删除消息").setContent("确定删除选中的消息吗？").show();
    }

    private void deleteMessages() {
        // The adapter builds the id string of the selected rows, and it is sent unchanged.
        String checkedIds = adapter.getCheckedIds();
        addSubscribe(MessageApi.deleteMsgs(commonService, checkedIds), new ErrorHandlingSubscriber<BaseParser>(context) {
            @Override
            public void onResult(BaseParser baseParser) {
                ToastUtil.showShortToast("消息删除成功！");
                // Edit mode is left first, so the frame is enabled again before frame.autoRefresh() is
                // called.
                setEditMode(false);
                frame.autoRefresh();
            }

            @Override
            public void showMessage(String msg) {
                // On failure the server message is shown and edit mode stays on, so the selection
                // is kept.
                ToastUtil.showShortToast(msg);
            }
        });
    }

    @OnClick({R.id.ll_return, R.id.text_edit, R.id.delete, R.id.check_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_return:
                this.finish();
                break;
            case R.id.text_edit:
                // The same button enters and leaves edit mode.
                setEditMode(!editMode);
                break;
            case R.id.check_all:
                // Selection state lives in the adapter; this activity only changes the check-all
                // icon through setCheckAll.
                adapter.toggleSelectAll();
                break;
            case R.id.delete:
                confirmDelete();
                break;
        }
    }

    /**
     * Entering edit mode labels the button "取消", shows the delete bar and disables the frame so a
     * pull can't reload the list under a selection; leaving it reverses all three, and the adapter
     * is told either way.
     */
    private void setEditMode(boolean editMode) {
        this.editMode = editMode;
        if (this.editMode) {
            textEdit.setText("取消");
            llEditBottom.setVisibility(View.VISIBLE);
            frame.setEnabled(false);
        } else {
            textEdit.setText("编辑");
            llEditBottom.setVisibility(View.GONE);
            frame.setEnabled(true);
        }
        adapter.setEditMode(this.editMode);
    }

    /**
     * Only swaps the icon between the filled and empty drawables and keeps no state of its own.
     */
    public void setCheckAll(boolean checkAll) {
        if (checkAll) {
            this.checkAll.setImageResource(R.drawable.check_color);
        } else {
            this.checkAll.setImageResource(R.drawable.check_empty);
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Requests the page after the last one that loaded successfully.
        loadMessages(pageIndex + 1);
    }

    /**
     * Uses the position captured at tap time; on success, that row's isShow becomes "-1" and only
     * that row is redrawn.
     */
    private void markRead(String pIds, final int position) {
        addSubscribe(MessageApi.markMsgsRead(commonService, pIds), new ErrorHandlingSubscriber<BaseParser>(context) {
            @Override
            public void onResult(BaseParser baseParser) {
                ((MineMsgParser) MineMessageActivity.this.adapter.getData().get(position)).isShow = "-1";
                MineMessageActivity.this.adapter.notifyItemChanged(position);
            }

            @Override
            public void showMessage(String msg) {
                ToastUtil.showShortToast(msg);
            }
        });
    }
}
