/*
 * Shows an amount to pay, lets the user pick Alipay or WeChat, and starts the chosen payment.
 * onCreate reads the intent extras. A recharge detail takes precedence; otherwise pay_info and
 * message supply the label, title, description and payId. Amounts arrive as strings in hundredths
 * and are divided by 100. onClick switches payMethod and, on the pay button, passes payId, title,
 * description and amount to the chosen payment class. Only the Alipay path gets payHandler, which
 * reads the result status and on success navigates according to the type extra.
 */
package cn.fennorix.pioneer.activity.mine;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.api2.UserApi2;
import cn.fennorix.pioneer.parser.PayParser;
import cn.fennorix.pioneer.parser.RechargeParser;
import cn.fennorix.pioneer.social.pay.AlipayPayment;
import cn.fennorix.pioneer.social.pay.PayResult;
import cn.fennorix.pioneer.social.pay.WeChatPayment;
import cn.fennorix.pioneer.util.ActivityStack;
import cn.fennorix.pioneer.util.NumberFormatter;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

public class PaySelectActivity extends BackBaseActivity {

    @BindView(R.id.image1)
    ImageView image1;
    @BindView(R.id.image2)
    ImageView image2;
    @BindView(R.id.text_money)
    TextView textMoney;
    @BindView(R.id.text_message)
    TextView textMessage;
    @BindView(R.id.text_pay)
    TextView textPay;
    @BindView(R.id.rl_face)
    RelativeLayout rlFace;

    private RechargeParser.RechargeDetail rechargeDetail;

    private String payId;
    private String payTitle;
    private String payDescription;
    /**
     * Set in onCreate as the parsed amount divided by 100. It stays 0.0 when the amount is empty
     * or fails to parse, and that blocks the pay button in onClick.
     */
    private double amount = 0.0;
    private PayParser payInfo;
    private String message;
    private String payType;

    /**
     * 2 selects Alipay and 1 selects WeChat, following the mapping in onClick; the default of 2
     * starts on Alipay.
     */
    int payMethod = 2;

    @SuppressLint("HandlerLeak")
    private Handler payHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            PayResult payResult = new PayResult((String) msg.obj);
            payResult.getResult();
            String resultStatus = payResult.getResultStatus();

            // "9000": payment succeeded, "8000": result still being confirmed
            if (TextUtils.equals(resultStatus, "9000")) {

                // A recharge payment only shows a toast and closes this screen; it never reads
                // payType.
                if (rechargeDetail != null) {
                    ToastUtil.showToast(context, "支付成功", Toast.LENGTH_SHORT);
                    finish();
                } else {
                    // i becomes the "type" extra for MineOrderActivity. It stays 3 when payType is
                    // null, empty or not one of the listed values.
                    int i = 3;
                    if (!StringUtils.isEmpty(payType)) {
                        // "0" closes every stacked screen except the main one, with no toast and
                        // no order list.
                        if (payType.equals("0")) {
                            ActivityStack.getInstance().finishAllExceptMain();
                            return;
                        } else if (payType.equals("1") || payType.equals("3")) {
                            i = 3;
                        } else if (payType.equals("2")
                                || payType.equals("5")
                                || payType.equals("6")) {
                            // "2", "5" and "6" open the order list with 1, and "5" also calls
                            // UserApi2.autoLogin first.
                            i = 1;
                            if (payType.equals("5")) {
                                UserApi2.autoLogin(getApplicationContext());
                            }
                        } else if (payType.equals("8") || payType.equals("10")) {
                            // "8" and "10" broadcast LIVE_PAY_FINISH and close only this screen,
                            // without opening the order list.
                            ToastUtil.showToast(context, "支付成功", Toast.LENGTH_SHORT);
                            Intent intent = new Intent("LIVE_PAY_FINISH");
                            sendBroadcast(intent);
                            finish();
                            return;
                        }
                    }

                    ToastUtil.showToast(context, "支付成功", Toast.LENGTH_SHORT);
                    // Starts the order list with the chosen type, then finishes the stacked
                    // screens other than the main one.
                    Intent intent = new Intent(context, MineOrderActivity.class);
                    intent.putExtra("type", i);
                    startActivity(intent);
                    ActivityStack.getInstance().finishAllExceptMain();

                }

            } else if (TextUtils.equals(resultStatus, "8000")) {
                // For a pending result the screen stays open and no navigation happens.
                ToastUtil.showToast(context, "支付结果确认中", Toast.LENGTH_SHORT);
            } else {
                ToastUtil.showToast(context, "支付失败", Toast.LENGTH_SHORT);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_select);
        ButterKnife.bind(this);
        tittleCenter.setText("支付订单");

