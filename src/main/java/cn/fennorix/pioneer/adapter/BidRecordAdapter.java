/*
 * Fills each bid record row with the bidder's account, the price and the bid time. Each field is
 * written only when its string is non-empty; otherwise its view is left as it is. The class adds
 * only this binding on top of HeaderFooterAdapter.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parser.BidRecordParser;
import cn.fennorix.pioneer.util.StringUtils;

import java.util.List;

public class BidRecordAdapter extends HeaderFooterAdapter<BidRecordParser> {
    private Context context;

    public BidRecordAdapter(Context context, int layoutId, List<BidRecordParser> datas) {
        super(context, layoutId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, BidRecordParser parser, int position) {
        //用户名
        if (!StringUtils.isEmpty(parser.account)) {
            holder.setText(R.id.text_username, parser.account);
        }
        //出价
        if (!StringUtils.isEmpty(parser.price)) {
            holder.setText(R.id.text_price, parser.price);
        }
        //竞拍时间
        if (!StringUtils.isEmpty(parser.time)) {
            holder.setText(R.id.text_time, parser.time);
        }
    }
}
