/*
 * First step of phone login. The user enters an account, and submitAccount checks it locally, then
 * asks the server whether it is registered. Depending on the reply it opens PwdDialog or
 * RegisterDialog with the phone number and closes itself. When UserPrefs reports the account state
 * flag, the saved account is filled in ahead of time. The close button dismisses the dialog.
 */
package cn.fennorix.pioneer.widget.dialog.login;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.api2.UserApi2;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.parser.JudgeUserRegister;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.ValidateUtil;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.widget.EditTextWithDel;
import cn.fennorix.pioneer.widget.LoadingButton;

import com.flyco.dialog.widget.base.BaseDialog;

/**
 * 输入手机号码登录
 */

public class LoginDialog extends BaseDialog<LoginDialog> {

    @BindView(R.id.ll_login)
    LinearLayout llLogin;
    @BindView(R.id.etAccount)
    EditTextWithDel etAccount;
    @BindView(R.id.lb_operate)
    LoadingButton lbOperate;

    private Context context;

    public LoginDialog(Context context) {
        super(context, true);
        this.context = context;
    }

    @Override
    public View onCreateView() {
        widthScale(0.95f);
        showAnim(new com.flyco.animation.SlideEnter.SlideBottomEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_login, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Gives the container a white background with 4 dp rounded corners.
        llLogin.setBackgroundDrawable(com.flyco.dialog.utils.CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(4)));
        if (UserPrefs.isAccountState(context)){
            etAccount.setText(UserPrefs.getAccount(context));
            // Puts the cursor after the prefilled text.
            etAccount.setSelection(etAccount.length());
        }
        // The submit button is wired here, not by the binder, which only handles the close button.
        lbOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitAccount();
            }
        });
    }

    @OnClick({R.id.close})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.close:
                dismiss();
                break;
        }
    }

    /**
     * Empty input shows a toast. A value that is not a phone number shows a different toast and
     * returns before any request. Only a valid number turns on the loading state and starts the
     * server check.
     */
    private void submitAccount(){
        final String phone = etAccount.getText().toString().trim();
        if (StringUtils.isEmpty(phone)){
            ToastUtil.showToast(context,"请输入体面账号",Toast.LENGTH_SHORT);
        }else {
            if (!ValidateUtil.isPhoneNumber(phone)){
                ToastUtil.showToast(context,"请输入正确的手机号码完成注册",Toast.LENGTH_SHORT);
                return;
            }
            lbOperate.showLoading();
            UserApi2.requestMobileCheck(context, phone, new Callback<JudgeUserRegister>() {

                @Override
                public void onItem(JudgeUserRegister judgeUserRegister) {
                    // "1" means the account exists, so the password step opens. "0" opens
                    // registration. In both cases the next dialog is shown before this one is
                    // dismissed. Any other status opens nothing and leaves this dialog showing.
                    if (judgeUserRegister.status.equals("1")){
                        //已经有账号，登录
                        new PwdDialog(context,phone).show();
                        dismiss();
                    }else if (judgeUserRegister.status.equals("0")){
                        //未注册
                        new RegisterDialog(context,phone).show();
                        //进入注册页面
                        dismiss();
                    }
                }

                @Override
                public void onEmpty() {
                    lbOperate.hideLoading();
                }
            },JudgeUserRegister.class);
        }
    }
}
