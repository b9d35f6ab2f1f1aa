/*
 * Collects a phone number so that the share text can be sent by SMS through the app's server. The
 * constructor stores the title, description, URL and listener. setUiBeforShow fills a read-only
 * content box from them. onClick validates the phone and the content. sendSms posts the request
 * and reports to SmsListener before closing. dismiss also unsubscribes, so a request still running
 * has its result dropped when the dialog closes.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.api2.RequestFactory;
import cn.fennorix.pioneer.callback2.ApiClient;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.callback2.SportApi;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.util.ValidateUtil;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import rx.Subscription;

/**
 * 类修改描述：分享短信对话框
 */
public class ShareSmsDialog extends com.flyco.dialog.widget.base.BottomBaseDialog<ShareSmsDialog> {

    public interface SmsListener {
        public void onSuccess(String phone);

        public void onError();
    }

    private Context context;
    private SmsListener listener;
    private ProgressDialog progressDialog;

    @BindView(R.id.et_phone)
    EditText etPhone;
    @BindView(R.id.et_content)
    EditText etContent;

    private String title;
    private String description;
    private String url;
    private Subscription subscription;

    /**
     * animateView is handed to BottomBaseDialog unchanged; ShareBottomDialog passes null for it.
     */
    public ShareSmsDialog(Context context, View animateView, String title, String description, String url, SmsListener listener) {
        super(context, animateView);
        this.context = context;
        this.title = title;
        this.description = description;
        this.url = url;
        this.listener = listener;
    }

    @Override
    public View onCreateView() {
        showAnim(new com.flyco.animation.FlipEnter.FlipVerticalSwingEnter());
        dismissAnim((com.flyco.animation.BaseAnimatorSet) null);
        View view = View.inflate(mContext, R.layout.dialog_share_sms, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // The content box is disabled so the user cannot edit the text that will be sent; only the
        // phone field stays editable.
        etContent.setEnabled(false);
        fillContent();
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (subscription != null) subscription.unsubscribe();
    }

    @OnClick(R.id.text_share)
    public void onClick() {
        // Checks run in this order: empty phone, phone format, empty content. The first failure
        // only shows a toast and leaves the dialog open.
        String phone = etPhone.getText().toString().trim();
        String content = etContent.getText().toString().trim();
        if (StringUtils.isEmpty(phone)) {
            ToastUtil.showToast(context, "手机号码不能为空", Toast.LENGTH_LONG);
            return;
        }
        if (!ValidateUtil.isPhoneNumber(phone)) {
            ToastUtil.showToast(context, "手机号码的格式不正确", Toast.LENGTH_LONG);
            return;
        }
        if (StringUtils.isEmpty(content)) {
            ToastUtil.showToast(context, "分享的内容不能为空", Toast.LENGTH_LONG);
            return;
        }
        sendSms(phone, content);
    }

    private void fillContent() {
        // Example: title "A" and url "u" give "A  分享地址：u". With both null the box stays empty, so
        // onClick will reject the share.
        String content = "";
        if (title != null) {
            content = title +"  ";
        }
        if (url != null) {
            content += "分享地址：" + url;
        }
        etContent.setText(content);
    }

    private void sendSms(String phone, String content) {
        showProgress("数据加载中...");
        // Kept in subscription so that dismiss can cancel the request.
        subscription = RequestFactory.requestSmsVerify(ApiClient.getRetrofit().create(SportApi.class),
                phone, content)
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new ErrorHandlingSubscriber<BaseParser>(context) {
                    @Override
                    public void onResult(BaseParser responseBean) {
                        ToastUtil.showShortToast("短信发送成功");
                        // The phone is passed back so the caller can include it in its share
                        // record.
                        if (listener != null) {
                            listener.onSuccess(phone);
                        }
                    }

                    @Override
                    public void showMessage(String msg) {
                        ToastUtil.showShortToast(msg);
                        // Lets the caller close its own dialog; this dialog itself is closed in
                        // onFinish.
                        if (listener != null) {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onFinish() {
                        // The progress dialog is closed before this dialog, and dismiss also
                        // unsubscribes the request.
                        ShareSmsDialog.this.dismissProgress();
                        ShareSmsDialog.this.dismiss();
                    }
                });

    }

    private void showProgress(String msg) {
        // Created once per dialog and reused on later sends.
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    protected void dismissProgress() {
        // Does nothing when no progress dialog was created or it is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
}
