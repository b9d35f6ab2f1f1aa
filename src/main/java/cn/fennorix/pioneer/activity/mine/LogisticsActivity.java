/*
 * Shows one order's shipping details: the order id, shipping number, status and product image at
 * the top, with the tracking entries listed below. It fetches them again on every resume, using
 * the order, shop and shop-mode ids taken from the launching intent. The single operate button
 * either confirms receipt behind a dialog or opens the evaluation screen, depending on the order's
 * status and flags. For users whose type is not "0" the button is disabled and greyed and only
 * shows the status. After a confirmed receipt the screen reloads itself.
 */
package cn.fennorix.pioneer.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.adapter.LogisticsAdapter;
import cn.fennorix.pioneer.callback.Callback;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.api2.OrderApi;
import cn.fennorix.pioneer.api2.OrderApi2;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.LogisticsParser;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;

import java.util.List;

public class LogisticsActivity extends BackBaseActivity {

    @BindView(R.id.rcv_logistics)
    RecyclerView rcvLogistics;
    @BindView(R.id.text_name)
    TextView textName;
    @BindView(R.id.text_id)
    TextView textId;
    @BindView(R.id.text_operate)
    TextView textOperate;
    @BindView(R.id.text_express)
    TextView textExpress;
    @BindView(R.id.text_status)
    TextView textStatus;
    @BindView(R.id.image_shop)
    ImageView imageShop;

    /**
     * Read once in onCreate from the intent extras and reused for every reload and for confirming
     * receipt.
     */
    String orderId;
    String shopId;
    String shopMode;

