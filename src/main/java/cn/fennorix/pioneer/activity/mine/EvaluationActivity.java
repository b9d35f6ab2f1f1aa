/*
 * Shows a form where the user rates an order with four star bars, writes a comment, attaches
 * pictures and submits it. onCreate reads productNo, imgUrl, shopId and orderId from the launching
 * intent and sets up a horizontal image list. initViews starts every rating at 5 and keeps the int
 * fields in step with the bars. Pressing the comment view shows a progress dialog. If pictures are
 * attached, they are uploaded first and their server paths are stored in imageUrls. Then
 * submitComment sends the ratings and the comment. onActivityResult passes picked or cropped image
 * files to the adapter.
 */
package cn.fennorix.pioneer.activity.mine;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import okhttp3.RequestBody;
import okhttp3.MediaType;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.adapter.ImageAdapter;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.img.loader.ImageLoader;
import cn.fennorix.pioneer.api2.EvaluateApi;
import cn.fennorix.pioneer.callback2.ResultSubscriber;
import cn.fennorix.pioneer.callback2.RetrofitHolder;
import cn.fennorix.pioneer.callback2.UploadApi;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.util.ActivityStack;
import cn.fennorix.pioneer.util.DateUtil2;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.util.UrlUtil;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;

import com.hedgehog.ratingbar.RatingBar;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EvaluationActivity extends BackBaseActivity {

    @BindView(R.id.rb_shop)
    RatingBar rbShop;
    @BindView(R.id.rb_package)
    RatingBar rbPackage;
    @BindView(R.id.rb_speed)
    RatingBar rbSpeed;
    @BindView(R.id.rb_service)
    RatingBar rbService;
    @BindView(R.id.et_comment)
    EditText etComment;
    @BindView(R.id.rcv_image)
    RecyclerView rcvImage;

    /**
     * The adapter is built over imagePaths in onCreate and receives new files through addImage in
     * onActivityResult.
     */
    ImageAdapter imageAdapter;

    /**
     * Each field holds the latest star count reported by its bar's listener, and submitComment
     * sends all four.
     */
    int serviceRating;
    int speedRating;
    int packageRating;
    int shopRating;

    /**
     * Holds the uploaded server paths joined with '^'. It stays empty when no images were
     * uploaded, and it is submitted either way.
     */
    String imageUrls = "";

    private String productNo;
    private String orderId;
    private String shopId;
    private String imgUrl;

    private ProgressDialog progressDialog6;
    /**
     * onClick checks the size of this list to choose between uploading first and submitting
     * directly.
     */
    private List<String> imagePaths = new ArrayList<>();

    @BindView(R.id.image_detail)
    ImageView imageDetail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_evaluation);
        // bind must follow setContentView, because the annotated ids are looked up in the layout
        // that was just inflated.
        ButterKnife.bind(this);
        tittleCenter.setText("评价晒单");

        // These extras may be absent. submitComment makes no request unless both productNo and
        // orderId are present.
        productNo = this.getIntent().getStringExtra("productNo");
        imgUrl = this.getIntent().getStringExtra("imgUrl");
        shopId = this.getIntent().getStringExtra("shopId");
        orderId = this.getIntent().getStringExtra("orderId");

        // The horizontal layout shows the added pictures in a single row.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvImage.setLayoutManager(linearLayoutManager);
        imageAdapter = new ImageAdapter(context, R.layout.item_add_image, imagePaths);
        rcvImage.setAdapter(imageAdapter);
        initViews();
    }

    private void initViews() {
        // Starting the fields at 5, the same as the bars, means a bar the user never touches still
        // submits 5.
        shopRating = serviceRating = speedRating = packageRating = 5;
        rbShop.setStar(5);
        rbPackage.setStar(5);
        rbSpeed.setStar(5);
        rbService.setStar(5);

        rbShop.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                shopRating = RatingCount;
            }
        });

        rbPackage.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                packageRating = RatingCount;
            }
        });

        rbSpeed.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                speedRating = RatingCount;
            }
        });

        rbService.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(int RatingCount) {
                serviceRating = RatingCount;
            }
        });

        // The product picture is loaded only when an imgUrl extra was given, and the stored value
        // is first turned into a full URL by UrlUtil.getImageUrl.
        if (!StringUtils.isEmpty(imgUrl)) {
            ImageLoader.with(context)
                    .load(UrlUtil.getImageUrl(imgUrl))
                    .into(imageDetail)
                    .show();
        }
    }

    @OnClick({R.id.text_comment, R.id.text_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_comment:
                // Each submit press creates a new dialog. The back key can cancel it, but a touch
                // outside cannot.
                progressDialog6 = new ProgressDialog(context);
                progressDialog6.setMessage("反馈提交中...");
                progressDialog6.setCancelable(true);
                progressDialog6.setCanceledOnTouchOutside(false);
                progressDialog6.show();

                // When images are attached, submitComment runs only from the upload's onResult, so
                // the server paths are in imageUrls before the evaluation is sent.
                if (imagePaths.size() > 0) {
                    uploadImages(imagePaths);
                } else {
                    submitComment();
                }
                break;
            case R.id.text_add:
                ImageUtils.showPhotoPickerDialog(this);
                break;
        }
    }

    private void submitComment() {
        // Returns without making a request when productNo or orderId is empty.
        if (StringUtils.isEmpty(productNo) || StringUtils.isEmpty(orderId)) {
            return;
        }
        String comment = etComment.getText().toString();

        EvaluateApi.submitEvaluate(context, productNo, orderId, comment, imageUrls, shopRating, speedRating, serviceRating, packageRating, new EvaluateApi.EvaluateCallback() {
            @Override
            public void onSuccess(BaseParser parser) {
                if (progressDialog6 != null) {
                    progressDialog6.dismiss();
                }
                // On success, a dialog with only a confirm button is shown. Confirming calls
                // finishAllExceptMain, and touching outside the dialog does not close it.
                MsgTipDialog msgTipDialog = new MsgTipDialog(context, new MsgTipDialog.MsgTipCallback() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        ActivityStack.getInstance().finishAllExceptMain();
                    }
                });
                msgTipDialog.setCanceledOnTouchOutside(false);
                msgTipDialog.setHideCancel(true)
                        .setContent("感谢评价！期待下次能更好的为你服务。")
                        .show();
            }

            @Override
            public void onFailure() {
                if (progressDialog6 != null) {
                    progressDialog6.dismiss();
                }
            }
        });

    }

    private void uploadImages(List<String> imagePaths) {
        Map<String, RequestBody> params = new HashMap<String, RequestBody>();
        final List<String> names = new ArrayList<String>();
        for (String filePath : imagePaths) {
            // Each picked file becomes its own request body, keyed under a separate part name
            // below.
            RequestBody fileBody = RequestBody.create(MediaType.parse("multipart/form-data"), new File(filePath));
            // The name is the member id, an underscore, the compact date, three random digits and
            // .jpg. For example, member 42 with random digits 123 gives "42_" + date + "123.jpg".
            String name = UserPrefs.getMemberId(context) + "_" + DateUtil2.getCompactDate() + StringUtils.randomDigits(3) + ".jpg";
            // The part key carries the file name of the multipart upload
            params.put("image\"; filename=\"" + name, fileBody);
            names.add(name);
        }

        final UploadApi uploadApi = RetrofitHolder.getRetrofit().create(UploadApi.class);
        Map<String,String> publicParams = new HashMap<String, String>();
        // The upload folder images/evaluation is the same prefix that onResult puts before each
        // name.
        publicParams.put("HTTP_FILPATH", "images/evaluation");
        publicParams.put("action", "UpLoadFile");
        addSubscribe(uploadApi.uploadFiles(publicParams,params), new ResultSubscriber() {
            @Override
            public void showMessage(String s) {
                // On upload failure, a toast is shown and the evaluation is not submitted.
                ToastUtil.showShortToast("图片上传失败！");
            }

            @Override
            public void onResult(Object t) {
                // Uploaded paths are joined with '^'
                imageUrls = "";
                // imageUrls is reset first, so a repeat upload does not append to an earlier
                // result. For names a.jpg and b.jpg, the result is
                // "images/evaluation/a.jpg^images/evaluation/b.jpg", with no '^' after the last
                // one.
                for (int i = 0; i < names.size(); i++) {
                    String url = names.get(i);
                    if (i != names.size() - 1) {
                        imageUrls += "images/evaluation/" + url + "^";
                    } else {
                        imageUrls += "images/evaluation/" + url;
                    }
                }
                submitComment();
            }

            @Override
            public void onFinish() {
                // The progress dialog is closed when the upload call finishes, whether it
                // succeeded or failed.
                if (progressDialog6 != null) {
                    progressDialog6.dismiss();
                }
            }
        });
    }


    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 200, a result with data is resolved to a file path and added directly.
        // Without data, the Uri is sent to the crop screen at JPEG quality 50, with the crop
        // window starting at the image edges.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Uri imageUri = CropImage.getPickImageResultUri(this, data);
            if (data != null) {
                String filePath = ImageUtils.getPathFromUri(context, imageUri);
                imageAdapter.addImage(filePath);
            } else {
                CropImage.activity(imageUri).setOutputCompressQuality(50).setInitialCropWindowPaddingRatio(0f).start(this);
            }
        }

        if (requestCode == 203 && resultCode == RESULT_OK) {
            // Request code 203 carries the crop screen's result, and the cropped file's path is
            // taken from its Uri.
            String filePath = CropImage.getActivityResult(data).getUri().getPath();
            imageAdapter.addImage(filePath);
        }
    }
}
