/*
 * Binds each live tool row: the tool image is loaded with Glide from the URL built by
 * UrlUtil.getImageUrl, and its name goes into text_name.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parser.LivePlayParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;

import com.bumptech.glide.Glide;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class LiveToolAdapter extends HeaderFooterAdapter<LivePlayParser.LiveToolParser>{

    private Context context;

    public LiveToolAdapter(Context ctx, int layoutId, List<LivePlayParser.LiveToolParser> datas) {
        super(ctx, layoutId, datas);
        this.context = ctx;
    }

    @Override
    public void convert(ViewHolder holder, LivePlayParser.LiveToolParser item, int position) {
        ImageView imageView = (ImageView)holder.getView(R.id.iv_gift);
        Glide.with(context).load(UrlUtil.getImageUrl(item.imgUrl)).into(imageView);
        // A missing or empty name writes "" so that a reused row does not keep another tool's
        // name.
        if (!StringUtils.isEmpty(item.toolName)){
            holder.setText(R.id.text_name, item.toolName);
        } else {
            holder.setText(R.id.text_name, "");
        }
    }
}
