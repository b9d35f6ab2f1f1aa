/*
 * Drives each account flow through the real screens, starting where a user would. Each next screen
 * is built from the intent the previous one actually fired, via nextStarted, so navigation is
 * checked along the way. Results are checked in three places: on screen, in UserPrefs and in the
 * test server's stored records read with server.snapshot. Steps that wait on a server reply go
 * through waitFor with a label, and local checks are asserted at once. The helpers at the bottom
 * add Dialog versions of tap and type and chain the screens that several jobs share.
 */
package cn.fennorix.pioneer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.rey.material.app.DatePickerDialog;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import cn.fennorix.pioneer.activity.MainActivity;
import cn.fennorix.pioneer.activity.half.HalfDetailActivity;
import cn.fennorix.pioneer.activity.mine.AccountSecurityActivity;
import cn.fennorix.pioneer.activity.mine.LoginActivity;
import cn.fennorix.pioneer.activity.mine.LoginPwdModifyActivity;
import cn.fennorix.pioneer.activity.mine.ModifyPhoneActivity;
import cn.fennorix.pioneer.activity.mine.RegisterActivity;
import cn.fennorix.pioneer.activity.mine.RegisterVerificationActivity;
import cn.fennorix.pioneer.activity.mine.SettingActivity;
import cn.fennorix.pioneer.activity.mine.TrueNameAuthenticationActivity;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.AccountUtil;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.CaptchaGenerator;
import cn.fennorix.pioneer.widget.dialog.PwdSetDialog;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs (jobs.md 5-12), each from where the user starts it. */
public class AccountJobsTest extends AppTest {

    @Test
    public void job5_loginFromMineTab() {
        MainActivity main = startMain();
        // linear4 is the Mine tab; its fragment is read further down at index 3 of the fragment
        // manager's list.
        tap(main, R.id.linear4);
        tap(main, R.id.btn_login);
        // The login screen is started with the intent MainActivity fired, so a wrong target class
        // fails here.
        LoginActivity login = start(LoginActivity.class, nextStarted(main));
        type(login, R.id.et_phone, "13800000001");
        type(login, R.id.et_pwd, "123456");
        // The box shows the typed password.
        assertEquals("显示密码", text(login, R.id.checkbox_pwd));
        // Ticking the box switches the password field to the visible-password input type.
        tap(login, R.id.checkbox_pwd);
        assertEquals(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD, ((EditText) login.findViewById(R.id.et_pwd)).getInputType());
        tap(login, R.id.btn_login);
        // Login completes only after the server answers, so the checks below must wait for the
        // screen to finish.
        waitFor("login to close", login::isFinishing);
        assertEquals("登陆成功", text(login, R.id.btn_login));
        assertEquals("13800000001", UserPrefs.getAccount(login));
        // Only the hash of the password is stored, computed the same way as
        // AccountUtil.encryptPassword.
        assertEquals(AccountUtil.encryptPassword("123456"), UserPrefs.getPassword(login));
        assertTrue(UserPrefs.isLoggedIn(login));
        // The tab is left and reopened before it is checked for the logged-in user.
        tap(main, R.id.linear1);
        tap(main, R.id.linear4);
        // The index depends on the order the tabs' fragments were added; a reordering breaks this
        // lookup.
        View mine = main.getSupportFragmentManager().getFragments().get(3).getView();
        // The text shown is the profile's nickname, the same value openSetting waits for, not the
        // typed phone number.
        waitFor("Mine tab to show the user", () -> "小明".equals(((TextView) mine.findViewById(R.id.text_account)).getText().toString()));
        assertEquals(View.VISIBLE, mine.findViewById(R.id.frame_login).getVisibility());
    }

