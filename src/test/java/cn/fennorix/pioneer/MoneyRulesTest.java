/*
 * Exercises the payment rules against the local server: the MD5 pay sign and the refusal of a bad
 * recharge cdkey, and the parsing of the Alipay answer string. It also covers how the pay screen
 * reacts to failed, pending and paid answers, a balance payment settled on the server, and the
 * field checks on the new-address screen. Each test logs in or opens its screen itself, then reads
 * outcomes from toasts, started intents, dialogs and server snapshots. Two tests swap shared
 * static state (JNIUtil.signKey and the PayTask test answer) and restore it in a finally block, so
 * later tests see the defaults.
 */
package cn.fennorix.pioneer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import cn.fennorix.pioneer.activity.mine.AddrNewActivity;
import cn.fennorix.pioneer.activity.mine.MineOrderActivity;
import cn.fennorix.pioneer.activity.mine.OrderDetail2Activity;
import cn.fennorix.pioneer.activity.mine.PaySelectActivity;
import cn.fennorix.pioneer.api2.PayHelper;
import cn.fennorix.pioneer.parser.PayParser;
import cn.fennorix.pioneer.parser.RechargeParser;
import cn.fennorix.pioneer.social.pay.PayResult;
import cn.fennorix.pioneer.util.JNIUtil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules under jobs 13-16: the pay-check sign, the Alipay answer, paid vs unpaid, address input. */
public class MoneyRulesTest extends AppTest {

