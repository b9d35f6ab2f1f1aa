package cn.fennorix.pioneer.social.pay;

import android.content.Context;
import android.os.Handler;
import android.util.Xml;

import cn.fennorix.pioneer.config.DeviceInfo;
import cn.fennorix.pioneer.config.ServerUrls;
import cn.fennorix.pioneer.util.JNIUtil;
import cn.fennorix.pioneer.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public class WeChatPayment {
    private String body;
    private Context context;
    private String detail;
    private Handler handler;
    private String outTradeNo;
    private double totalFee;

    public WeChatPayment(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
    }

    public void pay(String outTradeNo, String body, String detail, double totalFee) {
        this.outTradeNo = outTradeNo;
        this.body = body;
        this.detail = detail;
        this.totalFee = totalFee;
        new Thread(new UnifiedOrderTask()).start();
    }

    class UnifiedOrderTask implements Runnable {
        @Override
        public void run() {
            HashMap map = new HashMap();
            map.put("appid", JNIUtil.WX_APPID);
            map.put("mch_id", JNIUtil.WX_PARTNERID);
            map.put("device_info", "Android");
            String nonceStr = StringUtils.randomAlphanumeric(32);
            map.put("nonce_str", nonceStr);
            map.put("body", WeChatPayment.this.body);
            map.put("detail", WeChatPayment.this.detail);
            map.put("attach", "示例测试");
            map.put("out_trade_no", WeChatPayment.this.outTradeNo);
            map.put("fee_type", "CNY");
            map.put("total_fee", Math.round(WeChatPayment.this.totalFee * 100));
            map.put("spbill_create_ip", DeviceInfo.getIpAddress());
            map.put("goods_tag", "WXG");
            map.put("notify_url", ServerUrls.PAY_NOTIFY_URL);
            map.put("trade_type", "APP");
            map.put("limit_pay", "no_credit");
            StringBuilder sb = new StringBuilder();
            sb.append("<xml>");
            sb.append("<appid>" + JNIUtil.WX_APPID + "</appid>");
            sb.append("<mch_id>" + JNIUtil.WX_PARTNERID + "</mch_id>");
            sb.append("<device_info>Android</device_info>");
            sb.append("<nonce_str>" + nonceStr + "</nonce_str>");
            sb.append("<body>" + WeChatPayment.this.body + "</body>");
            sb.append("<detail>" + WeChatPayment.this.detail + "</detail>");
            sb.append("<attach>示例测试</attach>");
            sb.append("<out_trade_no>" + WeChatPayment.this.outTradeNo + "</out_trade_no>");
            sb.append("<fee_type>CNY</fee_type>");
            StringBuilder totalFeeBuilder = new StringBuilder();
            totalFeeBuilder.append("<total_fee>");
            totalFeeBuilder.append(Math.round(WeChatPayment.this.totalFee * 100));
            totalFeeBuilder.append("</total_fee>");
            sb.append(totalFeeBuilder.toString());
            sb.append("<spbill_create_ip>" + DeviceInfo.getIpAddress() + "</spbill_create_ip>");
            sb.append("<goods_tag>WXG</goods_tag>");
            sb.append("<notify_url>" + ServerUrls.PAY_NOTIFY_URL + "</notify_url>");
            sb.append("<trade_type>APP</trade_type>");
            sb.append("<limit_pay>no_credit</limit_pay>");
            sb.append("<sign>" + WeChatPayment.this.buildSign(map) + "</sign>");
            sb.append("</xml>");
            try {
                byte[] bytes = sb.toString().getBytes("UTF-8");
                HttpURLConnection connection = (HttpURLConnection) new URL("https://api.mch.weixin.qq.com/pay/unifiedorder").openConnection();
                connection.setConnectTimeout(5000);
                connection.setDoOutput(true);
                connection.setDoInput(true);
                connection.setUseCaches(false);
                connection.setRequestMethod("POST");
                connection.setRequestProperty("Connection", "Keep-Alive");
                connection.setRequestProperty("Charset", "UTF-8");
                connection.setRequestProperty("Content-Length", String.valueOf(bytes.length));
                connection.setRequestProperty("Content-Type", "text/xml; charset=UTF-8");
                connection.setRequestProperty("X-ClientType", "2");
                connection.getOutputStream().write(bytes);
                connection.getOutputStream().flush();
                connection.getOutputStream().close();
                if (connection.getResponseCode() == 200) {
                    InputStream inputStream = connection.getInputStream();
                    ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
                    byte[] buffer = new byte[1024];
                    while (true) {
                        int read = inputStream.read(buffer);
                        if (read == -1) {
                            break;
                        }
                        outputStream.write(buffer, 0, read);
                    }
                    String response = outputStream.toString("UTF-8");
                    outputStream.close();
                    XmlPullParser parser = Xml.newPullParser();
                    try {
                        parser.setInput(new ByteArrayInputStream(response.substring(1).getBytes("UTF-8")), "UTF-8");
                        int eventType = parser.getEventType();
                        while (eventType != 1) {
                            if (eventType == 2) {
                                if ("SSOMessage".equals(parser.getName())) {
                                    parser.getAttributeValue(0);
                                } else if ("SeqID".equals(parser.getName())) {
                                    parser.nextText();
                                } else if ("ResultCode".equals(parser.getName())) {
                                    parser.nextText();
                                }
                            }
                            eventType = parser.next();
                        }
                    } catch (XmlPullParserException e) {
                        e.printStackTrace();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    throw new RuntimeException("请求失败");
                }
            } catch (Exception ignored) {
                // Request failures are silently dropped.
            }
        }
    }

    private String buildSign(HashMap<String, Object> params) {
        String content = "";
        for (Map.Entry entry : new TreeMap<String, Object>(params).entrySet()) {
            if (!StringUtils.isEmpty((String) entry.getKey()) && !StringUtils.isEmpty(entry.getValue().toString())) {
                content = content + ((String) entry.getKey()) + "=" + entry.getValue() + "&";
            }
        }
        return JNIUtil.getMd5(content + "key=" + JNIUtil.WX_KEY).toUpperCase();
    }
}
