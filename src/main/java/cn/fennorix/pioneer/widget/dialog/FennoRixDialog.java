/*
 * Shows a confirm/cancel dialog scaled to 0.85 of the width, with a title, a body and two buttons.
 * onCreateView inflates dialog_fennorix and binds its views. setUiBeforShow then fills those views
 * from the fields stored by the chained setters. Both buttons route to onClick, which notifies the
 * optional listener and closes the dialog.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.util.ScreenUtils;

/**
 * Confirm/cancel dialog. setUiBeforShow() reads the title, content, custom view and button settings, so set
 * them before it runs.
 */
public class FennoRixDialog extends com.flyco.dialog.widget.base.BaseDialog<FennoRixDialog> {
    private View customView;
    String title;
    @BindView(R.id.text_title)
    TextView textTitle;
    @BindView(R.id.text_cancel)
    TextView textCancel;
    @BindView(R.id.text_confirm)
    TextView textConfirm;
    @BindView(R.id.fl_content)
    FrameLayout flContent;
    String content;
    FennoRixListener listener;
    String cancelText;
    String confirmText;
    /**
     * When true, setUiBeforShow hides the cancel button and swaps the confirm background to
     * selector_fg_color_bottom_corner, since confirm is then the only button.
     */
    boolean hideCancel = false;

    public interface FennoRixListener {
        void onConfirm();

        void onCancel();
    }

    public FennoRixDialog(Context context) {
        super(context);
    }

    @OnClick({R.id.text_cancel, R.id.text_confirm})
    public void onClick(View view) {
        // The listener is optional. With none set, either button still dismisses the dialog. The
        // listener runs before dismiss, so it runs while the dialog is still open.
        switch (view.getId()) {
            case R.id.text_confirm:
                if (listener != null) listener.onConfirm();
                dismiss();
                break;
            case R.id.text_cancel:
                if (listener != null) listener.onCancel();
                dismiss();
                break;
        }
    }

    @Override
    public void setUiBeforShow() {
        if (title != null) textTitle.setText(title);
        // A custom view takes precedence over content, so content is ignored when both are set.
        // When neither is set, the body frame stays empty.
        if (customView != null) {
            flContent.addView(customView);
        } else if (content != null) {
            // Plain content gets a TextView built in code, with 16sp text in the app's text color,
            // so it needs no layout of its own.
            TextView tv = new TextView(mContext);
            tv.setTextColor(mContext.getResources().getColor(R.color.text));
            tv.setTextSize(16);
            tv.setText(content);
            flContent.addView(tv);
        }
        if (hideCancel) {
            textCancel.setVisibility(View.GONE);
            textConfirm.setBackgroundResource(R.drawable.selector_fg_color_bottom_corner);
        }
        if (cancelText != null) textCancel.setText(cancelText);
        if (confirmText != null) textConfirm.setText(confirmText);
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new com.flyco.animation.SlideEnter.SlideBottomEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_fennorix, null);
        // Binding must happen here, before setUiBeforShow, because that method dereferences the
        // bound views directly.
        ButterKnife.bind(this, inflate);
        // 设置圆角
        inflate.setBackgroundDrawable(com.flyco.dialog.utils.CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(4)));
        return inflate;
    }

    public FennoRixDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public FennoRixDialog setCustomView(View v) {
        this.customView = v;
        return this;
    }

    public FennoRixDialog setListener(FennoRixListener listener) {
        this.listener = listener;
        return this;
    }
}
