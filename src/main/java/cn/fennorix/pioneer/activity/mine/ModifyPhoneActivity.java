/*
 * Walks a user through replacing the account phone number in three steps, each shown as its own
 * panel. First the current number is verified, by SMS code or by payment password. Then a code is
 * sent to a new number and verified. Finally the new number is returned to the caller. Each
 * successful network callback advances step, and updateStepLayout then redraws the panels for the
 * current step and verifyMode. codeSent holds back verification until a code has been sent for the
 * current step. One shared countdown and Handler drive the resend-button timers.
 */
package cn.fennorix.pioneer.activity.mine;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.api2.SmsHelper;
import cn.fennorix.pioneer.api2.UserApi;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.SmsParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.util.AccountUtil;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.ValidateUtil;

/**
 * 修改手机号
 */
public class ModifyPhoneActivity extends BackBaseActivity {

    @BindView(R.id.btn_resend)
    Button  btnResend;
    @BindView(R.id.btn_next)
    Button  btnNext;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.et_payword)
    EditText etPayword;
    @BindView(R.id.ll_cannot_receiver_sms)
    LinearLayout llCannotReceiverSms;
    @BindView(R.id.ll_sms)
    LinearLayout llSms;
    @BindView(R.id.ll_pay_pwd)
    LinearLayout llPayPwd;
    @BindView(R.id.ll_one)
    LinearLayout llOne;
    @BindView(R.id.ll_two)
    LinearLayout llTwo;
    @BindView(R.id.ll_three)
    LinearLayout llThree;
    @BindView(R.id.tv_to_pay_pwd)
    TextView     tvToPayPwd;
    @BindView(R.id.tv_smsid)
    TextView     tvSmsid;
    @BindView(R.id.tv_phone)
    TextView     tvPhone;
    @BindView(R.id.ll_phone)
    LinearLayout llPhone;
    @BindView(R.id.et_code2)
    EditText     etCode2;
    @BindView(R.id.btn_resend2)
    Button       btnResend2;
    @BindView(R.id.et_phone)
    EditText     etPhone;
    /**
     * Loaded from ObjectPrefs in onCreate. updateStepLayout reads its mobile field while in step
     * 1.
     */
    private UserDetailParser userDetail;
    /**
     * Starts as the stored mobile number. It is replaced by the validated new number when
     * btn_resend2 sends a code, and it is what gets verified and returned as the result.
     */
    private String           phone;
    int verifyMode = 1;  //1 短信验证码 2 支付密码
    int step       = 1;//1 手机号验证 2新手机号验证 3验证成功
    /**
     * Set true only by a successful send, and reset on entering step 2, so the new number needs
     * its own sent code before Next verifies anything.
     */
    boolean codeSent = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_phone);
        ButterKnife.bind(this);
        // The layout is only set up when a stored, non-empty mobile exists. Otherwise phone stays
        // null and btn_resend sends nothing.
        userDetail = (UserDetailParser) ObjectPrefs.loadObject(context, UserDetailParser.class);
        tittleCenter.setText("修改手机验证");

        if (userDetail != null) {
            if (!StringUtils.isEmpty(userDetail.mobile)) {
                phone = userDetail.mobile;
                updateStepLayout();
            }
        }
    }


    private void updateStepLayout() {

        // Any step value other than 1 or 2 falls through to the completion panel.
        if (step == 1) {
            llOne.setVisibility(View.VISIBLE);
            llTwo.setVisibility(View.GONE);
            llThree.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(userDetail.mobile)) {
                tvPhone.setText(userDetail.mobile);
            }
            if (verifyMode == 1) {
                llSms.setVisibility(View.VISIBLE);
                llPayPwd.setVisibility(View.GONE);
            } else if (verifyMode == 2) {
                llSms.setVisibility(View.GONE);
                llPayPwd.setVisibility(View.VISIBLE);
                // In payment-password mode the hint for users who cannot receive SMS is hidden.
                llCannotReceiverSms.setVisibility(View.GONE);

            }
        } else if (step == 2) {
            llOne.setVisibility(View.GONE);
            llTwo.setVisibility(View.VISIBLE);
            llThree.setVisibility(View.GONE);
            llCannotReceiverSms.setVisibility(View.GONE);
            // Forces a fresh send to the new number before step 2 can verify.
            codeSent = false;
        } else {
            llOne.setVisibility(View.GONE);
            llTwo.setVisibility(View.GONE);
            llThree.setVisibility(View.VISIBLE);
            llCannotReceiverSms.setVisibility(View.GONE);
            btnNext.setText("");
        }
    }

    /**
     * Shared by both countdown runnables and reset to 90 on every successful send, so the two
     * buttons never count down independently.
     */
    private int     countdown    = 90;
    private Handler handler = new Handler();

    /**
     * Each run shows the remaining count, decrements it, and reposts itself 1000 ms later while
     * keeping the button unclickable and gray. With countdown at 90, runs show 90 down to 1 over
     * about 90 seconds, and the 91st run finds 0, stops reposting and restores the clickable
     * style.
     */
    private Runnable resendCountdown     = new Runnable() {
        public void run() {
            if (countdown > 0) {

                String format = countdown + ")";
                btnResend.setText(format);
                countdown--;
                //再次回调
                handler.postDelayed(this, 1000);
                btnResend.setClickable(false);
                btnResend.setTextColor(context.getResources().getColor(R.color.text));
                btnResend.setBackgroundResource(R.drawable.shape_round_corner_gray);

            } else {
                btnResend.setText("");
                btnResend.setClickable(true);
                btnResend.setTextColor(context.getResources().getColor(R.color.white));
                btnResend.setBackgroundResource(R.drawable.selector_round_color);
            }
        }
    };
    /**
     * Same timer as resendCountdown, but it drives btnResend2, which is the button used in step 2.
     */
    private Runnable resend2Countdown    = new Runnable() {
        public void run() {
            if (countdown > 0) {

                String format = countdown + ")";
                btnResend2.setText(format);
                countdown--;
                //再次回调
                handler.postDelayed(this, 1000);
                btnResend2.setClickable(false);
                btnResend2.setTextColor(context.getResources().getColor(R.color.text));
                btnResend2.setBackgroundResource(R.drawable.shape_round_corner_gray);
            } else {
                btnResend2.setText("");
                btnResend2.setClickable(true);
                btnResend2.setTextColor(context.getResources().getColor(R.color.white));
                btnResend2.setBackgroundResource(R.drawable.selector_round_color);
            }
        }
    };

    @OnClick({R.id.btn_resend, R.id.btn_next, R.id.text_call, R.id.btn_resend2, R.id
            .tv_to_pay_pwd})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_resend:
                // phone is null when no stored mobile was found, and then no request is made.
                if (!StringUtils.isEmpty(phone)) {
                    sendSmsCode(phone);
                }
                break;
            case R.id.btn_next:
                if (step == 1) {//验证

                    if (verifyMode == 1) {
                        // Without a sent code, only a toast is shown and no verification request
                        // goes out.
                        if (codeSent) {
                            String code = etCode.getText().toString().trim();
                            if (StringUtils.isEmpty(code)) {
                                ToastUtil.showToast(context, "验证码不能为空", Toast.LENGTH_LONG);
                                return;
                            }
                            verifySmsCode(phone, code);
                        } else {
                            ToastUtil.showToast(context, "", Toast.LENGTH_LONG);
                        }


                    } else if (verifyMode == 2) {
                        String s = etPayword.getText().toString().trim();
                        if (StringUtils.isEmpty(s)) {
                            ToastUtil.showToast(context, "支付密码不能为空", Toast.LENGTH_LONG);
                            return;
                        }
                        // The password is passed through AccountUtil.encryptPassword before it
                        // leaves the device.
                        String payPassword = AccountUtil.encryptPassword(s);
                        verifyPayPassword(payPassword);
                    }

                } else if (step == 2) { //根据新手机号，获取验证码并验证
                    // By this point phone holds the new number set when btn_resend2 sent the code,
                    // so that number is the one verified.
                    if (codeSent) {
                        String code = etCode2.getText().toString().trim();
                        if (StringUtils.isEmpty(code)) {
                            ToastUtil.showToast(context, "验证码不能为空", Toast.LENGTH_LONG);
                            return;
                        }
                        verifySmsCode(phone, code);
                    } else {
                        ToastUtil.showToast(context, "", Toast.LENGTH_LONG);
                    }
                } else if (step == 3) {//完成 返回
                    // Result code 1 with a phone extra carries the verified new number back to the
                    // caller.
                    Intent intent = new Intent();
                    intent.putExtra("phone", phone);
                    setResult(1, intent);
                    finish();
                }
                break;
            case R.id.text_call:
                // ACTION_DIAL only opens the dialer; it does not place the call.
                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("")));
                break;
            case R.id.btn_resend2:
                // The new number must be non-empty and pass ValidateUtil.isPhoneNumber before it
                // replaces phone and a code is sent.
                String newPhone = etPhone.getText().toString().trim();
                if (StringUtils.isEmpty(newPhone)) {
                    ToastUtil.showToast(context, "手机号码不能为空", Toast.LENGTH_LONG);
                    return;
                }
                if (!ValidateUtil.isPhoneNumber(newPhone)) {
                    ToastUtil.showToast(context, "手机号码的格式不正确", Toast.LENGTH_LONG);
                    return;
                }
                phone = newPhone;
                sendSmsCode(phone);
                break;
            case R.id.tv_to_pay_pwd:
                verifyMode = 2;
                updateStepLayout();
                break;
        }
    }



    /**
     * 发送验证码
     */
    private void sendSmsCode(String phone) {
        // On success, codeSent is set and the countdown is reset. Which runnable is posted depends
        // on step, so step 1 animates btnResend and step 2 animates btnResend2.
        SmsHelper.sendSmsCode(context, phone, new SmsHelper.SmsCallback() {
            @Override
            public void onSuccess(SmsParser parser) {
                codeSent = true;
                ToastUtil.showToast(context, "", Toast.LENGTH_LONG);
                countdown = 90;
                if (step == 1) {
                    // post runs the first tick immediately, and the runnable reposts itself every
                    // second after that.
                    handler.post(resendCountdown);//开始每秒刷新倒计时
                } else if (step == 2) {
                    handler.post(resend2Countdown);//开始每秒刷新倒计时
                }
                btnNext.setClickable(true);
                // When the response carries an smsId, it is shown and the link to payment-password
                // verification is hidden.
                if (!StringUtils.isEmpty(parser.smsId)) {
                    llCannotReceiverSms.setVisibility(View.VISIBLE);
                    tvToPayPwd.setVisibility(View.GONE);
                    tvSmsid.setVisibility(View.VISIBLE);
                    tvSmsid.setText(parser.smsId);
                }


            }

            // A failed send changes no state, so codeSent and the buttons stay as they were.
            @Override
            public void onError() {

            }
        });
    }

    /**
     * 短信验证码验证
     */
    private void verifySmsCode(final String phone, String s) {
        // In step 1, a correct code moves straight to step 2. In step 2, a correct code first goes
        // through verifyIdentity, which advances the step only on its own success.
        SmsHelper.verifySmsCode(context, phone, s, new SmsHelper.SmsCallback() {
            @Override
            public void onSuccess(SmsParser parser) {

                if (step == 2) {
                    verifyIdentity(phone);
                } else {
                    step++;
                    updateStepLayout();
                }
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * Calls UserApi.recoverPassword with the new number, and only its success moves step from 2 to
     * 3.
     */
    private void verifyIdentity(String phone) {
        UserApi.recoverPassword(context, phone, new UserApi.UserCallback() {
            @Override
            public void onSuccess(BaseParser parser) {
                ToastUtil.showToast(context, "验证成功，点击完成返回！", Toast.LENGTH_LONG);
                step++;
                updateStepLayout();
            }
        });
    }

    /**
     * 支付密码验证
     */
    private void verifyPayPassword(String paymentPassword) {
        // Sends the encrypted payment password through UserApi.changePassword. Success moves step
        // from 1 to 2, the same as a verified SMS code.
        UserApi.changePassword(context, paymentPassword, new UserApi.UserCallback() {

            @Override
            public void onSuccess(BaseParser parser) {

                step++;
                updateStepLayout();
            }
        });
    }
}