    @Test
    public void payCheckSignAndWrongCdkeyRefused() throws Exception {
        login("13800000001", "123456");
        Context context = RuntimeEnvironment.getApplication();
        // The sign is the MD5 of the fields joined in order, with the pioneer.signKey system
        // property appended. A null last field is left out, so the two calls differ only by the
        // extra "1" placed before the key.
        assertEquals(md5("600" + "13800000001" + "P1" + "0" + "1" + System.getProperty("pioneer.signKey")),
                PayHelper.buildPaySign("600", "13800000001", "P1", "0", "1", null));
        assertEquals(md5("600" + "13800000001" + "P1" + "0" + "1" + "1" + System.getProperty("pioneer.signKey")),
                PayHelper.buildPaySign("600", "13800000001", "P1", "0", "1", "1"));

        // One-slot array so the anonymous callback can hand its parser out. It stays null until
        // onSuccess runs, and the wait below checks exactly that. onError leaves it null, so a
        // failed request stops the test at that wait.
        RechargeParser[] charge = new RechargeParser[1];
        PayHelper.requestRecharge(context, "13800000001", "6", new PayHelper.RechargeCallback() {
            public void onSuccess(RechargeParser parser) {
                charge[0] = parser;
            }

            public void onError() {
            }
        });
        waitFor("recharge order", () -> charge[0] != null);
        // The pay details copy payId and amount from the recharge order the server made, so that
        // only the deliberate changes below make the check fail.
        PayParser pay = new PayParser();
        pay.payId = charge[0].chargeDe.payId;
        pay.amount = charge[0].chargeDe.amount;
        pay.shopName = "账户充值";
        Activity from = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();

        // A cdkey over another amount, or made with another sign key, is refused: no pay screen.
        pay.amount = "1";
        // Amount "1" no longer matches the recharge order. The amount is put back right after, so
        // the second attempt fails only because of the sign key.
        PayHelper.launchPaySelect(from, pay, "8", "充值");
        pay.amount = charge[0].chargeDe.amount;
        String key = JNIUtil.signKey;
        // signKey is static and shared by every test, so the finally block must restore it even
        // when the wait throws.
        JNIUtil.signKey = "not-the-key";
        try {
            PayHelper.launchPaySelect(from, pay, "8", "充值");
            // A refusal starts no activity, so there is nothing to wait for. Instead both replies
            // get 2000 ms from now before the check that no screen was opened.
            long replied = System.currentTimeMillis() + 2000;
            waitFor("both replies", () -> System.currentTimeMillis() > replied);
        } finally {
            JNIUtil.signKey = key;
        }
        assertNull(shadowOf(from).peekNextStartedActivity());

        // The alternative launch with type "10" does open the pay screen. It passes the type
        // through, and pay_info carries the amount "600" restored from the server's recharge
        // order.
        PayHelper.launchPaySelectAlt(from, pay, "10", "退款");
        waitFor("pay screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        Intent open = nextStarted(from);
        assertEquals(PaySelectActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("10", open.getStringExtra("type"));
        assertEquals("600", ((PayParser) open.getSerializableExtra("pay_info")).amount);
    }

    @Test
    public void payResultParsing() {
        // Each key's value is the text inside its braces, so resultStatus gives 9000. The result
        // keeps its inner quotes, the ampersand and the trailing ";x"; only the outer braces are
        // stripped.
        PayResult paid = new PayResult("resultStatus={9000};memo={};result={partner=\"2088\"&success=\"true\";x}");
        assertEquals("9000", paid.getResultStatus());
        assertEquals("partner=\"2088\"&success=\"true\";x", paid.getResult());
        // The SDK's cancelled constant parses to status 6001.
        assertEquals("6001", new PayResult(PayTask.RESULT_CANCELLED).getResultStatus());
        // A string with no resultStatus key yields null, not an empty string.
        assertNull(new PayResult("memo={}").getResultStatus());
    }

    @Test
    public void unpaidThenPaidByAlipay() {
        // With no test answer set yet, the first tap counts as unpaid: a failure toast appears and
        // the screen stays open.
        PaySelectActivity gift = paySelect("8");
        tap(gift.findViewById(R.id.text_pay));
        waitFor("unpaid", () -> "支付失败".equals(latestToast()));
        assertFalse(gift.isFinishing());
        try {
            // The next pay call gets this string as its answer. Status 8000 gives the
            // still-confirming toast and keeps the screen. Status 9000 finishes the screen with
            // the success toast and a LIVE_PAY_FINISH broadcast.
            PayTask.setResultForTest("resultStatus={8000};memo={};result={}");
            tap(gift.findViewById(R.id.text_pay));
            waitFor("pending", () -> "支付结果确认中".equals(latestToast()));
            PayTask.setResultForTest("resultStatus={9000};memo={};result={success=\"true\"}");
            tap(gift.findViewById(R.id.text_pay));
            waitFor("paid", gift::isFinishing);
            assertEquals("支付成功", latestToast());
            assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
                    .anyMatch(i -> "LIVE_PAY_FINISH".equals(i.getAction())));

            // For type "2" the same paid answer instead opens the order list with type 1.
            PaySelectActivity deposit = paySelect("2");
            tap(deposit.findViewById(R.id.text_pay));
            waitFor("order list", () -> shadowOf(deposit).peekNextStartedActivity() != null);
            Intent orders = nextStarted(deposit);
            assertEquals(MineOrderActivity.class.getName(), orders.getComponent().getClassName());
            assertEquals(1, orders.getIntExtra("type", 0));
        } finally {
            // The test answer is static. Clearing it gives the following tests the default unpaid
            // behaviour again.
            PayTask.setResultForTest(null);
        }
    }

    @Test
    public void balancePaymentSettledByServer() {
        login("13800000001", "123456");
        // Opens the order detail straight from extras, without the order list. The first goods row
        // carries the pay button.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetail2Activity.class)
                .putExtra("shopId", "3002").putExtra("orderId", "SO2025000001").putExtra("gameId", "3");
        OrderDetail2Activity detail = start(OrderDetail2Activity.class, intent);
        View row = row(detail.findViewById(R.id.rvc_order), 0);
        assertEquals("立即支付", ((TextView) row.findViewById(R.id.btn_operate)).getText().toString());
        tap(row.findViewById(R.id.btn_operate));
        // The pay button only asks. The balance payment is sent when the dialog's confirm is
        // tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm));
        waitFor("paid from the balance", () -> shadowOf(detail).peekNextStartedActivity() != null);
        assertEquals("支付成功！", latestToast());
        Intent orders = nextStarted(detail);
        assertEquals(MineOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals(3, orders.getIntExtra("type", 0));
        // The server must now hold this order with status "2". The pattern only requires that
        // status to appear after the orderId with no "]" in between.
        assertTrue(server.snapshot("orders").matches(".*\"orderId\":\"SO2025000001\"[^\\]]*\"status\":\"2\".*"));
    }

    @Test
    public void addressFieldsChecked() {
        login("13800000001", "123456");
        AddrNewActivity add = start(AddrNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), AddrNewActivity.class).putExtra("is_default", false));
        waitFor("districts", () -> ((com.rey.material.widget.Spinner) add.findViewById(R.id.spinner_district)).getAdapter() != null);
        // Taken before any save, so the final comparison shows that none of the four rejected
        // saves reached the server.
        String before = server.snapshot("addresses");
        // Each save breaks one field and expects its own toast: an empty name, an empty phone, a
        // seven-digit phone, then a detail of a single space, which counts as empty.
        save(add, "", "13800000001", "路1号", "收货人姓名不能为空");
        save(add, "小明", "", "路1号", "手机号码不能为空");
        save(add, "小明", "1380000", "路1号", "手机号码格式不正确");
        save(add, "小明", "13800000001", " ", "详细地址不能为空");
        assertFalse(add.isFinishing());
        assertEquals(before, server.snapshot("addresses"));
    }

    // ---- helpers

    private static void save(AddrNewActivity add, String name, String phone, String detail, String toast) {
        ((EditText) add.findViewById(R.id.et_name)).setText(name);
        ((EditText) add.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) add.findViewById(R.id.et_detail_addr)).setText(detail);
        // Only the latest toast is compared, so each call must leave exactly the expected message
        // as the most recent one.
        tap(add.findViewById(R.id.btn_save));
        assertEquals(toast, latestToast());
    }

    /** The pay screen as the pay check opens it (FaceLackDialog's type "8", a deposit's "2"). */
    private static PaySelectActivity paySelect(String type) {
        PayParser pay = new PayParser();
        pay.payId = "P-" + type;
        // The amount is in hundredths: "1000" shows as ¥10.00 on the pay button, as the assert
        // below checks.
        pay.amount = "1000";
        pay.shopName = "直播商品";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PaySelectActivity.class)
                .putExtra("pay_info", pay).putExtra("message", "直播商品-送道具").putExtra("type", type);
        PaySelectActivity activity = start(PaySelectActivity.class, intent);
        assertEquals("确认支付¥10.00", ((TextView) activity.findViewById(R.id.text_pay)).getText().toString());
        return activity;
    }

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        // %032x pads with leading zeros to 32 hex digits. Signum 1 keeps a digest whose first bit
        // is set from becoming a negative number.
        return String.format("%032x", new BigInteger(1, digest));
    }
}
