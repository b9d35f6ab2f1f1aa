/*
 * Fills each row of a video's comment list: avatar, nickname, text, time, reply count, praise
 * state and a nested list of replies. Whether a comment is praised is read from VideoPrefs by its
 * subId, while the displayed count comes from pvcount. Tapping ll_follow sends a praise (1) or
 * unpraise (0) request through the presenter. The result updates pvcount and VideoPrefs, and only
 * the praise views are redrawn. Nested replies are rendered by VideoCommentReplyAdapter.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.adapter.quick.QuickAdapter;
import cn.fennorix.pioneer.api2.LiveVideoApi;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.img.CircleCropTransformation;
import cn.fennorix.pioneer.mvp.base.BasePresenterImpl;
import cn.fennorix.pioneer.parser.VideoCommentParser;
import cn.fennorix.pioneer.parser.VideoCommentPraiseParser;
import cn.fennorix.pioneer.session.VideoPrefs;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoCommentAdapter extends QuickAdapter<VideoCommentParser> {
    private Context context;
    /**
     * Supplies both the API service and the subscribe call that runs the praise request.
     */
    private BasePresenterImpl presenter;

    @Override
    protected void convert(BaseViewHolder helper, VideoCommentParser item) {
        bindItem(helper, item);
    }

    public VideoCommentAdapter(Context context, BasePresenterImpl presenter, List<VideoCommentParser> comments) {
        super(R.layout.item_video_comment, comments);
        this.context = context;
        this.presenter = presenter;
    }

    private void togglePraise(final BaseViewHolder holder, final VideoCommentParser comment, final int
            praiseType) {
        presenter.subscribe(LiveVideoApi.requestVideoCommentPraise(presenter.service, comment.subId, praiseType), new
                ErrorHandlingSubscriber<VideoCommentPraiseParser>(context) {
                    @Override
                    public void onResult(VideoCommentPraiseParser praise) {
                        // The server's follow count replaces the local count rather than being
                        // adjusted by one.
                        comment.pvcount = praise.follow;
                        // The local praised flag changes only after a successful result, so a
                        // failed request leaves the icon as it was.
                        if (praiseType == 1) {
                            VideoPrefs.putPraise(comment.subId, true);
                        } else {
                            VideoPrefs.putPraise(comment.subId, false);
                        }
                        // Only the count and icon are redrawn, not the whole row.
                        bindPraise(holder, comment);
                    }

                    @Override
                    public void showMessage(String msg) {
                        ToastUtil.showShortToast(msg);
                    }
                });
    }

    private void bindPraise(BaseViewHolder holder, VideoCommentParser comment) {
        // A numeric count other than "0" is shown as is, so "12" shows "12"; "0" and non-numeric
        // values show the label "赞".
        if (StringUtils.isNumeric(comment.pvcount)) {
            if (comment.pvcount.equals("0")) {
                holder.setText(R.id.text_follow_num, "赞");
            } else {
                holder.setText(R.id.text_follow_num, comment.pvcount);
            }
        } else {
            holder.setText(R.id.text_follow_num, "赞");
        }
        ImageView imageFollow = holder.getView(R.id.image_follow);
        // The icon and text colour follow the locally stored flag, not anything returned by the
        // server.
        if (VideoPrefs.isPraised(comment.subId)) {
            imageFollow.setImageResource(R.drawable.praise_color);
            holder.setTextColor(R.id.text_follow_num, context.getResources().getColor(R.color
                    .colorPrimary));
        } else {
            imageFollow.setImageResource(R.drawable.praise_gray);
            holder.setTextColor(R.id.text_follow_num, context.getResources().getColor(R.color
                    .text));
        }
    }

    protected void bindItem(final BaseViewHolder holder, final VideoCommentParser comment) {
        // The avatar URL is derived from memberId and circle-cropped, with default_head shown
        // until it loads.
        Glide.with(context)
                .load(UrlUtil.getHeadPicUrl(comment.memberId))
                .transform(new com.bumptech.glide.load.resource.bitmap.BitmapTransformation[]{new CircleCropTransformation(context)})
                .placeholder(R.drawable.default_head)
                .into((ImageView) holder.getView(R.id.image_head));
        if (!StringUtils.isEmpty(comment.nickName)) {
            holder.setText(R.id.text_nickname, comment.nickName);
        } else {
            holder.setText(R.id.text_nickname, "匿名");
        }
        if (!StringUtils.isEmpty(comment.subMsg)) {
            holder.setText(R.id.text_msg, comment.subMsg);
        } else {
            holder.setText(R.id.text_msg, "");
        }
        if (!StringUtils.isEmpty(comment.createTime)) {
            holder.setText(R.id.text_time, comment.createTime);
        } else {
            holder.setText(R.id.text_time, "");
        }
        // For example, "3" shows "3回复", and a non-numeric count shows "0回复".
        if (StringUtils.isNumeric(comment.mcount)) {
            holder.setText(R.id.text_reply_num, comment.mcount + "回复");
        } else {
            holder.setText(R.id.text_reply_num, "0回复");
        }
        bindPraise(holder, comment);
        final RecyclerView rcvReply = holder.getView(R.id.rcv_reply);
        // A new layout manager and adapter are created on every bind, so recycled rows never reuse
        // the previous comment's replies.
        if (comment.mobeJson != null && comment.mobeJson.size() != 0) {
            rcvReply.setVisibility(View.VISIBLE);
            rcvReply.setLayoutManager(new LinearLayoutManager(context));
            VideoCommentReplyAdapter replyAdapter = new VideoCommentReplyAdapter(comment.mobeJson);
            rcvReply.setAdapter(replyAdapter);
        } else {
            rcvReply.setVisibility(View.GONE);
        }


        holder.setOnClickListener(R.id.ll_follow, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request direction follows the current local flag: praised comments send 0
                // and others send 1.
                if (VideoPrefs.isPraised(comment.subId)) {
                    togglePraise(holder, comment, 0);//取消赞
                } else {
                    togglePraise(holder, comment, 1);//点赞
                }
            }
        });
    }
}
