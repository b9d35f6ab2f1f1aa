/*
 * Text-input dialog that shows the soft keyboard on the comment field once its layout runs, and
 * hides it again on dismissal. onCreateView() inflates the layout, keeps the context and binds the
 * fields. setUiBeforShow() attaches the layout listener. dismiss() closes the dialog first and
 * then hides the keyboard, using the same stored context and field.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.util.KeyboardUtils;

public class LiveInputTextDialog extends com.flyco.dialog.widget.base.BottomBaseDialog<LiveInputTextDialog> {

    private Context context;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.text_send)
    TextView textSend;
    @BindView(R.id.ll_comment)
    LinearLayout llComment;

    @Override
    public View onCreateView() {
        View inflate = View.inflate(mContext, R.layout.dialog_live_input_text, null);
        // Stored for the keyboard calls made later from the layout listener and from dismiss().
        context = mContext;
        // Fills etComment, textSend and llComment. setUiBeforShow() and dismiss() use etComment, which is only
        // set here.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // The listener stays registered, so showKeyboard also runs on each later global layout of
        // this view tree, not just the first.
        etComment.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                KeyboardUtils.showKeyboard(context, etComment);
            }
        });
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Runs after super.dismiss(), so it relies on etComment still being set after the dialog
        // has closed.
        KeyboardUtils.hideKeyboard(context, etComment);
    }

    public LiveInputTextDialog(Context context) {
        super(context);
    }
}
