/*
 * Builds an order string of quoted key-value fields, signs it with RsaSigner, and runs the Alipay
 * PayTask on a new thread, sending the SDK's raw result string to the caller's handler. The
 * context must be an Activity, since it is cast to one for PayTask.
 */
package cn.fennorix.pioneer.social.pay;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.fennorix.pioneer.config.ServerUrls;
import cn.fennorix.pioneer.util.JNIUtil;

import com.alipay.sdk.app.PayTask;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class AlipayPayment {
    private Context context;
    private Handler handler;

    public AlipayPayment(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void pay(String outTradeNo, String subject, String body, double totalFee) {
        String orderInfo = buildOrderInfo(outTradeNo, subject, body, totalFee);
        String sign = sign(orderInfo);
        try {
            // A Base64 signature can contain '+', '/' and '=', so it is URL-encoded before going
            // into the quoted sign field.
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // The signature covers only orderInfo; the sign and sign_type fields are appended after
        // signing.
        String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignType();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The payment call runs on this worker thread rather than the caller's; the
                // Message carries only obj, with what left at 0.
                String result = new PayTask((Activity) AlipayPayment.this.context).pay(payInfo, true);
                Message message = new Message();
                message.obj = result;
                AlipayPayment.this.handler.sendMessage(message);
            }
        }).start();
    }

    private String buildOrderInfo(String outTradeNo, String subject, String body, double totalFee) {
        // Every value is wrapped in double quotes, and totalFee is appended in Java's double
        // format, e.g. 0.01 stays 0.01 while 10 becomes 10.0.
        return ((((((((((("partner=\"" + JNIUtil.PARTNER + "\"") + "&seller_id=\"" + JNIUtil.SELLER + "\"") + "&out_trade_no=\"" + outTradeNo + "\"") + "&subject=\"" + subject + "\"") + "&body=\"" + body + "\"") + "&total_fee=\"" + totalFee + "\"") + "&notify_url=\"" + ServerUrls.PAY_NOTIFY_URL + "\"") + "&service=\"mobile.securitypay.pay\"") + "&payment_type=\"1\"") + "&_input_charset=\"utf-8\"") + "&it_b_pay=\"30m\"") + "&return_url=\"m.alipay.com\"";
    }

    private String sign(String content) {
        return RsaSigner.sign(content, JNIUtil.RSA_PRIVATE);
    }

    private String getSignType() {
        return "sign_type=\"RSA\"";
    }
}
