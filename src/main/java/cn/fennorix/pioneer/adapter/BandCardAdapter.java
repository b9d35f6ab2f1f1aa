/*
 * Lists saved bank cards by bank name and card number and lets the user remove one. A delete tap
 * records the row in selectedPosition and opens a confirmation dialog. Confirming with a non-empty
 * memberBankId calls BankApi.getBankCardById. Only that call's success callback removes the entry
 * at selectedPosition from the shared list and rebinds.
 */
package cn.fennorix.pioneer.adapter;

import android.content.Context;
import android.view.View;

import com.zhy.adapter.recyclerview.base.ViewHolder;
import com.zhy.adapter.recyclerview.CommonAdapter;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.api2.BankApi;
import cn.fennorix.pioneer.parser.BandCardParser;
import cn.fennorix.pioneer.parser.BankParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;

import java.util.List;

public class BandCardAdapter extends CommonAdapter<BandCardParser> {

    private Context context;
    private List<BandCardParser> bandCards;

    /**
     * Row of the last delete tap, or -1 before any tap; this field is package-private. The success
     * callback reads it when the server answers, so it reflects the most recent tap at that
     * moment.
     */
    int selectedPosition = -1;

    public BandCardAdapter(Context context, int layoutId, List<BandCardParser> datas) {
        super(context, layoutId, datas);
        this.context = context;
        this.bandCards = datas;
    }

    @Override
    public void convert(ViewHolder holder, final BandCardParser bandCard, final int position) {
        if (bandCard != null) {
            //办卡银行名字
            if (!StringUtils.isEmpty(bandCard.bank)) {
                holder.setText(R.id.tv_bankname, bandCard.bank);
            }
            //办卡银行卡号
            if (!StringUtils.isEmpty(bandCard.bankCard)) {
                holder.setText(R.id.tv_bank_cart, bandCard.bankCard);
            }
            //删除按钮
            holder.setOnClickListener(R.id.tv_delete, new android.view.View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Recorded before the dialog opens because the callbacks below receive only
                    // the card, not its position.
                    selectedPosition = position;
                    confirmDelete(bandCard);
                }
            });
        }
    }

    /**
     * 删除操作
     *
     * @param bandCard 删除的银行卡
     */

    private void confirmDelete(final BandCardParser bandCard) {
        new MsgTipDialog(context, new MsgTipDialog.MsgTipCallback() {
            @Override
            public void onConfirm() {
                // A card without an id is not sent to the server and stays in the list.
                if (!StringUtils.isEmpty(bandCard.memberBankId)) {
                    deleteBankCard(bandCard.memberBankId);
                }
            }

            @Override
            public void onCancel() {
            }
        }).setContent("确定要删除银行卡吗？").show();
    }

    /**
     * 删除操作
     *
     * @param memberBankId 银行卡id
     */
    private void deleteBankCard(String memberBankId) {
        BankApi.getBankCardById(context, memberBankId, new BankApi.BankCallback() {
            @Override
            public void onSuccess(BankParser bankParser) {
                // The list given to the constructor is the one the base adapter draws from.
                // Removing from it and calling notifyDataSetChanged drops the row on screen.
                if (selectedPosition != -1) {
                    //从列表数据中移除
                    bandCards.remove(selectedPosition);
                    //删除成功，刷新列表
                    notifyDataSetChanged();
                }
            }
        });
    }
}
