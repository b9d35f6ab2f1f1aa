/*
 * Shows a bottom sheet of share targets and carries a completed share through to a server record.
 * The chained setters store the title, description, target URL, image URL and statistics fields.
 * onClick then does one of three things: copies the link, opens ShareSmsDialog, or calls share2.
 * share2 loads a thumbnail on an IO thread and starts a Umeng ShareAction on the main thread. The
 * Umeng callback in shareListener maps the platform to a number and calls reportShare, which posts
 * the share record and dismisses the sheet. The constructor's context must be an Activity, because
 * share2 casts it for ShareAction.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.img.ImageLoader;
import cn.fennorix.pioneer.api2.RequestFactory;
import cn.fennorix.pioneer.callback2.ApiClient;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.callback2.SportApi;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.ToastUtil;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMVideo;
import com.umeng.socialize.media.UMWeb;
import com.umeng.socialize.media.UMusic;
import com.umeng.socialize.utils.Log;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscription;

/**
 * 类修改描述：底部分享对话框
 */
public class ShareBottomDialog extends com.flyco.dialog.widget.base.BottomBaseDialog<ShareBottomDialog> {

    private String resourceId;
    private String title;
    private String description;
    private String targetUrl;
    private String imageUrl;
    private String videoUrl;
    private String source;  //统计时的来源
    private String channel; //统计时的频道
    /**
     * Used for the SMS dialog, the clipboard, the progress dialog and the Activity cast in share2.
     */
    private Context context;
    /**
     * Created on the first showProgress call and reused by later shares.
     */
    private ProgressDialog progressDialog;

    private ShareSuccessListener successListener;
    /**
     * Holds whichever request started most recently, either the thumbnail load in share2 or the
     * record post in reportShare; each new request replaces the reference.
     */
    private Subscription subscription;

    public ShareBottomDialog(Context context) {
        super(context);
        this.context = context;
    }


    public ShareBottomDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareBottomDialog setDescription(String description) {
        this.description = description;
        return this;
    }

    public ShareBottomDialog setTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    public ShareBottomDialog setImageUrl(String imgUrl) {
        this.imageUrl = imgUrl;
        return this;
    }

