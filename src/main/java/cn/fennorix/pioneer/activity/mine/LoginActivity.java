/*
 * Shows the phone-and-password sign-in screen and runs the login request. onCreate binds views,
 * marks the user as logged out and registers for keyboard height reports. It then fills the phone
 * field from saved prefs, and after that from a "userName" intent extra. onClick validates the two
 * fields, encrypts the password and calls UserApi2.loginWithPassword; the success callback records
 * login state, credentials and the remember-phone choice, then closes the screen. The
 * loginInProgress and rememberPhone flags are shared between the click handler, the login
 * callbacks and the checkbox listeners.
 */
package cn.fennorix.pioneer.activity.mine;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.api2.UserApi2;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.AccountUtil;
import cn.fennorix.pioneer.util.KeyboardShowWatcher;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import com.rey.material.widget.CheckBox;

public class LoginActivity extends BackBaseActivity implements KeyboardShowWatcher.ShowListener{

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_pwd)
    EditText etPwd;
    @BindView(R.id.checkbox_phone)
    CheckBox checkboxPhone;
    @BindView(R.id.checkbox_pwd)
    CheckBox checkboxPwd;
    @BindView(R.id.btn_login)
    Button btnLogin;

    /**
     * Mirrors checkboxPhone, but it is only stored when a login succeeds, so toggling it has no
     * lasting effect until then.
     */
    boolean rememberPhone = false;
    /**
     * Blocks a second request while one is pending; it is set before the API call and cleared in
     * both callbacks.
     */
    boolean loginInProgress = false;

    private String userName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        ButterKnife.bind(this);
        //先设置登陆未完成，等登陆成功后再保存此值
        UserPrefs.saveLoginState(context, false);
        KeyboardShowWatcher.attach(this).setListener(this);

        tittleCenter.setText("登录");
        Intent intent = getIntent();
        userName = intent.getStringExtra("userName");
        // initCheckboxes runs before the extra is applied, so a non-empty userName overrides a
        // remembered phone number; an empty or missing extra leaves the remembered value in place.
        initCheckboxes();
        if(!StringUtils.isEmpty(userName)){
            etPhone.setText(userName);
        }
    }

    @OnClick({R.id.btn_login, R.id.text_register, R.id.text_find_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_login:
                // Taps while a request is running are dropped silently, on top of the binder's
                // click debouncing.
                if(loginInProgress) return;
                final String phone = etPhone.getText().toString().trim();
                String pwd = etPwd.getText().toString().trim();

                //为空校验
                if(StringUtils.isEmpty(phone)) {
                    ToastUtil.showToast(context, "手机号码不能为空", Toast.LENGTH_LONG);
                    // break leaves the switch without sending anything; the phone check comes
                    // first, so a fully empty form only reports the missing phone.
                    break;
                }
                if(StringUtils.isEmpty(pwd)) {
                    ToastUtil.showToast(context, "密码不能为空", Toast.LENGTH_LONG);
                    break;
                }

                // Only the encrypted form is sent and later stored; the plain password is never
                // kept in a field.
                final String encryptedPwd = AccountUtil.encryptPassword(pwd);
                //开始登陆操作
                loginInProgress = true;
                btnLogin.setText("登陆中...");
                UserApi2.loginWithPassword(context, phone, encryptedPwd,new UserApi2.LoginCallback() {
                    @Override
                    public void onLoginSuccess(UserDetailParser user) {
                        loginInProgress = false;
                        btnLogin.setText("登陆成功");
                        UserPrefs.saveLoginState(context, true);
                        // When the server returns an empty account, the trimmed phone text the
                        // user typed is saved instead.
                        String account = !StringUtils.isEmpty(user.account) ? user.account : phone;
                        UserPrefs.saveCredentials(context, account, encryptedPwd);
                        //更新手机号码保存状态
                        UserPrefs.saveAccountState(context, rememberPhone);

                        //延迟300ms再关闭登录页
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        }, 300);
                    }

                    @Override
                    public void onFailure() {
                        loginInProgress = false;
                        // Restores the button label so the user can retry; clearing
                        // loginInProgress reopens the guard.
                        btnLogin.setText("登陆");
                    }
                });
                break;
            case R.id.text_register:
                Intent intent1 = new Intent(this, RegisterActivity.class);
                startActivity(intent1);
                break;
            case R.id.text_find_pwd:
                Intent intent2 = new Intent(context, LoginPwdModifyActivity.class);
                // Type 2 selects the find-password mode of LoginPwdModifyActivity, which shows a
                // phone input instead of the stored mobile.
                intent2.putExtra("type", 2);
                startActivity(intent2);
                break;
            default:
                break;
        }
    }

    private void initCheckboxes() {
        // Both values come from UserPrefs; when remembering is on, the saved account is shown with
        // the cursor placed after its last character.
        rememberPhone = UserPrefs.isAccountState(context);
        String phone = UserPrefs.getAccount(context);

        if(rememberPhone) {
            checkboxPhone.setChecked(true);
            etPhone.setText(phone);
            //设置光标在最后
            etPhone.setSelection(phone.length());
        } else {
            checkboxPhone.setChecked(false);
            etPhone.setText("");
        }

        //记住手机号码
        checkboxPhone.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    rememberPhone = true;
                } else {
                    rememberPhone = false;
                }
            }
        });

        //显示/隐藏密码
        checkboxPwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(isChecked) {
                    etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                } else {
                    // Switching back combines the text class with the password variation, so the
                    // characters are masked again.
                    etPwd.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                }
            }
        });
    }

    //保存键盘高度
    @Override
    public void showKeyBoard(int height) {
        // Writes only when the reported height differs from the stored one, which avoids a pref
        // write every time the keyboard appears.
        if(UserPrefs.getKeyBoardHeight(context) != height) {
            UserPrefs.saveKeyBoardHeight(context, height);
        }
    }
}
