/*
 * A dialog that signs a user up by phone number: the user requests an SMS code, enters it, and the
 * verified number is sent to UserApi.login. The count-down text starts a shared 90-second timer
 * and a code request. The operate button validates the input, verifies the code through SmsHelper
 * and, on success, makes the login request. A result with member details is stored in UserPrefs
 * and ObjectPrefs and announced with a "login_success" broadcast before the dialog closes. dismiss
 * cancels the timer so that no tick updates views after closing.
 */
package cn.fennorix.pioneer.widget.dialog.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.api2.SmsHelper;
import cn.fennorix.pioneer.api2.UserApi;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.parser.RegisterParser;
import cn.fennorix.pioneer.parser.SmsParser;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.AccountUtil;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.widget.LoadingButton;

import com.flyco.dialog.widget.base.BaseDialog;

/**
 * 手机注册
 */
public class RegisterDialog extends BaseDialog<RegisterDialog> {
    @BindView(R.id.text_count_down)
    TextView textCountDown;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.ll_rect)
    LinearLayout llRect;
    @BindView(R.id.lb_operate)
    LoadingButton lbOperate;
    /**
     * Passed to every SmsHelper, UserApi and prefs call, and also used to send the success
     * broadcast.
     */
    private Context context;
    /**
     * Starts as the number given to the constructor; after a successful registration it may be
     * replaced by the returned account.
     */
    private String phoneNumber;
    /**
     * Counts 90,000 ms in 1,000 ms steps and shows whole seconds, e.g. 30,700 ms left shows "30".
     * onFinish clears the text, restores its colour and re-enables it for another request.
     */
    private CountDownTimer countDownTimer = new CountDownTimer(90000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            textCountDown.setText((int) (millisUntilFinished / 1000) + "");
        }

        @Override
        public void onFinish() {
            textCountDown.setText("");
            textCountDown.setTextColor(getContext().getResources().getColor(R.color.selector_font_color));
            textCountDown.setClickable(true);
        }
    };

    public RegisterDialog(Context context, String phoneStr) {
        super(context, true);
        this.context = context;
        phoneNumber=phoneStr;
    }

    @Override
    public View onCreateView() {
        // Sizes the dialog by a 0.95 width scale, slides it in from the bottom, then binds the
        // annotated fields to the inflated layout; those fields stay null until this runs.
        widthScale(0.95f);
        showAnim(new com.flyco.animation.SlideEnter.SlideBottomEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_register, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // Touching outside does nothing; the dialog closes only through the close view or a
        // request outcome.
        setCanceledOnTouchOutside(false);
        llRect.setBackgroundDrawable(com.flyco.dialog.utils.CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(4)));
        lbOperate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The code is trimmed, so a code of only spaces counts as empty. No phone number
                // closes the dialog; an empty code only shows a toast and keeps the dialog open.
                String code = etCode.getText().toString().trim();
                if (StringUtils.isEmpty(phoneNumber)) {
                    ToastUtil.showToast(getContext(), "手机号码为空", Toast.LENGTH_SHORT);
                    dismiss();
                } else if (StringUtils.isEmpty(code)) {
                    ToastUtil.showToast(getContext(), "验证码不能为空", Toast.LENGTH_SHORT);
                } else {
                    register(phoneNumber, code);
                }
            }
        });

    }

    /**
     * Both the count-down text and the close view arrive here; the view id decides whether to
     * request a code or dismiss.
     */
    @OnClick({R.id.close, R.id.text_count_down})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_count_down:
                sendSmsCode(phoneNumber);
                break;
            case R.id.close:
                dismiss();
                break;
        }
    }

    /**
     * Starting an already-running timer is never reached from the UI, because sendSmsCode makes
     * the text unclickable first.
     */
    private void startCountDown() {
        countDownTimer.start();
    }

    private void sendSmsCode(String phoneNumber) {
        if (!StringUtils.isEmpty(phoneNumber)) {
            // The text is disabled and dimmed before sending. It returns only through the timer's
            // onFinish, since both SMS callbacks are empty. An empty number leaves the text
            // enabled and does nothing.
            textCountDown.setClickable(false);
            textCountDown.setTextColor(getContext().getResources().getColor(R.color.text_low));
            startCountDown();
            SmsHelper.sendSmsCode(context, phoneNumber, new SmsHelper.SmsCallback() {
                @Override
                public void onSuccess(SmsParser parser) {
                }

                @Override
                public void onError() {
                }
            });
        }
    }

    private void register(String phoneNumber, String code) {
        // Loading covers the code check, and either outcome hides it. A verified code moves on to
        // requestRegister using the field value, which matches the parameter here.
        lbOperate.showLoading();
        SmsHelper.verifySmsCode(context, phoneNumber, code, new SmsHelper.SmsCallback() {
            @Override
            public void onSuccess(SmsParser parser) {
                lbOperate.hideLoading();
                requestRegister(RegisterDialog.this.phoneNumber);
            }

            @Override
            public void onError() {
                lbOperate.hideLoading();
            }
        });
    }

    private void requestRegister(final String phoneNumber) {
        lbOperate.showLoading();
        // An empty string is sent as the password argument, so this request is keyed on the phone
        // number alone.
        String passwodWihtEncrypt="";
             UserApi.login(context, passwodWihtEncrypt, phoneNumber, new Callback<RegisterParser>() {
            @Override
            public void onItem(RegisterParser parser) {
                lbOperate.hideLoading();
                ToastUtil.showToast(getContext(), "手机注册成功！", Toast.LENGTH_SHORT);
                // With member details present: user detail and object are saved and the login and
                // account states set to true. Credentials are stored under the returned account,
                // or the original number if that is empty, only when a password came back. Finally
                // the "login_success" broadcast goes out.
                if (parser.memberDetail != null) {
                    UserPrefs.saveUserDetail(context, parser.memberDetail);
                    ObjectPrefs.saveObject(context, parser.memberDetail);
                    UserPrefs.saveLoginState(context, true);
                    if (!StringUtils.isEmpty(parser.memberDetail.account)) {
                        RegisterDialog.this.phoneNumber = parser.memberDetail.account;
                    }
                    if (!StringUtils.isEmpty(parser.memberDetail.password)) {
                        UserPrefs.saveCredentials(context, RegisterDialog.this.phoneNumber, AccountUtil.encryptPassword(parser.memberDetail.password));
                    }
                    UserPrefs.saveAccountState(context, true);
                    Intent successIntent = new Intent("login_success");
                    context.sendBroadcast(successIntent);
                }
                // Reached for every item, with or without member details; the broadcast is sent
                // only in the branch above. onEmpty only hides the loading state and leaves the
                // dialog open.
                dismiss();
            }

            @Override
            public void onEmpty() {
                lbOperate.hideLoading();
            }
        }, RegisterParser.class);
    }
}
