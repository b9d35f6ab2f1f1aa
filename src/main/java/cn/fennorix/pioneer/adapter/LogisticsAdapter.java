/*
 * Draws logistics tracking records as a vertical timeline in a plain CommonAdapter. The state icon
 * and the bottom connector line depend only on the row's position, while the time and content text
 * come from each record.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.view.View;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parser.LogisticsParser;
import cn.fennorix.pioneer.util.StringUtils;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import java.util.List;

public class LogisticsAdapter extends CommonAdapter <LogisticsParser.PostParser>{

    private Context context;
    /**
     * The same list given to the superclass, kept so convert() can tell which row is last.
     */
    private List<LogisticsParser.PostParser> items;

    public LogisticsAdapter(Context ctx, int layoutId, List<LogisticsParser.PostParser> datas) {
        super(ctx, layoutId, datas);
        this.context = ctx;
        this.items = datas;
    }

    @Override
    public void convert(ViewHolder holder, LogisticsParser.PostParser item, int position) {
        // Row 0 gets the colored check and every later row the gray one, so list order decides
        // which record is highlighted.
        if (position == 0){
            holder.setImageResource(R.id.image_state, R.drawable.check_color);
        } else {
            holder.setImageResource(R.id.image_state, R.drawable.check_gray);
        }
        if (position == items.size() -1){
            // The last row hides its connector below it; INVISIBLE keeps the row's layout
            // unchanged. With 3 records, only position 2 hides the line.
            holder.getView(R.id.line_bottom).setVisibility(View.INVISIBLE);
        } else {
            holder.getView(R.id.line_bottom).setVisibility(View.VISIBLE);
        }
        // The text views are written only for non-empty fields, and a null item updates only the
        // icon and the line.
        if (item != null){
            if (!StringUtils.isEmpty(item.operateTime)){
                holder.setText(R.id.text_time, item.operateTime);
            }
            if (!StringUtils.isEmpty(item.contents)){
                holder.setText(R.id.text_content, item.contents);
            }
        }

    }
}
