/*
 * Shows the replies to one video comment in a bottom sheet, with paging, a praise toggle and a way
 * to post a new reply. The constructor registers the dialog with the presenter, onCreateView
 * inflates and binds the layout, and setUiBeforShow builds the list and adapter before asking for
 * page 1. Every request goes through presenter.subscribe with a subscriber whose onResult updates
 * the adapter or the comment object, while showMessage toasts errors. The comment object is
 * changed in place (pvcount, mobeJson, mcount), so any holder of the same reference sees the new
 * praise count, preview replies and reply count.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.adapter.VideoCommentReplyAdapter;
import cn.fennorix.pioneer.mvp.activity.VideoBackActivity;
import cn.fennorix.pioneer.mvp.contract.ReplyContract;
import cn.fennorix.pioneer.mvp.live.LivePlayPresenter2;
import cn.fennorix.pioneer.api2.LiveVideoApi;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.parser.VideoCommentParser;
import cn.fennorix.pioneer.parser.VideoCommentPraiseParser;
import cn.fennorix.pioneer.parser.VideoReplyListParser;
import cn.fennorix.pioneer.parser.VideoReplyParser;
import cn.fennorix.pioneer.session.VideoPrefs;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply dialog.
 */

public class ReplyBottomDialog extends com.flyco.dialog.widget.base.BottomBaseDialog<ReplyBottomDialog>
        implements ReplyContract.ReplyListView, BaseQuickAdapter.RequestLoadMoreListener {

    @BindView(R.id.rcv)
    RecyclerView rcv;
    @BindView(R.id.text_msg)
    TextView textMsg;
    @BindView(R.id.image_follow)
    ImageView imageFollow;
    @BindView(R.id.text_follow_num)
    TextView textFollowNum;

    private VideoCommentParser comment;
    private VideoCommentReplyAdapter adapter;
    private LivePlayPresenter2 presenter;
    private View emptyView;
    private LinearLayoutManager layoutManager;
    /**
     * Last page that loaded successfully; it is 0 until the first result arrives.
     */
    private int currentPage = 0;
    private int pageSize = 10;
    /**
     * Stays 0 unless the dialog is built from a VideoBackActivity. It becomes the height of the
     * inflated root in onCreateView().
     */
    private int replyDialogHeight;

    public ReplyBottomDialog(Context context, VideoCommentParser comment, LivePlayPresenter2 par) {
        super(context);
        if (context instanceof VideoBackActivity) {
            VideoBackActivity activity = (VideoBackActivity) context;
            replyDialogHeight = activity.getReplyDialogHeight();
        }
        this.comment = comment;
        presenter = par;
        // Registers this dialog as the presenter's reply view, so a reply posted through the
        // presenter can reach showReply.
        presenter.setReplyListener(this);
    }

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_reply, null);
        // The root spans the full width and takes its height from replyDialogHeight.
        inflate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, replyDialogHeight));
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    /**
     * Initialize data.
     */
    @Override
    public void setUiBeforShow() {
        if (!StringUtils.isEmpty(comment.subMsg)) {
            textMsg.setText(comment.subMsg);
        }
        // Inflated against the list's parent only to get layout params and not attached;
        // loadReplies shows it when page 1 comes back empty.
        emptyView = getLayoutInflater().inflate(R.layout.view_empty, (ViewGroup) rcv.getParent(), false);
        layoutManager = new LinearLayoutManager(getContext());
        rcv.setLayoutManager(layoutManager);
        List<VideoReplyParser> replies = new ArrayList<>();
        // The adapter starts empty and must exist before loadReplies runs, because its callback
        // adds to it.
        adapter = new VideoCommentReplyAdapter(replies);
        adapter.setOnLoadMoreListener(this, rcv);
        rcv.setAdapter(adapter);
        loadReplies(1);
        updatePraiseView();
    }

    /**
     * Update praise view.
     */
    private void updatePraiseView() {
        // The count is shown only when it is numeric and not "0"; otherwise a fixed label shows.
        // For example, pvcount "12" shows 12, while "0" or non-numeric text shows the label.
        if (StringUtils.isNumeric(comment.pvcount)) {
            if (comment.pvcount.equals("0")) {
                textFollowNum.setText("赞");
            } else {
                textFollowNum.setText(comment.pvcount);
            }
        } else {
            textFollowNum.setText("赞");
        }
        // Icon and text color follow the locally stored praise flag for this comment id, not a
        // value from the server.
        if (VideoPrefs.isPraised(comment.subId)) {
            imageFollow.setImageResource(R.drawable.praise_color);
            textFollowNum.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
        } else {
            imageFollow.setImageResource(R.drawable.praise_gray);
            textFollowNum.setTextColor(mContext.getResources().getColor(R.color.text));
        }

    }

    /**
     * Load replies.
     *
     * @param page page
     */
    private void loadReplies(final int page) {
        presenter.subscribe(LiveVideoApi.requestVideoReplyList(presenter.service, comment.subId, page, pageSize),
                new ErrorHandlingSubscriber<VideoReplyListParser>(mContext) {
                    @Override
                    public void onResult(VideoReplyListParser parser) {
                        // currentPage advances only on success, so a page that fails is requested
                        // again on the next load-more.
                        currentPage = page;
                        if (parser.modeList != null && parser.modeList.size() > 0) {
                            adapter.addData(parser.modeList);
                        } else if (page == 1) {
                            adapter.setEmptyView(emptyView);
                        }
                        // a full page means more replies may follow
                        if (parser.modeList != null && parser.modeList.size() == pageSize) {
                            adapter.loadMoreComplete();
                        } else {
                            // For example, with pageSize 10 a result of 10 replies keeps load-more
                            // on and the next request is for page 2; a result of 4 or none ends
                            // paging.
                            adapter.loadMoreEnd(false);
                        }
                    }

                    @Override
                    public void showMessage(String message) {
                        ToastUtil.showShortToast(message);
                        // Takes the adapter out of its loading state; currentPage stays unchanged.
                        adapter.loadMoreFail();
                    }
                });

    }

    /**
     * Toggle praise.
     *
     * @param upcode 0 = cancel , 1=praise
     */
    private void togglePraise(final int upcode) {
        presenter.subscribe(LiveVideoApi.requestVideoCommentPraise(presenter.service, comment.subId, upcode),
                new ErrorHandlingSubscriber<VideoCommentPraiseParser>(mContext) {
                    @Override
                    public void onResult(VideoCommentPraiseParser parser) {
                        // The count returned by the server replaces the local one, so the label
                        // shows its tally rather than a local plus or minus one.
                        comment.pvcount = parser.follow;
                        // The local flag changes only after a successful result, so a failed
                        // request leaves the icon as it was.
                        if (upcode == 1) {
                            VideoPrefs.putPraise(comment.subId, true);
                        } else {
                            VideoPrefs.putPraise(comment.subId, false);
                        }
                        updatePraiseView();
                    }

                    @Override
                    public void showMessage(String message) {
                        ToastUtil.showShortToast(message);
                    }
                });
    }

    @OnClick({R.id.reply, R.id.image_follow, R.id.close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.reply:
                // Posting happens in a separate dialog that shares this presenter; this dialog
                // stays open underneath it, with no dimming.
                CommentBottomDialog dialog = new CommentBottomDialog(getContext(), comment.subId, presenter);
                dialog.dimEnabled(false).show();
                break;
            case R.id.image_follow:
                // The direction comes from the stored flag: a praised comment sends 0 to cancel,
                // otherwise 1 to praise.
                if (VideoPrefs.isPraised(comment.subId)) {
                    togglePraise(0);
                } else {
                    togglePraise(1);
                }
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    @Override
    public void showReply(VideoReplyParser parser) {
        // A new reply goes to the top, and the list scrolls there so the reply is visible.
        adapter.addData(0, parser);
        // layoutManager is null until setUiBeforShow has run.
        if (layoutManager != null) {
            layoutManager.scrollToPosition(0);
        }
        // mobeJson grows only while it has fewer than 3 entries, so the comment keeps at most 3
        // preview replies.
        if (comment.mobeJson.size() < 3) {
            comment.mobeJson.add(parser);
        }
        // Non-numeric counts are left untouched; for example, "5" becomes "6".
        if (StringUtils.isNumeric(comment.mcount)) {
            int count = Integer.parseInt(comment.mcount);
            count++;
            comment.mcount = String.valueOf(count);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void onLoadMoreRequested() {

        // Requests the page after the last one that loaded, for example page 3 after pages 1 and
        // 2.
        loadReplies(currentPage + 1);
    }
}
