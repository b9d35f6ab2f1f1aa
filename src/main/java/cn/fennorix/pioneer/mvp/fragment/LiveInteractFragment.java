package cn.fennorix.pioneer.mvp.fragment;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.adapter.ChatMessageAdapter;
import cn.fennorix.pioneer.adapter.HeaderFooterAdapter;
import cn.fennorix.pioneer.mvp.base.BaseFragment;
import cn.fennorix.pioneer.mvp.contract.VideoContract;
import cn.fennorix.pioneer.mvp.live.LivePlayPresenter;
import cn.fennorix.pioneer.parameter.TCChatEntity;
import cn.fennorix.pioneer.parser.VideoCommentParser;
import cn.fennorix.pioneer.util.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Live chat list with a header of messages and titles, plus an unread-count badge.
 */
public class LiveInteractFragment extends BaseFragment<LivePlayPresenter> implements
        VideoContract.VideoCommentView {
    public static final String TAG = LiveInteractFragment.class.getSimpleName();
    /**
     * Static, so the count is shared by all instances and survives fragment recreation.
     */
    private static int unreadCount = 0;

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.text_no_read)
    TextView textNoRead;

    private ChatMessageAdapter adapter;
    private LinearLayoutManager layoutManager;
    private LinearLayout headerLayout;

    public static LiveInteractFragment newInstance(LivePlayPresenter presenter){
        LiveInteractFragment fragment = new LiveInteractFragment();
        // Registers the fragment as the chat view at creation; the presenter field is set only by
        // setPresenter.
        if (presenter != null)
            presenter.setChatView(fragment);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_live_interact;
    }

    @Override
    protected void initView() {
        // headerLayout stays null until initView, so showMessage and addTitle do nothing before
        // that.
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);
        adapter = new ChatMessageAdapter(context, R.layout.item_live_interact, new ArrayList<TCChatEntity>());
        layoutManager = new LinearLayoutManager(context);
        // Returns the same container each time, and bindView has nothing to do because lines are
        // added to it directly.
        adapter.addHeaderView(new HeaderFooterAdapter.HeaderFooterItem() {
            @Override
            public View createView(ViewGroup parent) {
                return headerLayout;
            }

            @Override
            public void bindView(View convertView) {

            }
        });
        rcv.setLayoutManager(layoutManager);
        rcv.setAdapter(adapter);
    }

    @Override
    public void showChatEntity(TCChatEntity entity) {
        boolean isBottom = false;

        // 列表在底部时自动滚动到新消息，否则累计未读数
        int completelyVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition();
        if (completelyVisiblePosition == adapter.getRealItemCount() - 1){
            isBottom = true;
        }else {
            // The count rises only when the list is not at the bottom.
            unreadCount++;
        }
        adapter.addItem(entity);
        if (isBottom){
            unreadCount = 0;
            // Targets the last real index after the new item was added.
            rcv.scrollToPosition(adapter.getRealItemCount() - 1);
        }
        if (unreadCount == 0){
            textNoRead.setVisibility(View.GONE);
        }else {
            textNoRead.setVisibility(View.VISIBLE);
            textNoRead.setText(unreadCount + "");
        }
    }

    @Override
    public void showMessage(String content) {
        if (headerLayout != null){
            TypedArray arrays = context.getResources().obtainTypedArray(R.array.live_interact_head);
            Log.d(TAG, arrays.length() + "");
            // Splits on the literal two characters "/n", not on a newline: "a/nb" gives two lines.
            // content must be non-null.
            String items[] = content.split("/n");
            for (int i = 0; i < items.length; i++){
                String item = items[i];
                TextView textView = new TextView(context);
                textView.setText(item);
                textView.getPaint().setFakeBoldText(true);
                if (arrays != null){
                    // Colors cycle through the array: with 3 colors, the line at i = 3 uses color
                    // 0.
                    textView.setTextColor(arrays.getColor(i % arrays.length(), 0));
                }
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.topMargin = ScreenUtils.dipToPx(context, 4);
                layoutParams.leftMargin = layoutParams.rightMargin = ScreenUtils.dipToPx(context, 16);
                textView.setLayoutParams(layoutParams);
                headerLayout.addView(textView);
            }
        }
    }

    @Override
    public void showComments(List<VideoCommentParser> commentList) {
        // A null list is ignored, and before initView the adapter is null, so comments are
        // dropped.
        if (commentList != null) {
            List<TCChatEntity> entities = new ArrayList<>();
            for (VideoCommentParser commentItem : commentList){
                TCChatEntity entity = new TCChatEntity();
                entity.grpSendName = commentItem.nickName;
                entity.context = commentItem.subMsg;
                entity.type = 1;
                entities.add(entity);
            }
            if (adapter != null){
                // Comments go in front of the messages already shown, each with type 1.
                adapter.getItems().addAll(0, entities);
                adapter.notifyDataSetChanged();
            }
        }
    }

    public void addTitle(String title) {
        if (headerLayout != null){
            TextView textView = new TextView(context);
            textView.setText(title);
            textView.setTextSize(18);
            textView.setTextColor(context.getResources().getColor(R.color.text));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.topMargin = ScreenUtils.dipToPx(context, 8);
            layoutParams.bottomMargin = ScreenUtils.dipToPx(context, 4);
            layoutParams.leftMargin = layoutParams.rightMargin = ScreenUtils.dipToPx(context, 18);
            textView.setLayoutParams(layoutParams);
            // Index 0 puts the newest title above all earlier header lines.
            headerLayout.addView(textView, 0);
        }
    }

    @Override
    public void setPresenter(VideoContract.VideoView presenter) {
        // The presenter must be a LivePlayPresenter, or the cast throws.
        this.presenter = (LivePlayPresenter) presenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @OnClick(R.id.text_no_read)
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.text_no_read:
                // Clicks do nothing while there is no unread count.
                if (unreadCount != 0){
                    unreadCount = 0;
                    rcv.scrollToPosition(adapter.getRealItemCount() - 1);
                    textNoRead.setVisibility(View.GONE);
                }
                break;
        }
    }
}
