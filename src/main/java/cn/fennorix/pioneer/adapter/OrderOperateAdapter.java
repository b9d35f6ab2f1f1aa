/*
 * Draws an order's progress as a vertical timeline, one row per OrderOperateParams. Each row has a
 * dot, an upper connector (line1), a lower connector (line2), a step name, and a date and time
 * that appear only for steps marked isUpTo. Connector colour depends on the neighbouring step, so
 * each row reads the shared items list by its adapter position.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parameter.OrderOperateParams;
import cn.fennorix.pioneer.util.StringUtils;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class OrderOperateAdapter extends HeaderFooterAdapter<OrderOperateParams> {

    private Context context;
    /**
     * The same list passed to super. It is used to detect the last row and to inspect the previous
     * step.
     */
    private List<OrderOperateParams> items;

    public OrderOperateAdapter(Context context, int layoutId, List<OrderOperateParams> datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.items = datas;
    }

    @Override
    public void convert(ViewHolder holder, OrderOperateParams item, int position) {
        int activeColor = context.getResources().getColor(R.color.colorPrimary);
        int disabledColor = context.getResources().getColor(R.color.grey_base);
        TextView line1 = (TextView) holder.getView(R.id.text_line1);
        TextView line2 = (TextView) holder.getView(R.id.text_line2);
        TextView text_item = (TextView) holder.getView(R.id.text_item);//名称
        TextView text_ymd = (TextView) holder.getView(R.id.text_ymd);//日期
        TextView text_hms = (TextView) holder.getView(R.id.text_hms);//时分秒

        // The first row hides its upper connector and the last row hides its lower one, so the
        // line starts and ends at the outer dots.
        if (position == 0) {
            line1.setVisibility(View.INVISIBLE);
        }

        if (position == (items.size() - 1)) {
            line2.setVisibility(View.INVISIBLE);
        }

        if (!StringUtils.isEmpty(item.name)) {
            text_item.setText(item.name);
        }

        // A step that has not been reached gets a grey dot, hidden timestamps and grey connectors
        // on both sides.
        if (!item.isUpTo) {
            holder.setBackgroundRes(R.id.text_round, R.drawable.shape_half_round_deep_gray);
            text_ymd.setVisibility(View.INVISIBLE);
            text_hms.setVisibility(View.INVISIBLE);
            line1.setBackgroundColor(disabledColor);
            line2.setBackgroundColor(disabledColor);
            // The upper connector joins the previous step to this one, so it turns active when the
            // previous step was reached. For steps [true, true, false], row 2 gets an active line1
            // and a grey line2.
            if(position > 0){
                //如果前一个状态是开启状态，则当前状态线标颜色设置成开启状态颜色
                if(items.get(position-1).isUpTo) {
                    line1.setBackgroundColor(activeColor);
                }
            }
        } else {
            holder.setBackgroundRes(R.id.text_round, R.drawable.shape_half_round_color);
            text_ymd.setVisibility(View.VISIBLE);
            text_hms.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(item.ymd)) {
                text_ymd.setText(item.ymd);
            }
            if (!StringUtils.isEmpty(item.hms)) {
                text_hms.setText(item.hms);
            }
            line1.setBackgroundColor(activeColor);
            line2.setBackgroundColor(activeColor);
        }
    }
}
