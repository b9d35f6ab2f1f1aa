/*
 * Shows download progress for an app update through a FreshDownloadView. In normal mode a
 * force_not button is shown, and tapping it dismisses the dialog. In forced mode the force button
 * is shown instead, and after updateProgress reports 100 a tap on it calls the listener's
 * onComplete. Set the listener and the mode before show, because setUiBeforShow reads forceUpdate.
 */
package cn.fennorix.pioneer.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.widget.FreshDownloadView;

/**
 * apk在线更新进度弹窗
 */

public class UpdateProgressDialog extends com.flyco.dialog.widget.base.BaseDialog<UpdateProgressDialog> {
    @BindView(R.id.down_view)
    FreshDownloadView downView;
    @BindView(R.id.force_not)
    TextView forceNot;
    @BindView(R.id.force)
    TextView force;
    /**
     * Read in setUiBeforShow to pick which button to show, and in updateProgress.
     */
    private boolean forceUpdate = false;
    /**
     * Set only by updateProgress(100); it decides what a tap on force does.
     */
    private boolean finished = false;
    private boolean skipAllowed = false;

    private UpdateProgressListener listener;
    private Context context;

    public interface UpdateProgressListener{
        void onComplete();
        void onSkip();
    }

    public UpdateProgressDialog(Context context) {
        super(context);
        this.context = context;
    }

    public UpdateProgressDialog setListener(UpdateProgressListener listener){
        this.listener = listener;
        return this;
    }

    public UpdateProgressDialog setForceUpdate(boolean forceUpdate){
        this.forceUpdate = forceUpdate;
        return this;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new com.flyco.animation.SlideEnter.SlideBottomEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_update_progress, null);
        ButterKnife.bind(this, inflate);
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        setCanceledOnTouchOutside(false);
        // Consumes back-key events whose repeat count is zero, and outside taps are off. In normal
        // mode this leaves force_not as the way shown here to close the dialog.
        this.setOnKeyListener(new DialogInterface.OnKeyListener() {
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        if (!forceUpdate){
            forceNot.setVisibility(View.VISIBLE);
        }else {
            // Forced mode never makes force_not visible, so this dialog's own buttons offer no way
            // to dismiss it.
            force.setVisibility(View.VISIBLE);
            ((TextView) force).setText("");
        }
    }

    @OnClick({R.id.force, R.id.force_not})
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.force:
                // Before completion, onSkip fires only when skipAllowed is true. Otherwise the tap
                // does nothing. A null listener makes both branches do nothing.
                if (finished){
                    if (listener!=null){
                        listener.onComplete();
                    }
                }else {
                    if (skipAllowed&&listener!=null){
                        listener.onSkip();
                    }
                }
                break;
            case R.id.force_not:
                dismiss();
                break;
        }
    }

    public void updateProgress(int progress){
        // Only the exact value 100 counts as finished; 99 or 101 leave finished false. Every
        // value, 100 included, is still passed to the download view.
        if (progress == 100){
            this.finished = true;
            if (forceUpdate){
                ((TextView) force).setText("");
            }
        }
        downView.updateProgress(progress);
    }
}
