/*
 * Runs the SMS-verification step of phone registration. onCreate reads the "phone" extra, shows it
 * and requests an SMS code, but only if the number passes the empty and phone-number checks. After
 * a successful send it shows the smsId and starts a Handler-driven countdown that keeps the resend
 * button disabled until it reaches zero. The next button verifies the entered code; on success a
 * dialog collects a password, which is encrypted and submitted with the phone. The app then opens
 * the login screen prefilled with the phone and finishes every activity except the main one. The
 * countdown field is shared by the task, the send callbacks and the resend click.
 */
package cn.fennorix.pioneer.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.api2.SmsHelper;
import cn.fennorix.pioneer.api2.UserApi;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.callback.ValueListener;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.SmsParser;
import cn.fennorix.pioneer.util.AccountUtil;
import cn.fennorix.pioneer.util.ActivityStack;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.ValidateUtil;
import cn.fennorix.pioneer.widget.dialog.PwdSetDialog;

/**
 * 手机快速注册：短信验证码
 */

public class RegisterVerificationActivity extends BackBaseActivity {
    @BindView(R.id.tv_phone)
    TextView tvPhone;
    @BindView(R.id.tv_smsid)
    TextView tvSmsid;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_resend)
    Button btnResend;

    private String phone;
    /**
     * Seconds left before a resend is allowed. Resend is accepted only at zero or below, so this
     * value also marks whether a countdown is running.
     */
    private int countdown = 90;
    private Handler handler = new Handler();
    private Runnable countdownTask = new Runnable() {

        @Override
        public void run() {
            // Each run shows the current value, decrements it and schedules itself one second
            // later. Starting at 90, the button shows 90 down to 1 over 90 runs; the 91st run
            // finds 0, re-enables the button and does not reschedule.
            if (countdown > 0) {
                String text = "重新发送(" + countdown + ")";
                btnResend.setText(text);
                countdown--;
                // Posting this same runnable keeps a single chain going, and the chain stops only
                // when it reaches the else branch.
                handler.postDelayed(this,1000);
                // 重发前不可点击
                btnResend.setClickable(false);
                btnResend.setTextColor(context.getResources().getColor(R.color.text));
                btnResend.setBackgroundResource(R.drawable.shape_round_corner_gray);
            }
            else {
                btnResend.setText("重新发送");
                // 重发时可以点击
                btnResend.setClickable(true);
                btnResend.setTextColor(context.getResources().getColor(R.color.white));
                btnResend.setBackgroundResource(R.drawable.selector_round_color);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_verify);
        ButterKnife.bind(this);
        tittleCenter.setText("手机快速注册");
        phone = getIntent().getStringExtra("phone");
        // With a missing or invalid phone, nothing is sent and the countdown stays at 90, so
        // resend clicks are ignored.
        if (!StringUtils.isEmpty(phone) && ValidateUtil.isPhoneNumber(phone)) {
            tvPhone.setText(phone);
            // 发送短信验证码
            sendSmsCode(phone);
        }
    }

    /** 发送短信验证码 */
    private void sendSmsCode(String phone) {
        SmsHelper.sendSmsCode(context, phone, new SmsHelper.SmsCallback() {
            @Override
            public void onSuccess(SmsParser parser) {
                ToastUtil.showToast(context,"请注意短信验证码",1);
                if(!StringUtils.isEmpty(parser.smsId)) tvSmsid.setText(parser.smsId);
                // The countdown starts only after the send succeeds, not when the button is
                // clicked.
                handler.post(countdownTask);
            }

            @Override
            public void onError() {
                // Setting the countdown to zero lets the user press resend again right away after
                // a failed send.
                countdown = 0;
            }
        });
    }

    /** 校验短信验证码，校验后注册 */
    private void verifyAndRegister(final String phone, String code) {
        SmsHelper.verifySmsCode(context, phone, code, new SmsHelper.SmsCallback() {
            @Override
            public void onSuccess(SmsParser parser) {
                // The dialog's listener receives the password the user enters; touches outside the
                // dialog are turned off below so it cannot be dismissed by tapping elsewhere.
                final PwdSetDialog pwdSetDialog = new PwdSetDialog(
                        context, new ValueListener() {
                            @Override
                            public void onItem(final Object value) {
                                // 提交加密后的密码，成功后跳转登录页
                                UserApi.login(context, AccountUtil.encryptPassword(value.toString()), phone,
                                        new Callback() {

                                            @Override
                                            public void onItem(Object item) {
                                                Intent intent = new Intent(context, LoginActivity.class);
                                                intent.putExtra("userName", phone);
                                                startActivity(intent);
                                                // Finishing all other activities means back
                                                // navigation from the login screen cannot return to
                                                // the registration screens.
                                                ActivityStack.getInstance().finishAllExceptMain();
                                            }

                                            @Override
                                            public void onEmpty() {

                                            }
                                        }, BaseParser.class);

                            }
                        });
                pwdSetDialog.setCanceledOnTouchOutside(false);
                pwdSetDialog.show();
            }

            @Override
            public void onError() {

            }
        });
    }

    @OnClick({R.id.btn_resend, R.id.btn_reg_next, R.id.text_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_resend:
                // 重发短信
                if (countdown <= 0) {
                    countdown = 90;
                    sendSmsCode(phone);
                }
                break;
            case R.id.btn_reg_next:
                // 校验短信验证码，校验后注册
                String code = etCode.getText().toString().trim();
                if (StringUtils.isEmpty(code)){
                    ToastUtil.showToast(context, "请输入短信验证码", Toast.LENGTH_LONG);
                } else {
                    verifyAndRegister(phone, code);
                }
                break;
            case R.id.text_call:
                // 拨打客服电话
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000")));
                break;
            default:
                break;
        }
    }
}
