/*
 * Shows a purchase confirmation dialog whose body holds a message and a money tip, both passed in
 * through setTexts before it is shown. show inflates the custom layout and finds its two text
 * views, then hands off to the base dialog, whose setUiBeforShow override fills them. In the
 * message, the text after each full-width colon, up to the next newline, is drawn in the primary
 * color.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import cn.fennorix.pioneer.R;

public class BuyConfirmDialog extends FennoRixDialog {
    TextView moneyTipView;
    TextView msgView;

    private String message;
    private String moneyTip;

    public BuyConfirmDialog(Context context) {
        super(context);
    }

    /**
     * Only stores the strings; setUiBeforShow applies them, so call this before show. A null
     * argument leaves that view's text as it is. Returns this for chaining.
     */
    public BuyConfirmDialog setTexts(String msg,String moneyTip){
        this.message = msg;
        this.moneyTip = moneyTip;
        return this;
    }

    @Override
    public void setUiBeforShow() {
        super.setUiBeforShow();
        if (message!=null){
            SpannableString spannableString = new SpannableString(message);
            int strLen = message.length();
            int spanStart = 0;
            int spanEnd = 0;
            char current;
            boolean spanOpen = false;
            // Visits each index once. A span opens at the first colon and closes at the next
            // newline; more colons inside an open span are ignored. For "a：12\n" the colon is at 1
            // and the newline at 4, so indices 2 to 3 ("12") are colored. A final segment with no
            // newline after it stays uncolored.
            while (strLen>0){
                current = message.charAt(spanEnd);
                if (current=='：'&&(!spanOpen)){
                    spanStart = spanEnd;
                    spanOpen = true;
                    Log.d(BuyConfirmDialog.class.getSimpleName(),"start:"+spanEnd);
                }
                if (current=='\n'&&spanOpen){
                    Log.d(BuyConfirmDialog.class.getSimpleName(),"end:"+spanEnd);
                    ForegroundColorSpan colorSpan = new ForegroundColorSpan(mContext.getResources().getColor(R.color.colorPrimary));
                    // Moves the start past the colon so that only the value after it is colored.
                    spanStart++;
                    spannableString.setSpan(colorSpan,spanStart,spanEnd, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                    spanStart = 0;
                    spanOpen = false;
                }
                strLen--;
                spanEnd++;
            }
            msgView.setText(spannableString);
        }
        if (moneyTip!=null){
            moneyTipView.setText(moneyTip);
        }
    }

    @Override
    public void show() {
        // Both fields are filled here, before super.show(), because setUiBeforShow writes into
        // them.
        View view = View.inflate(mContext, R.layout.dialog_buy_confirm, null);
        moneyTipView = ((TextView) view.findViewById(R.id.text_money_tip));
        msgView = ((TextView) view.findViewById(R.id.text_msg));
        setTitle("").setCustomView(view);
        super.show();
    }
}
