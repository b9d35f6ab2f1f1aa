/*
 * Robolectric tests that walk the app's money screens by tapping views, following each intent a
 * tap fires and checking what the next screen shows, the latest toast and what the fake server has
 * stored. Each test logs in with a test account and opens the main screen. Screens are started
 * from the intent the previous tap produced, so taps must come in the order a user would make
 * them. Asynchronous loads are awaited with waitFor, and server state is checked by matching text
 * inside the string that server.snapshot returns.
 */
package cn.fennorix.pioneer;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.rey.material.app.DatePickerDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import cn.fennorix.pioneer.activity.MainActivity;
import cn.fennorix.pioneer.activity.home.OneYuanDetailActivity;
import cn.fennorix.pioneer.activity.mine.AddrManageActivity;
import cn.fennorix.pioneer.activity.mine.AddrNewActivity;
import cn.fennorix.pioneer.activity.mine.BalanceActivity;
import cn.fennorix.pioneer.activity.mine.MineFaceActivity;
import cn.fennorix.pioneer.activity.mine.PaySelectActivity;
import cn.fennorix.pioneer.activity.mine.RechargeActivity;
import cn.fennorix.pioneer.activity.mine.SettingActivity;
import cn.fennorix.pioneer.adapter.HeaderFooterAdapter;
import cn.fennorix.pioneer.api2.AddressApi;
import cn.fennorix.pioneer.config.ServerUrls;
import cn.fennorix.pioneer.mvp.activity.LivePlay2Activity;
import cn.fennorix.pioneer.parser.AddrDetailParser;
import cn.fennorix.pioneer.social.tbs.CommonBrowserActivity;
import cn.fennorix.pioneer.util.ActivityRouter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 13-16: addresses, balance and recharge, the pay path, the 面子 ledger. */
public class MoneyJobsTest extends AppTest {

    @Test
    public void job13_manageAddressesFromSetting() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        tap(main.findViewById(R.id.linear4));
        orderTips(2);
        tap(main.findViewById(R.id.image_setting));
        // The setting screen is built from the intent the settings icon fired, so it gets whatever
        // extras the app put in.
        SettingActivity setting = start(SettingActivity.class, nextStarted(main));
        tap(setting.findViewById(R.id.ll_addr_manage));
        AddrManageActivity manage = start(AddrManageActivity.class, nextStarted(setting));
        RecyclerView list = manage.findViewById(R.id.rcv_addr);
        // Row 0 is address 40001 and row 1 is 40002; the delete and edit steps below rely on this
        // order.
        assertTrue(texts(row(list, 0)).contains("北京市北京市朝阳区建国路88号"));
        assertTrue(texts(row(list, 1)).contains("小明(公司)"));

        tap(row(list, 1).findViewById(R.id.ll_default));
        int low = manage.getResources().getColor(R.color.text_low);
        // The text_low color marks a row that is not the default, so after the tap row 0 fades
        // while row 1 keeps the highlight; the rows stay in their places.
        waitFor("default shown", () -> ((TextView) row(list, 0).findViewById(R.id.tv_default)).getCurrentTextColor() == low);
        assertTrue(((TextView) row(list, 1).findViewById(R.id.tv_default)).getCurrentTextColor() != low);
        // The pattern allows no closing brace between addressId and isDefault, so both fields must
        // sit in the same stored object.
        assertTrue(server.snapshot("addresses").matches(".*\"addressId\":\"40002\"[^}]*\"isDefault\":\"1\".*"));

        tap(row(list, 0).findViewById(R.id.ll_delete));
        // Deleting asks first, so the confirm button of the dialog that just opened has to be
        // tapped.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm));
        waitFor("delete", () -> "地址删除成功".equals(latestToast()));
        // 40001 was row 0, so it is the address the delete must have removed.
        assertFalse(server.snapshot("addresses").contains("40001"));

        tap(manage.findViewById(R.id.btn_new_addr));
        AddrNewActivity add = start(AddrNewActivity.class, nextStarted(manage));
        com.rey.material.widget.Spinner province = add.findViewById(R.id.spinner_province);
        com.rey.material.widget.Spinner district = add.findViewById(R.id.spinner_district);
        // The district spinner fills asynchronously; with the default province its first entry is
        // 东城区.
        waitFor("districts", () -> district.getAdapter() != null && "东城区".equals(district.getAdapter().getItem(0)));
        assertEquals(3, province.getAdapter().getCount());
        // Position 2 of the three provinces is the one whose districts start with 荔湾区.
        province.performItemClick(null, 2, 2);
        waitFor("districts of 广东省", () -> district.getAdapter() != null && "荔湾区".equals(district.getAdapter().getItem(0)));
        // The phone field starts out filled with the logged-in number.
        assertEquals("13800000001", text(add, R.id.et_phone));
        type(add, R.id.et_name, "小红");
        type(add, R.id.et_detail_addr, "花城大道1号");
        tap(add.findViewById(R.id.btn_save));
        waitFor("add", add::isFinishing);
        assertEquals("地址添加成功", latestToast());
        // The area code joins province, city and district codes with commas, and the address is
        // the three region names followed by the street typed in.
        assertTrue(server.snapshot("addresses").contains("\"receiver\":\"小红\",\"areaCode\":\"44,4401,440103\",\"mobile\":\"13800000001\",\"address\":\"广东省广州市荔湾区花城大道1号\""));

