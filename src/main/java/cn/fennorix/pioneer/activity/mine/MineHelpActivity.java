/*
 * Runs a help screen with two panes switched by two tabs: a web view showing the help page, and a
 * feedback form that takes a suggestion, a phone number and picked or cropped images. Submitting
 * validates the two inputs and shows a progress dialog. It then either posts the feedback
 * directly, or first uploads compressed copies of the images and posts the feedback with their
 * joined server paths. The suggestion and phone are kept in fields between those two steps because
 * the upload callback needs them. Picker and crop results come back through onActivityResult,
 * which adds a path to the image adapter and refreshes the add button.
 */
package cn.fennorix.pioneer.activity.mine;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.BackBaseActivity;
import cn.fennorix.pioneer.adapter.ImageAdapter;
import cn.fennorix.pioneer.config.DeviceInfo;
import cn.fennorix.pioneer.config.ServerUrls;
import cn.fennorix.pioneer.config.StoragePaths;
import cn.fennorix.pioneer.session.ObjectPrefs;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.api.ApiService;
import cn.fennorix.pioneer.api.ResponseCallback;
import cn.fennorix.pioneer.callback2.ResultSubscriber;
import cn.fennorix.pioneer.callback2.RetrofitHolder;
import cn.fennorix.pioneer.callback2.UploadApi;
import cn.fennorix.pioneer.img.anim.MaterialProgressBar;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.UserDetailParser;
import cn.fennorix.pioneer.social.tbs.InnerX5WebView;
import cn.fennorix.pioneer.social.tbs.BrowserWebViewClient;
import cn.fennorix.pioneer.util.ValidateUtil;
import cn.fennorix.pioneer.util.BitmapUtil;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.DateUtil2;
import cn.fennorix.pioneer.util.KeyboardUtils;
import cn.fennorix.pioneer.util.ToastUtil;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;

