/*
 * Shows bid entries as user name and price, and gives the top row a distinct look. When the holder
 * sits at adapter position 0 and has an account, its state label is cleared and filled with the
 * primary colour, and the root layout gets the stroked background.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parser.BidRecordParser;
import cn.fennorix.pioneer.util.StringUtils;

import java.util.List;

public class BidHighlightAdapter extends CommonAdapter<BidRecordParser> {
    private Context context;

    public BidHighlightAdapter(Context context, int layoutId, List<BidRecordParser> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, BidRecordParser parser, int position) {
        // Uses the holder's adapter position rather than the position argument. It also requires a
        // non-empty account, so an empty first entry is not styled.
        if (holder.getAdapterPosition() == 0 && !StringUtils.isEmpty(parser.account)) {
            TextView stateText = (TextView) holder.getView(R.id.text_auction_state);
            stateText.setText("");
            stateText.setBackgroundColor(context.getResources().getColor(R.color.colorPrimary));
            holder.setBackgroundRes(R.id.ll_root, R.drawable.shape_stroke_color);
        }

        //用户名
        if (!StringUtils.isEmpty(parser.account)) {
            holder.setText(R.id.text_username, parser.account);
        }
        //出价
        if (!StringUtils.isEmpty(parser.price)) {
            holder.setText(R.id.text_price, "" + parser.price);
        }
    }
}