        // After the delete, row 0 holds 40002, so this edits that address.
        tap(row(list, 0).findViewById(R.id.ll_modify));
        AddrNewActivity edit = start(AddrNewActivity.class, nextStarted(manage));
        com.rey.material.widget.Spinner editDistrict = edit.findViewById(R.id.spinner_district);
        // The edit screen has to reload the regions and select the stored district before the form
        // is ready.
        waitFor("districts of the address", () -> "浦东新区".equals(editDistrict.getSelectedItem()));
        assertEquals("小明(公司)", text(edit, R.id.et_name));
        type(edit, R.id.et_name, "小明(新公司)");
        type(edit, R.id.et_detail_addr, "世纪大道200号");
        tap(edit.findViewById(R.id.btn_save));
        waitFor("edit", edit::isFinishing);
        assertEquals("地址修改成功", latestToast());
        assertTrue(server.snapshot("addresses").contains("\"addressId\":\"40002\",\"memberId\":\"10001\",\"type\":\"0\",\"receiver\":\"小明(新公司)\""));
        // The region's names and the new street, the old street dropped.
        assertTrue(server.snapshot("addresses").contains("\"address\":\"上海市上海市浦东新区世纪大道200号\""));

        // An area code stored with a province and a city only still opens for editing.
        AddressApi.saveAddress(manage, "", "40002", "小明(新公司)", "31,3101", "13800000001", "上海市上海市世纪大道200号", "世纪大道200号", "1", parser -> { });
        // The address is stored again with only a province and a city in its area code, which the
        // edit screen must now handle.
        waitFor("short code", () -> server.snapshot("addresses").contains("\"areaCode\":\"31,3101\""));
        // A fresh list screen is started so that it loads the rewritten address from the server.
        AddrManageActivity again = start(AddrManageActivity.class, new Intent(setting, AddrManageActivity.class));
        RecyclerView rows = again.findViewById(R.id.rcv_addr);
        waitFor("list", () -> rows.getChildCount() > 0 && texts(row(rows, 0)).contains("小明(新公司)"));
        tap(row(rows, 0).findViewById(R.id.ll_modify));
        AddrNewActivity shortEdit = start(AddrNewActivity.class, nextStarted(again));
        com.rey.material.widget.Spinner city = shortEdit.findViewById(R.id.spinner_city);
        com.rey.material.widget.Spinner shortDistrict = shortEdit.findViewById(R.id.spinner_district);
        waitFor("districts of the short code", () -> shortDistrict.getAdapter() != null);
        // With no district part the city is still selected from the code, and the district spinner
        // still gets an adapter.
        assertEquals("上海市", city.getSelectedItem());
    }

    @Test
    public void job13_pickAddressForOneYuan() {
        login("13800000003", "abc123");
        MainActivity main = startMain();
        // The router call opens the one-yuan page checked below.
        ActivityRouter.navigateTo(main, "5", "5001");
        OneYuanDetailActivity oneYuan = start(OneYuanDetailActivity.class, nextStarted(main));
        waitFor("one-yuan page", () -> oneYuan.findViewById(R.id.text_operate).isShown() && "iPhone 15 128G".equals(oneYuan.tittleCenter.getText().toString()));
        // This account has no address yet, so the operate button opens the address list in picking
        // mode.
        tap(oneYuan.findViewById(R.id.text_operate));
        Intent pick = nextStarted(oneYuan);
        assertTrue(pick.getBooleanExtra("select", false));
        // The list is built from the picking intent so that the select extra reaches it.
        ActivityController<AddrManageActivity> manage = Robolectric.buildActivity(AddrManageActivity.class, pick).setup();
        // An empty list shows the no-address view.
        waitFor("empty list", () -> manage.get().findViewById(R.id.tv_noaddr).isShown());

        tap(manage.get().findViewById(R.id.btn_new_addr));
        AddrNewActivity add = start(AddrNewActivity.class, nextStarted(manage.get()));
        // Saving before the districts load would leave the area code without a district; the
        // default region yields the 东城区 address checked below.
        waitFor("districts", () -> ((com.rey.material.widget.Spinner) add.findViewById(R.id.spinner_district)).getAdapter() != null);
        type(add, R.id.et_name, "李雷");
        type(add, R.id.et_detail_addr, "长安街1号");
        tap(add.findViewById(R.id.btn_save));
        waitFor("add", add::isFinishing);
        // Pausing and resuming the list reloads it, so the new address appears as row 0.
        manage.pause().resume();
        tap(row(manage.get().findViewById(R.id.rcv_addr), 0));
        // In picking mode a row tap finishes the list with the chosen address as its result.
        assertTrue(manage.get().isFinishing());
        Intent result = shadowOf(manage.get()).getResultIntent();
        AddrDetailParser addr = (AddrDetailParser) result.getSerializableExtra("addr");
        assertEquals("北京市北京市东城区长安街1号", addr.address);
        // The only address a member has is stored as the default.
        assertEquals("1", addr.isDefault);

        // The result is handed back to the one-yuan page by hand, using the code and intent the
        // list set.
        shadowOf(oneYuan).receiveResult(pick, shadowOf(manage.get()).getResultCode(), result);
        tap(oneYuan.findViewById(R.id.text_operate));
        // With an address chosen, the operate button opens a dialog and no longer starts the
        // picker.
        assertNull(shadowOf(oneYuan).peekNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void job14_balanceHistoryAndRecharge() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        tap(main.findViewById(R.id.linear4));
        // The frozen row and the available row both open BalanceActivity, told apart only by the
        // title checked after each start.
        tap(main.findViewById(R.id.rl_balance_freeze));
        BalanceActivity frozen = start(BalanceActivity.class, nextStarted(main));
        assertEquals("冻结金额", frozen.tittleCenter.getText().toString());
        tap(main.findViewById(R.id.rl_balance_avail));
        BalanceActivity balance = start(BalanceActivity.class, nextStarted(main));
        assertEquals("可用余额", balance.tittleCenter.getText().toString());
        RecyclerView list = list(balance);
        waitFor("history", () -> count(list) == 4);
        // A short page ends the list instead of asking for the next page.
        waitFor("end of history", () -> texts(row(list, 4)).contains("没有更多了"));
        // The description text ends with a newline, so the expected string must include it.
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("-199.00", "500.00", "订单支付-纯棉运动T恤\n")));
        // The frozen balance has no history.
        assertEquals(0, count(list(frozen)));

        // From four days back only the last two payments are left.
        tap(balance.findViewById(R.id.ll_startTime));
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -4);
        pickDate(balance, from);
        // The start field shows year-month-day unpadded; Calendar months count from zero, so a
        // month index of 2 is shown as 3.
        assertEquals(from.get(Calendar.YEAR) + "-" + (from.get(Calendar.MONTH) + 1) + "-" + from.get(Calendar.DAY_OF_MONTH),
                text(balance, R.id.tv_startTime));
        // Picking the date reloads the history, which keeps only the two newest payments.
        waitFor("history from " + text(balance, R.id.tv_startTime), () -> count(list) == 2);

        assertTrue(balance.findViewById(R.id.text_recharge).isShown());
        tap(balance.findViewById(R.id.text_recharge));
        RechargeActivity recharge = start(RechargeActivity.class, nextStarted(balance));
        type(recharge, R.id.et_amount, "100");
        tap(recharge.findViewById(R.id.text_submit));
        waitFor("pay select", () -> shadowOf(recharge).peekNextStartedActivity() != null);
        PaySelectActivity pay = start(PaySelectActivity.class, nextStarted(recharge));
        // The amount typed in is shown with two decimals, so 100 becomes ¥100.00.
        assertEquals("¥100.00", text(pay, R.id.text_money));
        assertEquals("示例充值-示例充值", text(pay, R.id.text_message));
        // The server stores the amount in cents, so 100 is sent as 10000.
        assertTrue(server.snapshot("payments").contains("\"amount\":\"10000\",\"kind\":\"recharge\""));
    }

    @Test
    public void job15_payShortfallWithAlipay() {
        login("13800000002", "123456");
        MainActivity main = startMain();
        ActivityRouter.navigateTo(main, "5", "5001");
        OneYuanDetailActivity oneYuan = start(OneYuanDetailActivity.class, nextStarted(main));
        waitFor("one-yuan page", () -> oneYuan.findViewById(R.id.text_operate).isShown() && "iPhone 15 128G".equals(oneYuan.tittleCenter.getText().toString()));
        // Six shares at one yuan each cost 6.00.
        type(oneYuan, R.id.et_add_and_sub, "6");
        tap(oneYuan.findViewById(R.id.text_operate));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm));
        // The balance check answers asynchronously in a new dialog, so the wait checks that its
        // content view exists before reading it.
        waitFor("balance check", () -> ShadowDialog.getLatestDialog().findViewById(R.id.text_content) != null
                && text(ShadowDialog.getLatestDialog(), R.id.text_content).startsWith("对不起"));
        // The whole 6.00 price is reported as missing from the balance.
        assertEquals("对不起，账户余额不足！还差6.00元，是否现在就充值？", text(ShadowDialog.getLatestDialog(), R.id.text_content));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm));
        PaySelectActivity pay = start(PaySelectActivity.class, nextStarted(oneYuan));
        assertEquals("一元购商品-一元购-iPhone 15 128G", text(pay, R.id.text_message));
        assertEquals("确认支付¥6.00", text(pay, R.id.text_pay));
        // WeChat is chosen first and Alipay second, so the later choice must win.
        tap(pay.findViewById(R.id.rl_weiXin));
        tap(pay.findViewById(R.id.rl_alipay));
        tap(pay.findViewById(R.id.text_pay));
        // The fake Alipay answer is a failure, shown as a toast.
        waitFor("Alipay answer", () -> "支付失败".equals(latestToast()));
        // A failed payment leaves the pay screen open.
        assertFalse(pay.isFinishing());
        // Six yuan goes to the server as 600 cents, and the record stays unpaid.
        assertTrue(server.snapshot("payments").contains("\"amount\":\"600\",\"kind\":\"oneyuan\""));
        assertTrue(server.snapshot("payments").contains("\"paid\":\"0\""));
    }

    @Test
    public void job16_faceLedgerFromMineTab() {
        login("13800000003", "abc123");
        MainActivity main = startMain();
        tap(main.findViewById(R.id.linear4));
        // The first row of the related list on the mine tab is the face-ledger entry.
        View faceRow = row(main.findViewById(R.id.rcvRelate), 0);
        assertTrue(texts(faceRow).contains("我的面子"));
        tap(faceRow);
        MineFaceActivity face = start(MineFaceActivity.class, nextStarted(main));
        RecyclerView list = list(face);
        waitFor("ledger", () -> count(list) == 2);
        // Each ledger row shows the change, a second amount and the source text, which ends in a
        // newline.
        assertTrue(texts(row(list, 0)).containsAll(Arrays.asList("-20", "5", "一元购-iPhone 15 128G\n")));

        tap(face.findViewById(R.id.ll_startTime));
        Calendar from = Calendar.getInstance();
        from.add(Calendar.DAY_OF_MONTH, -3);
        pickDate(face, from);
        // Starting three days back leaves one of the two ledger entries.
        waitFor("ledger of three days", () -> count(list) == 1);

        tap(face.findViewById(R.id.text_recharge));
        Intent turntable = nextStarted(face);
        assertEquals(CommonBrowserActivity.class.getName(), turntable.getComponent().getClassName());
        // The recharge button opens the browser on the turntable address with gameId 7 appended.
        assertEquals(ServerUrls.TURN_URL + "?gameId=7", turntable.getStringExtra("url"));
        tap(face.findViewById(R.id.text_spend));
        Intent spend = nextStarted(face);
        assertEquals(LivePlay2Activity.class.getName(), spend.getComponent().getClassName());
        // The spend button opens the live page for shop 8001.
        assertEquals("8001", spend.getStringExtra("shop_id"));
    }

    // ---- helpers

    /** Sets the rey date picker that the tap opened to the date, then its 确定. */
    private static void pickDate(android.support.v4.app.FragmentActivity activity, Calendar date) {
        // Time is advanced first so the picker fragment the tap opened is in the fragment list.
        advance(10);
        List<android.support.v4.app.Fragment> shown = activity.getSupportFragmentManager().getFragments();
        // The newest fragment is the last in the list, and it is the picker.
        com.rey.material.app.DialogFragment picker = (com.rey.material.app.DialogFragment) shown.get(shown.size() - 1);
        ((DatePickerDialog) picker.getDialog()).date(date.get(Calendar.DAY_OF_MONTH), date.get(Calendar.MONTH), date.get(Calendar.YEAR));
        // Tapping the positive action confirms the date and triggers the screen's reload.
        tap(picker.getDialog().findViewById(com.rey.material.app.Dialog.ACTION_POSITIVE));
    }

    /** The list inside a MineRecyclerView screen. */
    private static RecyclerView list(Activity activity) {
        // The screen's rcv_balance view is a container, so the first RecyclerView inside it is the
        // list.
        View box = activity.findViewById(R.id.rcv_balance);
        return first(box, RecyclerView.class);
    }

    private static int count(RecyclerView list) {
        // The real item count leaves out the header and footer rows, so the 没有更多了 footer is not
        // counted.
        return ((HeaderFooterAdapter<?>) list.getAdapter()).getRealItemCount();
    }

    private static String text(android.app.Dialog d, int id) {
        // Reads a text view from a dialog, where the activity form of text cannot reach.
        return ((TextView) d.findViewById(id)).getText().toString();
    }
}
