/*
 * Renders each reply in a comment's nested list as a single SpanText line: the nickname and a
 * full-width colon in blue_base, followed by the message in the text colour.
 */
package cn.fennorix.pioneer.adapter;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.adapter.quick.QuickAdapter;
import cn.fennorix.pioneer.parser.VideoReplyParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.widget.SpanText;

import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class VideoCommentReplyAdapter extends QuickAdapter<VideoReplyParser> {

    @Override
    protected void convert(BaseViewHolder helper, VideoReplyParser item) {
        bindItem(helper, item);
    }

    public VideoCommentReplyAdapter(List<VideoReplyParser> replys) {
        super(R.layout.item_video_comment_reply, replys);
    }

    protected void bindItem(BaseViewHolder holder, VideoReplyParser reply) {
        SpanText spanNickName = holder.getView(R.id.text_content);
        // Cleared first because the recycled view may still hold spans from the previous reply.
        spanNickName.clearText();
        if (!StringUtils.isEmpty(reply.nickName)) {
            // The colon is appended only with a nickname, so a reply without one shows just its
            // message.
            spanNickName.appendColoredText(reply.nickName + "：", R.color.blue_base);
        }
        if (!StringUtils.isEmpty(reply.subMsg)) {
            spanNickName.appendColoredText(reply.subMsg, R.color.text);
        }
        spanNickName.applyText();
    }
}
