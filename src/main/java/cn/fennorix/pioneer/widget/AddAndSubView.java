/*
 * A quantity stepper that inflates a layout holding minus and plus buttons around a numeric edit
 * field, which starts at "0". Each button click reads the field, steps it by amplitude and writes
 * the result back. A step down happens only if the result stays at or above minNum. A step up is
 * refused with a short toast when maxNum is positive and would be passed. Every text change after
 * setup, whether typed or set by the setters, is forwarded to the optional TextChangeListener.
 */
package cn.fennorix.pioneer.widget;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.util.ScreenUtils;
import cn.fennorix.pioneer.util.ToastUtil;

public class AddAndSubView extends LinearLayout implements View.OnClickListener {

    private EditText numEdit;
    private Context context;

    public AddAndSubView(Context context) {
        super(context);
        init(context);
    }

    public AddAndSubView(Context context, AttributeSet attrs) {
        super(context, attrs);
    
        init(context);
    }

    public AddAndSubView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    
        init(context);
    }

    /**
     * A maxNum of 0, the default, or below disables the upper bound in onClick and setNum; minNum
     * is checked only on decrement.
     */
    private int minNum = 0;
    private int maxNum = 0;
    private int amplitude = 1;//加减的幅度

    private TextChangeListener textChangeListener;

    /**
     * Shared by all three constructors.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_add_and_sub, this);
        TextView subTextView = (TextView) findViewById(R.id.tv_sub);
        TextView addTextView = (TextView) findViewById(R.id.tv_add);
        numEdit = (EditText) findViewById(R.id.et_add_and_sub);
        // This is set before the watcher is attached, so the initial "0" is not reported to the
        // listener.
        numEdit.setText("0");
        addTextView.setOnClickListener(this);
        subTextView.setOnClickListener(this);
        numEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
                // setText calls from onClick, setMinNum and setNum also pass through here, so the
                // listener sees programmatic changes too.
                if (textChangeListener != null)
                    textChangeListener.onTextChanged2(charSequence.toString());
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

    }

    public void setTextChangeListener(TextChangeListener textChangeListener) {
        this.textChangeListener = textChangeListener;
    }

    @Override
    public void onClick(View view) {
        String num = numEdit.getText().toString();
        switch (view.getId()) {
            case R.id.tv_sub:
                // An empty field, such as after the user deletes all text, makes either button do
                // nothing.
                if (!num.isEmpty()) {
                    int num1 = Integer.parseInt(num);
                    // With minNum 0 and amplitude 1, "1" becomes "0", and at "0" the click is
                    // ignored.
                    if (num1 >= minNum + amplitude) {
                        numEdit.setText(String.valueOf(num1 - amplitude));
                        // This moves the cursor to the end of the new text.
                        numEdit.setSelection(String.valueOf(num1 - amplitude).length());
                    }
                }
                break;
            case R.id.tv_add:
                if (!num.isEmpty()) {
                    int num1 = Integer.parseInt(num);
                    // With maxNum 10 and amplitude 3 at 8, 11 > 10 gives the toast and the value
                    // stays 8.
                    if (maxNum > 0 && num1 + amplitude > maxNum) {
                        ToastUtil.showShortToast("已经超过最大库存");
                    } else {
                        numEdit.setText(String.valueOf(num1 + amplitude));
                        numEdit.setSelection(String.valueOf(num1 + amplitude).length());
                    }
                }
                break;
        }
    }

    public void setMinNum(int minNum) {
        this.minNum = minNum;
        // This also resets the shown value, which fires the listener.
        numEdit.setText(String.valueOf(minNum));
        numEdit.setSelection(String.valueOf(minNum).length());
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public void setNum(int num) {
        // The value is clamped only to maxNum, so with maxNum 5, setNum(7) shows "5".
        if (maxNum > 0 && num >= maxNum)
            numEdit.setText(String.valueOf(maxNum));
        else
            numEdit.setText(String.valueOf(num));
    }

    public void setEditColor(int color) {
        numEdit.setTextColor(color);
    }

    public void setEditWidth(float width) {
        numEdit.setWidth(ScreenUtils.dipToPx(context, width));
    }

    public void setAmplitudeNum(int amplitudeNum) {
        this.amplitude = amplitudeNum;
    }

    public String getNum() {
        // The result may be empty; it is not parsed here.
        return numEdit.getText().toString().trim();
    }

    public void clearEditFocus() {
        numEdit.clearFocus();
    }

    public EditText getEditText() {
        return numEdit;
    }

    public interface TextChangeListener {
        void onTextChanged2(String text);
    }
}
