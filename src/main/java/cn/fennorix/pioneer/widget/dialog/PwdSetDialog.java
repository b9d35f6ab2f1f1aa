/*
 * A small centered dialog that asks for a password and passes the trimmed text to a ValueListener
 * when confirm is pressed. An empty entry shows a toast and is not passed on.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.callback.ValueListener;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

public class PwdSetDialog extends com.flyco.dialog.widget.base.BaseDialog<PwdSetDialog> {
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.text_confirm)
    TextView textConfirm;
    Context context;
    ValueListener listener;

    public PwdSetDialog(Context context, ValueListener listener) {
        super(context);
        this.context = context;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        // The width scale and slide-in animation are set before the content is inflated and bound.
        widthScale(0.85f);
        showAnim(new com.flyco.animation.SlideEnter.SlideBottomEnter());
        View view = View.inflate(mContext, R.layout.dialog_set_pwd, null);
        ButterKnife.bind(this, view);
        // Gives the content a white background with 4dp rounded corners.
        view.setBackgroundDrawable(com.flyco.dialog.utils.CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(4.0f)));
        return view;
    }

    @Override
    public void setUiBeforShow() {

    }

    @OnClick(R.id.text_confirm) public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_confirm:
                // Trimming means input made only of spaces is rejected as empty.
                String pwd = etPwd.getText().toString().trim();
                if (StringUtils.isEmpty(pwd)) {
                    ToastUtil.showToast(context, "密码不能为空！", Toast.LENGTH_LONG);
                    return;
                } else {
                    // This method does not dismiss the dialog after passing the password on.
                    listener.onItem(pwd);
                }
                break;
            default:
                break;
        }
    }
}