    @Test
    public void job6_quickLoginDialogFromDetail() {
        HalfDetailActivity detail = openHalfDetail();
        // With no one logged in, the cart button raises the quick account dialog instead of
        // acting.
        tap(detail, R.id.image_cart);
        Dialog account = ShadowDialog.getLatestDialog();
        type(account, R.id.etAccount, "13800000003");
        // Submits the account step; what comes next depends on whether the server knows the
        // number.
        operate(account);
        // For a known number the next dialog asks for the password. For an unknown one, as in
        // job6_quickRegisterDialog, it is the register dialog.
        Dialog pwd = waitForDialog(account);
        type(pwd, R.id.etPwd, "abc123");
        operate(pwd);
        waitFor("password dialog to close", () -> !pwd.isShowing());
        assertTrue(UserPrefs.isLoggedIn(detail));
        assertEquals("13800000003", UserPrefs.getAccount(detail));
        // The login is also announced as an app-wide broadcast, which broadcastSent finds among
        // all the intents sent.
        assertTrue(broadcastSent("login_success"));
    }

    @Test
    public void job6_quickRegisterDialog() {
        HalfDetailActivity detail = openHalfDetail();
        tap(detail, R.id.btn_buy);
        Dialog account = ShadowDialog.getLatestDialog();
        type(account, R.id.etAccount, "13900000006");
        operate(account);
        Dialog register = waitForDialog(account);
        // The countdown label doubles as the send-code button.
        tap(register, R.id.text_count_down);
        // The code is read back from the server, so the test needs no fixed code.
        waitFor("SMS code", () -> server.lastSmsCode("13900000006") != null);
        type(register, R.id.et_code, server.lastSmsCode("13900000006"));
        operate(register);
        waitFor("register dialog to close", () -> !register.isShowing());
        assertEquals("手机注册成功！", latestToast());
        assertTrue(UserPrefs.isLoggedIn(detail));
        assertTrue(broadcastSent("login_success"));
        // The new account must exist on the server, not only in local prefs.
        assertTrue(server.snapshot("users").contains("\"account\":\"13900000006\""));
    }

    @Test
    public void job6_quickPasswordReset() {
        HalfDetailActivity detail = openHalfDetail();
        tap(detail, R.id.image_cart);
        Dialog account = ShadowDialog.getLatestDialog();
        type(account, R.id.etAccount, "13800000001");
        operate(account);
        Dialog pwd = waitForDialog(account);
        tap(pwd, R.id.text_forget);
        // The reset dialog is read right after the tap, without waitForDialog.
        Dialog reset = ShadowDialog.getLatestDialog();
        tap(reset, R.id.text_count_down);
        waitFor("SMS code", () -> server.lastSmsCode("13800000001") != null);
        type(reset, R.id.et_code, server.lastSmsCode("13800000001"));
        operate(reset);
        waitFor("reset dialog to close", () -> !reset.isShowing());
        assertEquals("体面密码重置成功！", latestToast());
        assertTrue(UserPrefs.isLoggedIn(detail));
        // The saved password is the hash of the new one the server handed out.
        String saved = UserPrefs.getPassword(detail);
        // This account starts with the password 123456, as job5 shows, so a different hash proves
        // the password changed.
        assertNotEquals(AccountUtil.encryptPassword("123456"), saved);
        assertTrue(server.snapshot("users").contains("\"pwdHash\":\"" + saved + "\""));
    }