        // All four extras may be absent; each missing one stays null and selects the fallbacks
        // below.
        rechargeDetail = (RechargeParser.RechargeDetail) getIntent().getSerializableExtra("charge");
        payInfo = (PayParser) getIntent().getSerializableExtra("pay_info");
        message = getIntent().getStringExtra("message");
        payType = getIntent().getStringExtra("type");

        // The recharge path uses a fixed title, hides rlFace and never sets textMessage.
        if (rechargeDetail != null) {
            payTitle = "示例充值";
            if(!StringUtils.isEmpty(rechargeDetail.amount)) {
                try {
                    // For example, "1250" becomes 12.5. If parsing throws, amount stays 0.0 and
                    // payDescription stays null.
                    amount = Double.parseDouble(rechargeDetail.amount) / 100;
                    payDescription="充值"+NumberFormatter.formatTwoDecimals(amount)+"元";
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            payId = rechargeDetail.payId;
            rlFace.setVisibility(View.GONE);
        } else {
            // A non-null message extra takes priority for the label; the fixed text is used only
            // until shopName may replace it below.
            if(message!=null){
                textMessage.setText(message);
            }else{
                textMessage.setText("示例业务");
            }
            if (payInfo != null) {
                // An empty shopName leaves payTitle and payDescription null, and they are passed
                // to the payment class that way.
                if (!StringUtils.isEmpty(payInfo.shopName)) {
                    payTitle = payInfo.shopName;
                    payDescription = payInfo.shopName;
                    if(message==null){
                        textMessage.setText(payInfo.shopName);
                    }
                }
                if (!StringUtils.isEmpty(payInfo.payId)) {
                    payId = payInfo.payId;
                }
                if(!StringUtils.isEmpty(payInfo.amount)){
                    try {
                        amount = Double.parseDouble(payInfo.amount)/100;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        // Both texts show the parsed amount, or 0 when nothing parsed.
        textMoney.setText("¥"+ NumberFormatter.formatTwoDecimals(amount));
        textPay.setText("确认支付¥"+NumberFormatter.formatTwoDecimals(amount));

    }

    @OnClick({R.id.rl_alipay, R.id.rl_weiXin, R.id.text_pay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_alipay:
                // Reselecting the current option does nothing. Alipay marks image2 as checked, and
                // WeChat marks image1.
                if(payMethod!=2){
                    image1.setImageResource(R.drawable.check_no_cart);
                    image2.setImageResource(R.drawable.check_color);
                    payMethod=2;
                }
                break;
            case R.id.rl_weiXin:
                if(payMethod!=1){
                    image1.setImageResource(R.drawable.check_color);
                    image2.setImageResource(R.drawable.check_no_cart);
                    payMethod=1;
                }
                break;
            case R.id.text_pay:
                // Paying is silently skipped when there is no payId or the amount is exactly 0.0.
                if (StringUtils.isEmpty(payId)||(amount==0.0)) {
                    return;
                }
                if(payMethod==2){
                    new AlipayPayment(context, payHandler).pay(payId, payTitle, payDescription, amount);
                }else if(payMethod==1){
                    // WeChat gets no handler, so payHandler's toasts and navigation run only for
                    // Alipay results.
                    new WeChatPayment(context, null).pay(payId, payTitle, payDescription, amount);
                }
                break;
        }
    }
}
