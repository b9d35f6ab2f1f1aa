/*
 * Builds a two-button dialog entirely in code when the dialog is created, using the strings and
 * listener given to the constructor. The short constructor passes default button texts and a
 * non-forced mode to the long one. Each button click only hands the dialog to the matching
 * listener method. Closing the dialog, if wanted, is left to the listener.
 */
package cn.fennorix.pioneer.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fennorix.pioneer.R;

/**
 * A dialog with a title, a message and two buttons side by side. The buttons only report to the
 * listener; the listener decides whether to dismiss. A forced dialog cannot be closed with Back
 * or by touching outside, so the user has to pick one of the buttons.
 */
public class TwoButtonDialog extends Dialog {

    /**
     * Title, message and button texts are set once in the constructor and only read in onCreate.
     */
    private final String title;
    private final String message;
    private final String leftText;
    private final String rightText;
    private final DialogActionListener listener;

    public TwoButtonDialog(Context context, int themeResId, String title, String message, DialogActionListener listener) {
        // Supplies two fixed button labels and forced = false, so this dialog can be closed with
        // Back or an outside touch.
        this(context, themeResId, title, message, "\u53d6\u6d88", "\u786e\u5b9a", false, listener);
    }

    public TwoButtonDialog(Context context, int themeResId, String title, String message, String leftText,
                           String rightText, boolean forced, DialogActionListener listener) {
        super(context, themeResId);
        this.title = title;
        this.message = message;
        this.leftText = leftText;
        this.rightText = rightText;
        this.listener = listener;
        // Both flags are off for a forced dialog, leaving the two buttons as the only way out, and
        // only then if the listener dismisses.
        setCancelable(!forced);
        setCanceledOnTouchOutside(!forced);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Context context = getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // Every spacing is in dp scaled by the density; at density 3 this padding is 60 pixels.
        int padding = (int) (20 * density);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(context.getResources().getColor(R.color.bg_white));
        // The 280dp minimum keeps the dialog from shrinking to fit a short title and message.
        root.setMinimumWidth((int) (280 * density));

        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(17);
        titleView.setTypeface(Typeface.DEFAULT_BOLD);
        titleView.setTextColor(context.getResources().getColor(R.color.text));
        // Only half the padding goes under the title, so it sits close to the message, which adds
        // the full padding below itself.
        titleView.setPadding(padding, padding, padding, padding / 2);
        root.addView(titleView);

        TextView messageView = new TextView(context);
        messageView.setText(message);
        messageView.setTextSize(14);
        messageView.setTextColor(context.getResources().getColor(R.color.text_low));
        messageView.setPadding(padding, 0, padding, padding);
        root.addView(messageView);

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView leftButton = createButton(context, leftText, R.color.text_low, (int) (48 * density));
        leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The click is only passed on; without a dismiss from the listener the dialog
                // stays open.
                listener.onLeftClick(TwoButtonDialog.this);
            }
        });
        TextView rightButton = createButton(context, rightText, R.color.colorPrimary, (int) (48 * density));
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onRightClick(TwoButtonDialog.this);
            }
        });
        buttons.addView(leftButton);
        buttons.addView(rightButton);
        root.addView(buttons);

        // Wrap-content size lets the dialog take the width of its content, at least the 280dp
        // minimum.
        setContentView(root, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private TextView createButton(Context context, String text, int colorId, int height) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(15);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(context.getResources().getColor(colorId));
        // Zero width with weight 1 splits the row's width equally between the two buttons,
        // whatever their text lengths.
        button.setLayoutParams(new LinearLayout.LayoutParams(0, height, 1f));
        return button;
    }

    /**
     * Receives the dialog itself, so a listener can dismiss it or keep it open.
     */
    public interface DialogActionListener {
        void onLeftClick(Dialog dialog);

        void onRightClick(Dialog dialog);
    }
}
