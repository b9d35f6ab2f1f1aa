/*
 * Second login step for an account already known to exist. The entered password is encrypted with
 * AccountUtil and sent with the account. On success the code saves the login state, the
 * credentials and the account state, broadcasts a login_success intent and closes. The forget link
 * hands the same account on to PwdModDialog.
 */
package cn.fennorix.pioneer.widget.dialog.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.api2.UserApi2;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.util.AccountUtil;
import cn.fennorix.pioneer.util.ValidateUtil;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.widget.EditTextWithDel;
import cn.fennorix.pioneer.widget.LoadingButton;

import com.flyco.dialog.widget.base.BaseDialog;

/**
 * 输入密码登陆
 */

public class PwdDialog extends BaseDialog<PwdDialog> {
    @BindView(R.id.ll_rect)
    LinearLayout llRect;
    @BindView(R.id.etPwd)
    EditTextWithDel etPwd;
    @BindView(R.id.text_forget)
    TextView textForget;
    @BindView(R.id.lb_operate)
    LoadingButton lbOperate;

    private Context context;
    /**
     * Comes from the constructor and may be replaced by the account the server returns after a
     * successful login.
     */
    private String account;

    public PwdDialog(Context context,String account) {
        super(context, true);
        this.context = context;
        this.account = account;
    }

    @Override
    public View onCreateView() {
        widthScale(0.95f);
        showAnim(new com.flyco.animation.SlideEnter.SlideBottomEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_pwd, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Outside taps do not close this dialog, so it ends through close, the forget link, or a
        // successful login.
        setCanceledOnTouchOutside(false);
        llRect.setBackgroundDrawable(com.flyco.dialog.utils.CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(4)));
        // The forget link is shown only for a non-empty account that passes the phone check.
        // Otherwise this code leaves its visibility as the layout sets it.
        if (!StringUtils.isEmpty(account) && ValidateUtil.isPhoneNumber(account)){
            //账号有问题的场合不显示
            textForget.setVisibility(View.VISIBLE);
        }
        lbOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitPassword();
            }
        });
    }

    @OnClick({R.id.text_forget, R.id.close})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.text_forget:
                // The reset dialog is shown before this one is dismissed, and it gets the same
                // account.
                new PwdModDialog(context,account).show();
                dismiss();
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    private void submitPassword(){
        // With no account there is nothing to log in with, so the dialog closes without making any
        // request.
        if (StringUtils.isEmpty(account)){
            //账号不对时先关闭密码输入框
            dismiss();
            return;
        }
        final String password = etPwd.getText().toString().trim();
        // An empty or whitespace-only password stops here with a toast, after trim.
        if (StringUtils.isEmpty(password)){
            ToastUtil.showToast(context,"密码不能为空",Toast.LENGTH_SHORT);
        }else {
            //密码加密
            final String encrypted = AccountUtil.encryptPassword(password);

            // The same encrypted value is sent here and saved on success, so this method never
            // stores the plain password.
            lbOperate.showLoading();
            UserApi2.loginWithPassword(context, account, encrypted, new UserApi2.LoginCallback() {
                @Override
                public void onLoginSuccess(UserDetailParser response) {
                    lbOperate.hideLoading();
                    ToastUtil.showToast(context,"",Toast.LENGTH_SHORT);
                    //保存登录状态
                    UserPrefs.saveLoginState(context,true);
                    //保存账号以及密码（加密后）
                    if (!StringUtils.isEmpty(response.account)){
                        // When the server returns a non-empty account, it replaces the one typed
                        // in, so the credentials are saved under the server's account.
                        account = response.account;
                    }
                    UserPrefs.saveCredentials(context,account,encrypted);
                    //保存账号状态
                    UserPrefs.saveAccountState(context,true);
                    //发送广播通知登录成功
                    Intent intent = new Intent("login_success");
                    // Any receiver registered for the login_success action is told that the login
                    // succeeded.
                    context.sendBroadcast(intent);
                    //关闭密码输入窗口
                    dismiss();
                }

                @Override
                public void onFailure() {
                    // Failure only turns off the loading state. The password stays in the field so
                    // the user can try again.
                    lbOperate.hideLoading();
                }
            });
        }
    }
}
