/*
 * A dialog where the user sets a password for a phone number, with behaviour that depends on mode.
 * In mode 2 the encrypted password goes to UserApi.register and a LoginDialog opens on success; in
 * mode 1 it goes to UserApi.login. The operate button requires at least six characters. The close
 * control dismisses in mode 2, but in mode 1 it still completes the sign-up with a random
 * password. The back key is intercepted, so the dialog can be left only through these controls.
 */
package cn.fennorix.pioneer.widget.dialog.login;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.math.BigInteger;
import java.security.SecureRandom;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.api2.UserApi;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.util.AccountUtil;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.widget.EditTextWithDel;
import cn.fennorix.pioneer.widget.LoadingButton;

import com.flyco.dialog.widget.base.BaseDialog;

public class PwdSetDialog extends BaseDialog<PwdSetDialog> {
    @BindView(R.id.etPwd)
    EditTextWithDel etPwd;

    @BindView(R.id.ll_rect)
    LinearLayout llRect;
    @BindView(R.id.lb_operate)
    LoadingButton lbOperate;

    private Context context;
    /**
     * Only the values 1 and 2 are acted on; with any other value, both close and submit do
     * nothing.
     */
    private int mode;
    private String phoneNumber;

    public PwdSetDialog(Context context, int mode, String phoneNumber) {
        super(context);
        this.context = context;
        this.mode = mode;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public View onCreateView() {
        widthScale(0.95f);
        showAnim(new com.flyco.animation.SlideEnter.SlideBottomEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_pwd_set, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        setCanceledOnTouchOutside(false);
        // 拦截返回键
        setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Back events with a repeat count of zero are consumed; all other key events
                // return false and get the default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK && keyEvent.getRepeatCount() == 0) {
                    return true;
                }
                return false;
            }
        });
        llRect.setBackgroundDrawable(com.flyco.dialog.utils.CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(4)));
        lbOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String s = etPwd.getText().toString().trim();
                // Length is checked after trimming: "  abc12 " becomes "abc12", which has 5
                // characters, so it is refused with a toast.
                if (s.length() < 6) {
                    ToastUtil.showToast(getContext(), "密码不能小于六位", Toast.LENGTH_SHORT);
                } else {
                    submitPassword(s);
                }
            }
        });

    }

    @OnClick({R.id.close})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                // In mode 1, closing still finishes the phone sign-up, using a generated password
                // that is never shown.
                if (mode == 2) {
                    dismiss();
                } else if (mode == 1) {
                    //手机注册
                    registerWithCode(phoneNumber, generatePassword());
                }
                break;

        }
    }

    private void submitPassword(String s) {

        // An empty phone number only shows a toast and leaves this dialog open.
        if (StringUtils.isEmpty(phoneNumber)) {
            ToastUtil.showToast(getContext(), "手机号码为空", Toast.LENGTH_SHORT);
        } else {
            if (mode == 2) {
                String passwodWihtEncrypt = AccountUtil.encryptPassword(s);
                // Only a success callback is supplied, and the first argument is an empty string.
                // On success the dialog closes and a new LoginDialog is shown.
                UserApi.register(context, "", passwodWihtEncrypt, phoneNumber, new UserApi.UserCallback() {
                    @Override
                    public void onSuccess(BaseParser baseParser) {
                        ToastUtil.showToast(context, "密码设置成功", Toast.LENGTH_LONG);
                        dismiss();
                        new LoginDialog(context).show();
                    }
                });
            } else if (mode == 1) {
                //手机注册
                registerWithCode(phoneNumber, s);
            }
        }
    }

    private static String generatePassword() {
        // Writes 130 bits from SecureRandom in base 32. Each base-32 digit holds 5 bits, so the
        // result has at most 26 characters, and fewer when the top digits are zero.
        return new BigInteger(130, new SecureRandom()).toString(32);
    }

    private void registerWithCode(String phoneNumber, String s) {
        // The password is encrypted before it is sent, and the loading state lasts until one of
        // the callbacks runs. On an item the dialog closes and a LoginDialog opens; onEmpty only
        // hides the loading state and keeps the dialog open.
        String passwodWihtEncrypt = AccountUtil.encryptPassword(s);
        lbOperate.showLoading();
        UserApi.login(context, passwodWihtEncrypt, phoneNumber, new Callback() {
            @Override
            public void onItem(Object o) {
                lbOperate.hideLoading();
                ToastUtil.showToast(getContext(), "手机注册成功！", Toast.LENGTH_SHORT);
                dismiss();
                new LoginDialog(context).show();
            }

            @Override
            public void onEmpty() {
                lbOperate.hideLoading();
            }
        }, BaseParser.class);
    }
}
