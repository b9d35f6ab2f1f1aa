/*
 * Screen for shipping one order. onCreate reads the order id, shop id and shop mode from the
 * launching intent and the session account from UserPrefs, then loadData starts two independent
 * requests. One fills deliveryInfo and the detail texts, the other fills the courier spinner and
 * expressCode. The user gives a tracking number by typing or scanning, or attaches a proof photo
 * through the picker and cropper. Tapping deliver validates these, asks for confirmation, uploads
 * the photo if any, then submits the express info. On success the button is disabled and the
 * screen closes after half a second.
 */
package cn.fennorix.pioneer.activity.mine;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.RequestBody;
import okhttp3.MultipartBody;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.activity.common.ScanActivity;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.img.anim.PhotoView;
import cn.fennorix.pioneer.api2.OrderApi;
import cn.fennorix.pioneer.callback2.ResultSubscriber;
import cn.fennorix.pioneer.callback2.RetrofitHolder;
import cn.fennorix.pioneer.callback2.UploadApi;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.DeliveryParser;
import cn.fennorix.pioneer.parser.ExpressDetailParser;
import cn.fennorix.pioneer.parser.ExpressParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;

import com.bumptech.glide.Glide;
import com.rey.material.widget.Spinner;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DeliveryActivity extends BackBaseActivity {

    /**
     * Copied from the intent extras in onCreate. Each is null when the extra is absent, and all
     * are passed as-is to the order requests.
     */
    String orderId;
    String shopId;
    String sessionToken;
    String shopMode;

    @BindView(R.id.text_shopCode)
    TextView textShopCode;
    @BindView(R.id.text_shopNo)
    TextView textShopNo;
    @BindView(R.id.text_shopName)
    TextView textShopName;
    @BindView(R.id.text_deliveryName)
    TextView textDeliveryName;
    @BindView(R.id.text_mobile)
    TextView textMobile;
    @BindView(R.id.text_address)
    TextView textAddress;
    @BindView(R.id.text_rest)
    TextView textRest;
    @BindView(R.id.text_proxyName)
    TextView textProxyName;
    @BindView(R.id.text_shop_detail)
    TextView textShopDetail;
    @BindView(R.id.spinner_express)
    Spinner spinnerExpress;
    @BindView(R.id.et_expressCode)
    EditText etExpressCode;

    @BindView(R.id.text_delivery)
    com.rey.material.widget.TextView textDelivery;
    @BindView(R.id.text_account)
    TextView textAccount;
    @BindView(R.id.imageView)
    PhotoView imageView;

    private ProgressDialog progressDialog5;
    /**
     * Stays null until the delivery query returns a non-empty list. onClick and notifyProxy test
     * it before using it.
     */
    private DeliveryParser.DeliveryInfo deliveryInfo;

    /**
     * Courier code sent with the delivery. It defaults to the first listed courier and changes on
     * spinner selection. While it is empty, delivery is refused.
     */
    private String expressCode;

    /**
     * Local file path of the chosen proof photo. When it is empty the delivery is submitted
     * without an upload.
     */
    String imagePath;
    /**
     * Server-side path of the uploaded photo. It is only set once an upload succeeds, so a
     * delivery without a photo sends it as the empty string.
     */
    String imageUrl = "";
    private String scanCode;
    String uploadedImageName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delivery);
        // Must run after setContentView, since the binding looks the views up in the layout just
        // inflated.
        ButterKnife.bind(this);

        tittleCenter.setText("待发货商品信息");
        orderId = getIntent().getStringExtra("orderId");
        shopId = getIntent().getStringExtra("shopId");
        shopMode = getIntent().getStringExtra("shopMode");
        sessionToken = UserPrefs.getAccount(context);

        loadData();
    }

    /**
     * The two queries run independently and either may finish first. showDetail only depends on
     * the first and the spinner only on the second. This is also re-run from onClick when the
     * delivery details never arrived.
     */
    private void loadData() {

        OrderApi.queryDelivery(context, orderId, shopId, shopMode, sessionToken, new OrderApi.DeliveryCallback() {
            @Override
            public void onSuccess(DeliveryParser parser) {
                // Only the first entry of orderDetail is shown. A null or empty list leaves
                // deliveryInfo as it was and skips showDetail.
                if (parser.orderDetail != null && parser.orderDetail.size() > 0) {
                    deliveryInfo = parser.orderDetail.get(0);
                    showDetail();
                }
            }
        });

        OrderApi.queryExpress(context, new OrderApi.ExpressCallback() {
            @Override
            public void onSuccess(final ExpressParser parser) {
                if (parser.expressList != null && parser.expressList.size() > 0) {
                    List<String> list = new ArrayList<>();
                    for (ExpressDetailParser item : parser.expressList) {
                        list.add(item.expressName);
                    }
                    // Set to entry 0 because the spinner starts out showing the first item. The
                    // default then matches what the user sees before any selection.
                    expressCode = parser.expressList.get(0).expressCode;
                    ArrayAdapter<String> adapter;
                    adapter = new ArrayAdapter<String>(context, R.layout.item_spinner_addr, list);
                    spinnerExpress.setAdapter(adapter);

                    spinnerExpress.setOnItemClickListener(new Spinner.OnItemClickListener() {
                        @Override
                        public boolean onItemClick(Spinner parent, View view, int position, long id) {
                            // position indexes expressList directly. This works because the
                            // adapter list was built from expressList in the same order, one name
                            // per entry.
                            expressCode = parser.expressList.get(position).expressCode;
                            return true;
                        }
                    });
                }
            }
        });


    }


    /**
     * Each text view is written only when its value is non-empty, so a missing value leaves the
     * layout's own text in place.
     */
    private void showDetail() {

        if (deliveryInfo == null) return;

        if (!StringUtils.isEmpty(deliveryInfo.shopCode)) {
            textShopCode.setText(deliveryInfo.shopCode);
        }

        if (!StringUtils.isEmpty(deliveryInfo.productNo)) {
            textShopNo.setText(deliveryInfo.productNo);
        }

        if (!StringUtils.isEmpty(deliveryInfo.shopName)) {
            textShopName.setText(deliveryInfo.shopName);
        }

        if (!StringUtils.isEmpty(deliveryInfo.account)) {
            textAccount.setText(deliveryInfo.account);
        }
        if (!StringUtils.isEmpty(deliveryInfo.deliveryName)) {
            textDeliveryName.setText(deliveryInfo.deliveryName);
        }

        if (!StringUtils.isEmpty(deliveryInfo.mobile)) {
            textMobile.setText(deliveryInfo.mobile);
        }

        if (!StringUtils.isEmpty(deliveryInfo.address)) {
            textAddress.setText(deliveryInfo.address);
        }

        if (!StringUtils.isEmpty(deliveryInfo.restTime)) {
            textRest.setText(deliveryInfo.restTime);
        }

        if (!StringUtils.isEmpty(deliveryInfo.proxyname)) {
            textProxyName.setText(deliveryInfo.proxyname);
        }
        // The details text is one line per non-empty attribute, each as label(value) and ending in
        // a newline. For example, color Red and size XL give two lines, "颜色(Red)" then "尺码(XL)".
        // If every attribute is empty, the details view is set to an empty string.
        String shopInfo = "";
        if (!StringUtils.isEmpty(deliveryInfo.color)) {
            shopInfo += "颜色(" + deliveryInfo.color + ")\n";
        }

        if (!StringUtils.isEmpty(deliveryInfo.size)) {
            shopInfo += "尺码(" + deliveryInfo.size + ")\n";
        }

        if (!StringUtils.isEmpty(deliveryInfo.crowd)) {
            shopInfo += "适用人群(" + deliveryInfo.crowd + ")\n";
        }

        if (!StringUtils.isEmpty(deliveryInfo.others)) {
            shopInfo += "其他说明(" + deliveryInfo.others + ")\n";
        }
        if (!StringUtils.isEmpty(deliveryInfo.salesNum)) {
            shopInfo += "数量(" + deliveryInfo.salesNum + ")\n";
        }

        if (!StringUtils.isEmpty(deliveryInfo.price)) {
            shopInfo += "单价(" + deliveryInfo.price + ")\n";
        }

        if (!StringUtils.isEmpty(deliveryInfo.salesFee)) {
            shopInfo += "金额(" + deliveryInfo.salesFee + ")\n";
        }
        textShopDetail.setText(shopInfo);
    }


    /**
     * One handler serves all five bound views and dispatches on the clicked view's id.
     */
    @OnClick({R.id.image_scan, R.id.image_pic, R.id.text_to_proxy, R.id.text_delivery, R.id.imageView})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_scan:
                // Request code 1 is matched in onActivityResult, which puts the scanned code into
                // the tracking number field.
                startActivityForResult(new Intent(context, ScanActivity.class), 1);
                break;
            case R.id.image_pic:
                ImageUtils.showPhotoPickerDialog(this);
                break;
            // Opens the viewer only once a photo has been picked. Before that, tapping the preview
            // does nothing.
            case R.id.imageView: {
                if (!StringUtils.isEmpty(imagePath)) {
                    List<String> list = new ArrayList<>();
                    list.add(imagePath);
                    ImageUtils.openPhotoViewer(context, list, imageView, 0);
                }
            }
            break;
            case R.id.text_to_proxy: {
                notifyProxy();
            }
            break;
            case R.id.text_delivery: {
                // With no details loaded, delivery is refused and loadData is retried. A later tap
                // can then proceed if the reload succeeds.
                if (deliveryInfo == null) {
                    ToastUtil.showToast(context, "数据请求失败，请稍后重试", Toast.LENGTH_LONG);
                    loadData();
                    break;
                }

                if (StringUtils.isEmpty(expressCode)) {
                    ToastUtil.showToast(context, "请选择快递公司", Toast.LENGTH_LONG);
                    break;
                }
                // Either a tracking number or a photo is enough. The typed text is trimmed first,
                // so input of only spaces counts as missing.
                if (StringUtils.isEmpty(etExpressCode.getText().toString().trim())
                        && StringUtils.isEmpty(imagePath)) {
                    ToastUtil.showToast(context, "请输入快递单号或上传凭证", Toast.LENGTH_LONG);
                    break;
                }
                confirmDelivery();
            }
            break;
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Scanned express number
        if (requestCode == 1 && resultCode == RESULT_OK) {
            if (data != null) {
                String code = data.getStringExtra("result");
                if (code != null) {
                    scanCode = code;
                    etExpressCode.setText(scanCode);
                    // Moves the cursor to the end of the scanned code just inserted.
                    etExpressCode.setSelection(code.length());
                }
            }

        }
        // Picked image: shown directly when the result carries data, otherwise sent to the cropper
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Uri localUrl = CropImage.getPickImageResultUri(this, data);

            if (data != null) {
                imagePath = ImageUtils.getPathFromUri(context, localUrl);
                Glide.with(this).load(imagePath).into(imageView);
            } else {
                CropImage.activity(localUrl)
                        .setOutputCompressQuality(50)
                        .setInitialCropWindowPaddingRatio(0f)
                        .start(this);
            }
        }

        // Cropped image
        if (requestCode == 203 && resultCode == RESULT_OK) {
            // Takes the cropped file's path from the cropper's result. It replaces any earlier
            // photo and refreshes the preview.
            imagePath = CropImage.getActivityResult(data).getUri().getPath();
            Glide.with(this).load(imagePath).into(imageView);
        }
    }

    /**
     * Does nothing until deliveryInfo has loaded. After the user confirms, it sends the proxy's
     * mobile number from the details with the order id to the proxy notification request.
     */
    private void notifyProxy() {
        if (deliveryInfo != null) {
            new MsgTipDialog(context, new MsgTipDialog.MsgTipCallback() {
                @Override
                public void onCancel() {

                }

                @Override
                public void onConfirm() {
                    OrderApi.submitProxyMobile(context, orderId, deliveryInfo.proxyMobile, shopMode, sessionToken, new OrderApi.BaseCallback() {
                        @Override
                        public void onSuccess(BaseParser baseParser) {
                            ToastUtil.showToast(context, "短信通知成功！!", Toast.LENGTH_LONG);
                        }
                    });

                }
            }).setContent("是否短信通知代理人？").show();
        }

    }


    /**
     * The progress dialog is shown before choosing between the two paths. It is dismissed by
     * submitDelivery's callbacks or by an upload failure.
     */
    private void confirmDelivery() {
        new MsgTipDialog(context, new MsgTipDialog.MsgTipCallback() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                progressDialog5 = new ProgressDialog(context);
                progressDialog5.setMessage("确定发货中...");
                progressDialog5.setCancelable(true);
                progressDialog5.setCanceledOnTouchOutside(false);
                progressDialog5.show();

                // Without a photo the express info is submitted at once, with imageUrl still
                // empty.
                if (StringUtils.isEmpty(imagePath)) {
                    submitDelivery();
                } else {
                    uploadImage(imagePath);
                }


            }
        }).setContent("是否确定发货？").show();
    }

    /**
     * Sends the trimmed tracking number, the selected courier code and the uploaded image path. On
     * failure only the progress dialog closes, so the user can tap deliver again.
     */
    private void submitDelivery() {
        OrderApi.submitExpressInfo(context, orderId, etExpressCode.getText().toString().trim(),
                expressCode, sessionToken, imageUrl, new OrderApi.ResultListener() {
                    @Override
                    public void onFailure() {
                        if (progressDialog5 != null) {
                            progressDialog5.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(BaseParser baseParser) {
                        if (progressDialog5 != null) {
                            progressDialog5.dismiss();
                        }
                        ToastUtil.showToast(context, "发货成功!", Toast.LENGTH_LONG);
                        // The button is made unclickable and relabelled before the 500 ms delayed
                        // finish. This stops a second submission while the screen is still
                        // visible.
                        textDelivery.setClickable(false);
                        textDelivery.setText("已发货");
                        textDelivery.setBackgroundColor(context.getResources().getColor(R.color.grey_300));
                        new android.os.Handler().postDelayed(
                                new Runnable() {
                                    public void run() {
                                        finish();
                                    }
                                },
                                500);
                    }
                });
    }

    /**
     * Does nothing when orderId is empty. Otherwise it posts the file as a multipart part named
     * image, along with the folder and action parameters.
     */
    private void uploadImage(String filePath) {
        if (!StringUtils.isEmpty(orderId)) {
            UploadApi service = RetrofitHolder.getRetrofit().create(UploadApi.class);
            Map<String, String> params = new HashMap<>();
            params.put("HTTP_FILPATH", "images/VirtualGoods");
            params.put("action", "UpLoadFile");
            File file = new File(filePath);
            RequestBody requestFile = RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), file);

            // The upload is named after the order. For example, order A1 is sent as A1.jpg, which
            // replaces any earlier proof stored under that name.
            uploadedImageName = orderId + ".jpg";
            MultipartBody.Part body =
                    MultipartBody.Part.createFormData("image", uploadedImageName, requestFile);

            ResultSubscriber resultSubscriber = new ResultSubscriber() {
                @Override
                public void onResult(Object o) {
                    // For order A1 on a system with "/" as separator, this gives
                    // images/VirtualGoods/A1.jpg. submitDelivery is only called here, after the
                    // upload has succeeded, so the delivery always carries this path.
                    imageUrl = "images/VirtualGoods" + File.separator + uploadedImageName;
                    submitDelivery();
                }


                @Override
                public void showMessage(String message) {
                    if (progressDialog5 != null) {
                        progressDialog5.dismiss();
                    }
                    ToastUtil.showShortToast("图片上传失败！");
                }
            };
            // The upload request and its subscriber are handed to addSubscribe from the base
            // activity, which runs the request.
            addSubscribe(service.uploadFile(params, body), resultSubscriber);
        }

    }


}
