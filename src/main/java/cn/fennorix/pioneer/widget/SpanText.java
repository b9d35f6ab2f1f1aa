/*
 * Builds text from several segments, each in its own color, and then shows it. appendColoredText
 * adds to an internal SpannableStringBuilder and returns this, so calls can be chained. Nothing
 * reaches the view until applyText hands the builder to setText.
 */
package cn.fennorix.pioneer.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;

import cn.fennorix.pioneer.R;

/**
 * <Pre>
 * 拼接多段彩色文字的TextView
 * 
 * </Pre>
 * 
 */
public class SpanText extends AppCompatTextView {


    private Context context;
    SpannableStringBuilder builder = new SpannableStringBuilder("");

    public SpanText(Context context) {
        super(context);
        setContext(context);
    }

    public SpanText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setContext(context);
    }

    public SpanText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setContext(context);
    }

    private void setContext(Context context) {
        this.context = context;
    }

    public SpanText appendColoredText(String str, int colorId) {
        ForegroundColorSpan span;
        // A colorId of 0 falls back to the default text color resource.
        if(colorId!=0){
            span = new ForegroundColorSpan(context.getResources().getColor(colorId));
        }else{
            span = new ForegroundColorSpan(context.getResources().getColor(R.color.text));
        }
        // The span covers only the new segment: after "ab", appending "cde" spans offsets 2 to 5.
        // The exclusive flags leave text inserted at either edge uncolored.
        int strart=builder.length();
        int finish=builder.length()+str.length();
        builder.append(str);
        builder.setSpan(span, strart, finish, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public void clearText() {
        // Resets the builder, so the next appended segment starts at offset 0.
        builder.clear();
    }

    public void applyText() {
        setText(builder);
    }

}
