// Stand-in for FlycoDialog 1.3.x (com.flyco.dialog.widget.base.BaseDialog): a Dialog that shows
// the view its subclass builds in onCreateView(), calls setUiBeforShow() each time it shows, sizes
// the view to widthScale of the screen width, plays the show/dismiss animations and, like a plain
// Dialog, dismisses on a tap outside the view or on back unless told otherwise.
package com.flyco.dialog.widget.base;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import com.flyco.animation.BaseAnimatorSet;

/**
 * Touches and back presses still go through while an animation plays or auto-dismiss is set in
 * this stub; the library's BaseDialog ignores them then.
 */
public abstract class BaseDialog<T extends BaseDialog<T>> extends Dialog {
    /**
     * Fixed in this stub; the library's autoDismissDelay(long) can change it.
     */
    private static final long AUTO_DISMISS_DELAY = 1500;

    protected Context mContext;
    protected DisplayMetrics mDisplayMetrics;
    /** Share of the screen width the view takes; 0 lets it wrap its content. */
    protected float mWidthScale = 1;
    /** Where the view sits in the window. */
    protected int mGravity = Gravity.CENTER;
    /** Fills the window around the view; a tap on it is a tap outside the view. */
    protected LinearLayout mLlTop;
    /** Holds the view from onCreateView() and carries the animations. */
    protected LinearLayout mLlControlHeight;
    protected View mOnCreateView;

    private final boolean mIsPopupStyle;
    private boolean mCancelable = true;
    private boolean mCancelOutside = true;
    private boolean mAutoDismiss;
    private boolean mIsDismissAnimating;
    private BaseAnimatorSet mShowAnim;
    private BaseAnimatorSet mDismissAnim;
    private final Handler mHandler = new Handler(Looper.getMainLooper());

    public BaseDialog(Context context) {
        this(context, false);
    }

    /** A popup-style dialog's window wraps the view instead of covering the screen. */
    public BaseDialog(Context context, boolean isPopupStyle) {
        super(context);
        mContext = context;
        mIsPopupStyle = isPopupStyle;
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

    public abstract View onCreateView();

    public abstract void setUiBeforShow();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mDisplayMetrics = mContext.getResources().getDisplayMetrics();
        mLlTop = new LinearLayout(mContext);
        mLlTop.setGravity(mGravity);
        mLlControlHeight = new LinearLayout(mContext);
        mLlControlHeight.setOrientation(LinearLayout.VERTICAL);
        mOnCreateView = onCreateView();
        mLlControlHeight.addView(mOnCreateView);
        mLlTop.addView(mLlControlHeight);
        if (mIsPopupStyle) {
            setContentView(mLlTop, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else {
            setContentView(mLlTop, new ViewGroup.LayoutParams(
                    mDisplayMetrics.widthPixels, mDisplayMetrics.heightPixels));
        }
        mLlTop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCancelable && mCancelOutside) {
                    dismiss();
                }
            }
        });
        // Taps on the view itself must not reach mLlTop.
        mOnCreateView.setClickable(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        setUiBeforShow();
        int width = mWidthScale == 0
                ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) (mDisplayMetrics.widthPixels * mWidthScale);
        mLlControlHeight.setLayoutParams(new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        mIsDismissAnimating = false;
        if (mShowAnim != null) {
            mShowAnim.listener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    delayDismiss();
                }
            }).playOn(mLlControlHeight);
        } else {
            BaseAnimatorSet.reset(mLlControlHeight);
            delayDismiss();
        }
    }

    private void delayDismiss() {
        if (mAutoDismiss) {
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, AUTO_DISMISS_DELAY);
        }
    }

    /** With a dismiss animation the dialog goes once it has played. */
    @Override
    public void dismiss() {
        if (mDismissAnim != null && isShowing()) {
            if (mIsDismissAnimating) {
                return;
            }
            mIsDismissAnimating = true;
            mDismissAnim.listener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    superDismiss();
                }
            }).playOn(mLlControlHeight);
        } else {
            superDismiss();
        }
    }

    /** Dismisses at once, without the dismiss animation. */
    public void superDismiss() {
        super.dismiss();
    }

    @Override
    public void setCancelable(boolean flag) {
        mCancelable = flag;
        super.setCancelable(flag);
    }

    @Override
    public void setCanceledOnTouchOutside(boolean cancel) {
        mCancelOutside = cancel;
        if (cancel) {
            mCancelable = true;
        }
        super.setCanceledOnTouchOutside(cancel);
    }

    /** false keeps the dialog open on back and on taps outside its view. */
    @SuppressWarnings("unchecked")
    public T cancelable(boolean cancelable) {
        setCancelable(cancelable);
        return (T) this;
    }

    /** false keeps the dialog open on taps outside its view. */
    @SuppressWarnings("unchecked")
    public T outsideCancelable(boolean cancel) {
        setCanceledOnTouchOutside(cancel);
        return (T) this;
    }

    /** true dismisses the dialog by itself 1.5 s after it has shown. */
    @SuppressWarnings("unchecked")
    public T setAutoDismiss(boolean autoDismiss) {
        mAutoDismiss = autoDismiss;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dimEnabled(boolean isDimEnabled) {
        if (isDimEnabled) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        }
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T widthScale(float widthScale) {
        mWidthScale = widthScale;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T showAnim(BaseAnimatorSet showAnim) {
        mShowAnim = showAnim;
        return (T) this;
    }

    @SuppressWarnings("unchecked")
    public T dismissAnim(BaseAnimatorSet dismissAnim) {
        mDismissAnim = dismissAnim;
        return (T) this;
    }

    protected int dp2px(float dp) {
        float scale = mContext.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }
}