    /**
     * Hold the latest server response; both keep their previous values when a load returns a null
     * parser.
     */
    List<LogisticsParser.PostParser> postList;
    LogisticsParser.OrderParser order;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_logistics);
        ButterKnife.bind(this);
        tittleCenter.setText("物流查询");

        orderId = getIntent().getStringExtra("orderId");
        shopId = getIntent().getStringExtra("shopId");
        shopMode = getIntent().getStringExtra("shopMode");

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Loading here rather than in onCreate refreshes the order each time the screen comes back
        // to the front, for example after the evaluation screen, so the button text and state
        // follow the current status.
        loadLogistics();
    }

    private void loadLogistics() {
        OrderApi.queryLogistics(context, orderId, shopId, shopMode, new OrderApi.LogisticsCallback() {
            @Override
            public void onSuccess(LogisticsParser logisticsParser) {
                if (logisticsParser != null) {
                    order = logisticsParser.orderInfo;
                    postList = logisticsParser.postDetailList;
                }

                // Both bind steps run even for a null parser, so they redraw from whatever order
                // and list were kept from an earlier load.
                bindOrderInfo();

                showPostList();
            }
        });
    }

    /**
     * Only non-empty fields overwrite their views, so an empty value leaves the text that the
     * layout or an earlier load put there.
     */
    private void bindOrderInfo() {
        if (order == null) {
            return;
        }
        if (!StringUtils.isEmpty(order.saleOrderId)) {
            textId.setText(order.saleOrderId);
        }
        if (!StringUtils.isEmpty(order.status)) {
            textStatus.setText(order.status);
        }
        if (!StringUtils.isEmpty(order.postOrderId)) {
            textExpress.setText(order.postOrderId);
        }
        if (!StringUtils.isEmpty(order.buttonText)) {
            textOperate.setText(order.buttonText);
        }
        if (!StringUtils.isEmpty(order.imageUrl)) {
            // Image paths containing "images" are resolved with getFileUrl, and all others with
            // getImageUrl.
            if (order.imageUrl.contains("images"))
                ImageLoader.with(context).load(UrlUtil.getFileUrl(order.imageUrl)).into(imageShop).display();
            else
                ImageLoader.with(context).load(UrlUtil.getImageUrl(order.imageUrl)).into(imageShop).display();
        }

        // For any user type other than "0", the button becomes a read-only status label: it is
        // disabled, greyed, and its text is replaced by the status. For example, status "已收货" with
        // isEvaluate "0" shows "已收货", and with any other isEvaluate value shows "已评价". Other
        // statuses keep the server's button text.
        if (!UserPrefs.getUserType(context).equals("0")) {
            textOperate.setEnabled(false);
            textOperate.setBackgroundColor(context.getResources().getColor(R.color.grey_base));

            if (!StringUtils.isEmpty(order.status)) {
                if (order.status.equals("待收货")) {
                    textOperate.setText("待收货");
                } else if (order.status.equals("已收货")) {
                    if (!StringUtils.isEmpty(order.isEvaluate) && order.isEvaluate.equals("0")) {
                        textOperate.setText("已收货");
                    } else {
                        textOperate.setText("已评价");
                    }
                }
            }
        }

        // An evaluated order greys the button for every user type, but this step does not disable
        // it.
        if (!StringUtils.isEmpty(order.isEvaluate) && order.isEvaluate.equals("1")) {
            textOperate.setBackgroundColor(context.getResources().getColor(R.color.grey_base));
        }
    }

    private void showPostList() {
        // An empty or missing list returns early, leaving any adapter set by an earlier load in
        // place.
        if (postList == null || postList.size() <= 0) {
            return;
        }
        rcvLogistics.setLayoutManager(new LinearLayoutManager(context));
        LogisticsAdapter logisticsAdapter = new LogisticsAdapter(context, R.layout.item_logistics, postList);
        rcvLogistics.setAdapter(logisticsAdapter);
    }

    @OnClick(R.id.text_operate)
    public void onClick() {
        // Without an order, a valid flag and a status, the button does nothing.
        if (order == null || StringUtils.isEmpty(order.valid)
                || StringUtils.isEmpty(order.status)) {
            return;
        }

        // The two branches test different statuses, so a single click triggers at most one of
        // them.
        if (order.valid.equals("0") && order.status.equals("待收货")) {
            //确认收货
            confirmReceipt();
        }

        if (order.status.equals("已收货") && !StringUtils.isEmpty(order.isEvaluate)
                && order.isEvaluate.equals("0")) {
            //去评价
            Intent intent = new Intent(context, EvaluationActivity.class);
            // The evaluation screen receives the order's own shop id and sale order id, not the
            // ids from this screen's intent.
            intent.putExtra("imgUrl", order.imageUrl);
            intent.putExtra("productNo", order.productNo);
            intent.putExtra("shopId", order.shopId);
            intent.putExtra("orderId", order.saleOrderId);
            startActivity(intent);
        }
    }

    /**
     * 确认收货
     */
    private ProgressDialog progressDialog7;

    private void confirmReceipt() {
        MsgTipDialog tipDialog = new MsgTipDialog(context, new MsgTipDialog.MsgTipCallback() {
            @Override
            public void onConfirm() {
                progressDialog7 = new ProgressDialog(context);
                progressDialog7.setMessage("确认收货中...");
                progressDialog7.show();

                // Success dismisses the progress, shows a toast and reloads the logistics, while
                // an empty result only dismisses the progress.
                OrderApi2.loadOrderInfo(context, orderId, shopId, new Callback<BaseParser>() {
                    @Override
                    public void onItem(BaseParser baseParser) {
                        if (progressDialog7 != null) {
                            progressDialog7.dismiss();
                        }

                        ToastUtil.showToast(context, "确认收货成功!", Toast.LENGTH_LONG);

                        // Reloading rebinds the order, so the button reflects the status the
                        // server now returns.
                        loadLogistics();
                    }

                    @Override
                    public void onEmpty() {
                        if (progressDialog7 != null) {
                            progressDialog7.dismiss();
                        }
                    }
                }, BaseParser.class);
            }

            @Override
            public void onCancel() {
            }
        });
        // Nothing is sent until the user confirms in this dialog, and cancelling does nothing.
        tipDialog.setContent("是否确认收货？").show();
    }
}
