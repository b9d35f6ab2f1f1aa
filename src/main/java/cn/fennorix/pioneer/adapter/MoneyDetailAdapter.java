/*
 * Renders account transaction rows: time, balance after the change, the signed change amount and
 * an explanation text. moneyType, fixed at construction, picks the field pair. "0" uses fzee and
 * amount, any other non-empty value uses ableAmount and ableam, and an empty type writes neither.
 * The sign of the amount picks its colour. The explanation's "+"-separated parts are shown one per
 * line, both in the row and in a one-button dialog opened by tapping it.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zhy.adapter.recyclerview.base.ViewHolder;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.parser.MoneyDetailParser;
import cn.fennorix.pioneer.util.StringUtils;

import java.util.List;

public class MoneyDetailAdapter extends HeaderFooterAdapter<MoneyDetailParser> {
    private Context context;
    //账户类型，"0" 与其它值显示不同的金额字段
    private String moneyType;

    public MoneyDetailAdapter(Context context, int layoutId, List<MoneyDetailParser> data, String moneyType) {
        super(context, layoutId, data);
        this.context = context;
        this.moneyType = moneyType;
    }

    @Override
    public void convert(ViewHolder holder, final MoneyDetailParser detailParser, int position) {
        if (detailParser != null) {
            // 设置描述时间
            if (!StringUtils.isEmpty(detailParser.createTime)) {
                holder.setText(R.id.tv_time, detailParser.createTime);
            }

            TextView textView = (TextView) holder.getView(R.id.tv_money_change);
            //设置金额
            if (!StringUtils.isEmpty(moneyType)) {
                if (moneyType.equals("0")) {
                    //设置剩余金额
                    if (!StringUtils.isEmpty(detailParser.fzee)) {
                        holder.setText(R.id.tv_money_left, detailParser.fzee);
                    }

                    //设置变化金额
                    if (!StringUtils.isEmpty(detailParser.amount)) {
                        // The amount must be numeric text, or parseDouble throws
                        // NumberFormatException. In this branch a negative value such as "-12.50"
                        // is drawn in blue_base, and zero or positive in colorPrimary.
                        if (Double.parseDouble(detailParser.amount) < 0) {
                            //负
                            textView.setTextColor(context.getResources().getColor(R.color.blue_base));
                        } else {
                            //正
                            textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        }
                        textView.setText(detailParser.amount);
                    }
                } else {
                    //设置剩余金额
                    if (!StringUtils.isEmpty(detailParser.ableAmount)) {
                        holder.setText(R.id.tv_money_left, detailParser.ableAmount);
                    }

                    //设置变化金额
                    if (!StringUtils.isEmpty(detailParser.ableam)) {
                        // The colours are the reverse of the "0" branch: here negative is
                        // colorPrimary, and zero or positive is blue_base.
                        if (Double.parseDouble(detailParser.ableam) < 0) {
                            //负
                            textView.setTextColor(context.getResources().getColor(R.color.colorPrimary));
                        } else {
                            //正
                            textView.setTextColor(context.getResources().getColor(R.color.blue_base));
                        }
                        textView.setText(detailParser.ableam);
                    }
                }
            }

            //设置详情
            if (!StringUtils.isEmpty(detailParser.demo)) {
                holder.setText(R.id.tv_explain, formatExplain(detailParser.demo));

                holder.setOnClickListener(R.id.tv_explain, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The text is formatted again at click time from the item captured in this
                        // binding, so the dialog matches the row that was tapped.
                        showExplainDialog(formatExplain(detailParser.demo));
                    }
                });
            }
        }
    }

    /**
     * 显示详情弹框
     *
     * @param demo detail info
     */
    private void showExplainDialog(String demo) {
        // The primary colour is used for both title and content, and the single button only
        // dismisses the dialog.
        int colorPrimaryRed = context.getResources().getColor(R.color.colorPrimary);
        final com.flyco.dialog.widget.NormalDialog dialog = new com.flyco.dialog.widget.NormalDialog(context);
        dialog.title("").contentTextColor(colorPrimaryRed).titleTextColor(colorPrimaryRed).content(demo).btnNum(1).btnText(new String[]{""})
                .showAnim(new com.flyco.animation.SlideEnter.SlideBottomEnter()).dismissAnim(new com.flyco.animation.SlideExit.SlideBottomExit())
                .show();

        // The listener is attached after show(), and its one-element array matches btnNum(1).
        dialog.setOnBtnClickL(new com.flyco.dialog.listener.OnBtnClickL[]{
                new com.flyco.dialog.listener.OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                }
        });

    }

    /**
     * 格式化详细信息
     *
     * @param demo demo
     * @return 返回显示信息
     */
    private String formatExplain(String demo) {
        String formatExplain = "";
        // split takes a regex, so "+" is escaped to mean a literal plus, and trailing empty pieces
        // are dropped. Example: "Fee+Refund" becomes "Fee\nRefund\n", and "a++b" becomes
        // "a\n\nb\n".
        String[] arr = demo.split("\\+");
        int length;
        if (arr != null && (length = arr.length) > 0) {
            for (int i = 0; i < length; i++) {
                // Each piece, the last included, gets a trailing newline. Input made only of "+"
                // characters splits into no pieces and yields an empty result.
                formatExplain += arr[i];
                formatExplain += "\n";
            }
        }
        return formatExplain;
    }
}
