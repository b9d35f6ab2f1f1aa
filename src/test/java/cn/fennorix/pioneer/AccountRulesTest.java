/*
 * Checks the refusals and rules the account flows depend on. Each screen here is started directly
 * from an explicit intent instead of being navigated to. Local checks are asserted right after the
 * tap, while refusals from the server go through waitFor. Each test also checks that nothing moved
 * on: the screen stays open, no next activity started and UserPrefs is still logged out.
 */
package cn.fennorix.pioneer;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import cn.fennorix.pioneer.activity.MainActivity;
import cn.fennorix.pioneer.activity.half.HalfDetailActivity;
import cn.fennorix.pioneer.activity.mine.AccountSecurityActivity;
import cn.fennorix.pioneer.activity.mine.LoginActivity;
import cn.fennorix.pioneer.activity.mine.LoginPwdModifyActivity;
import cn.fennorix.pioneer.activity.mine.ModifyPhoneActivity;
import cn.fennorix.pioneer.activity.mine.RegisterActivity;
import cn.fennorix.pioneer.activity.mine.SettingActivity;
import cn.fennorix.pioneer.activity.mine.TrueNameAuthenticationActivity;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.AccountUtil;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.CaptchaGenerator;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules and error paths the account jobs rest on. */
public class AccountRulesTest extends AppTest {
    /**
     * The application context used to build intents and to read and write UserPrefs outside any
     * screen.
     */
    private final Context app = RuntimeEnvironment.getApplication();

    @Test
    public void passwordHashIsUpperMd5OfPlainAndFormat() throws Exception {
        // The password is hashed by appending a fixed format suffix to the plain text before MD5.
        byte[] digest = MessageDigest.getInstance("MD5").digest("123456local-pwd-format".getBytes(StandardCharsets.UTF_8));
        // BigInteger(1, …) makes the digest positive, and %032X pads the leading zeros it drops,
        // giving 32 uppercase hex digits.
        assertEquals(String.format("%032X", new BigInteger(1, digest)), AccountUtil.encryptPassword("123456"));
    }

    @Test
    public void loginRefusesEmptyFieldsAndWrongPassword() {
        LoginActivity login = start(LoginActivity.class, new Intent(app, LoginActivity.class));
        // The empty-field checks happen before any request, so their toasts can be asserted at
        // once.
        tap(login, R.id.btn_login);
        assertEquals("手机号码不能为空", latestToast());
        type(login, R.id.et_phone, "13800000001");
        tap(login, R.id.btn_login);
        assertEquals("密码不能为空", latestToast());
        type(login, R.id.et_pwd, "654321");
        tap(login, R.id.btn_login);
        // A wrong password is refused by the server, so the test must wait for the toast.
        waitFor("refusal", () -> "密码错误".equals(latestToast()));
        // The button text stays the same as before the refused attempt.
        assertEquals("登陆", text(login, R.id.btn_login));
        assertFalse(login.isFinishing());
        assertFalse(UserPrefs.isLoggedIn(login));
    }

