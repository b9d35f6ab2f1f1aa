/*
 * Drives the order jobs through the real screens. It opens order lists from the grid on the main
 * screen or from the start-up dialog, and pays an order from its detail after changing the
 * address. It tracks, receives and rates an order with a photo, has a seller ship an order with an
 * ID picture and an SMS notice, and decodes codes picked from the album. Each screen is started
 * from the intent the previous one fired, and results go back by passing the child's result code
 * and intent to the parent's receiveResult. Camera, album and code pictures are files written to
 * disk. Outcomes are checked on screen, in toasts and dialogs, in server snapshots, and by
 * fetching uploaded images over HTTP.
 */
package cn.fennorix.pioneer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.common.BitMatrix;
import com.rey.material.widget.Spinner;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.FileOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cn.fennorix.pioneer.activity.MainActivity;
import cn.fennorix.pioneer.activity.common.ScanActivity;
import cn.fennorix.pioneer.activity.half.HalfDetailActivity;
import cn.fennorix.pioneer.activity.mine.AddrManageActivity;
import cn.fennorix.pioneer.activity.mine.DeliveryActivity;
import cn.fennorix.pioneer.activity.mine.EvaluationActivity;
import cn.fennorix.pioneer.activity.mine.LogisticsActivity;
import cn.fennorix.pioneer.activity.mine.MineOrderActivity;
import cn.fennorix.pioneer.activity.mine.OrderDetail2Activity;
import cn.fennorix.pioneer.social.tbs.CommonBrowserActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The order jobs (jobs.md 21-25), each from where the user starts it. */
public class OrderJobsTest extends AppTest {

    @Test
    public void job21_myOrdersFromMineGrid() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        tap(main.findViewById(R.id.linear4));
        orderTips(2);
        RecyclerView grid = main.findViewById(R.id.rcvPart);
        // Grid row 1 must show one order and row 2 two. Row 2 is the one that opens the list of
        // orders awaiting receipt.
        waitFor("order counts", () -> "1".equals(text(row(grid, 1), R.id.text_num)));
        assertEquals("2", text(row(grid, 2), R.id.text_num));
        tap(row(grid, 2));
        // The list is started from the intent the tap fired, so its extras decide the title
        // checked below.
        MineOrderActivity orders = start(MineOrderActivity.class, nextStarted(main));
        assertEquals("待收货订单", text(orders, R.id.tittle_center));
        RecyclerView list = orders.findViewById(R.id.rcv);
        View shipped = row(list, 0);
        // The failure message prints every text found in the row, which shows what changed when
        // the layout changes.
        assertTrue(texts(shipped).toString(), texts(shipped).containsAll(java.util.Arrays.asList("待收货", "便携蓝牙音箱", "SO2025000003", "SF1234567890", "确认收货")));
        // Only the shipped order has an action, so the second row's button is hidden.
        assertEquals(View.GONE, row(list, 1).findViewById(R.id.btn_operate).getVisibility());

