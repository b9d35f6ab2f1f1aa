package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parser.MoneyDetailParser;
import cn.fennorix.pioneer.util.StringUtils;

import com.flyco.dialog.d.b_2;
import com.zhy.a.a.a.c_2;

import java.util.List;

/**
 * Balance change rows: time, signed change, remaining balance and an optional tappable
 * explanation.
 */
public class MoneyDetailAdapter2 extends HeaderFooterAdapter<MoneyDetailParser>{

    private Context context;

    public MoneyDetailAdapter2(Context context, int layoutResId, List<MoneyDetailParser> datas) {
        super(context, layoutResId, datas);
        this.context = context;
    }

    @Override
    public void a(c_2 holder, final MoneyDetailParser item, int position) {
        if (item != null) {
            //时间
            if (!StringUtils.isEmpty(item.createTime)) {
                holder.a(R.id.tv_time, item.createTime);
            }
            //收益
            TextView textMoneyChange = holder.a(R.id.tv_money_change);
            //剩余钱数
            if (!StringUtils.isEmpty(item.ableFace)) {
                holder.a(R.id.tv_money_left, item.ableFace);
            }
            //负数和非负数用不同颜色
            if (!StringUtils.isEmpty(item.ableam)) {
                // ableam must parse as a number. Negative amounts use the primary colour; zero and
                // positive amounts use blue.
                if (Double.parseDouble(item.ableam) < 0) {
                    textMoneyChange.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                } else {
                    textMoneyChange.setTextColor(context.getResources().getColor(R.color.blue_base));
                }
                textMoneyChange.setText(item.ableam);
            }

            if (!StringUtils.isEmpty(item.demo)) {
                // The explanation stores its parts separated by '+'; each part is shown on its own
                // line.
                holder.a(R.id.tv_explain, formatDescription(item.demo));

                // A tap opens a dialog with the same formatted text.
                holder.a(R.id.tv_explain, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showDescription(formatDescription(item.demo));
                    }
                });
            }
        }
    }

    /**
     * Dialog with one button and a title in the primary colour. The button only dismisses it.
     */
    private void showDescription(String description) {
        final int color = context.getResources().getColor(R.color.colorPrimary);
        final b_2 dialog = new b_2(context);
        dialog.a("说明")
                .b(color)
                .a(color)
                .b(description)
                .c(1)
                .a(new String[]{"确定"})
                .a(new com.flyco.a.c.a_2())
                .b(new com.flyco.a.d.a_2())
                .show();
        dialog.a(new com.flyco.dialog.b.a_2() {
            @Override
            public void a() {
                dialog.dismiss();
            }
        });
    }

    private String formatDescription(String description) {
        String result = "";
        // split takes a regex, so '+' is escaped. For example, "a+b" becomes "a\nb\n", with a
        // newline after every part.
        String[] temp = description.split("\\+");
        if (temp.length > 0) {
            for (String tmp : temp) {
                result += tmp;
                result += "\n";
            }
        }
        return result;
    }
}
