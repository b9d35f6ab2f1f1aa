/*
 * Checks, against the orders the local server holds for fixed accounts, which status label and
 * action button each order shows in the order list (MineOrderActivity) and in the detail screen
 * (OrderDetail2Activity). The ...0001 account acts as buyer and ...0002 as seller. Each test logs
 * in, then starts screens through the helpers at the end. orderRow and detail start a fresh
 * activity on every call, so each check reads the current login and server state. The receipt and
 * shipping checks change orders on the server and read the result back through
 * server.snapshot("orders").
 */
package cn.fennorix.pioneer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import cn.fennorix.pioneer.activity.mine.DeliveryActivity;
import cn.fennorix.pioneer.activity.mine.MineOrderActivity;
import cn.fennorix.pioneer.activity.mine.OrderDetail2Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The rules the order jobs rest on: what each order status offers to buyer and seller, and shipping. */
public class OrderRulesTest extends AppTest {

    @Test
    public void orderListButtonsByStatusAndUserType() {
        // Logged in as the buyer, pay and confirm-receipt are offered.
        login("13800000001", "123456");
        assertRow(orderRow(2, 0), "待付款", "立即支付", true);
        assertRow(orderRow(3, 0), "待收货", "确认收货", true);
        // An order still waiting for the seller carries the 确认发货 text, but the button is not
        // visible to the buyer.
        assertRow(orderRow(3, 1), "待发货", "确认发货", false);
        View received = orderRow(4, 0);
        assertRow(received, "已收货", null, false);
        // A received order shows its date in text_bottom; the regex needs exactly four, two and
        // two digits joined by hyphens.
        assertTrue(text(received, R.id.text_bottom).matches("\\d{4}-\\d{2}-\\d{2}"));

        // The same list types seen by the seller swap roles: the to-pay order is shown but not
        // payable, and shipping is offered instead of receipt.
        login("13800000002", "123456");
        assertRow(orderRow(2, 0), "待付款", "立即支付", false);
        assertRow(orderRow(3, 0), "待发货", "确认发货", true);
        assertRow(orderRow(3, 2), "待收货", "确认收货", false);
        // The seller's first ended order is one whose payment timed out, so it has no button.
        assertRow(orderRow(4, 0), "付款超时", null, false);
    }

    @Test
    public void orderDetailButtonsByStatus() {
        login("13800000001", "123456");
        // For an order that is paid but not shipped, the address block is gone and the buyer has
        // no action.
        OrderDetail2Activity paid = detail("SO2025000002", "3001");
        assertEquals(View.GONE, paid.findViewById(R.id.ll_modify_addr).getVisibility());
        assertRow(detailRow(paid), "待发货", null, false);
        assertRow(detailRow(detail("SO2025000004", "3001")), "已收货", null, false);

        OrderDetail2Activity shipped = detail("SO2025000003", "3003");
        View line = detailRow(shipped);
        assertRow(line, "待收货", "确认收货", true);
        // Confirming receipt first opens a dialog with the 是否确认收货？ question; the order changes
        // only after text_confirm.
        tap(line.findViewById(R.id.btn_operate));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("是否确认收货？"));
        tap(ask.findViewById(R.id.text_confirm));
        waitFor("receipt", () -> "确认收货成功!".equals(latestToast()));
        // After the success toast, the detail screen starts another activity with type 4, the
        // ended-orders type that orderRow uses.
        assertEquals(4, nextStarted(shipped).getIntExtra("type", 0));
        // This is a plain substring match, so it relies on the server writing orderId, memberId,
        // account and status next to each other in this order.
        assertTrue(server.snapshot("orders").contains("\"orderId\":\"SO2025000003\",\"memberId\":\"10001\",\"account\":\"13800000001\",\"status\":\"4\""));

        login("13800000002", "123456");
        OrderDetail2Activity toShip = detail("SO2025000002", "3001");
        View sellerLine = detailRow(toShip);
        assertRow(sellerLine, "待发货", "确认发货", true);
        // The seller's 确认发货 does not ship at once: it opens DeliveryActivity with shopMode 3, the
        // same extras the shipping test passes by hand.
        tap(sellerLine.findViewById(R.id.btn_operate));
        Intent delivery = nextStarted(toShip);
        assertEquals(DeliveryActivity.class.getName(), delivery.getComponent().getClassName());
        assertEquals("3", delivery.getStringExtra("shopMode"));

