/*
 * Modal dialog for a video upload that the caller drives with showPreparing, clearTip and repeated
 * setProgress calls. The views are bound in onCreateView, so these methods need the dialog's view
 * to exist. The first positive progress value swaps the loading spinner for the progress row.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.util.NumberFormatter;

public class VideoUploadDialog extends com.flyco.dialog.widget.base.BaseDialog {
    @BindView(R.id.loading)
    ProgressBar loading;
    @BindView(R.id.progress)
    ProgressBar progressBar;
    @BindView(R.id.text_tip)
    TextView textTip;
    @BindView(R.id.ll_progress)
    LinearLayout llProgress;
    @BindView(R.id.text_percent)
    TextView textPercent;

    public VideoUploadDialog(Context context) {
        super(context);
    }

    @Override
    public View onCreateView() {
        widthScale(0.8f);
        View inflate = View.inflate(mContext, R.layout.dialog_video_upload, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        setCanceledOnTouchOutside(false);
    }

    public void clearTip(){
        textTip.setText("");
    }

    public void showPreparing(){
        textTip.setText("视频上传准备中...");
    }

    /**
     * Example: current 5242880 and total 10485760, each divided by 1024 twice, give 5.00 and 10.00
     * in the tip. The progress is 50, so the bar is set to 50 and the text reads "50%".
     */
    public void setProgress(long current,long total) {
        if (current > 0) {
            loading.setVisibility(View.GONE);
            llProgress.setVisibility(View.VISIBLE);
            // Once current reaches or passes total, the size text is replaced by the finishing
            // message.
            if (current >= total) {
                textTip.setText("视频已经上传成功，请稍候...");
            } else {
                textTip.setText("" + NumberFormatter.formatTwoDecimals((double) current / 1024 / 1024) + ""
                        + NumberFormatter.formatTwoDecimals((double) total / 1024 / 1024) + "");
            }
        }
        // Guards against division by zero: with total 0 the bar and percent stay as they were. The
        // percent is truncated, so 1 of 3 shows 33%.
        if (total != 0) {
            int progress = (int) ((double) current / total * 100);
            progressBar.setProgress(progress);
            textPercent.setText(progress + "%");
        }
    }
}
