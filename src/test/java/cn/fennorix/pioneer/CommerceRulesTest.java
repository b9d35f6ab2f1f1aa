/*
 * Drives the commerce screens under Robolectric and checks the branches that block or divert a
 * purchase. Bidding is refused until the user is logged in, has an address and has paid the
 * deposit, and a bid price must be on the increment steps. Share counts above what is left are
 * refused, an empty cart checks nothing out, and a cost above the balance leads to the pay screen.
 * Each test logs in as a fixture user, opens a screen with a shop_id extra and waits with pump for
 * its loaded text. It then taps with tapSettled and confirmRule, and checks the toast, the latest
 * dialog, the next started activity or a server snapshot. lot and payPath hold the two steps used
 * more than once.
 */
package cn.fennorix.pioneer;

import android.content.Intent;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import cn.fennorix.pioneer.activity.half.HalfDetailActivity;
import cn.fennorix.pioneer.activity.home.BidLiveActivity;
import cn.fennorix.pioneer.activity.home.CrowdFundDetailActivity;
import cn.fennorix.pioneer.activity.home.OneYuanDetailActivity;
import cn.fennorix.pioneer.activity.home.ShoppingCartActivity;
import cn.fennorix.pioneer.activity.mine.AddrManageActivity;
import cn.fennorix.pioneer.activity.mine.AddrNewActivity;
import cn.fennorix.pioneer.activity.mine.OrderDetailActivity;
import cn.fennorix.pioneer.activity.mine.PaySelectActivity;
import cn.fennorix.pioneer.widget.dialog.login.LoginDialog;

import static cn.fennorix.pioneer.CommerceJobsTest.confirmRule;
import static cn.fennorix.pioneer.CommerceJobsTest.count;
import static cn.fennorix.pioneer.CommerceJobsTest.dialogTexts;
import static cn.fennorix.pioneer.CommerceJobsTest.laidOutRow;
import static cn.fennorix.pioneer.CommerceJobsTest.opened;
import static cn.fennorix.pioneer.CommerceJobsTest.tapSettled;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The branches the commerce jobs rest on: bid gates and price rules, sold-out shares, an empty cart, the pay path. */
public class CommerceRulesTest extends AppTest {

