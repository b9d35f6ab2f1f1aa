// Stand-in for lzy PullZoomView (com.lzy.widget.PullZoomView): a ScrollView whose header view
// (the child tagged "header", else the first child of its content) grows while the list, already
// at the top, is pulled further down, and springs back on release. A child tagged "zoom" grows
// along. The OnPullZoomListener hears each new height and the release.
package com.lzy.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class PullZoomView extends ScrollView {
    /** Pull distance per pixel of extra header height. */
    private static final float SENSITIVE = 1.5f;
    private static final int ZOOM_BACK_TIME = 300;

    private View mHeaderView;
    private View mZoomView;
    private int mHeaderOriginHeight;
    private int mZoomOriginHeight;
    private boolean mIsZooming;
    private float mLastY;
    private float mStartY;
    private OnPullZoomListener mPullZoomListener;

    public PullZoomView(Context context) {
        super(context);
    }

    public PullZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public abstract static class OnPullZoomListener {
        public abstract void onPullZoom(int originHeight, int currentHeight);

        public abstract void onZoomFinish();
    }

    public void setOnPullZoomListener(OnPullZoomListener onPullZoomListener) {
        mPullZoomListener = onPullZoomListener;
    }

    private boolean findHeader() {
        if (mHeaderView == null) {
            mHeaderView = findViewWithTag("header");
            if (mHeaderView == null && getChildCount() > 0 && getChildAt(0) instanceof ViewGroup
                    && ((ViewGroup) getChildAt(0)).getChildCount() > 0) {
                mHeaderView = ((ViewGroup) getChildAt(0)).getChildAt(0);
            }
            View zoom = findViewWithTag("zoom");
            mZoomView = zoom != mHeaderView ? zoom : null;
        }
        return mHeaderView != null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (!mIsZooming && getScrollY() == 0 && ev.getY() > mLastY && findHeader()) {
                    startZoom();
                    // The children lose this gesture to the zoom.
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                mLastY = ev.getY();
                if (mIsZooming) {
                    int extra = (int) Math.max(0, (ev.getY() - mStartY) / SENSITIVE);
                    setZoomHeight(extra);
                    if (mPullZoomListener != null) {
                        mPullZoomListener.onPullZoom(mHeaderOriginHeight, mHeaderOriginHeight + extra);
                    }
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mIsZooming) {
                    mIsZooming = false;
                    zoomBack();
                    if (mPullZoomListener != null) {
                        mPullZoomListener.onZoomFinish();
                    }
                    return true;
                }
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    private void startZoom() {
        mIsZooming = true;
        mStartY = mLastY;
        mHeaderOriginHeight = mHeaderView.getHeight();
        if (mZoomView != null) {
            mZoomOriginHeight = mZoomView.getHeight();
        }
    }

    private void setZoomHeight(int extra) {
        ViewGroup.LayoutParams lp = mHeaderView.getLayoutParams();
        lp.height = mHeaderOriginHeight + extra;
        mHeaderView.setLayoutParams(lp);
        if (mZoomView != null) {
            ViewGroup.LayoutParams zoomLp = mZoomView.getLayoutParams();
            zoomLp.height = mZoomOriginHeight + extra;
            mZoomView.setLayoutParams(zoomLp);
        }
    }

    private void zoomBack() {
        int extra = mHeaderView.getLayoutParams().height - mHeaderOriginHeight;
        ValueAnimator animator = ValueAnimator.ofInt(extra, 0);
        animator.setDuration(ZOOM_BACK_TIME);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setZoomHeight((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