import com.google.gson.Gson;
import com.tencent.smtt.sdk.WebView;
import com.theartofdev.edmodo.cropper.CropImage;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MineHelpActivity extends BackBaseActivity {
    @BindView(R.id.webview)
    InnerX5WebView webview;
    @BindView(R.id.progress)
    MaterialProgressBar progress;
    @BindView(R.id.image_all_problem)
    ImageView imageAllProblem;
    @BindView(R.id.text_all_problem)
    TextView textAllProblem;
    @BindView(R.id.image_feedback)
    ImageView imageFeedback;
    @BindView(R.id.text_feedback)
    TextView textFeedback;
    @BindView(R.id.et_suggest)
    EditText etSuggest;
    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.rcv_image)
    RecyclerView rcvImage;
    @BindView(R.id.text_add)
    TextView textAdd;
    @BindView(R.id.sl_feedback_content)
    ScrollView slFeedbackContent;
    @BindView(R.id.text_copyright)
    TextView textCopyright;

    /**
     * Images chosen for feedback; uploadImages sends these, and submitting skips the upload when
     * the list is empty.
     */
    private List<String> imagePaths = new ArrayList<>();
    ImageAdapter adapter;
    /**
     * Loaded once in onCreate; its memberId prefixes every uploaded file name.
     */
    private UserDetailParser userParser;
    /**
     * A new dialog is created on each submit, and every finish path of the request dismisses it
     * through this field.
     */
    private ProgressDialog progressDialog8;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setSwipeEnabled(false);
        setContentView(R.layout.activity_mine_help);
        // Must run after setContentView so the views exist, and before any bound field is used
        // below.
        ButterKnife.bind(this);
        userParser = (UserDetailParser) ObjectPrefs.loadObject(context, UserDetailParser.class);

        tittleCenter.setText("帮助中心");
        textCopyright.setText("v" + DeviceInfo.getVersionName());

        // The client field is initialised when the activity is constructed, so it already exists
        // here; it hides the progress bar once the page finishes.
        webview.setWebViewClient(webViewClient);
        webview.loadUrl(ServerUrls.HELP_URL);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        // Horizontal orientation keeps the picked images in a single row.
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcvImage.setLayoutManager(manager);
        adapter = new ImageAdapter(context, R.layout.item_add_image, imagePaths);
        rcvImage.setAdapter(adapter);
    }

    /**
     * All four ids arrive here; the two tab ids swap which pane is visible and recolour the icons
     * and labels of both tabs.
     */
    @OnClick({R.id.text_add, R.id.btn_submit, R.id.ll_problem, R.id.ll_feedback})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_add:
                ImageUtils.showPhotoPickerDialog(this);
                break;
            case R.id.btn_submit:
                // Stored in fields, not locals, because the callback in uploadImages reads them
                // later to send the feedback.
                suggest = etSuggest.getText().toString().trim();
                phone = etPhone.getText().toString().trim();
                // Checks run in order: empty suggestion, empty phone, invalid phone. The first
                // that fails shows its message and returns before any dialog or request.
                if (StringUtils.isEmpty(suggest)) {
                    ToastUtil.showToast(context, "请输入您的问题和意见", Toast.LENGTH_LONG);
                    return;
                }
                if (StringUtils.isEmpty(phone)) {
                    ToastUtil.showToast(context, "电话号码不能不空", Toast.LENGTH_LONG);
                    return;
                }

                if (!ValidateUtil.isPhoneNumber(phone)) {
                    ToastUtil.showToast(context, "请输入正确的联系电话", Toast.LENGTH_LONG);
                    return;
                }
                progressDialog8 = new ProgressDialog(context);
                progressDialog8.setMessage("反馈提交中...");
                // Back can cancel the dialog, but a touch outside it cannot.
                progressDialog8.setCancelable(true);
                progressDialog8.setCanceledOnTouchOutside(false);
                progressDialog8.show();
                // With images, the feedback is sent only from the upload's success callback;
                // without them, it goes out at once with no image entry.
                if (imagePaths.size() > 0) {
                    uploadImages(imagePaths);
                } else {
                    submitFeedback(suggest, phone, null);
                }
                break;
            case R.id.ll_problem:
                webview.setVisibility(View.VISIBLE);
                slFeedbackContent.setVisibility(View.GONE);
                imageAllProblem.setImageResource(R.drawable.help_all_problem_color);
                textAllProblem.setTextColor(getResources().getColor(R.color.colorPrimary));
                imageFeedback.setImageResource(R.drawable.help_feedback_grey);
                textFeedback.setTextColor(getResources().getColor(R.color.text));
                break;
            case R.id.ll_feedback:
                webview.setVisibility(View.GONE);
                slFeedbackContent.setVisibility(View.VISIBLE);
                imageAllProblem.setImageResource(R.drawable.help_all_problem_grey);
                textAllProblem.setTextColor(getResources().getColor(R.color.text));
                imageFeedback.setImageResource(R.drawable.help_feedback_color);
                textFeedback.setTextColor(getResources().getColor(R.color.colorPrimary));
                break;
        }

    }

    /**
     * Builds the request map from the given text, the stored account and the device brand, then
     * sends it. image, when given, is the caret-joined list of uploaded paths, and it is left out
     * of the map when null.
     */
    private void submitFeedback(String suggest, String phone, String image) {
        HashMap<String, Object> data = new HashMap<>();
        data.put("propose", suggest);
        data.put("userName", UserPrefs.getAccount(context));
        data.put("mobile", phone);
        if (image != null)
            data.put("image", image);
        data.put("mobileMode", DeviceInfo.brand);

        ApiService.send4009(context, data, new ResponseCallback<Object>() {
            @Override
            public void onError() {
                // A network failure only shows a toast and closes the dialog; the form keeps its
                // contents.
                ToastUtil.showToast(MineHelpActivity.this.context, "网络连接失败", Toast.LENGTH_LONG);
                if (progressDialog8 != null) {
                    progressDialog8.dismiss();
                }
            }

            @Override
            public void onSuccess(Object response) {
                // Dismissed before parsing, so a null or unparsable response still closes the
                // dialog and then ends silently.
                if (progressDialog8 != null) {
                    progressDialog8.dismiss();
                }
                if (response == null) {
                    return;
                }
                Gson gson = new Gson();
                BaseParser parser = gson.fromJson(response.toString(), BaseParser.class);
                if (parser == null) {
                    return;
                }
                // Only a responseCode of exactly "0" counts as success. Any other code shows the
                // server's message, if it has one, and leaves the form filled for another attempt.
                if (!StringUtils.isEmpty(parser.responseCode) && parser.responseCode.equals("0")) {
                    // Both callbacks finish the activity; the cancel button is hidden by
                    // setHideCancel(true).
                    new MsgTipDialog(MineHelpActivity.this.context, new MsgTipDialog.MsgTipCallback() {
                        @Override
                        public void onCancel() {
                            MineHelpActivity.this.finish();
                        }

                        @Override
                        public void onConfirm() {
                            MineHelpActivity.this.finish();
                        }
                    }).setContent("问题反馈成功，我们会尽快处理您的问题！").setHideCancel(true).show();
                    etSuggest.setText("");
                    etPhone.setText("");
                    // Clears the adapter's images only when it holds some, after the text fields
                    // are emptied.
                    if (adapter.getPaths().size() > 0) {
                        adapter.clearPaths();
                    }
                } else if (!StringUtils.isEmpty(parser.responseMessage)) {
                    ToastUtil.showToast(MineHelpActivity.this.context, parser.responseMessage, Toast.LENGTH_LONG);
                }
            }
        });
    }

    /**
     * For each path, compresses a copy at quality 50 into the image directory under a new name,
     * then posts all files in one request with fixed folder and action parameters. A name is the
     * memberId, an underscore, the compact date, three random digits and .jpg; memberId 42 gives
     * 42_, then the date, then for example 517.jpg.
     */
    private void uploadImages(final List<String> imagePaths) {
        Map<String, okhttp3.RequestBody> filesMap = new HashMap<>();
        final List<String> mCurrentNames = new ArrayList<>();
        final List<String> compressedPaths = new ArrayList<>();
        for (String imagePath : imagePaths) {
            String currentName = userParser.memberId + "_" + DateUtil2.getCompactDate() + StringUtils.randomDigits(3) + ".jpg";
            String compressedPath = BitmapUtil.compressToFile(imagePath, StoragePaths.IMAGE_DIR + File.separator + currentName, 50);
            compressedPaths.add(compressedPath);
            File uploadFile = new File(compressedPath);
            // fall back to the original image when compression produced no file
            okhttp3.RequestBody requestBody = uploadFile.exists() ?
                    okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), uploadFile) :
                    okhttp3.RequestBody.create(okhttp3.MediaType.parse("multipart/form-data"), new File(imagePath));
            // Map keys must differ, so each file's key carries its own generated name after the
            // part name image.
            filesMap.put("image\"; filename=\"" + currentName, requestBody);
            mCurrentNames.add(currentName);
        }

        UploadApi uploadApi = RetrofitHolder.getRetrofit().create(UploadApi.class);
        Map<String, String> params = new HashMap<>();
        params.put("HTTP_FILPATH", "images/question");
        params.put("action", "UpLoadFile");

        // Registered through addSubscribe; the upload result arrives in onResult, and a failure
        // arrives in showMessage.
        addSubscribe(uploadApi.uploadFiles(params, filesMap), new ResultSubscriber(){
            @Override
            public void onResult(Object data) {
                Log.d("BaseActivity", "onSuccess: " + data);
                // uploaded paths joined with '^'
                String photoPaths = "";
                // With names a.jpg and b.jpg this yields
                // images/question/a.jpg^images/question/b.jpg. The last name gets no caret, so a
                // single image leaves no separator. The list is never empty here, because
                // uploadImages runs only when imagePaths has entries.
                for (int i = 0; i < mCurrentNames.size(); i++) {
                    String name = mCurrentNames.get(i);
                    if (i != mCurrentNames.size() - 1) {
                        photoPaths = photoPaths + "images/question/" + name + "^";
                    } else {
                        photoPaths = photoPaths + "images/question/" + name;
                    }
                }
                // Compressed copies are removed only after a successful upload; on failure they
                // stay in the image directory.
                for (String compressedPath : compressedPaths) {
                    File file = new File(compressedPath);
                    if (file.exists()) {
                        file.delete();
                    }
                }
                // Uses the fields set in onClick, since this callback runs after onClick has
                // returned.
                MineHelpActivity.this.submitFeedback(MineHelpActivity.this.suggest, MineHelpActivity.this.phone, photoPaths);
            }

            @Override
            public void showMessage(String s) {
                // A failed upload only shows a toast; the feedback itself is not sent.
                ToastUtil.showShortToast("图片上传失败！");
            }

            @Override
            public void onFinish() {
                // Closes the dialog whatever the upload outcome.
                if (progressDialog8 != null) {
                    progressDialog8.dismiss();
                }
            }
        });
    }

    BrowserWebViewClient webViewClient = new BrowserWebViewClient() {
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // The bar stays visible until a page load finishes.
            progress.setVisibility(View.GONE);
        }
    };

    @SuppressLint("NewApi")
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request code 200 with data present, the picked image's path goes straight into the
        // adapter. With no data, the URI is handed to the crop screen with quality 50 and no
        // initial padding.
        if (requestCode == 200 && resultCode == RESULT_OK) {
            Uri uri = CropImage.getPickImageResultUri(this, data);
            if (data != null) {
                String imagePath = ImageUtils.getPathFromUri(context, uri);
                adapter.addPath(imagePath);
                amostThree();
            } else {
                CropImage.activity(uri).setOutputCompressQuality(50).setInitialCropWindowPaddingRatio(0.0F).start(this);
            }
        }
        // Crop results carry the output URI, and its file path is added just like a picked image.
        if (requestCode == SCROP && resultCode == RESULT_OK) {
            String path = CropImage.getActivityResult(data).getUri().getPath();
            adapter.addPath(path);
            amostThree();
        }
    }

    /**
     * Hides the add button once the adapter reports two or more items and shows it otherwise; it
     * is rechecked after each added path.
     */
    public void amostThree() {
        int count = adapter.getCount();
        if (count >= 2) {
            textAdd.setVisibility(View.GONE);
        } else {
            textAdd.setVisibility(View.VISIBLE);
        }
    }

    private static final int SCROP = 203;

    public String phone;
    public String suggest;

    // hides the soft keyboard when touching outside the focused input
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // On a touch down, the keyboard is hidden when the helper reports that the touch fell
        // outside the focused view. The event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (KeyboardUtils.clearFocusOnTouchOutside(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            ret = super.dispatchTouchEvent(ev);
        } else {
            // Other actions take the same route as the base Activity dispatch: the window gets the
            // event first, and onTouchEvent runs only when nothing in the window consumed it.
            if (getWindow().superDispatchTouchEvent(ev)) {
                ret = true;
            } else {
                ret = onTouchEvent(ev);
            }
        }
        return ret;
    }
}
