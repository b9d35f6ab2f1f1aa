package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.widget.ImageView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parser.LivePlayParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UrlUtil;

import com.a.a.g_2;
import com.zhy.a.a.a.c_2;

import java.util.List;

public class LiveToolAdapter extends HeaderFooterAdapter<LivePlayParser.LiveToolParser>{

    private Context context;

    public LiveToolAdapter(Context ctx, int layoutId, List<LivePlayParser.LiveToolParser> datas) {
        super(ctx, layoutId, datas);
        this.context = ctx;
    }

    @Override
    public void a(c_2 holder, LivePlayParser.LiveToolParser item, int position) {
        ImageView imageView = (ImageView)holder.a(R.id.iv_gift);
        g_2.b(context).a(UrlUtil.getImageUrl(item.imgUrl)).a(imageView);
        // An empty tool name still sets an empty string, so a reused row shows no earlier name.
        // The image is always requested, even when imgUrl is empty.
        if (!StringUtils.isEmpty(item.toolName)){
            holder.a(R.id.text_name, item.toolName);
        } else {
            holder.a(R.id.text_name, "");
        }
    }
}
