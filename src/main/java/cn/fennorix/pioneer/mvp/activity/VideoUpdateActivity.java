/*
 * Lets the user choose a cropped cover image and a video, enter a title and an introduction, and
 * optionally pick a provider account. It then uploads the video with the Tencent UGC publish SDK
 * and reports the result to the backend. formValues holds the four required inputs, and the submit
 * button is enabled only when all four are non-empty. On submit the flow runs startUpload, then
 * requestSignature, then prepareVideo, which either publishes directly or first compresses to 540P
 * on a thread. After that come publishVideo, onPublishComplete, submitVideo and onUploadSuccess.
 * requestSignature and publishVideo act only while the upload dialog is showing, so a cancel or an
 * error message stops the chain at the next of them.
 */
package cn.fennorix.pioneer.mvp.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.App;
import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.common.VideoPlayActivity;
import cn.fennorix.pioneer.callback.text.SimpleTextWatcher;
import cn.fennorix.pioneer.config.StoragePaths;
import cn.fennorix.pioneer.data.TimedText;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.img.ImageUtils;
import cn.fennorix.pioneer.img.anim.PhotoView;
import cn.fennorix.pioneer.mvp.base.SwipeBaseActivity;
import cn.fennorix.pioneer.api2.LiveVideoApi;
import cn.fennorix.pioneer.callback2.ErrorHandlingSubscriber;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.parser.VideoUploadSignParser;
import cn.fennorix.pioneer.util.BitmapUtil;
import cn.fennorix.pioneer.util.DateUtil2;
import cn.fennorix.pioneer.util.StringUtils;
import cn.fennorix.pioneer.util.UriPathUtil;
import cn.fennorix.pioneer.widget.dialog.MsgTipDialog;
import cn.fennorix.pioneer.widget.dialog.MsgTipHelper;
import cn.fennorix.pioneer.widget.dialog.VideoUploadDialog;

import cn.fennorix.pioneer.img.loader.ImageLoader;
import com.tencent.ugc.TXUGCPublish;
import com.tencent.ugc.TXUGCPublishTypeDef;
import com.tencent.ugc.TXVideoEditConstants;
import com.tencent.ugc.TXVideoEditer;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 视频快捷上传
 */
public class VideoUpdateActivity extends SwipeBaseActivity implements TXUGCPublishTypeDef.ITXVideoPublishListener, TXVideoEditer.TXVideoGenerateListener {