    /**
     * Three users in turn meet the gates in order: a guest gets the login dialog, a user without
     * an address is sent to pick one, and a user with an address must pay the deposit before any
     * price is checked.
     */
    @Test
    public void bidNeedsLoginAddressDepositAndAValidPrice() {
        BidLiveActivity guest = lot("1001", "缴保证金¥100");
        tapSettled(guest.findViewById(R.id.btn_bid));
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

        login("13800000003", "abc123");
        BidLiveActivity noAddress = lot("1001", "立即报价");
        tapSettled(noAddress.findViewById(R.id.btn_bid));
        // The address screen is opened with the select extra set to true, so it is there to choose
        // an address for this lot.
        assertTrue(opened(noAddress, AddrManageActivity.class).getBooleanExtra("select", false));

        login("13800000001", "123456");
        BidLiveActivity bid = lot("1001", "缴保证金¥100");
        tapSettled(bid.findViewById(R.id.btn_bid));
        // Cancelling the deposit dialog must leave the button text as it was, which shows that no
        // deposit was taken.
        tapSettled(ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel));
        assertEquals("缴保证金¥100", text(bid, R.id.btn_bid));
        tapSettled(bid.findViewById(R.id.btn_bid));
        confirmRule();
        // Only after the rule dialog is confirmed does the deposit go through, and the button
        // turns to 立即报价.
        pump("deposit", () -> "立即报价".equals(text(bid, R.id.btn_bid)));
        // The server's goods state after the deposit; the refused prices below must leave it
        // unchanged.
        String bids = server.snapshot("goods");
        // Kept so that assertSame can show that a refused price opens no new dialog.
        android.app.Dialog deposit = ShadowDialog.getLatestDialog();
        // Current 1050, increment 50: 1125 is off the steps, 1050 is not above the current price.
        for (String price : new String[]{"1125", "1050"}) {
            ((EditText) bid.findViewById(R.id.et_add_and_sub)).setText(price);
            tapSettled(bid.findViewById(R.id.btn_bid));
            assertEquals("你的报价不符合竞拍规则，请重新报价", latestToast());
            assertSame(deposit, ShadowDialog.getLatestDialog());
        }
        // Equal snapshots mean neither refused price reached the server.
        assertEquals(bids, server.snapshot("goods"));
    }

    /**
     * This user has no address, so the deposit tap first opens address picking. After a new
     * address is saved and chosen, the deposit of 50 is above the balance by 45.00, so the
     * shortfall dialog and the pay screen follow.
     */
    @Test
    public void depositBeyondTheBalanceGoesToThePayPathOnceAnAddressIsChosen() {
        login("13800000003", "abc123");
        // null makes lot wait only for a title, not for a set bid-button text.
        BidLiveActivity bid = lot("1002", null);
        pump("announced", () -> "缴纳保证金\n¥50".equals(text(bid, R.id.text_announce)));
        tapSettled(bid.findViewById(R.id.text_announce));
        Intent pick = opened(bid, AddrManageActivity.class);
        // The picker intent is run as its own activity so that its result can be handed back to
        // the auction screen later.
        ActivityController<AddrManageActivity> manage = Robolectric.buildActivity(AddrManageActivity.class, pick).setup();
        tapSettled(manage.get().findViewById(R.id.btn_new_addr));
        AddrNewActivity add = start(AddrNewActivity.class, nextStarted(manage.get()));
        // Saving needs the district spinner filled, and its adapter is only set once its data has
        // loaded.
        pump("districts", () -> ((com.rey.material.widget.Spinner) add.findViewById(R.id.spinner_district)).getAdapter() != null);
        ((EditText) add.findViewById(R.id.et_name)).setText("小红");
        ((EditText) add.findViewById(R.id.et_detail_addr)).setText("长安街1号");
        tapSettled(add.findViewById(R.id.btn_save));
        pump("address saved", add::isFinishing);
        // The pause and resume cycle lets the list show the address that was just saved before row
        // 0 is tapped.
        manage.pause().resume();
        // Tapping the first row chooses that address and sets the manage screen's result code and
        // intent.
        tapSettled(laidOutRow(manage.get().findViewById(R.id.rcv_addr), 0));
        // The picker's result is delivered to the auction screen by hand, with the same request
        // intent it started.
        shadowOf(bid).receiveResult(pick, shadowOf(manage.get()).getResultCode(), shadowOf(manage.get()).getResultIntent());

        tapSettled(bid.findViewById(R.id.text_announce));
        confirmRule();
        payPath(bid, "对不起，账户余额不足！还差45.00元，是否现在就充值？", "2");
        assertTrue(server.snapshot("payments").contains("\"kind\":\"deposit\""));
    }

    /**
     * Lot 5001 has 98 shares left; asking for 99 must be refused with no purchase stored and the
     * count still 98.
     */
    @Test
    public void sharesBeyondWhatIsLeftAreRefused() {
        login("13800000001", "123456");
        OneYuanDetailActivity one = start(OneYuanDetailActivity.class, new Intent().putExtra("shop_id", "5001"));
        pump("shop", () -> "98".equals(text(one, R.id.text_left)));
        ((EditText) one.findViewById(R.id.et_add_and_sub)).setText("99");
        // The cost follows the count at once: 99 shares at 10 each is 990.
        assertEquals("990", text(one, R.id.text_need_face));
        tapSettled(one.findViewById(R.id.text_operate));
        confirmRule();
        pump("refused", () -> "剩余份数不足，仅剩98份".equals(latestToast()));
        assertEquals(0, count(server.snapshot("goods"), "\"memberId\":\"10001\",\"account\":\"13800000001\",\"count\":\"1\""));
        assertEquals("98", text(one, R.id.text_left));
    }

    /**
     * This user's cart is empty: the checkout button shows no count, the total is zero, and
     * tapping it starts no activity.
     */
    @Test
    public void anEmptyCartHasNothingToCheckOut() {
        login("13800000003", "abc123");
        HalfDetailActivity half = start(HalfDetailActivity.class, new Intent().putExtra("shop_id", "3001"));
        tapSettled(half.findViewById(R.id.image_cart));
        ShoppingCartActivity cart = start(ShoppingCartActivity.class, nextStarted(half));
        pump("empty cart", () -> cart.findViewById(R.id.ll_cart).isShown());
        assertEquals("去结算", text(cart, R.id.text_to_order));
        assertEquals("¥0.00", text(cart, R.id.text_total));
        tapSettled(cart.findViewById(R.id.text_to_order));
        assertNull(shadowOf(cart).peekNextStartedActivity());
    }

    @Test
    public void purchasesBeyondTheBalanceGoToThePayPath() {
        login("13800000001", "123456");
        // 31 shares need 310 面子; the user holds 300.
        OneYuanDetailActivity one = start(OneYuanDetailActivity.class, new Intent().putExtra("shop_id", "5001"));
        pump("shop", () -> "98".equals(text(one, R.id.text_left)));
        ((EditText) one.findViewById(R.id.et_add_and_sub)).setText("31");
        tapSettled(one.findViewById(R.id.text_operate));
        confirmRule();
        // One-yuan shares reach the pay screen with type "5".
        payPath(one, "对不起，账户余额不足！还差31.00元，是否现在就充值？", "5");

        // 599 a share against a balance of 500.
        CrowdFundDetailActivity crowd = start(CrowdFundDetailActivity.class, new Intent().putExtra("shop_id", "6002"));
        pump("crowd", () -> "轻量露营帐篷众筹".equals(text(crowd, R.id.tittle_center)) && "立即参与".equals(text(crowd, R.id.text_immediate)));
        tapSettled(crowd.findViewById(R.id.text_immediate));
        confirmRule();
        // 599 against 500 leaves the 99.00 shortfall; crowdfunding uses type "6".
        payPath(crowd, "对不起，账户余额不足！还差99.00元，是否现在就充值？", "6");

        // Four speakers: 596 less 30 in 面子 is 566. Discount goods go straight to the pay screen.
        HalfDetailActivity half = start(HalfDetailActivity.class, new Intent().putExtra("shop_id", "3003"));
        tapSettled(half.findViewById(R.id.image_cart));
        ShoppingCartActivity cart = start(ShoppingCartActivity.class, nextStarted(half));
        // 去结算(2) shows that the cart holds two lines before the changes.
        pump("cart", () -> "去结算(2)".equals(text(cart, R.id.text_to_order)));
        // Unchecking row 0 leaves only row 1 in the total, and three taps on its plus take it from
        // one to four.
        tapSettled(laidOutRow(cart.findViewById(R.id.rcv_cart), 0).findViewById(R.id.image_check));
        for (int i = 0; i < 3; i++) tapSettled(laidOutRow(cart.findViewById(R.id.rcv_cart), 1).findViewById(R.id.tv_add));
        assertEquals("¥596.00", text(cart, R.id.text_total));
        tapSettled(cart.findViewById(R.id.text_to_order));
        OrderDetailActivity order = start(OrderDetailActivity.class, nextStarted(cart));
        pump("preview", () -> "¥596.00".equals(text(order, R.id.text_shop)));
        tapSettled(order.findViewById(R.id.btn_comfirm));
        // The confirm dialog shows the sum after 30 面子 is taken off: 596 − 30 = 566.
        assertTrue(dialogTexts().toString().contains("待付金额：¥566.00"));
        tapSettled(ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm));
        pump("pay screen", () -> shadowOf(order).peekNextStartedActivity() != null);
        Intent pay = opened(order, PaySelectActivity.class);
        // Discount goods open the pay screen with type "3" and no shortfall dialog.
        assertEquals("3", pay.getStringExtra("type"));
        // The balance is still 500.00, so reaching the pay screen takes no money.
        assertTrue(server.snapshot("users").contains("\"ableBalance\":\"500.00\""));
    }

    // ---- helpers

    /** The auction screen for shopId once its bid button reads button (or its first load, for null). */
    private static BidLiveActivity lot(String shopId, String button) {
        BidLiveActivity bid = start(BidLiveActivity.class, new Intent().putExtra("shop_id", shopId));
        // With button null the screen counts as loaded once its title has any text. Otherwise the
        // bid button must read exactly that text, which depends on the login, address and deposit
        // state of the current user.
        pump("lot " + shopId, () -> button == null ? text(bid, R.id.tittle_center).length() > 0 : button.equals(text(bid, R.id.btn_bid)));
        return bid;
    }

    /** The shortfall dialog the balance check shows, and the pay screen its confirm opens. */
    private static void payPath(android.app.Activity from, String shortfall, String type) {
        // Waits until an open dialog shows the exact shortfall text, confirms it, and requires
        // that PaySelectActivity opens with the given type extra.
        pump("balance check", () -> dialogTexts().contains(shortfall));
        tapSettled(ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm));
        Intent pay = opened(from, PaySelectActivity.class);
        assertEquals(type, pay.getStringExtra("type"));
    }
}
