/*
 * Confirmation dialog for leaving the app. It shows the version name and a fixed question, closes
 * on the left button, and on the right button notifies the ValueListener with null before closing.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.callback.ValueListener;
import cn.fennorix.pioneer.config.DeviceInfo;

public class ExitDialog extends com.flyco.dialog.widget.base.BaseDialog<ExitDialog> {
    @BindView(R.id.text_version)
    TextView textVersion;
    @BindView(R.id.text_content)
    TextView textContent;
    private Context context;
    private ValueListener exitListener;

    public ExitDialog(Context context, ValueListener exitListener) {
        super(context);
        this.context = context;
        this.exitListener = exitListener;
    }

    @Override
    public View onCreateView() {
        float radio = 0.85F;
        widthScale(radio);
        showAnim(new com.flyco.animation.SlideEnter.SlideBottomEnter());
        View view = View.inflate(mContext, R.layout.dialog_exit, null);
        ButterKnife.bind(this, view);
        // White background with 4 dp rounded corners; dp2px converts the radius to pixels.
        view.setBackgroundDrawable(com.flyco.dialog.utils.CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(4.0F)));
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // The version name gets a "V" prefix, so a name of 1.2 shows as V1.2.
        textVersion.setText("V" + DeviceInfo.getVersionName());
        textContent.setText("确定要退出体面？");
    }


    @OnClick({R.id.text_left, R.id.text_right})
    public void onClick(View view) {
        // Any other id does nothing.
        switch (view.getId()) {
            case R.id.text_left:
                dismiss();
                break;
            case R.id.text_right:
                // The listener receives null as its value and is called before the dialog closes.
                exitListener.onItem(null);
                dismiss();
                break;
        }
    }
}