        // A third account, with its own password, sees the timed-out order SO2025000005 with no
        // action.
        login("13800000003", "abc123");
        assertRow(detailRow(detail("SO2025000005", "3002")), "付款超时", null, false);
    }

    @Test
    public void shippingNeedsAnExpressNumberOrAProofPhoto() throws Exception {
        login("13800000002", "123456");
        DeliveryActivity ship = start(DeliveryActivity.class, new Intent().putExtra("orderId", "SO2025000002")
                .putExtra("shopId", "3001").putExtra("shopMode", "3"));
        // Waits until the receiver name is bound and the express spinner has its adapter, so the
        // tap below meets a fully loaded form.
        waitFor("delivery info", () -> "小明".equals(text(ship.getWindow().getDecorView(), R.id.text_deliveryName))
                && ((com.rey.material.widget.Spinner) ship.findViewById(R.id.spinner_express)).getAdapter() != null);
        // Keeping the latest dialog lets assertSame prove that the empty tap opened no confirm
        // dialog; the order also stays at status 2.
        Dialog before = ShadowDialog.getLatestDialog();
        tap(ship.findViewById(R.id.text_delivery));
        assertEquals("请输入快递单号或上传凭证", latestToast());
        assertSame(before, ShadowDialog.getLatestDialog());
        assertTrue(server.snapshot("orders").contains("\"orderId\":\"SO2025000002\",\"memberId\":\"10001\",\"account\":\"13800000001\",\"status\":\"2\""));

        // A proof photo alone ships the order with no express number.
        tap(ship.findViewById(R.id.image_pic));
        ListView sheet = first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        // Clicks item 1 of the sheet; the next activity started for a result is the one answered
        // below.
        sheet.performItemClick(sheet.getAdapter().getView(1, null, sheet), 1, 1);
        ShadowActivity.IntentForResult album = shadowOf(ship).getNextStartedActivityForResult();
        // Writes a real 60x40 grey PNG into the cache and returns its file Uri as the picked
        // image, so the app has a decodable file to send.
        File photo = new File(ship.getCacheDir(), "proof.png");
        Bitmap bitmap = Bitmap.createBitmap(60, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.GRAY);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(ship).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        tap(ship.findViewById(R.id.text_delivery));
        // The second tap on text_delivery now passes the check and shows the confirm dialog;
        // text_confirm sends the shipment.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm));
        waitFor("shipped", () -> "发货成功!".equals(latestToast()));
        // No express number was typed, so postOrderId is stored empty, and expressId is SF.
        assertTrue(server.snapshot("orders").contains("\"expressId\":\"SF\",\"postOrderId\":\"\""));
        // The proof is stored under images/VirtualGoods, named by the order id with .jpg, although
        // a PNG was picked.
        assertTrue(server.snapshot("orders").contains("\"idImgUrl\":\"images/VirtualGoods/SO2025000002.jpg\""));
    }

    // ---- helpers

    /** Row i of MineOrderActivity for the type (2 to pay, 3 to receive, 4 ended). */
    private static View orderRow(int type, int i) {
        // Starts a new list activity on every call, so rows reflect the current login.
        MineOrderActivity orders = start(MineOrderActivity.class, new Intent().putExtra("type", type));
        return row(orders.findViewById(R.id.rcv), i);
    }

    private static OrderDetail2Activity detail(String orderId, String shopId) {
        // gameId is always 3 here. The wait ends once text_orderId shows the requested id, meaning
        // the detail reply has been bound.
        OrderDetail2Activity detail = start(OrderDetail2Activity.class, new Intent().putExtra("orderId", orderId)
                .putExtra("shopId", shopId).putExtra("gameId", "3"));
        waitFor("detail of " + orderId, () -> orderId.equals(text(detail.getWindow().getDecorView(), R.id.text_orderId)));
        return detail;
    }

    private static View detailRow(OrderDetail2Activity detail) {
        // Row 0 of rvc_order is the single order line that assertRow checks.
        return row(detail.findViewById(R.id.rvc_order), 0);
    }

    /** The status label, and the action button: its text and whether it is offered. */
    private static void assertRow(View row, String status, String button, boolean offered) {
        assertEquals(status, text(row, R.id.text_top));
        // A null button skips the text check only; visibility is still asserted.
        if (button != null) assertEquals(button, text(row, R.id.btn_operate));
        if (offered) {
            assertEquals(View.VISIBLE, row.findViewById(R.id.btn_operate).getVisibility());
        } else {
            // Not offered accepts either GONE or INVISIBLE.
            assertNotEquals(View.VISIBLE, row.findViewById(R.id.btn_operate).getVisibility());
        }
    }
}
