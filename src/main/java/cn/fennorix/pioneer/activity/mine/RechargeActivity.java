/*
 * Takes a recharge amount as text and asks the server, through PayHelper, for a recharge order
 * while a progress dialog is shown. On success it copies the returned detail into a PayParser and
 * passes it to PayHelper.checkBalanceAndPay, which continues the payment. Only emptiness of the
 * input is checked here; the trimmed text is sent as typed.
 */
package cn.fennorix.pioneer.activity.mine;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.api2.PayHelper;
import cn.fennorix.pioneer.parser.PayParser;
import cn.fennorix.pioneer.parser.RechargeParser;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

public class RechargeActivity extends BackBaseActivity {

    @BindView(R.id.et_amount)
    EditText etAmount;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recharge);
        ButterKnife.bind(this);
        tittleCenter.setText("账户充值");
    }

    @OnClick(R.id.text_submit)
    public void onClick() {
        String price = etAmount.getText().toString().trim();
        if (StringUtils.isEmpty(price)) {
            ToastUtil.showToast(context, "请输入充值金额", Toast.LENGTH_LONG);
            return;
        }

        // Each submit builds a new dialog and overwrites the field. Back can dismiss it but an
        // outside touch cannot, and dismissing it does not stop the request.
        progressDialog = new ProgressDialog(context);
        progressDialog.setMessage("准备中...");
        progressDialog.setCancelable(true);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();

        PayHelper.requestRecharge(context, UserPrefs.getAccount(context), price, new PayHelper.RechargeCallback() {
            @Override
            public void onSuccess(RechargeParser response) {
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
                // A response without chargeDe only dismisses the dialog and shows nothing else.
                if (response.chargeDe != null) {
                    RechargeParser.RechargeDetail chargeDetail = response.chargeDe;
                    PayParser payInfo = new PayParser();
                    // Copies amount, payId and address, as payUrl, into the shape used for order
                    // payments, with a fixed shop name for the recharge.
                    payInfo.amount = chargeDetail.amount;
                    payInfo.payId = chargeDetail.payId;
                    payInfo.payUrl = chargeDetail.address;
                    payInfo.shopName = "示例充值";
                    PayHelper.checkBalanceAndPay(context, payInfo, "0", "示例充值");
                }
            }

            @Override
            public void onError() {
                // On error this callback only dismisses the dialog.
                if (progressDialog != null) {
                    progressDialog.dismiss();
                }
            }
        });
    }
}
