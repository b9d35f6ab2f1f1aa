/*
 * Drives a two-step password change: confirm a phone number with an SMS code, then enter a new
 * password twice. The intent's "type" extra selects the mode in onCreate. Types 0 and 1 use the
 * mobile from the stored UserDetailParser, with type 1 using payment-password hints, and type 2
 * asks for a phone number. sendSmsCode sets codeSent and starts a one-second countdown on handler,
 * verifyCode swaps the identity layout for the new-password layout, and commit sends the encrypted
 * password together with the type. The phone field is shared state: it is filled in onCreate or on
 * resend and read by verification and commit.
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
import cn.fennorix.pioneer.api2.SmsHelper;
import cn.fennorix.pioneer.api2.UserApi;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.SmsParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.AccountUtil;
import cn.fennorix.pioneer.util.ActivityStack;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.ValidateUtil;

public class LoginPwdModifyActivity extends BackBaseActivity {

    @BindView(R.id.ll_verity_identity)
    LinearLayout llVerityIdentity;
    @BindView(R.id.ll_set_new_pwd)
    LinearLayout llSetNewPwd;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.btn_resend)
    Button btnResend;
    @BindView(R.id.tv_smsid)
    TextView tvSmsid;
    @BindView(R.id.ll_serial)
    LinearLayout llSerial;
    @BindView(R.id.text_phone)
    TextView textPhone;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.et_pwd1)
    EditText etPwd1;
    @BindView(R.id.et_pwd2)
    EditText etPwd2;
    @BindView(R.id.ll_modify)
    LinearLayout llModify;
    @BindView(R.id.et_phone)
    EditText etPhone;


    /**
     * Is -1 when no extra is given; onCreate then changes nothing and the layout stays as
     * inflated.
     */
    int type;
    private UserDetailParser userDetail;
    /**
     * Number the code is sent to and the password request carries. It is null in type 2 until a
     * number passes the resend checks, and in types 0 and 1 when the stored mobile is empty.
     */
    private String phone;
    /**
     * Seconds left on the resend lock; countdownTask counts it down and resets it to 90 when it
     * reaches zero.
     */
    private int countdown = 90;
    private Handler handler = new Handler();
    /**
     * Set only by a successful send; btn_next refuses to verify until then.
     */
    boolean codeSent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_pwd_modify);
        ButterKnife.bind(this);
        type = getIntent().getIntExtra("type", -1);
        // Loads the persisted user details; types 0 and 1 read their mobile from it.
        userDetail = (UserDetailParser) ObjectPrefs.loadObject(context, UserDetailParser.class);

        if(type != -1){
            if(type == 0){
                tittleCenter.setText("登陆密码");
                llModify.setVisibility(View.VISIBLE);
                etPhone.setVisibility(View.GONE);
                if(!StringUtils.isEmpty(userDetail.mobile)){
                    phone = userDetail.mobile;
                    textPhone.setText(phone);
                }
            }else if(type == 1){
                tittleCenter.setText("支付密码");
                etPwd1.setHint("请输入支付密码");
                etPwd2.setHint("请再次输入支付密码");
                llModify.setVisibility(View.VISIBLE);
                etPhone.setVisibility(View.GONE);
                if(!StringUtils.isEmpty(userDetail.mobile)){
                    phone = userDetail.mobile;
                    textPhone.setText(phone);
                }
            }else if(type == 2){
                tittleCenter.setText("找回密码");
                llModify.setVisibility(View.GONE);
                etPhone.setVisibility(View.VISIBLE);
            }
        }
    }

    @OnClick({R.id.text_call, R.id.btn_next, R.id.btn_resend, R.id.btn_commit})
    public void onClick(View view) {
        // Read on every tap, although only the type 2 resend branch uses it.
        String phone2 = etPhone.getText().toString().trim();
        switch (view.getId()) {
            case R.id.btn_resend:
                if(type == 2) {
                    if (StringUtils.isEmpty(phone2)) {
                        ToastUtil.showToast(context, "手机号码不能为空", Toast.LENGTH_LONG);
                        break;
                    }else if(!ValidateUtil.isPhoneNumber(phone2)) {
                        ToastUtil.showToast(context, "手机号码的格式不正确", Toast.LENGTH_LONG);
                        break;
                    }
                    // phone is replaced only after both checks pass, so an invalid entry keeps the
                    // earlier number.
                    phone = phone2;
                    sendSmsCode(phone);
                }else{
                    sendSmsCode(phone);
                }
                break;
            case R.id.btn_next:
                if(codeSent) {
                    String code = etCode.getText().toString().trim();
                    if (!StringUtils.isEmpty(code)) {
                        // Verifies against the phone field, not the current text, so in type 2 a
                        // number edited after sending is not used until the next resend.
                        verifyCode(phone, code);
                    }else {
                        ToastUtil.showToast(context, "验证码不能为空", Toast.LENGTH_LONG);
                        break;
                    }
                }else{
                    ToastUtil.showToast(context, "请先获取验证码", Toast.LENGTH_LONG);
                }
                break;
            case R.id.text_call:
                Intent intent2 = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:4000000000"));
                startActivity(intent2);
                break;
            case R.id.btn_commit:
                String pwd1 = etPwd1.getText().toString().trim();
                String pwd2 = etPwd2.getText().toString().trim();

                if(StringUtils.isEmpty(pwd1) || StringUtils.isEmpty(pwd2)){
                    ToastUtil.showToast(context, "密码不能为空", Toast.LENGTH_LONG);
                    break;
                }
                if(!pwd1.equals(pwd2)){
                    ToastUtil.showToast(context, "密码不一致", Toast.LENGTH_LONG);
                    break;
                }
                // Checks run in the order empty, mismatch, length: for example, "12345" typed
                // twice passes the first two checks and is rejected here.
                if(pwd1.length() < 6){
                    ToastUtil.showToast(context, "密码不能小于六位", Toast.LENGTH_LONG);
                    break;
                }
                final String encryptedPwd = AccountUtil.encryptPassword(pwd1);
                // type goes as its decimal string, for example "2" in find-password mode, along
                // with the encrypted password and phone.
                UserApi.register(context,String.valueOf(type), encryptedPwd, phone, new UserApi.UserCallback() {

                    @Override
                    public void onSuccess(BaseParser data) {
                        ToastUtil.showToast(context, "密码修改成功", Toast.LENGTH_LONG);
                        // In types 0 and 2 the user is logged out and sent to LoginActivity, with
                        // every screen but the main one closed; type 1 just closes this screen.
                        if(type != 1){
                            UserPrefs.saveLoginState(context, false);
                            Intent intent = new Intent(context, LoginActivity.class);
                            startActivity(intent);
                            ActivityStack.getInstance().finishAllExceptMain();
                        }else{
                            finish();
                        }
                    }
                });
                break;
        }
    }

    private Runnable countdownTask = new Runnable() {
        @Override
        public void run() {
            // Each run shows the current count, decrements it and reposts itself after 1000 ms.
            // Starting at 90, the label reads 90 down to 1 over about 90 seconds; the run that
            // finds 0 restores the button and resets the count to 90.
            if(countdown > 0) {
                String txt = "重新发送(" + countdown + ")";
                btnResend.setText(txt);
                countdown--;
                handler.postDelayed(this, 1000);
                // The resend button stays unclickable and gray while the count runs.
                btnResend.setClickable(false);
                btnResend.setTextColor(context.getResources().getColor(R.color.text));
                btnResend.setBackgroundResource(R.drawable.shape_round_corner_gray);
            }else{
                btnResend.setText("重新发送");
                countdown = 90;
                btnResend.setClickable(true);
                btnResend.setTextColor(context.getResources().getColor(R.color.white));
                btnResend.setBackgroundResource(R.drawable.selector_round_color);
            }
        }
    };


    private void sendSmsCode(String number) {
        SmsHelper.sendSmsCode(context, number, new SmsHelper.SmsCallback() {

            @Override
            public void onSuccess(SmsParser data) {
                codeSent = true;
                ToastUtil.showToast(context, "请注意短信验证码", Toast.LENGTH_LONG);
                // Starts the countdown at once; countdownTask then reschedules itself.
                handler.post(countdownTask);
                btnNext.setClickable(true);
                // The SMS id row appears only when the response carries a non-empty smsId.
                if(!StringUtils.isEmpty(data.smsId)){
                    llSerial.setVisibility(View.VISIBLE);
                    tvSmsid.setText(data.smsId);
                }
            }

            @Override
            public void onError() {
            }
        });
    }

    private void verifyCode(String number, String code) {
        SmsHelper.verifySmsCode(context, number, code, new SmsHelper.SmsCallback() {

            @Override
            public void onSuccess(SmsParser data) {
                // On success the code-entry layout is hidden and the new-password layout shown;
                // btn_commit there reuses the phone already held.
                llVerityIdentity.setVisibility(View.GONE);
                llSetNewPwd.setVisibility(View.VISIBLE);
            }

            @Override
            public void onError() {
            }
        });
    }
}
