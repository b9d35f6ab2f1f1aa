/*
 * Binds one reply under a comment as a single line of coloured text: the author and a colon in the
 * primary colour, then the message in the normal text colour. An image appears below it when the
 * reply has one.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.parser.CommentParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.SpanText;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class ReplyAdapter extends CommonAdapter<CommentParser.ReplyParser> {

    private Context context;

    public ReplyAdapter(Context context, int layoutResId, List<CommentParser.ReplyParser> datas) {
        super(context, layoutResId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, CommentParser.ReplyParser parser, int position) {
        if (parser != null) {
            SpanText textReply = holder.getView(R.id.text_reply);
            // Clears the spans first because views are reused. Without this, appended text would
            // pile up from earlier binds.
            textReply.clearText();
            if (!StringUtils.isEmpty(parser.account)) {
                textReply.appendColoredText(parser.account+":", R.color.colorPrimary);
            } else {
                // Replies without an account use a fixed fallback name, still followed by a colon.
                textReply.appendColoredText("体面:", R.color.colorPrimary);
            }
            if (!StringUtils.isEmpty(parser.msg)) {
                textReply.appendColoredText(parser.msg, R.color.text);
            }
            // The appended pieces appear only once applyText is called.
            textReply.applyText();

            ImageView imageReply = holder.getView(R.id.image_reply);
            // A reply without image0 hides the image view. Otherwise the address is resolved
            // through UrlUtil before loading.
            if (!StringUtils.isEmpty(parser.image0)) {
                imageReply.setVisibility(View.VISIBLE);
                String imageUrl = UrlUtil.getImageUrl(parser.image0);
                ImageLoader.with(context).load(imageUrl).into(imageReply).start();
            } else {
                imageReply.setVisibility(View.GONE);
            }
        }
    }
}
