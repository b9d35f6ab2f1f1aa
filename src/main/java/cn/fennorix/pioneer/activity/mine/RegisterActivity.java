/*
 * First step of phone registration. The user enters a phone number and a captcha code drawn on the
 * device, ticks the agreement, and presses next. All input is checked locally, then SmsHelper
 * checks the number, and success opens RegisterVerificationActivity with the phone. The captcha
 * image and the verifyCode string are always set together, image first, so the stored code belongs
 * to the image on screen.
 */
package cn.fennorix.pioneer.activity.mine;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.api2.SmsHelper;
import cn.fennorix.pioneer.config.ServerUrls;
import cn.fennorix.pioneer.parser.SmsParser;
import cn.fennorix.pioneer.social.tbs.InnerX5BrowserActivity;
import cn.fennorix.pioneer.util.CaptchaGenerator;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.ValidateUtil;

public class RegisterActivity extends BackBaseActivity {

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.image_verify_code)
    ImageView imageVerifyCode;
    @BindView(R.id.et_code)
    EditText etCode;
    @BindView(R.id.image_check)
    ImageView imageCheck;
    @BindView(R.id.btn_reg_next)
    Button btnRegNext;

    /**
     * Holds the text for the captcha currently shown; the typed code must match it exactly via
     * equals.
     */
    private String verifyCode = null;
    /**
     * Starts false, so the next button does nothing until the checkbox is ticked.
     */
    private boolean agreed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        tittleCenter.setText("手机快速注册");

        imageVerifyCode.setImageBitmap(CaptchaGenerator.getInstance().createImage());
        // Read right after createImage, in the same order as the refresh in onClick.
        verifyCode = CaptchaGenerator.getInstance().getCode();

    }

    @OnClick({R.id.image_verify_code, R.id.image_check, R.id.text_agreement, R.id.btn_reg_next, R.id.text_call})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_call:
                try {
                    // ACTION_DIAL only opens the dialer with the number filled in. If no app
                    // handles it, the exception is caught and nothing is shown.
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + "4000000000"));
                    startActivity(intent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.image_verify_code:
                imageVerifyCode.setImageBitmap(CaptchaGenerator.getInstance().createImage());
                verifyCode = CaptchaGenerator.getInstance().getCode();
                break;
            case R.id.image_check:
                // Toggles agreed and restyles the checkbox and button. The button stays clickable
                // either way; only agreed decides whether next proceeds.
                if (agreed) {
                    agreed = false;
                    imageCheck.setImageResource(R.drawable.check_false);
                    btnRegNext.setBackgroundResource(R.drawable.shape_round_corner_deep_gray);
                } else {
                    agreed = true;
                    imageCheck.setImageResource(R.drawable.check_true);
                    btnRegNext.setBackgroundResource(R.drawable.selector_round_color);
                }
                break;
            case R.id.text_agreement:
                Intent intent = new Intent(context, InnerX5BrowserActivity.class);
                intent.putExtra("url", ServerUrls.USER_AGREEMENT_URL);
                intent.putExtra("title", "示例用户使用协议");
                startActivity(intent);
                break;
            case R.id.btn_reg_next:
                // When not agreed, a tap on next is ignored silently.
                if (agreed) {
                    final String phone = etPhone.getText().toString().trim();
                    String code = etCode.getText().toString().trim();

                    // Checks run in this order: empty phone, empty code, phone format, captcha
                    // match. The first failure shows a toast and stops.
                    if (StringUtils.isEmpty(phone)) {
                        ToastUtil.showToast(context, "手机号码不能为空", Toast.LENGTH_LONG);
                        return;
                    }
                    if (StringUtils.isEmpty(code)) {
                        ToastUtil.showToast(context, "验证码不能为空", Toast.LENGTH_LONG);
                        return;
                    }
                    if (!ValidateUtil.isPhoneNumber(phone)) {
                        ToastUtil.showToast(context, "手机号码格式不正确，请重新输入！", Toast.LENGTH_LONG);
                        return;
                    }
                    // A wrong code does not redraw the captcha, so the user can retry against the
                    // same image.
                    if (!code.equals(verifyCode)) {
                        ToastUtil.showToast(context, "验证码不正确！", Toast.LENGTH_LONG);
                        return;
                    }
                    // Only the phone number goes on; the captcha stays local.
                    sendSms(phone);
                }
                break;
        }
    }

    private void sendSms(final String phone) {
        // Success opens the verification screen with the phone. onError does nothing, so a failure
        // leaves the user on this screen.
        SmsHelper.checkMobileRegistered(context, phone, new SmsHelper.SmsCallback() {
            @Override
            public void onSuccess(SmsParser response) {
                Intent intent = new Intent(context, RegisterVerificationActivity.class);
                intent.putExtra("phone", phone);
                startActivity(intent);
            }

            @Override
            public void onError() {

            }
        });
    }
}