    public ShareBottomDialog setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
        return this;
    }

    public ShareBottomDialog setSource(String source) {
        this.source = source;
        return this;
    }

    public ShareBottomDialog setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public ShareBottomDialog setSuccessListener(ShareSuccessListener listener) {
        this.successListener = listener;
        return this;
    }

    public ShareBottomDialog setResourceId(String resourceId) {
        this.resourceId = resourceId;
        return this;
    }

    @Override
    public View onCreateView() {
        showAnim(new com.flyco.animation.FlipEnter.FlipVerticalSwingEnter());
        dismissAnim((com.flyco.animation.BaseAnimatorSet) null);
        View inflate = View.inflate(mContext, cn.fennorix.pioneer.R.layout.dialog_share, null);
        // Binding attaches the click handlers. The layout binds no fields, so setUiBeforShow has
        // nothing to fill.
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @OnClick({cn.fennorix.pioneer.R.id.ll_sms, cn.fennorix.pioneer.R.id.text_cancel, cn.fennorix.pioneer.R.id.ll_wechat_friend,
            cn.fennorix.pioneer.R.id.ll_wechat_circle, cn.fennorix.pioneer.R.id.ll_qzone, cn.fennorix.pioneer.R.id.ll_qq,
            cn.fennorix.pioneer.R.id.ll_copy, cn.fennorix.pioneer.R.id.ll_sina})
    public void onClick(View view) {
        // The five social targets all go through share2. SMS and copy are handled locally, and
        // cancel only closes the sheet.
        switch (view.getId()) {
            case cn.fennorix.pioneer.R.id.ll_sms:
                // The SMS dialog opens over this sheet without closing it. On success it reports
                // platform 7 together with the phone, and reportShare then closes this sheet. On
                // error the sheet is closed without any report.
                ShareSmsDialog dialog = new ShareSmsDialog(context, null, title, description, targetUrl, new ShareSmsDialog.SmsListener() {
                    @Override
                    public void onSuccess(String phone) {
                        reportShare(7, phone);
                    }

                    @Override
                    public void onError() {
                        dismiss();
                    }
                });
                dialog.show();
                break;
            case cn.fennorix.pioneer.R.id.ll_wechat_friend:
                share2(SHARE_MEDIA.WEIXIN);
                break;
            case cn.fennorix.pioneer.R.id.ll_wechat_circle:
                share2(SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case cn.fennorix.pioneer.R.id.ll_qq:
                share2(SHARE_MEDIA.QQ);
                break;
            case cn.fennorix.pioneer.R.id.ll_sina:
                share2(SHARE_MEDIA.SINA);
                break;
            case cn.fennorix.pioneer.R.id.ll_qzone:
                share2(SHARE_MEDIA.QZONE);
                break;
            case cn.fennorix.pioneer.R.id.ll_copy:
                ClipboardManager cmb = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                // A link that StringUtils.isEmpty rejects is not copied. On both branches the
                // sheet closes after the toast.
                if (!StringUtils.isEmpty(targetUrl)) {
                    cmb.setText(targetUrl);
                    ToastUtil.showToast(context, "已复制到剪贴板", Toast.LENGTH_LONG);
                } else {
                    ToastUtil.showToast(context, "链接为空", Toast.LENGTH_LONG);
                }
                dismiss();
                break;
            case cn.fennorix.pioneer.R.id.text_cancel:
                dismiss();
                break;
        }
    }

    private void showProgress(String msg) {
        // Created lazily so that repeated shares reuse one progress dialog; only the message is
        // updated each time.
        if (progressDialog == null)
            progressDialog = new ProgressDialog(context);
        progressDialog.setMessage(msg);
        progressDialog.show();
    }

    protected void dismissProgress() {
        // Does nothing when the progress dialog was never created or is already hidden.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * 分享结果回调，成功后上报分享平台
     */
    private UMShareListener shareListener = new UMShareListener() {

        @Override
        public void onStart(SHARE_MEDIA share_media) {
            // The progress dialog started in share2 closes as soon as Umeng starts the share, not
            // when the share finishes.
            dismissProgress();
        }

        @Override
        public void onResult(SHARE_MEDIA shareMedia) {
            Log.d("LivePlay2Activity", "onSuccess: ");
            // A platform other than the five checked here keeps -1, which makes reportShare skip
            // the server request and only dismiss. Example: WEIXIN_CIRCLE sets 2, and
            // reportShare(2, "") posts a record with an empty phone.
            int plantForm = -1;
            if (shareMedia.equals(SHARE_MEDIA.WEIXIN)) {
                plantForm = 1;
            } else if (shareMedia.equals(SHARE_MEDIA.WEIXIN_CIRCLE)) {
                plantForm = 2;
            } else if (shareMedia.equals(SHARE_MEDIA.QQ)) {
                plantForm = 3;
            } else if (shareMedia.equals(SHARE_MEDIA.SINA)) {
                plantForm = 4;
            } else if (shareMedia.equals(SHARE_MEDIA.QZONE)) {
                plantForm = 5;
            }
            reportShare(plantForm, "");
            ToastUtil.showShortToast(" 分享成功了");
        }

        @Override
        public void onError(SHARE_MEDIA shareMedia, Throwable throwable) {
            // Failure and cancel both close the sheet without a report, so successListener is not
            // called for them.
            dismiss();
            ToastUtil.showShortToast(" 分享失败了");
            if (throwable != null) {
                Log.d("LivePlay2Activity", "throw:" + throwable.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA shareMedia) {
            dismiss();
            ToastUtil.showShortToast(" 分享取消了");
        }
    };

    /*
     *  分享：先在后台加载缩略图，再调起友盟分享
     * */
    private void share2(SHARE_MEDIA platform) {
        // title and targetUrl both go into the shared media, so a missing one stops here, before
        // any progress dialog is shown.
        if (title == null || targetUrl == null) {
            ToastUtil.showShortToast("分享信息不完整，分享失败");
            return;
        }
        // The field itself is normalised, so the text line built later never contains the word
        // null when no description was set.
        description = (description == null ? "" : description);
        showProgress("分享跳转中...");
        // The map step runs on Schedulers.io(), so ImageLoader.loadBitmap stays off the main
        // thread. The map reads the imageUrl field directly.
        subscription = Observable.just(imageUrl)
                .map(new Func1<String, Bitmap>() {
                    @Override
                    public Bitmap call(String s) {
                        Bitmap bitmap = null;
                        if (!StringUtils.isEmpty(imageUrl)) {
                            bitmap = ImageLoader.loadBitmap(imageUrl);
                        }
                        // A null image URL or a failed load falls back to the bundled share_icon,
                        // so a share without an image still gets a thumbnail.
                        bitmap = (bitmap != null) ? bitmap : BitmapFactory.decodeResource(context.getResources(), cn.fennorix.pioneer.R.drawable.share_icon);
                        return bitmap;
                    }
                })
                .subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new rx.functions.Action1<Bitmap>() {
                    @Override
                    public void call(Bitmap bitmap) {

                        UMImage image = new UMImage(context, bitmap);

                        // This web media carries the title, thumbnail and description, and it is
                        // the media handed to ShareAction below.
                        UMWeb web = new UMWeb(targetUrl);
                        web.setTitle(title);                    //标题
                        web.setThumb(image);                    //缩略图
                        web.setDescription(description);        //描述

                        UMusic music = new UMusic(targetUrl);
                        music.setTitle(title);
                        music.setmTargetUrl(targetUrl);
                        music.setThumb(image);
                        music.setDescription(description);

                        UMVideo video = new UMVideo(videoUrl);
                        video.setTitle(title);
                        video.setThumb(image);
                        video.setDescription(description);

                        // ShareAction takes an Activity, so a context of any other type makes this
                        // cast throw. The outcome arrives in shareListener. The text is the title,
                        // a newline, then the description.
                        new ShareAction((Activity) context)
                                .setPlatform(platform)
                                .setCallback(shareListener)
                                .withText(title + "\n" + description)
                                .withMedia(web)
                                .share();
                    }
                });
    }

    /**
     * 上报分享结果至服务器
     *
     * @param plantform 分享标志：1-微信好友 2-微信朋友圈 3-QQ 4-微博 5-QQ空间 7-短信
     */
    private void reportShare(int plantform, String phone) {

        // -1 marks a platform without a number. In that case no request is made, but the sheet is
        // still dismissed at the end.
        if (plantform != -1) {
            int source1;
            // source1 tells the server whether a source was given: 1 when source is set, 2 when it
            // is empty. In the empty case the source field itself is overwritten with "". Example:
            // source "live" gives source1 = 1.
            if (StringUtils.isEmpty(source)) {
                source = "";
                source1 = 2;
            } else {
                source1 = 1;
            }

            // A null channel or page id (a web page sets none) is replaced with "" before the request.
            if (channel == null) {
                channel = "";
            }
            if (resourceId == null) {
                resourceId = "";
            }

            // The dismiss at the end does not wait for this request, so its result arrives on the
            // main thread after the sheet has already closed.
            subscription = RequestFactory.requestShareRecord(ApiClient.getRetrofit().create(SportApi.class),
                    resourceId, channel, source, phone, source1, plantform)
                    .subscribeOn(rx.schedulers.Schedulers.io())
                    .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                    .subscribe(new ErrorHandlingSubscriber<BaseParser>(context) {
                        @Override
                        public void onResult(BaseParser responseBean) {
                            // successListener fires only when this record request delivers
                            // onResult, not merely when the platform share succeeds.
                            if (successListener != null) {
                                successListener.onSuccess();
                            }
                        }

                        @Override
                        public void showMessage(String msg) {
                            ToastUtil.showShortToast(msg);
                        }
                    });
        }
        // Runs on every path, including -1, so the sheet closes whether or not a record was sent.
        dismiss();
    }

    /**
     * Optional callback, notified after reportShare's request succeeds.
     */
    public interface ShareSuccessListener {
        public void onSuccess();
    }
}
