/*
 * Shows a paged list of comments for one live video, with a vertical header above the rows that
 * holds a title and colored text lines. The presenter passed to newInstance is shared: it runs
 * every request, and the fragment registers itself as the presenter's interact view. initView
 * starts the adapter with an empty list. Each load-more event calls showPage for the page after
 * the last one that loaded. Tapping a row opens a reply dialog. hideLoading then refreshes that
 * row.
 */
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

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.adapter.VideoCommentAdapter;
import cn.fennorix.pioneer.api2.LiveVideoApi;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.mvp.base.BaseFragment;
import cn.fennorix.pioneer.mvp.contract.ReplyContract;
import cn.fennorix.pioneer.mvp.live.LivePlayPresenter2;
import cn.fennorix.pioneer.parser.VideoCommentListParser;
import cn.fennorix.pioneer.parser.VideoCommentParser;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.widget.dialog.ReplyBottomDialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.loadmore.SimpleLoadMoreView;

import java.util.ArrayList;

public class VideoCommentFragment extends BaseFragment implements ReplyContract.ReplyStateView, BaseQuickAdapter.RequestLoadMoreListener{
    private LinearLayout headerLayout;
    private LivePlayPresenter2 presenter2;

    @BindView(R.id.rcv)
    RecyclerView rcv;
    private VideoCommentAdapter adapter;

    /**
     * Last page that loaded successfully. It changes only in onResult, so a failed request leaves
     * it as it was, and the next load-more asks for the same page again.
     */
    private int currentPage = 1;

    /**
     * A response with exactly this many items means more pages may follow.
     */
    private int pageSize = 10;

    /**
     * Data index of the last tapped comment, which hideLoading uses.
     */
    private int clickedPosition = 0;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_video_comment;
    }

    /**
     * presenter2 is set only here, so create instances through this factory.
     */
    public static VideoCommentFragment newInstance(LivePlayPresenter2 presenter2) {
        VideoCommentFragment commentFragment = new VideoCommentFragment();
        commentFragment.presenter2 = presenter2;
        presenter2.setInteractView(commentFragment);
        return commentFragment;
    }

    @Override
    protected void initView() {
        // This layout becomes the adapter's header, so every comment sits one row below its data
        // index in the RecyclerView.
        headerLayout = new LinearLayout(context);
        headerLayout.setOrientation(LinearLayout.VERTICAL);

        ArrayList<VideoCommentParser> list = new ArrayList<>();
        adapter = new VideoCommentAdapter(context, presenter2, list);
        adapter.setOnLoadMoreListener(this, rcv);
        adapter.setLoadMoreView(new SimpleLoadMoreView());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                clickedPosition = position;
                // position is used directly as the data index. hideLoading adds one to it for the
                // header row when it refreshes this item.
                VideoCommentParser videoCommentParser = (VideoCommentParser)VideoCommentFragment.this.adapter.getData().get(position);
                ReplyBottomDialog dialog = new ReplyBottomDialog(context, videoCommentParser, presenter2);
                dialog.cancelable(false).show();
            }
        });
        adapter.addHeaderView(headerLayout);

        rcv.setLayoutManager(new LinearLayoutManager(context));
        rcv.setAdapter(adapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, contentView);
        return contentView;
    }

    @Override
    public void showError(String msg) {
        // Before initView creates the header, the message is dropped.
        if(headerLayout != null) {
            TypedArray array = context.getResources().obtainTypedArray(R.array.live_interact_head);
            // Splits on the literal two characters "/n", not on a newline. For example, "a/nb"
            // gives two lines, "a" and "b".
            String[] texts = msg.split("/n");
            for(int i=0;i<texts.length;i++) {
                String s = texts[i];
                TextView textView = new TextView(context);
                textView.setText(s);
                textView.setTextSize(13);
                textView.getPaint().setFakeBoldText(true);
                if (array != null) {
                    // Colors cycle through the array. With three colors, line index 3 gets the
                    // first color again.
                    textView.setTextColor(array.getColor(i % array.length(), 0));
                }
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = ScreenUtils.dipToPx(context, 4);
                params.leftMargin = params.rightMargin = ScreenUtils.dipToPx(context, 16);
                textView.setLayoutParams(params);
                headerLayout.addView(textView);
            }
        }
    }

    public void addTitle(String s) {
        if(headerLayout != null) {
            TextView textView = new TextView(context);
            textView.setText(s);
            textView.setTextSize(18);
            textView.setTextColor(context.getResources().getColor(R.color.text));

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = ScreenUtils.dipToPx(context, 8);
            params.bottomMargin = ScreenUtils.dipToPx(context, 4);
            params.leftMargin = params.rightMargin = ScreenUtils.dipToPx(context, 18);
            textView.setLayoutParams(params);
            // Inserting at index 0 keeps the title above any lines that showError added earlier.
            headerLayout.addView(textView, 0);
        }
    }


    /**
     * The parameter shadows the field of the same name. The field takes the requested page only
     * after a successful response.
     */
    @Override
    public void showPage(final int currentPage) {
        //请求回复列表
        presenter2.subscribe(LiveVideoApi.requestVideoCommentList(presenter2.service, presenter2.getLiveId(),currentPage, pageSize), new ErrorHandlingSubscriber<VideoCommentListParser>(context) {
            @Override
            public void onResult(VideoCommentListParser parser) {
                // Example: the field is 2 and a load-more requests page 3. Success stores 3. A
                // failure keeps 2, so the next load-more requests 3 again.
                VideoCommentFragment.this.currentPage = currentPage;
                if(parser.subJsonList != null && parser.subJsonList.size() > 0) {
                    adapter.addData(parser.subJsonList);
                }
                // A full page of 10 keeps load-more enabled. A short page such as 7, or a null
                // list, ends loading with loadMoreEnd.
                if(parser.subJsonList != null && parser.subJsonList.size() == pageSize) {
                    adapter.loadMoreComplete();
                } else {
                    adapter.loadMoreEnd(false);
                }
            }

            @Override
            public void showMessage(String msg) {
                Log.d("BaseActivity", "onFailure: " + msg);
                ToastUtil.showShortToast(msg);
                // Marks the load-more footer as failed. currentPage keeps the last page that
                // loaded.
                adapter.loadMoreFail();
            }
        });
    }

    @Override
    public void hideLoading() {
        // One is added for the header row, so the refresh hits the tapped comment's row.
        adapter.notifyItemChanged(clickedPosition + 1);//加上header的一行
    }

    @Override
    public void onLoadMoreRequested() {
        // Within this class, showPage is called only here, always with the page after the last one
        // that loaded.
        showPage(currentPage +1);
    }

}
