/*
 * Message dialog with a title, content and cancel and confirm buttons, which reports the button
 * pressed to a MsgTipCallback and then closes. onCreateView() sizes, animates and binds the
 * layout, and setUiBeforShow() fills it from the stored values. Chained setters supply those
 * values.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;

/**
 * The setters only store values, and setUiBeforShow() copies them into the views. Setter calls made after setUiBeforShow()
 * has run change nothing on screen.
 */
public class MsgTipDialog extends com.flyco.dialog.widget.base.BaseDialog<MsgTipDialog> {

    @BindView(R.id.text_content) TextView textContent;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_cancel) TextView textCancel;
    @BindView(R.id.text_confirm) TextView textConfirm;
    /**
     * onClick calls this with no null check, so a null callback throws on the first button press.
     */
    MsgTipCallback listener;
    String content, title, cancelText, confirmText;
    SpannableString spannableContent;
    boolean hideCancel = false;

    public MsgTipDialog(Context context, MsgTipCallback listener) {
        super(context);
        this.listener = listener;
    }

    @Override public View onCreateView() {
        widthScale(0.85f);
        showAnim(new com.flyco.animation.SlideEnter.SlideBottomEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_home_tip, null);
        ButterKnife.bind(this, inflate);
        inflate.setBackgroundDrawable(
                com.flyco.dialog.utils.CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(4)));
        return inflate;
    }


    @Override public void setUiBeforShow() {
        if (title != null)
            textTitle.setText(title);
        // Spannable content takes precedence: if both kinds are set, the plain content is ignored.
        if (spannableContent != null)
            textContent.setText(spannableContent);
        else if (content != null)
            textContent.setText(content);
        // With cancel gone, confirm fills the bottom row, so it is given a bottom-corner
        // background.
        if (hideCancel) {
            textCancel.setVisibility(View.GONE);
            textConfirm.setBackgroundResource(R.drawable.selector_fg_color_bottom_corner);
        }
        // Applied even when cancel is hidden, in which case the new text is never seen.
        if (cancelText != null)
            textCancel.setText(cancelText);
        if (confirmText != null)
            textConfirm.setText(confirmText);
    }


    @OnClick({ R.id.text_cancel, R.id.text_confirm }) public void onClick(View v) {
        switch (v.getId()) {
            case R.id.text_cancel:
                // The callback runs before dismiss(), so it still sees the dialog open.
                listener.onCancel();
                dismiss();
                break;
            case R.id.text_confirm:
                listener.onConfirm();
                dismiss();
                break;
        }
    }

    public MsgTipDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public MsgTipDialog setContent(String content) {
        this.content = content;
        return this;
    }

    public MsgTipDialog setCancelText(String cancelText) {
        this.cancelText = cancelText;
        return this;
    }

    public MsgTipDialog setConfirmText(String confirmText) {
        this.confirmText = confirmText;
        return this;
    }

    public MsgTipDialog setSpannableContent(SpannableString spannableContent) {
        this.spannableContent = spannableContent;
        return this;
    }

    /**
     * Like the other setters, it returns this so calls can be chained before show().
     */
    public MsgTipDialog setHideCancel(boolean hideCancel) {
        this.hideCancel = hideCancel;
        return this;
    }

    public interface MsgTipCallback {
        void onConfirm();

        void onCancel();
    }

}