    @Test
    public void job7_registerThenLoginScreenWithPhone() {
        MainActivity main = startMain();
        tap(main, R.id.linear4);
        // The not-logged-in frame is a second way into the same login screen.
        tap(main, R.id.frame_not_login);
        LoginActivity login = start(LoginActivity.class, nextStarted(main));
        tap(login, R.id.text_register);
        RegisterActivity register = start(RegisterActivity.class, nextStarted(login));
        type(register, R.id.et_phone, "13900000007");
        // Reads the code from the same CaptchaGenerator instance the screen shows, so it always
        // matches.
        type(register, R.id.et_code, CaptchaGenerator.getInstance().getCode());
        // The agreement box must be ticked; AccountRulesTest shows that without it the next button
        // does nothing at all.
        tap(register, R.id.image_check);
        tap(register, R.id.btn_reg_next);
        // The next step opens only after the server's phone check answers.
        waitFor("SMS step", () -> shadowOf(register).peekNextStartedActivity() != null);
        RegisterVerificationActivity verify = start(RegisterVerificationActivity.class, nextStarted(register));
        // The code is typed only after the resend button stops being clickable, the same rule
        // passSms explains.
        waitFor("SMS code", () -> server.lastSmsCode("13900000007") != null && !verify.findViewById(R.id.btn_resend).isClickable());
        assertEquals("13900000007", text(verify, R.id.tv_phone));
        type(verify, R.id.et_code, server.lastSmsCode("13900000007"));
        tap(verify, R.id.btn_reg_next);
        waitFor("password dialog", () -> ShadowDialog.getLatestDialog() instanceof PwdSetDialog);
        Dialog pwd = ShadowDialog.getLatestDialog();
        type(pwd, R.id.et_pwd, "newpass1");
        tap(pwd, R.id.text_confirm);
        // Setting the password sends the user back to a login screen.
        waitFor("back to login", () -> shadowOf(verify).peekNextStartedActivity() != null);
        LoginActivity again = start(LoginActivity.class, nextStarted(verify));
        // The new login screen arrives with the registered phone filled in, so only the password
        // is typed.
        assertEquals("13900000007", text(again, R.id.et_phone));
        type(again, R.id.et_pwd, "newpass1");
        tap(again, R.id.btn_login);
        // Finishing the login screen shows the new account and password were accepted.
        waitFor("login with the new account", again::isFinishing);
    }

    @Test
    public void job8_recoverPasswordFromLogin() {
        MainActivity main = startMain();
        tap(main, R.id.linear4);
        tap(main, R.id.btn_login);
        LoginActivity login = start(LoginActivity.class, nextStarted(main));
        tap(login, R.id.text_find_pwd);
        LoginPwdModifyActivity recover = start(LoginPwdModifyActivity.class, nextStarted(login));
        type(recover, R.id.et_phone, "13800000003");
        // The SMS step sends the code, types the one the server issued and goes on to the next
        // step.
        passSms(recover, "13800000003", R.id.btn_resend, R.id.et_code, R.id.btn_next);
        waitFor("new password form", () -> recover.findViewById(R.id.ll_set_new_pwd).getVisibility() == View.VISIBLE);
        type(recover, R.id.et_pwd1, "newpass3");
        type(recover, R.id.et_pwd2, "newpass3");
        tap(recover, R.id.btn_commit);
        // Success sends the user back to login rather than just closing.
        waitFor("login screen", () -> shadowOf(recover).peekNextStartedActivity() != null);
        assertEquals("密码修改成功", latestToast());
        assertEquals(LoginActivity.class.getName(), nextStarted(recover).getComponent().getClassName());
        // Logging in with the new password shows the server took it.
        login("13800000003", "newpass3");
    }