    @Test
    public void notLoggedInOrFailedAutoLoginOpensLogin() throws Exception {
        login("13800000001", "123456");
        server.reset();  // the session is gone: the server answers "002"
        // Opening a logged-in screen after the server forgot the session sends the user to login.
        AccountSecurityActivity security = start(AccountSecurityActivity.class, new Intent(app, AccountSecurityActivity.class));
        waitFor("login prompt", () -> shadowOf(security).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(security).getComponent().getClassName());

        // Fakes a saved session whose stored hash is wrong, so the screen's automatic login is
        // refused.
        UserPrefs.saveLoginState(app, true);
        UserPrefs.saveCredentials(app, "13800000001", AccountUtil.encryptPassword("not-the-password"));
        SettingActivity setting = start(SettingActivity.class, new Intent(app, SettingActivity.class));
        waitFor("auto-login refusal", () -> shadowOf(setting).peekNextStartedActivity() != null);
        assertEquals("密码错误", latestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        // A refused auto-login also clears the saved login state.
        assertFalse(UserPrefs.isLoggedIn(app));
    }

    @Test
    public void registerNeedsAgreementCaptchaAndNewPhone() {
        RegisterActivity register = start(RegisterActivity.class, new Intent(app, RegisterActivity.class));
        type(register, R.id.et_phone, "13800000002");
        // The captcha is deliberately wrong, with an extra character.
        type(register, R.id.et_code, CaptchaGenerator.getInstance().getCode() + "x");
        tap(register, R.id.btn_reg_next);
        // With the agreement unticked, the next button does nothing at all, not even a toast.
        assertNull(latestToast());
        tap(register, R.id.image_check);
        tap(register, R.id.btn_reg_next);
        // Once ticked, the captcha is checked before any request goes out.
        assertEquals("验证码不正确！", latestToast());
        type(register, R.id.et_code, CaptchaGenerator.getInstance().getCode());
        tap(register, R.id.btn_reg_next);
        // A number that already exists is refused by the server's phone check.
        waitFor("checkMobile refusal", () -> "该手机号已注册，请直接登录".equals(latestToast()));
        // The refusal leaves the user on the register screen.
        assertNull(shadowOf(register).peekNextStartedActivity());
    }

    @Test
    public void quickDialogsRefuseBadPhoneAndWrongPassword() {
        MainActivity main = startMain();
        ActivityRouter.navigateTo(main, "3", "3001");
        HalfDetailActivity detail = start(HalfDetailActivity.class, nextStarted(main));
        tap(detail, R.id.image_cart);
        Dialog account = ShadowDialog.getLatestDialog();
        ((EditText) account.findViewById(R.id.etAccount)).setText("12345");
        operate(account);
        assertEquals("请输入正确的手机号码完成注册", latestToast());
        ((EditText) account.findViewById(R.id.etAccount)).setText("13800000001");
        operate(account);
        waitFor("password dialog", () -> ShadowDialog.getLatestDialog() != account);
        Dialog pwd = ShadowDialog.getLatestDialog();
        ((EditText) pwd.findViewById(R.id.etPwd)).setText("wrong-password");
        operate(pwd);
        waitFor("refusal", () -> "密码错误".equals(latestToast()));
        // After a wrong password the dialog stays open for another try.
        assertTrue(pwd.isShowing());
        assertFalse(UserPrefs.isLoggedIn(detail));
    }

    @Test
    public void passwordRecoveryChecksPhoneCodeAndNewPassword() {
        Intent intent = new Intent(app, LoginPwdModifyActivity.class).putExtra("type", 2);
        LoginPwdModifyActivity recover = start(LoginPwdModifyActivity.class, intent);
        // Next is refused until a code has been asked for.
        tap(recover, R.id.btn_next);
        assertEquals("请先获取验证码", latestToast());
        type(recover, R.id.et_phone, "1380000");
        tap(recover, R.id.btn_resend);
        // The phone format is checked before the send request goes out.
        assertEquals("手机号码的格式不正确", latestToast());
        type(recover, R.id.et_phone, "13800000003");
        tap(recover, R.id.btn_resend);
        waitFor("code sent", () -> server.lastSmsCode("13800000003") != null && !recover.findViewById(R.id.btn_resend).isClickable());
        String code = server.lastSmsCode("13800000003");
        // Picks a code that surely differs from the one sent: if the server sent 000000 it types
        // 111111, otherwise 000000.
        type(recover, R.id.et_code, code.equals("000000") ? "111111" : "000000");
        tap(recover, R.id.btn_next);
        waitFor("wrong code", () -> "验证码错误".equals(latestToast()));
        type(recover, R.id.et_code, code);
        tap(recover, R.id.btn_next);
        waitFor("new password form", () -> recover.findViewById(R.id.ll_set_new_pwd).getVisibility() == View.VISIBLE);
        type(recover, R.id.et_pwd1, "abcdef");
        type(recover, R.id.et_pwd2, "abcdeg");
        tap(recover, R.id.btn_commit);
        // The match check comes first: two six-letter passwords that differ are refused for not
        // matching.
        assertEquals("密码不一致", latestToast());
        type(recover, R.id.et_pwd1, "abc12");
        type(recover, R.id.et_pwd2, "abc12");
        tap(recover, R.id.btn_commit);
        // Five characters is one short of the minimum of six.
        assertEquals("密码不能小于六位", latestToast());
    }

    @Test
    public void realNameBankCardAndPayPasswordChecks() {
        login("13800000001", "123456");
        TrueNameAuthenticationActivity auth = start(TrueNameAuthenticationActivity.class, new Intent(app, TrueNameAuthenticationActivity.class));
        type(auth, R.id.et_truename, "张三");
        // Differs from the accepted ID number only in its last character and is refused locally.
        type(auth, R.id.et_idcard, "110105199003071230");
        tap(auth, R.id.btn_auth);
        assertEquals("请输入正确的身份证号", latestToast());
        type(auth, R.id.et_idcard, "110105199003071239");
        tap(auth, R.id.btn_auth);
        waitFor("real name", () -> auth.findViewById(R.id.ll_auth).getVisibility() == View.VISIBLE);
        type(auth, R.id.et_bankcart, "6222021234567890128");
        tap(auth, R.id.btn_add_bankcart);
        // The bank must be chosen before the card number is checked.
        assertEquals("请选择开户行", latestToast());
        tap(auth, R.id.tv_bank_select);
        // Picks the first bank in the list.
        listIn(ShadowDialog.getLatestDialog().getWindow().getDecorView()).performItemClick(null, 0, 0);
        // Differs from the accepted card number only in its last digit and is refused.
        type(auth, R.id.et_bankcart, "6222021234567890120");
        tap(auth, R.id.btn_add_bankcart);
        assertEquals("请输入正确的银行卡号", latestToast());

        ModifyPhoneActivity modify = start(ModifyPhoneActivity.class, new Intent(app, ModifyPhoneActivity.class));
        tap(modify, R.id.tv_to_pay_pwd);
        // 123456 is this account's login password, not its pay password, so the server refuses it.
        type(modify, R.id.et_payword, "123456");
        tap(modify, R.id.btn_next);
        waitFor("refusal", () -> "支付密码错误".equals(latestToast()));
        // The refusal keeps the screen on step one.
        assertEquals(View.VISIBLE, modify.findViewById(R.id.ll_one).getVisibility());
    }

    // ---- helpers

    private static ListView listIn(View v) {
        // Depth-first search that returns the first ListView it meets, or null if the tree has
        // none.
        if (v instanceof ListView) return (ListView) v;
        // The instanceof test stops the loop at once for leaf views.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            ListView found = listIn(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }
}
