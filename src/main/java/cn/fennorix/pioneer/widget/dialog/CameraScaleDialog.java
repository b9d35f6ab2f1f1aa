/*
 * Bottom dialog where the user picks a stretch scale on a seek bar, with every change reported to
 * a SeekChangeListener. The constructor keeps the last scale and onCreateView inflates and binds
 * the layout. setUiBeforShow then restores that scale before registering this dialog as the seek
 * bar's listener. Seek bar progress counts from zero, so each scale shown or reported is progress
 * plus one.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;

public class CameraScaleDialog extends com.flyco.dialog.widget.base.BottomBaseDialog<CameraScaleDialog> implements SeekBar.OnSeekBarChangeListener {
    @BindView(R.id.seekbar_camera_scale)
    SeekBar seekbarCameraScale;
    @BindView(R.id.text_scale_num)
    TextView textScaleNum;
    private Context context;
    private int scale;

    private SeekChangeListener seekListener;

    public CameraScaleDialog(Context context, SeekChangeListener seekListener, int scale) {
        super(context);
        this.context = context;
        this.scale = scale;
        this.seekListener = seekListener;
    }

    @Override
    public View onCreateView() {
        showAnim(new com.flyco.animation.FlipEnter.FlipVerticalSwingEnter());
        dismissAnim((com.flyco.animation.BaseAnimatorSet) null);
        View view = View.inflate(mContext, R.layout.dialog_camera_scale, null);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void setUiBeforShow() {
        // Only a scale from 1 to 5 is restored. For example, 3 sets the text to "3" and the
        // progress to 2, while 0 keeps the layout's defaults.
        if (scale > 0 && scale <= 5) {//恢复上一次拉伸的比例
            textScaleNum.setText(scale + "");
            seekbarCameraScale.setProgress(scale - 1);
        }
        // Registered after setProgress so the restored value is not reported back to the listener.
        seekbarCameraScale.setOnSeekBarChangeListener(this);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (seekBar.getId()) {
            case R.id.seekbar_camera_scale:
                // Progress 0 shows and reports 1, and this also runs for changes that do not come
                // from the user.
                textScaleNum.setText((progress + 1) + "");
                if (seekListener != null) {
                    seekListener.onSeekChange(progress + 1);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {

    }

    /**
     * 拉伸比例滑动监听
     */
    public interface SeekChangeListener {
        void onSeekChange(int scale);
    }

    @OnClick(R.id.cancel)
    public void onClick() {
        dismiss();
    }

}
