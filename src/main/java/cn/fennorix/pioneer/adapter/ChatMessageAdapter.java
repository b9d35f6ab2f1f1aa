/*
 * Renders each chat entry into one SpanText as a colored sender name followed by the message text.
 * The view is reset with clearText() first because holders are reused, and the colored pieces are
 * shown only once applyText() runs.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parameter.TCChatEntity;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.widget.SpanText;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class ChatMessageAdapter extends HeaderFooterAdapter<TCChatEntity> {

    private Context context;

    public ChatMessageAdapter(Context ctx, int layoutId, List<TCChatEntity> datas) {
        super(ctx, layoutId, datas);
        this.context = ctx;
    }

    @Override
    public void convert(ViewHolder holder, TCChatEntity item, int position) {
        SpanText spanText = (SpanText) holder.getView(R.id.text_content);
        spanText.clearText();
        if (!StringUtils.isEmpty(item.grpSendName)) {
            // Types 2, 3 and 4 share blue_base and type 1 gets pink_300; any other type shows no
            // name even when one is present.
            if (item.type == 2 || item.type == 3 || item.type == 4) {
                spanText.appendColoredText(item.grpSendName, R.color.blue_base);
            } else if (item.type == 1) {
                spanText.appendColoredText(item.grpSendName, R.color.pink_300);
            }
        }
        if (!StringUtils.isEmpty(item.context)) {
            // The two leading spaces separate the message from the name; the message is added in
            // text_low even when no name was shown.
            spanText.appendColoredText("  " + item.context, R.color.text_low);
        }
        spanText.applyText();
    }
}