    @Test
    public void job8_payAndLoginPasswordFromAccountSecurity() {
        AccountSecurityActivity security = openAccountSecurity();
        // The pay-password row reuses LoginPwdModifyActivity.
        tap(security, R.id.ll_pay_pwd);
        LoginPwdModifyActivity pay = start(LoginPwdModifyActivity.class, nextStarted(security));
        setPassword(pay, "13800000001", "112233");
        // Unlike a login-password change, setting the pay password only closes the screen and
        // keeps the session.
        waitFor("pay password screen to close", pay::isFinishing);
        // The pay password is hashed with the same encryptPassword as the login password.
        assertTrue(server.snapshot("users").contains("\"payHash\":\"" + AccountUtil.encryptPassword("112233") + "\""));

        tap(security, R.id.ll_login_pwd);
        LoginPwdModifyActivity loginPwd = start(LoginPwdModifyActivity.class, nextStarted(security));
        setPassword(loginPwd, "13800000001", "pass8888");
        waitFor("login screen", () -> shadowOf(loginPwd).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), nextStarted(loginPwd).getComponent().getClassName());
        // Changing the login password ends the session.
        assertFalse(UserPrefs.isLoggedIn(security));
        login("13800000001", "pass8888");
    }

    @Test
    public void job9_modifyPhone() {
        // A controller keeps this screen's lifecycle in the test's hands, so pause, result and
        // resume can come in a phone's order.
        ActivityController<AccountSecurityActivity> screen = accountSecurityScreen();
        AccountSecurityActivity security = screen.get();
        tap(security, R.id.ll_phone);
        Intent toModify = nextStarted(security);
        // Pauses the security screen, as it would be when the next screen covers it.
        screen.pause();
        ModifyPhoneActivity modify = start(ModifyPhoneActivity.class, toModify);
        assertEquals("13800000001", text(modify, R.id.tv_phone));
        // Switches the identity check from SMS to the pay password.
        tap(modify, R.id.tv_to_pay_pwd);
        // This is the account's pay password; AccountRulesTest shows 123456, its login password,
        // is refused here.
        type(modify, R.id.et_payword, "654321");
        tap(modify, R.id.btn_next);
        waitFor("new phone step", () -> modify.findViewById(R.id.ll_two).getVisibility() == View.VISIBLE);
        type(modify, R.id.et_phone, "13900000009");
        // The second step has its own send, code and next views, all with a 2 suffix except the
        // shared next button.
        passSms(modify, "13900000009", R.id.btn_resend2, R.id.et_code2, R.id.btn_next);
        waitFor("done step", () -> modify.findViewById(R.id.ll_three).getVisibility() == View.VISIBLE);
        assertEquals("验证成功，点击完成返回！", latestToast());
        // On the third step the same next button finishes the screen and hands back its result.
        tap(modify, R.id.btn_next);
        assertTrue(modify.isFinishing());
        // As on a phone: the result comes before onResume.
        shadowOf(security).receiveResult(toModify, shadowOf(modify).getResultCode(), shadowOf(modify).getResultIntent());
        screen.resume();
        // The security screen shows the new number only from the result it received before
        // resuming.
        assertEquals("13900000009", text(security, R.id.tv_phone));
        assertTrue(server.snapshot("users").contains("\"mobile\":\"13900000009\""));
    }

    @Test
    public void job10_avatarUpload() throws Exception {
        SettingActivity setting = openSetting();
        tap(setting, R.id.ll_head);
        // Row 1 of the sheet chooses a picture from the gallery, hence the ACTION_PICK check
        // below.
        pickSheetItem(1);
        ShadowActivity.IntentForResult pick = shadowOf(setting).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        File photo = new File(setting.getCacheDir(), "photo.png");
        writePhoto(photo.getPath(), Color.BLUE);
        // Feeds the pick result back with the file's URI, as a gallery app would.
        shadowOf(setting).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(setting).getNextStartedActivityForResult();
        // After the pick, the screen hands the image to the cropper under CropImage's request
        // code.
        assertEquals(CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE, crop.requestCode);
        CropImageActivity cropper = crop(setting, crop.intent);
        // The upload is done when the success toast appears.
        waitFor("upload", () -> "上传成功！".equals(latestToast()));
        // The cropped file's path is taken from the cropper's own result intent.
        File cropped = new File(CropImage.getActivityResult(shadowOf(cropper).getResultIntent()).getUri().getPath());
        // Fetches the stored head picture back from the test server. Its bytes must equal the
        // cropped file, so the upload carried exactly the cropper's output.
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/images/headPic/10001.jpg").openConnection();
        assertEquals(200, c.getResponseCode());
        try (InputStream in = c.getInputStream()) {
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), readAll(in));
        }
    }

    @Test
    public void job10_nicknameSexBirthday() {
        SettingActivity setting = openSetting();
        tap(setting, R.id.ll_nickname);
        Dialog nick = ShadowDialog.getLatestDialog();
        type(nick, R.id.et_nickname, "小明同学");
        tap(nick, R.id.text_confirm);
        waitFor("nickname saved", () -> "修改成功".equals(latestToast()));
        assertEquals("小明同学", text(setting, R.id.text_nickname));

        // Clears the toasts so the next wait cannot match the identical success toast left by the
        // nickname step.
        ShadowToast.reset();
        tap(setting, R.id.ll_sex);
        // Row 1 is the second sex option: it shows as 女 on screen and is stored as "0" on the
        // server.
        pickSheetItem(1);
        waitFor("sex saved", () -> "修改成功".equals(latestToast()));
        assertEquals("女", text(setting, R.id.text_sex));

        ShadowToast.reset();
        tap(setting, R.id.ll_birthday);
        // The date picker is a library DialogFragment; the loop keeps the last such fragment it
        // finds.
        DatePickerDialog picker = null;
        for (Fragment f : setting.getSupportFragmentManager().getFragments()) {
            if (f instanceof com.rey.material.app.DialogFragment) picker = (DatePickerDialog) ((com.rey.material.app.DialogFragment) f).getDialog();
        }
        // The month is zero-based, so day 8, month 2, year 1996 shows as 1996-03-08.
        picker.date(8, 2, 1996);
        picker.findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE).performClick();
        waitFor("birthday saved", () -> "修改成功".equals(latestToast()));
        assertEquals("1996-03-08", text(setting, R.id.text_birthday));
        String users = server.snapshot("users");
        // contains matches the three fields only if the server writes them next to each other in
        // this order.
        assertTrue(users.contains("\"nickName\":\"小明同学\",\"sex\":\"0\",\"birthday\":\"1996-03-08\""));
    }

    @Test
    public void job10_logout() {
        SettingActivity setting = openSetting();
        // The logout button sits inside the lb_operate bar.
        setting.findViewById(R.id.lb_operate).findViewById(R.id.btn_operate).performClick();
        waitFor("logout", setting::isFinishing);
        assertEquals("退出成功!", latestToast());
        assertFalse(UserPrefs.isLoggedIn(setting));
    }

    @Test
    public void job11_trueNameAndBankCard() {
        SettingActivity setting = openSetting();
        tap(setting, R.id.ll_truename);
        TrueNameAuthenticationActivity auth = start(TrueNameAuthenticationActivity.class, nextStarted(setting));
        type(auth, R.id.et_truename, "张三");
        // A valid ID number; AccountRulesTest shows the same one with a different last character
        // refused.
        type(auth, R.id.et_idcard, "110105199003071239");
        tap(auth, R.id.btn_auth);
        waitFor("real name", () -> "登记成功！".equals(latestToast()));
        assertEquals(View.VISIBLE, auth.findViewById(R.id.ll_auth).getVisibility());
        assertEquals("张三", text(auth, R.id.tv_truename));
        tap(auth, R.id.tv_bank_select);
        // The bank's name comes from the same resource array the list shows, so the test does not
        // fix its text.
        String bank = auth.getResources().getStringArray(R.array.bank_items)[2];
        ListView banks = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // The item position and id are both 2, matching the name read above.
        banks.performItemClick(null, 2, 2);
        // Runs the work the pick posted, so the selected bank shows before it is read.
        advance(0);
        assertEquals(bank, text(auth, R.id.tv_bank_select));
        type(auth, R.id.et_bankcart, "6222021234567890128");
        tap(auth, R.id.btn_add_bankcart);
        waitFor("card bound", auth::isFinishing);
        assertEquals("银行卡添加成功！", latestToast());
        String cards = server.snapshot("bankCards");
        // The bank and the card number must appear side by side in the server's card record.
        assertTrue(cards.contains("\"bank\":\"" + bank + "\",\"bankCard\":\"6222021234567890128\""));
        assertTrue(server.snapshot("users").contains("\"realName\":\"张三\""));
    }

    @Test
    public void job12_bankCardListAndDelete() {
        AccountSecurityActivity security = openAccountSecurity();
        RecyclerView list = security.findViewById(R.id.rcv_bank);
        // The account starts with exactly one bound card, which the list shows once the server
        // replies.
        waitFor("card list", () -> list.getVisibility() == View.VISIBLE && list.getChildCount() == 1);
        // The first two texts of the row are the bank name and the card number.
        assertEquals(Arrays.asList("招商银行", "6225880012345678"), texts(list).subList(0, 2));
        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        // Runs the posted work so the confirm dialog is on screen.
        advance(0);
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("确定要删除银行卡吗？", ((TextView) confirm.findViewById(R.id.text_content)).getText().toString());
        tap(confirm, R.id.text_confirm);
        waitFor("card removed", () -> list.getAdapter().getItemCount() == 0);
        // The card must be gone on the server too, not just from the list.
        assertEquals("[]", server.snapshot("bankCards"));
    }

    // ---- helpers

    private static SettingActivity openSetting() {
        // Logs in first, so the settings screen can load the profile.
        login("13800000001", "123456");
        MainActivity main = startMain();
        tap(main, R.id.linear4);
        orderTips(2);
        tap(main, R.id.image_setting);
        SettingActivity setting = start(SettingActivity.class, nextStarted(main));
        // Waits until the profile has loaded; tests then change fields against known starting
        // values.
        waitFor("profile", () -> "小明".equals(text(setting, R.id.text_nickname)));
        return setting;
    }

    private static AccountSecurityActivity openAccountSecurity() {
        // Returns the activity already set up, for tests that need no lifecycle control.
        return accountSecurityScreen().get();
    }

    /** 账户安全, opened from Setting's toolbar, with its lifecycle in the test's hands. */
    private static ActivityController<AccountSecurityActivity> accountSecurityScreen() {
        SettingActivity setting = openSetting();
        // Setting's toolbar text menu opens account security.
        setting.textMenu.performClick();
        // setup runs create, start and resume, so the screen is live and its requests go out
        // before the caller checks it.
        return Robolectric.buildActivity(AccountSecurityActivity.class, nextStarted(setting)).setup();
    }

    /** Asks for the SMS code, types the one the server sent and goes on. */
    private static void passSms(Activity a, String mobile, int send, int code, int next) {
        tap(a, send);
        // The screen takes the code only once its send reply started the resend countdown.
        waitFor("SMS code for " + mobile, () -> server.lastSmsCode(mobile) != null && !a.findViewById(send).isClickable());
        // Reads the code only after the wait, when the server has surely issued it.
        type(a, code, server.lastSmsCode(mobile));
        tap(a, next);
    }

    private static void setPassword(LoginPwdModifyActivity screen, String mobile, String pwd) {
        assertEquals(mobile, text(screen, R.id.text_phone));
        passSms(screen, mobile, R.id.btn_resend, R.id.et_code, R.id.btn_next);
        // The new-password form appears only after the server accepts the code.
        waitFor("new password form", () -> screen.findViewById(R.id.ll_set_new_pwd).getVisibility() == View.VISIBLE);
        type(screen, R.id.et_pwd1, pwd);
        type(screen, R.id.et_pwd2, pwd);
        tap(screen, R.id.btn_commit);
    }

    /** Taps a row of the action sheet on screen. */
    private static void pickSheetItem(int position) {
        // Lets the sheet dialog show before its list is looked up.
        advance(0);
        ListView items = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Passes a real row view from the adapter, unlike the bank list taps, which pass null.
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        // Runs whatever the row's click posted before the caller checks the result.
        advance(0);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        // Reads until read returns -1 at end of stream; each pass copies only the n bytes actually
        // read.
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static HalfDetailActivity openHalfDetail() {
        MainActivity main = startMain();
        // Routes straight to one half-detail item instead of tapping through the lists.
        ActivityRouter.navigateTo(main, "3", "3001");
        return start(HalfDetailActivity.class, nextStarted(main));
    }

    private static void tap(Dialog d, int id) {
        d.findViewById(id).performClick();
        // Runs posted work after each dialog tap, so the next dialog or toast is ready to check.
        advance(0);
    }

    private static Dialog waitForDialog(Dialog previous) {
        // Compares by identity, so it waits until a dialog object different from the previous one
        // is the latest.
        waitFor("next dialog", () -> ShadowDialog.getLatestDialog() != previous);
        return ShadowDialog.getLatestDialog();
    }

    private static boolean broadcastSent(String action) {
        // Scans every broadcast the application sent during the test; any one with the action
        // counts.
        for (Intent i : shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getBroadcastIntents()) {
            if (action.equals(i.getAction())) return true;
        }
        return false;
    }

    private static void type(Dialog d, int id, String s) {
        ((EditText) d.findViewById(id)).setText(s);
    }
}
