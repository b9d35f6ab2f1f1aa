/*
 * Binds money-detail rows with the time, the change amount coloured by sign, the remaining balance
 * and an explanation. The explanation text is split on '+' into lines, shown in the row, and shown
 * again in a one-button dialog when tapped.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parser.MoneyDetailParser;
import cn.fennorix.pioneer.util.StringUtils;

import com.flyco.dialog.widget.NormalDialog;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

public class MoneyDetailAdapter2 extends HeaderFooterAdapter<MoneyDetailParser>{

    private Context context;

    public MoneyDetailAdapter2(Context context, int layoutResId, List<MoneyDetailParser> datas) {
        super(context, layoutResId, datas);
        this.context = context;
    }

    @Override
    public void convert(ViewHolder holder, final MoneyDetailParser item, int position) {
        if (item != null) {
            //时间
            if (!StringUtils.isEmpty(item.createTime)) {
                holder.setText(R.id.tv_time, item.createTime);
            }
            //收益
            TextView textMoneyChange = holder.getView(R.id.tv_money_change);
            //剩余钱数
            if (!StringUtils.isEmpty(item.ableFace)) {
                holder.setText(R.id.tv_money_left, item.ableFace);
            }
            //负数和非负数用不同颜色
            if (!StringUtils.isEmpty(item.ableam)) {
                // ableam has to be numeric text for parseDouble. Negative amounts use the primary
                // colour, while zero and positive amounts use blue. "-3.5" is negative, "0" is
                // not.
                if (Double.parseDouble(item.ableam) < 0) {
                    textMoneyChange.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else {
                    textMoneyChange.setTextColor(context.getResources().getColor(R.color.blue_base));
                }
                textMoneyChange.setText(item.ableam);
            }

            if (!StringUtils.isEmpty(item.demo)) {
                holder.setText(R.id.tv_explain, formatDescription(item.demo));

                // The listener formats the same description again on tap, so the dialog matches
                // what the row shows.
                holder.setOnClickListener(R.id.tv_explain, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDescription(formatDescription(item.demo));
                    }
                });
            } else {
                holder.setText(R.id.tv_explain, "");
                // Clearing the listener stops a recycled row from opening the previous item's
                // explanation.
                holder.setOnClickListener(R.id.tv_explain, null);
            }
        }
    }

    private void showDescription(String description) {
        final int color = context.getResources().getColor(R.color.colorPrimary);
        final NormalDialog dialog = new NormalDialog(context);
        // A single-button dialog that slides in and out from the bottom, with title and content in
        // the primary colour.
        dialog.title("说明")
                .contentTextColor(color)
                .titleTextColor(color)
                .content(description)
                .btnNum(1)
                .btnText(new String[]{"确定"})
                .showAnim(new com.flyco.animation.SlideEnter.SlideBottomEnter())
                .dismissAnim(new com.flyco.animation.SlideExit.SlideBottomExit())
                .show();
        // The only button dismisses the dialog.
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        });
    }

    private String formatDescription(String description) {
        String result = "";
        // Splits on a literal '+', since the plus sign is escaped in the regex. Trailing empty
        // pieces are dropped by split.
        String[] temp = description.split("\\+");
        if (temp.length > 0) {
            for (String tmp : temp) {
                // Each piece is followed by a newline, so "a+b" becomes "a\nb\n" and "a" becomes
                // "a\n".
                result += tmp;
                result += "\n";
            }
        }
        return result;
    }
}