        // Three parts of the row lead to three screens. The picture opens the goods page keyed by
        // shop_id, the order number opens the detail keyed by orderId, and the express number
        // opens tracking keyed by shopId; the extra names differ in case.
        tap(shipped.findViewById(R.id.image_b));
        Intent goods = nextStarted(orders);
        assertEquals(HalfDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("3003", goods.getStringExtra("shop_id"));
        tap(shipped.findViewById(R.id.text_order));
        Intent detail = nextStarted(orders);
        assertEquals(OrderDetail2Activity.class.getName(), detail.getComponent().getClassName());
        assertEquals("SO2025000003", detail.getStringExtra("orderId"));
        tap(shipped.findViewById(R.id.text_express));
        Intent track = nextStarted(orders);
        assertEquals(LogisticsActivity.class.getName(), track.getComponent().getClassName());
        assertEquals("3003", track.getStringExtra("shopId"));

        // Receipt is asked for first. After the confirm and the toast, the list fires a new list
        // with type 4, finishes itself, and the server holds the order with status "4".
        tap(shipped.findViewById(R.id.btn_operate));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("是否确认收货？"));
        tap(ask.findViewById(R.id.text_confirm));
        waitFor("receipt", () -> "确认收货成功!".equals(latestToast()));
        Intent done = nextStarted(orders);
        assertEquals(4, done.getIntExtra("type", 0));
        assertTrue(orders.isFinishing());
        assertTrue(server.snapshot("orders").contains("\"orderId\":\"SO2025000003\",\"memberId\":\"10001\",\"account\":\"13800000001\",\"status\":\"4\""));
    }

    @Test
    public void job21_startPopupOpensOrdersToPay() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        // After login the main screen shows the unpaid-orders dialog on its own, and its confirm
        // opens the list of orders to pay.
        waitFor("order tip", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("您有1个订单等待付款\n请在付款截止前完成支付"));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm));
        MineOrderActivity orders = start(MineOrderActivity.class, nextStarted(main));
        assertEquals("待付款订单", text(orders, R.id.tittle_center));
        View row = row(orders.findViewById(R.id.rcv), 0);
        assertTrue(texts(row).containsAll(java.util.Arrays.asList("待付款", "真空保温杯 500ml", "SO2025000001", "立即支付")));
    }

    @Test
    public void job22_orderDetailChangeAddressAndPay() {
        login("13800000001", "123456");
        MainActivity main = startMain();
        tap(main.findViewById(R.id.linear4));
        orderTips(2);
        tap(row(main.findViewById(R.id.rcvPart), 1));
        MineOrderActivity orders = start(MineOrderActivity.class, nextStarted(main));
        tap(row(orders.findViewById(R.id.rcv), 0).findViewById(R.id.btn_operate));
        OrderDetail2Activity detail = start(OrderDetail2Activity.class, nextStarted(orders));
        waitFor("detail", () -> "SO2025000001".equals(text(detail, R.id.text_orderId)));
        assertEquals("收货地址:北京市北京市朝阳区建国路88号", text(detail, R.id.text_addr));
        assertEquals("¥45.00", text((View) detail.findViewById(R.id.text_orderId).getParent(), R.id.text_order));

        tap(detail.findViewById(R.id.ll_modify_addr));
        Intent pick = nextStarted(detail);
        // The address list opens in select mode. Tapping a row sets it as the activity result,
        // which the test hands back to the detail by hand through receiveResult.
        assertTrue(pick.getBooleanExtra("select", false));
        AddrManageActivity manage = start(AddrManageActivity.class, pick);
        tap(row(manage.findViewById(R.id.rcv_addr), 1));
        shadowOf(detail).receiveResult(pick, shadowOf(manage).getResultCode(), shadowOf(manage).getResultIntent());
        // A picked address is shown after a full-width colon, while the one loaded with the order
        // uses an ASCII colon; the asserts pin both forms.
        assertEquals("收货地址：上海市上海市浦东新区世纪大道100号", text(detail, R.id.text_addr));
        assertEquals("小明(公司)", text(detail.findViewById(R.id.ll_modify_addr), R.id.text_name));

        View line = row(detail.findViewById(R.id.rvc_order), 0);
        assertEquals("立即支付", text(line, R.id.btn_operate));
        tap(line.findViewById(R.id.btn_operate));
        // The confirm dialog shows the amount due. After paying, the server has the order at
        // status "2" and the buyer's available balance at 455.00, and the detail fires the order
        // list with type 3.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(texts(confirm.getWindow().getDecorView()).toString().contains("待付金额：¥45.00"));
        tap(confirm.findViewById(R.id.text_confirm));
        waitFor("payment", () -> "支付成功！".equals(latestToast()));
        assertEquals(3, nextStarted(detail).getIntExtra("type", 0));
        assertTrue(server.snapshot("orders").contains("\"orderId\":\"SO2025000001\",\"memberId\":\"10001\",\"account\":\"13800000001\",\"status\":\"2\""));
        assertTrue(server.snapshot("users").contains("\"ableBalance\":\"455.00\""));
        // The paid order ships to the picked address.
        OrderDetail2Activity paid = start(OrderDetail2Activity.class, detail.getIntent());
        // The ASCII colon shows this label comes from the reloaded order, not from the local pick,
        // so the address must have been saved with the payment.
        waitFor("paid order", () -> "收货地址:上海市上海市浦东新区世纪大道100号".equals(text(paid, R.id.text_addr)));
    }

    @Test
    public void job23_trackReceiveAndRate() throws Exception {
        login("13800000001", "123456");
        MainActivity main = startMain();
        tap(main.findViewById(R.id.linear4));
        orderTips(2);
        tap(row(main.findViewById(R.id.rcvPart), 2));
        MineOrderActivity orders = start(MineOrderActivity.class, nextStarted(main));
        tap(row(orders.findViewById(R.id.rcv), 0).findViewById(R.id.text_express));
        LogisticsActivity track = start(LogisticsActivity.class, nextStarted(orders));
        // The tracking data arrives after the screen starts. The express number shows once it is
        // in, and the first log line carries the shipping note.
        waitFor("tracking", () -> "SF1234567890".equals(text(track, R.id.text_express)));
        assertEquals("确认收货", text(track, R.id.text_operate));
        assertEquals("待收货", text(track, R.id.text_status));
        assertEquals("卖家已发货，顺丰速运 运单号 SF1234567890", text(row(track.findViewById(R.id.rcv_logistics), 0), R.id.text_content));

        // Receiving from the tracking screen keeps it open, turns the action into rating, and sets
        // the status to received.
        tap(track.findViewById(R.id.text_operate));
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm));
        waitFor("received", () -> "去评价".equals(text(track, R.id.text_operate)));
        assertEquals("确认收货成功!", latestToast());
        assertEquals("已收货", text(track, R.id.text_status));

        tap(track.findViewById(R.id.text_operate));
        EvaluationActivity rate = start(EvaluationActivity.class, nextStarted(track));
        // Star children are zero-based, so child 3 of the shop rating is saved as 4 and child 2 of
        // the speed rating as 3. The two untouched ratings stay at 5, as the goods snapshot checks
        // below.
        tap(((ViewGroup) rate.findViewById(R.id.rb_shop)).getChildAt(3));
        tap(((ViewGroup) rate.findViewById(R.id.rb_speed)).getChildAt(2));
        tap(rate.findViewById(R.id.text_add));
        // Sheet item 0 is the camera. The test plays the camera by writing a green picture at the
        // EXTRA_OUTPUT path and returning RESULT_OK with no data. The screen then starts a crop
        // request, whose intent is given to crop.
        pickSheetItem(0);
        ShadowActivity.IntentForResult camera = shadowOf(rate).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        writePhoto(camera.intent.<Uri>getParcelableExtra(MediaStore.EXTRA_OUTPUT).getPath(), Color.GREEN);
        shadowOf(rate).receiveResult(camera.intent, Activity.RESULT_OK, null);
        crop(rate, shadowOf(rate).getNextStartedActivityForResult().intent);
        assertEquals(1, ((RecyclerView) rate.findViewById(R.id.rcv_image)).getAdapter().getItemCount());
        ((EditText) rate.findViewById(R.id.et_comment)).setText("音质不错，物流很快");
        tap(rate.findViewById(R.id.text_comment));
        waitFor("thanks", () -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("感谢评价！期待下次能更好的为你服务。"));

        String goods = server.snapshot("goods");
        // The comment is saved with an image path built from the member id and a number. The regex
        // captures that path so the uploaded file can be fetched, and the fetch must answer 200.
        Matcher m = Pattern.compile("\"salecontent\":\"音质不错，物流很快\",\"img\":\"(images/evaluation/10001_\\d+\\.jpg)\"").matcher(goods);
        assertTrue(goods, m.find());
        assertTrue(goods.contains("\"shopEvaluate\":\"4\",\"logisticsSpeed\":\"3\",\"deliveryman\":\"5\",\"packaging\":\"5\""));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/" + m.group(1)).openConnection();
        assertEquals(200, c.getResponseCode());
        // Confirming the thanks dialog closes both the rating screen and the tracking screen
        // beneath it.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.text_confirm));
        assertTrue(rate.isFinishing() && track.isFinishing());
    }

    @Test
    public void job24_sellerShipsAnOrder() throws Exception {
        login("13800000002", "123456");
        MainActivity main = startMain();
        tap(main.findViewById(R.id.linear4));
        // The seller's orders to ship and to be received: three orders, four goods lines.
        RecyclerView grid = main.findViewById(R.id.rcvPart);
        waitFor("order counts", () -> "3".equals(text(row(grid, 2), R.id.text_num)));
        tap(row(grid, 2));
        MineOrderActivity orders = start(MineOrderActivity.class, nextStarted(main));
        // The newest order holds two goods; the second row ships its second line.
        View paid = row(orders.findViewById(R.id.rcv), 1);
        assertEquals("待发货", text(paid, R.id.text_top));
        // The delivery screen loads the buyer, the address, the goods line and four express
        // companies before any step below uses them.
        tap(paid.findViewById(R.id.btn_operate));
        DeliveryActivity ship = start(DeliveryActivity.class, nextStarted(orders));
        Spinner express = ship.findViewById(R.id.spinner_express);
        waitFor("delivery info", () -> "小红".equals(text(ship, R.id.text_deliveryName)) && express.getAdapter() != null);
        assertEquals("广东省广州市天河区体育西路1号", text(ship, R.id.text_address));
        // Each goods attribute sits on its own line ending in a newline, the last one included.
        assertEquals("颜色(白色)\n尺码(L)\n数量(1)\n单价(99.50)\n金额(99.50)\n", text(ship, R.id.text_shop_detail));
        assertEquals("主播阿芳", text(ship, R.id.text_proxyName));
        assertEquals(4, express.getAdapter().getCount());

        // The SMS notice is recorded on the order with the agent's phone number masked in the
        // middle.
        tap(ship.findViewById(R.id.text_to_proxy));
        Dialog ask = ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("是否短信通知代理人？"));
        tap(ask.findViewById(R.id.text_confirm));
        waitFor("SMS to the agent", () -> "短信通知成功！!".equals(latestToast()));
        assertTrue(server.snapshot("orders").contains("已短信通知代理人 138****0002"));

        // Item 1 of the express spinner is stored on the order as its name in postType and its
        // code in expressId.
        express.performItemClick(null, 1, 1);
        ((EditText) ship.findViewById(R.id.et_expressCode)).setText("YT2025061800");
        // Sheet item 1 is the album. The ACTION_PICK result carries a file Uri to a red picture
        // written to the cache.
        tap(ship.findViewById(R.id.image_pic));
        pickSheetItem(1);
        ShadowActivity.IntentForResult album = shadowOf(ship).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        String photo = ship.getCacheDir() + "/id.png";
        writePhoto(photo, Color.RED);
        shadowOf(ship).receiveResult(album.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(new java.io.File(photo))));
        tap(ship.findViewById(R.id.text_delivery));
        Dialog sure = ShadowDialog.getLatestDialog();
        assertTrue(texts(sure.getWindow().getDecorView()).contains("是否确定发货？"));
        tap(sure.findViewById(R.id.text_confirm));
        waitFor("shipped", () -> "发货成功!".equals(latestToast()));
        assertEquals("已发货", text(ship, R.id.text_delivery));
        // The screen finishes only after a delay, so the clock is moved 500 ms before that check.
        advance(500);
        assertTrue(ship.isFinishing());
        // The shipped order moves to status "3" with its express fields set. The ID picture is
        // stored under the order id and can be fetched with status 200.
        assertTrue(server.snapshot("orders").contains("\"status\":\"3\",\"amount\":\"144.50\""));
        assertTrue(server.snapshot("orders").contains("\"postType\":\"圆通速递\",\"expressId\":\"YTO\",\"postOrderId\":\"YT2025061800\""));
        assertTrue(server.snapshot("orders").contains("\"idImgUrl\":\"images/VirtualGoods/SO2025000007.jpg\""));
        HttpURLConnection c = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/images/VirtualGoods/SO2025000007.jpg").openConnection();
        assertEquals(200, c.getResponseCode());
        // Only what was uploaded or the seed names is there.
        HttpURLConnection none = (HttpURLConnection) new URL("http://127.0.0.1:" + PORT + "/images/VirtualGoods/SO2025000001.jpg").openConnection();
        assertEquals(404, none.getResponseCode());
    }

    @Test
    public void job25_scanFromHomeHeaderOpensBrowser() throws Exception {
        // No login is needed for this. The scan is started for a result with REQUEST_BROWSER_PAGE,
        // so the decoded text comes back to the main screen.
        MainActivity main = startMain();
        tap(main.findViewById(R.id.image_scan));
        ShadowActivity.IntentForResult toScan = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(MainActivity.REQUEST_BROWSER_PAGE, toScan.requestCode);
        ScanActivity scan = start(ScanActivity.class, toScan.intent);
        // No camera here: opening it fails, and the screen stays open for the album.
        advance(100);
        assertFalse(scan.isFinishing());
        assertEquals("二维码扫描", text(scan, R.id.tittle_center));

        // The QR code holds a URL on the local server. After decoding, the scan screen toasts the
        // text and finishes, and the main screen, given that result, opens the browser with the
        // url extra.
        String url = "http://127.0.0.1:" + PORT + "/staticHTML/rule/half.shtml";
        tap(scan.findViewById(R.id.text_album));
        ShadowActivity.IntentForResult album = shadowOf(scan).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(codePicture(scan, url, BarcodeFormat.QR_CODE, 240, 240))));
        waitFor("decoded", scan::isFinishing);
        assertEquals(url, latestToast());
        shadowOf(main).receiveResult(toScan.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        Intent browser = nextStarted(main);
        assertEquals(CommonBrowserActivity.class.getName(), browser.getComponent().getClassName());
        assertEquals(url, browser.getStringExtra("url"));
    }

    @Test
    public void job25_scanExpressNumberInDelivery() throws Exception {
        login("13800000002", "123456");
        // The delivery screen is opened straight from extras, so that its scan result can be
        // checked on its own.
        Intent intent = new Intent().putExtra("orderId", "SO2025000002").putExtra("shopId", "3001").putExtra("shopMode", "3");
        DeliveryActivity ship = start(DeliveryActivity.class, intent);
        tap(ship.findViewById(R.id.image_scan));
        ShadowActivity.IntentForResult toScan = shadowOf(ship).getNextStartedActivityForResult();
        ScanActivity scan = start(ScanActivity.class, toScan.intent);
        tap(scan.findViewById(R.id.text_album));
        ShadowActivity.IntentForResult album = shadowOf(scan).getNextStartedActivityForResult();
        shadowOf(scan).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(codePicture(scan, "SF9988776655", BarcodeFormat.CODE_128, 400, 160))));
        waitFor("decoded", scan::isFinishing);
        shadowOf(ship).receiveResult(toScan.intent, shadowOf(scan).getResultCode(), shadowOf(scan).getResultIntent());
        assertEquals("SF9988776655", ((EditText) ship.findViewById(R.id.et_expressCode)).getText().toString());
    }

    // ---- helpers

    /** A picture of a code (QR or barcode) saved as an album photo. */
    private static java.io.File codePicture(Activity a, String text, BarcodeFormat format, int w, int h) throws Exception {
        // The bitmap is sized from the matrix, not from w and h. Set bits become black pixels and
        // all others white.
        BitMatrix matrix = new MultiFormatWriter().encode(text, format, w, h);
        Bitmap bitmap = Bitmap.createBitmap(matrix.getWidth(), matrix.getHeight(), Bitmap.Config.ARGB_8888);
        for (int x = 0; x < matrix.getWidth(); x++) {
            for (int y = 0; y < matrix.getHeight(); y++) bitmap.setPixel(x, y, matrix.get(x, y) ? Color.BLACK : Color.WHITE);
        }
        // Every picture is written to the same code.png in the cache, so a later call overwrites
        // the earlier file.
        java.io.File file = new java.io.File(a.getCacheDir(), "code.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static void pickSheetItem(int position) {
        // The sheet is the latest dialog and its first ListView holds the choices. The adapter's
        // view for the position is clicked, with the position also passed as the id.
        ListView items = (ListView) first(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        items.performItemClick(items.getAdapter().getView(position, null, items), position, position);
        // The clock moves 10 ms after the click before the caller looks for the started request.
        advance(10);
    }
}