    @BindView(R.id.image_pic)
    PhotoView imagePic;
    @BindView(R.id.text_add_pic)
    TextView textAddPic;
    @BindView(R.id.text_add_video)
    TextView textAddVideo;
    @BindView(R.id.et_title)
    EditText etTitle;
    @BindView(R.id.et_introduction)
    EditText etIntroduction;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.text_duration)
    TextView textDuration;

    /**
     * Fetched from the backend on the first submit and reused for later attempts within this
     * activity.
     */
    private String uploadSignature;
    /**
     * Set from the name picker result. submitVideo replaces it with the logged-in account whenever
     * the provider text is empty, so name_delete only needs to clear the text.
     */
    private String providerAccount;
    /**
     * Slot 0 is the trimmed title, 1 is the introduction as typed, 2 is the cover image path and 3
     * is the video path, which is either the picked file or its compressed copy.
     */
    String[] formValues = new String[4];
    /**
     * Request codes for onActivityResult; the crop step returns under CropImage's own request code
     * instead.
     */
    public final static int REQUEST_FILE_PIC = 0x01;
    public final static int REQUEST_FILE_VIDEO = 0x02;
    public final static int REQUEST_SELECT_NAME = 0x03;
    @BindView(R.id.video_provider)
    TextView videoProvider;
    @BindView(R.id.name_delete)
    ImageView nameDelete;
    @BindView(R.id.image_video)
    ImageView imageVideo;
    @BindView(R.id.image_play)
    ImageView imagePlay;
    /**
     * The upload currently in progress. It is recreated by each publishVideo call and nulled when
     * the user confirms cancelling.
     */
    private TXUGCPublish publisher;
    private VideoUploadDialog uploadDialog;
    private MsgTipDialog cancelTipDialog; //取消上传确认框
    /**
     * Set by prepareVideo before compression starts, and read again by GenerateThread and
     * onGenerateComplete.
     */
    private String outputVideoPath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON); //点亮屏幕
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); //屏幕保持不暗
        setSwipeEnabled(false);
        setContentView(R.layout.activity_video_update);
        // Fields must be bound before the text watchers below are attached to etTitle and
        // etIntroduction.
        ButterKnife.bind(this);
        titleBase.setText("小视频快捷发布");
        etTitle.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // The title is trimmed, so a title of only spaces leaves slot 0 empty and keeps
                // submit disabled; the introduction is stored untrimmed.
                formValues[0] = editable.toString().trim();
                updateSubmitState();
            }
        });
        etIntroduction.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                formValues[1] = editable.toString();
                updateSubmitState();
            }
        });
    }

    /**
     * image_pic and image_video only preview existing content. text_add_pic and text_add_video act
     * as toggles: they pick new content when their slot is empty and clear it when it is set.
     */
    @OnClick({R.id.image_pic, R.id.btn_submit, R.id.text_add_pic, R.id.image_video, R.id.text_add_video, R.id.video_provider, R.id.name_delete})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.image_pic:
                // With no cover chosen, tapping the image does nothing.
                if (!StringUtils.isEmpty(formValues[2])) {
                    List<String> strings = new ArrayList<>();
                    strings.add(formValues[2]);
                    ImageUtils.openPhotoViewer(context, strings, (PhotoView) v, 0);
                }
                break;
            case R.id.btn_submit:
                startUpload();
                break;
            case R.id.text_add_pic:
                if (StringUtils.isEmpty(formValues[2])) {
                    startActivityForResult(ImageUtils.createPickImageIntent(), REQUEST_FILE_PIC);
                } else {
                    // Clearing resets the label to "+" and rechecks the form, which disables
                    // submit because slot 2 is now empty.
                    formValues[2] = null;
                    imagePic.setImageDrawable(null);
                    textAddPic.setText("+");
                    updateSubmitState();
                }
                break;
            case R.id.image_video:
                // Plays whatever path slot 3 holds, which may already be the compressed copy after
                // an upload attempt.
                if (!StringUtils.isEmpty(formValues[3])) {
                    Intent intent = new Intent(context, VideoPlayActivity.class);
                    intent.putExtra("url", formValues[3]);
                    startActivity(intent);
                }
                break;
            case R.id.text_add_video:
                if (StringUtils.isEmpty(formValues[3])) {
                    Intent intent = new Intent();
                    intent.setType("video/*");
                    intent.setAction(Intent.ACTION_GET_CONTENT);
                    intent.addCategory(Intent.CATEGORY_OPENABLE);
                    startActivityForResult(intent, REQUEST_FILE_VIDEO);
                } else {
                    formValues[3] = null;
                    imageVideo.setImageDrawable(null);
                    imagePlay.setVisibility(View.GONE);
                    textAddVideo.setText("+");
                    updateSubmitState();
                }
                break;
            case R.id.video_provider:
                openProviderSelect();
                break;
            // Only the displayed provider is cleared; providerAccount keeps its value until
            // submitVideo sees the empty text.
            case R.id.name_delete:
                videoProvider.setText("");
                nameDelete.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Checks the slots in order and stops at the first empty one. For example, with a title, an
     * introduction and a cover but no video, the button is disabled and gets the gray background.
     */
    private void updateSubmitState() {
        boolean enabled = true;
        for (String item : formValues) {
            if (StringUtils.isEmpty(item)) {
                enabled = false;
                break;
            }
        }
        if (enabled) {
            btnSubmit.setEnabled(true);
            btnSubmit.setBackgroundResource(R.drawable.selector_round_color);
        } else {
            btnSubmit.setEnabled(false);
            btnSubmit.setBackgroundResource(R.drawable.shape_round_corner_deep_gray);
        }
    }

    /**
     * 准备视频文件，检查尺寸，判断是否需要转码
     */
    private void prepareVideo() {
        // Compression is the default, so a frame that cannot be read or has a zero dimension still
        // leads to compression.
        boolean needGenerate = true;

        MediaMetadataRetriever metadataRetriever = new MediaMetadataRetriever();
        metadataRetriever.setDataSource(formValues[3]);
        Bitmap videoCoverBitmap = metadataRetriever.getFrameAtTime();
        if (null != videoCoverBitmap) {
            int width = videoCoverBitmap.getWidth();
            int height = videoCoverBitmap.getHeight();
            if (0 != width && 0 != height) {
                // Publishing directly needs the long side under 960 or the short side under 540.
                // For example, 640x480 is published directly (640 < 960), while 1920x1080,
                // 720x1280 and exactly 960x540 are all compressed.
                int maxside = width > height ? width : height;
                int minside = width >= height ? height : width;
                if (maxside < 960 || minside < 540) {
                    needGenerate = false;
                }
            }
        }

        if (!needGenerate) {
            //尺寸较小，直接发布
            publishVideo();
        } else {//调用SDK接口压缩视频
            TXVideoEditer videoEditer = new TXVideoEditer(this);
            videoEditer.setVideoPath(formValues[3]);
            // The directory must exist before the editor writes its output there.
            File videoDir = new File(StoragePaths.VIDEO_DIR);
            if (!videoDir.exists()) {
                videoDir.mkdirs();
            }
            //压缩后的视频生成路径
            outputVideoPath = videoDir + File.separator + generateFileName();

            File videoFile = new File(outputVideoPath);
            if (videoFile.exists()) {//已生成过，直接发布
                formValues[3] = outputVideoPath;
                Log.d(VideoUpdateActivity.class.getSimpleName(), "videoFile存在");
                publishVideo();
            } else {//压缩后的视频不存在
                Log.d(VideoUpdateActivity.class.getSimpleName(), "videoFile不存在");
                // The listener is registered before the thread starts, so the result of generation
                // reaches onGenerateComplete.
                videoEditer.setVideoGenerateListener(this);
                new GenerateThread(videoEditer).start();
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Uri uri;
        Uri videoUri;
        String path;
        switch (requestCode) {
            case REQUEST_FILE_PIC:
                // A picked image is not used directly; it goes through the 16:9 crop, and the
                // cover is set only when the crop returns.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    startCrop(CropImage.getPickImageResultUri(this, data));
                }
                break;
            case CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    uri = CropImage.getActivityResult(data).getUri();
                    path = ImageUtils.getPathFromUri(context, uri);
                    // The cropped image is rescaled into VIDEO_DIR under a "cover_" name with
                    // eight random characters. 1080x607 is close to the crop's 16:9 ratio
                    // (1080/607 ≈ 1.779). If scaling returns an empty path, the cropped file
                    // itself is used.
                    String outPath = StoragePaths.VIDEO_DIR + File.separator + "cover_" + StringUtils.randomAlphanumeric(8) + ".jpg";
                    String newImgPath = BitmapUtil.decodeScaledFile(path, outPath, 1080, 607);
                    if (StringUtils.isEmpty(newImgPath)) {
                        newImgPath = path;
                    }
                    ImageLoader.with(context).load(newImgPath).into(imagePic);
                    // This copy lives in VIDEO_DIR, so onUploadSuccess deletes it along with the
                    // other cached files after an upload.
                    formValues[2] = newImgPath;
                    textAddPic.setText("-");
                    updateSubmitState();
                }
                break;
            case REQUEST_FILE_VIDEO:
                if (resultCode == Activity.RESULT_OK) {
                    videoUri = data.getData();
                    // A filesystem path is resolved from the returned Uri because both
                    // MediaMetadataRetriever.setDataSource(String) and the publish parameters take
                    // paths.
                    path = UriPathUtil.getFilePathFromUri(context, videoUri);
                    Log.d(VideoUpdateActivity.class.getSimpleName(), "path: " + path);
                    TimedText firstImage = ImageUtils.queryVideoInfo(context, path);
                    // The timestamp is divided by 1000 before it is formatted as seconds; for
                    // example, 65000 becomes 65.
                    textDuration.setText(DateUtil2.formatSeconds(firstImage.timestamp / 1000));
                    imagePlay.setVisibility(View.VISIBLE);
                    formValues[3] = path;
                    ImageLoader.with(context).load(firstImage.text).into(imageVideo);
                    textAddVideo.setText("-");
                    updateSubmitState();
                }
                break;
            case REQUEST_SELECT_NAME:
                if (resultCode == Activity.RESULT_OK) {
                    // The display joins account, name and nickname with two spaces each, for
                    // example "acc  Name  Nick"; only the account is kept for submission.
                    providerAccount = data.getStringExtra("account");
                    StringBuffer sb = new StringBuffer();
                    String name = data.getStringExtra("name");
                    String nickName = data.getStringExtra("nickName");
                    sb.append(providerAccount).append("  ").append(name).append("  ").append(nickName);
                    videoProvider.setText(sb.toString());
                    nameDelete.setVisibility(View.VISIBLE);
                }
                break;
            default:
                break;
        }
    }

    private void startCrop(Uri imageuri) {
        // Locks the crop to 16:9 at compress quality 50, and the result comes back under
        // CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE.
        CropImage.activity(imageuri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setCropShape(CropImageView.CropShape.RECTANGLE)
                .setAspectRatio(16, 9)
                .setFixAspectRatio(true)
                .setOutputCompressQuality(50)
                .setInitialCropWindowPaddingRatio(0.0f)
                .start(this);
    }

    private void openProviderSelect() {
        Intent intent = new Intent(context, UserNameQueryActivity.class);
        startActivityForResult(intent, REQUEST_SELECT_NAME);
    }

    private void startUpload() {
        // The dialog is shown before the signature request starts, because every later step checks
        // that it is still showing.
        uploadDialog = new VideoUploadDialog(context);
        uploadDialog.setOnKeyListener(new DialogInterface.OnKeyListener() { //处理掉返回键监听
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                boolean result = false;
                // Only the first back event of a press is handled, so holding the key opens no
                // extra dialogs. Returning true consumes back, which means the upload dialog can
                // only be closed through the confirmation.
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                    result = true;
                    // Opens a new confirmation only when none is showing.
                    if (null == cancelTipDialog || !cancelTipDialog.isShowing()) {
                        cancelTipDialog = new MsgTipDialog(context, new MsgTipDialog.MsgTipCallback() {
                            @Override
                            public void onConfirm() {
                                //取消上传
                                if (null != publisher) {
                                    publisher.canclePublish();
                                }
                                // Nulling uploadDialog makes the isShowing guards in
                                // requestSignature, publishVideo and onPublishProgress fail, so
                                // any callback still pending after the cancel does nothing.
                                publisher = null;
                                cancelTipDialog = null;
                                uploadDialog.dismiss();
                                uploadDialog = null;
                            }

                            @Override
                            public void onCancel() {

                            }
                        });
                        cancelTipDialog.setContent("上传还没完成，你确定要取消上传吗？").show();
                    }
                }
                return result;
            }
        });
        uploadDialog.show();
        requestSignature();
    }

    /**
     * 向后台请求签名
     */
    private void requestSignature() {
        // Only the first submit needs a network round trip; later submits skip straight to
        // prepareVideo.
        if (StringUtils.isEmpty(uploadSignature)) {
            addSubscribe(LiveVideoApi.requestVideoUploadSign(commonService), new ErrorHandlingSubscriber<VideoUploadSignParser>(context) {
                @Override
                public void onResult(VideoUploadSignParser parser) {
                    // A result that arrives after the upload was cancelled or the dialog was
                    // closed is ignored.
                    if (null != uploadDialog && uploadDialog.isShowing()) {
                        uploadDialog.clearTip();
                        if (null != parser && null != parser.signature) {
                            uploadSignature = parser.signature;
                            prepareVideo();
                        } else {
                            VideoUpdateActivity.this.showMessage("获取密钥失败");
                        }
                    }
                }

                // Any error reported through this subscriber shows the fixed signature-failure
                // text and, through showMessage, dismisses the upload dialog.
                @Override
                public void showMessage(String msg) {
                    VideoUpdateActivity.this.showMessage("获取密钥失败");
                }
            });
        } else {
            if (null != uploadDialog && uploadDialog.isShowing()) {
                uploadDialog.clearTip();
                prepareVideo();
            }
        }
    }

    private void submitVideo(String fileId, String playUrl, String coverUrl) {
        Log.d(LivePlay2Activity.class.getSimpleName(), "开始上传数据");
        // An empty provider field means the video is attributed to the logged-in account.
        if (StringUtils.isEmpty(videoProvider.getText().toString().trim())) {
            providerAccount = UserPrefs.getAccount(context);
        }
        // Sends the SDK's file id and URLs together with the title, the introduction and the
        // provider account.
        addSubscribe(LiveVideoApi.requestVideoUpload(commonService, fileId,
                formValues[0], formValues[1], playUrl, coverUrl, providerAccount), new ErrorHandlingSubscriber<BaseParser>(context) {
            @Override
            public void onResult(BaseParser baseParser) {
                onUploadSuccess();
            }

            @Override
            public void showMessage(String msg) {
                VideoUpdateActivity.this.showMessage("上传视频失败");
            }
        });
    }

    @Override
    public void onGenerateProgress(float v) {

    }

    @Override
    public void onGenerateComplete(TXVideoEditConstants.TXGenerateResult result) {
        //生成结果回调
        if (result.retCode == TXVideoEditConstants.GENERATE_RESULT_OK) {
            File videoFile = new File(outputVideoPath);
            if (!videoFile.exists()) {
                showMessage("视频文件丢失，请重新选择");
                return;
            }
            // The compressed path replaces the original, so publishVideo uploads it and
            // onUploadSuccess keeps it while deleting the other cached files.
            formValues[3] = outputVideoPath;
            publishVideo();
        } else {
            showMessage("视频压缩失败");
        }
    }

    @Override
    public void onPublishProgress(long uploadBytes, long totalBytes) {//上传视频到服务器进度回调，单位是 byte
        Log.d(VideoUpdateActivity.class.getSimpleName(), "uploadBytes: " + uploadBytes + "bytes" + "  totalBytes: " + totalBytes + "bytes");
        if (null != uploadDialog && uploadDialog.isShowing()) {
            // Forwards byte counts to the dialog only while it is still showing.
            uploadDialog.setProgress(uploadBytes, totalBytes);
        }
    }


    @Override
    public void onPublishComplete(TXUGCPublishTypeDef.TXPublishResult result) {
        Log.d(VideoUpdateActivity.class.getSimpleName(), "retCode: " + result.retCode + "  descMsg: " + result.descMsg + "  videoId: " + result.videoId);
        Log.d(VideoUpdateActivity.class.getSimpleName(), "videoURL: " + result.videoURL);
        Log.d(VideoUpdateActivity.class.getSimpleName(), "coverURL: " + result.coverURL);
        // Only retCode 0 moves on to registering the video with the backend; any other code shows
        // the SDK's description.
        if (result.retCode == 0) {
            submitVideo(result.videoId, result.videoURL, result.coverURL);
        } else {
            showMessage(result.descMsg);
        }
    }

    /**
     * Deletes every file in VIDEO_DIR except the path in slot 3. When the video was published
     * uncompressed from elsewhere, this clears the whole directory, including cover copies.
     */
    private void onUploadSuccess() {
        //清空视频缓存文件
        File dir = new File(StoragePaths.VIDEO_DIR);
        if (dir.exists() && dir.isDirectory()) {
            File[] files = dir.listFiles();
            for (File file : files) {
                String path = file.getAbsolutePath();
                if (!path.equals(formValues[3])) {
                    file.delete();
                }
            }
        }
        showUploadSuccess("视频上传成功");
    }

    /**
     * 开始发布视频文件
     */
    private void publishVideo() {
        if (null != uploadDialog && uploadDialog.isShowing()) {
            uploadDialog.showPreparing();
            // Each publish uses a new publisher built on the application context, with its
            // listener set before publishing starts.
            publisher = new TXUGCPublish(App.getApplication());
            TXUGCPublishTypeDef.TXPublishParam param = new TXUGCPublishTypeDef.TXPublishParam();
            param.signature = uploadSignature;
            param.videoPath = formValues[3];
            param.coverPath = formValues[2];
            Log.d(VideoUpdateActivity.class.getSimpleName(),
                            "uploadVideo: "
                            + "videoPath:" + param.videoPath
                            + "  coverPath:" + param.coverPath);
            publisher.setListener(this);
            publisher.publishVideo(param);
        }
    }

    /**
     * 显示消息提示
     */
    public void showMessage(String msg) {
        // Errors always close the upload dialog first, which also halts the remaining guarded
        // steps.
        if (null != uploadDialog && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
        MsgTipHelper.showMsgTip(context, msg);
    }

    /**
     * 显示上传成功
     */
    public void showUploadSuccess(String msg) {
        if (null != uploadDialog && uploadDialog.isShowing()) {
            uploadDialog.dismiss();
        }
        // The activity finishes only when the user confirms the success tip.
        MsgTipHelper.showMsgTipWithListener(context, msg, new MsgTipDialog.MsgTipCallback() {
            @Override
            public void onConfirm() {
                finish();
            }

            @Override
            public void onCancel() {

            }
        });
    }

    /**
     * 文件夹下文件不存在，开始编辑视频
     */
    private class GenerateThread extends java.lang.Thread {
        /**
         * The thread holds the editor only through a weak reference.
         */
        WeakReference<TXVideoEditer> editerRef;

        public GenerateThread(TXVideoEditer editer) {
            super();
            editerRef = new WeakReference<>(editer);
        }

        @Override
        public void run() {
            // outputVideoPath is read when the thread runs, not when it is created, and generation
            // writes the 540P compressed file there.
            editerRef.get().generateVideo(TXVideoEditConstants.VIDEO_COMPRESSED_540P, outputVideoPath);
        }
    }


    /**
     * 生成视频缓存文件名称
     */
    private String generateFileName() {
        // Builds "android", then an eight-digit yyyyMMdd date, then five random digits, then
        // ".mp4".
        return "android" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + StringUtils.randomDigits(5) + ".mp4";
    }
}
