/*
 * Lets the user drag an Activity's page from the left screen edge to go back, showing the Activity
 * from ActivityStack.getInstance().getPrevious() underneath. handleTouch only sorts raw touch
 * events and posts numbered messages to this Handler; handleMessage does all the view work. On
 * start, the previous page's root view is moved into this window's content layout at index 0 with
 * a shadow at index 1; moves shift the three views; release restores them, animates them back, or
 * animates the page out and finishes the Activity. Every step relies on that child order and on
 * offsetX, the total drag distance.
 */
package cn.fennorix.pioneer.util;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

/**
 * Activity左滑动返回、关闭处理器<br>
 * 通过ActivityStack取得上一页Activity，滑动时显示在当前页下方
 */
public class SwipeBackHandler extends Handler {

    // 滑动页默认背景色
    private static final int DFT_BG_COLOR = android.R.color.transparent;
    // 阴影宽度
    private static final int SHADOW_WIDTH_PIXEL = 50;

    // 滑动状态定义
    private class SwipeState {
        // 上一页面View
        public ViewGroup pageView;
        // 阴影View
        public View shadowView;
        // 上一页面的Activity
        private Activity activity;

        // 捕获上一页Activity的页面View
        private boolean captureActivity() {
            if (contentLayout.getChildCount() == 0) {
                activity = null;
                pageView = null;
            } else {
                activity = ActivityStack.getInstance().getPrevious();
                if (activity == null) {
                    activity = null;
                    pageView = null;
                } else {
                    ViewGroup screen = findContentLayout(activity.getWindow());
                    if (screen == null || screen.getChildCount() == 0) {
                        activity = null;
                        pageView = null;
                    } else {
                        pageView = (ViewGroup) screen.getChildAt(0);
                        screen.removeView(pageView);
                        contentLayout.addView(pageView, 0);
                        return true;
                    }
                }
            }
            return false;
        }

        // 恢复页面View
        private void restoreActivity() {
            if (pageView != null) {
                ViewGroup page = pageView;
                FrameLayout contentLayout = SwipeBackHandler.this.contentLayout;
                page.setX(0f);
                contentLayout.removeView(page);
                this.pageView = null;
                if (activity != null && !activity.isFinishing()) {
                    Activity activity = this.activity;
                    findContentLayout(activity.getWindow()).addView(page);
                    this.activity = null;
                }
            }
        }

        // 添加滑动阴影
        private void addShadow() {
            if (shadowView == null) {
                shadowView = new GradientShadowView(getContext());
                shadowView.setX(-SHADOW_WIDTH_PIXEL);
            }
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(SHADOW_WIDTH_PIXEL, FrameLayout.LayoutParams.MATCH_PARENT);
            contentLayout.addView(shadowView, 1, params);
        }

        // 删除滑动阴影
        private void removeShadow() {
            if (shadowView != null) {
                findContentLayout(window).removeView(shadowView);
                shadowView = null;
            }
        }

        // 添加关闭动画遮罩
        private void addFinishOverlay() {
            FrameLayout contentLayout = SwipeBackHandler.this.contentLayout;
            ViewGroup pageView = this.pageView;
            ViewSnapshotView snapshot = new ViewSnapshotView(getContext()); // 创建View快照View
            contentLayout.addView(snapshot, 0); // 添加快照View
            snapshot.setSourceView(pageView); // 设置快照的源View
        }

        // 当前滑动页View（位于上一页View和阴影之后）
        private View getTopView() {
            int index = 0;
            if (slideState.pageView != null) index++;
            if (slideState.shadowView != null) index++;
            return contentLayout.getChildAt(index);
        }
    }

    /**
     * Window whose content is slid; it also supplies the Context used for system services,
     * resources and finishing.
     */
    private Window window;
    /**
     * Resolved once in the constructor from android.R.id.content of the window; null when the
     * window is null.
     */
    private final FrameLayout contentLayout;

    /**
     * edgeActive is true from an edge press until the first finger lifts; animating blocks touch
     * handling while a release animation runs.
     */
    private boolean enabled, animating, edgeActive;
    private int edgeWidth;
    /**
     * lastX is the raw X of the previous touch event, and offsetX is the accumulated rightward
     * drag, never below zero.
     */
    private float lastX, offsetX;

    private SwipeState slideState;

    public SwipeBackHandler(Window window) {
        this(window, true);
    }

    public SwipeBackHandler(Window window, boolean enabled) {
        this.window = window;
        this.enabled = enabled;
        // The content layout is looked up here, so the window must already have its content view
        // set when this handler is built.
        this.contentLayout = findContentLayout(this.window);

        this.slideState = new SwipeState();
    }

    /**
     * 处理触摸事件，在屏幕左边缘按下时开始滑动返回<br>
     * 未开启时不处理
     *
     * @return 是否消费此事件
     */
    public boolean handleTouch(MotionEvent event) {
        if (!enabled) return false;

        // While animating, every event is consumed and ignored, so a new drag cannot start on
        // views that are still moving.
        if (animating) return true; // 正在动画执行中
        if (edgeWidth == 0) {
            // Set lazily on the first event to 40 pixels, compared with raw screen X below.
            edgeWidth = Math.min(40, 45);
        }

        final int ACTION_MASK = event.getAction() & MotionEvent.ACTION_MASK;
        final int ACTION_INDEX = event.getActionIndex();

        switch (ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                // Only a press within edgeWidth of the left edge starts a swipe; a press elsewhere
                // returns false and the event goes on to the normal views.
                boolean isInEdge = (lastX >= 0 && lastX <= edgeWidth);
                if (isInEdge && edgeActive) {
                    return true;
                } else if (isInEdge && !edgeActive) {
                    edgeActive = true;
                    sendEmptyMessage(1); // ACTION_START
                    return true;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_OUTSIDE:
            case MotionEvent.ACTION_POINTER_UP:
                // Only the first pointer's lift ends the swipe and posts 3; lifts of other fingers
                // are consumed so they cannot end it.
                if (edgeActive && ACTION_INDEX == 0) { // 只有第一个手指的UP事件，才执行
                    edgeActive = false;
                    sendEmptyMessage(3); // ACTION_OVER
                    return true;
                } else if (edgeActive && ACTION_INDEX != 0) { // 屏蔽其他手指的UP事件
                    return true;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (edgeActive && ACTION_INDEX == 0) {// 只接收第一个手指的事件，其他的不接收
                    // ACTION_MOVE
                    Message msg = this.obtainMessage();
                    Bundle bundle = new Bundle();
                    bundle.putFloat("currentPointX", event.getRawX());

                    msg.what = 2;
                    msg.setData(bundle);
                    this.sendMessage(msg);
                    return true;
                } else if (edgeActive && ACTION_INDEX != 0) { // 屏蔽其他手指的MOVE事件
                    return true;
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                if (edgeActive) {
                    return true;
                }
                break;
            default:
                // Any other action clears edgeActive without posting a message, so the page stays
                // wherever it was last moved.
                edgeActive = false;
                break;
        }
        return false;
    }

    public Context getContext() {
        return (window == null ? null : window.getContext());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: // ACTION_START --> 1、捕获上一页Activity 2、添加阴影 3、添加滑动页背景
                // The soft keyboard is hidden before the views move, so it is not left over the
                // sliding page.
                InputMethodManager  imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                View view = window.getCurrentFocus();
                if (view != null) imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                // If nothing can be captured, no shadow is added and later moves post 5 because
                // pageView is null.
                if (slideState.captureActivity()) {
                    slideState.addShadow();
                    // Three children means previous page, shadow and current page, so the top view
                    // is the current page.
                    if (contentLayout.getChildCount() >= 3) {
                        View top = slideState.getTopView();
                        // A top view with no background would let the page underneath show
                        // through, so it gets the theme's windowBackground.
                        if (top.getBackground() == null) top.setBackgroundColor(getBackgroundColor()); // 添加滑动页背景
                    }
                }
                break;
            case 2: // ACTION_MOVE
                Bundle data = msg.getData();
                float currentPointX = data.getFloat("currentPointX");
                slideContent(currentPointX);
                break;
            case 3: // ACTION_OVER
                int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
                // Example: with a screen 1080 px wide, a release beyond 270 px finishes the
                // Activity and anything shorter slides back.
                if (offsetX == 0) {
                    // 页面没有滑动，删除阴影、恢复Activity
                    if (contentLayout.getChildCount() >= 3) { // 页面上有上一页View、阴影和当前页View
                        slideState.removeShadow();
                        slideState.restoreActivity();
                    }
                } else if (offsetX > screenWidth / 4) { // 关闭Activity
                    sendEmptyMessage(6);
                } else { // 滑回来
                    sendEmptyMessage(4);
                }
                break;
            case 4: // ANI_CANCEL --> 滑动页面无效，恢复原样
                animateSlide(true);
                break;
            case 5: // ACTION_CANCEL
                // Resets the drag and gives the borrowed page view back; this is also where a
                // finished cancel animation and a failed slideContent end up.
                this.offsetX = 0;
                this.edgeActive = false;
                slideState.removeShadow();
                slideState.restoreActivity();
                break;
            case 6: // ACTION_SLIDE --> 滑出并关闭
                animateSlide(false);
                break;
            case 7: // ANI_OVER --> 1、添加关闭页View 2、删除阴影View 3、关闭Activity
                // The snapshot of the previous page goes to index 0 before that page is handed
                // back, so the same image stays under the current page while it finishes.
                slideState.addFinishOverlay(); // 添加关闭页View
                slideState.removeShadow(); // 删除阴影View
                slideState.restoreActivity(); // 恢复显示页面状态为原样
                // The window context may be the Activity itself or a ContextWrapper around one;
                // finishing with overridePendingTransition(0, 0) skips the exit animation because
                // the page has already slid off.
                if (this.getContext() instanceof Activity) { // 关闭Activity
                    Activity activity = (Activity) getContext();
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                } else if (getContext() instanceof ContextWrapper) {
                    Context context = ((ContextWrapper) getContext()).getBaseContext();
                    if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        activity.finish();
                        activity.overridePendingTransition(0, 0);
                    }
                }
                break;
        }
    }

    // 滑动页背景
    private int getBackgroundColor() {
        Resources.Theme theme = getContext().getTheme(); // 当前的Activity主题
        TypedArray ta = null; // 获取windowBackground的颜色
        try {
            // Reads the theme's windowBackground, using the transparent DFT_BG_COLOR when the
            // theme gives none.
            ta = theme.obtainStyledAttributes(new int[]{android.R.attr.windowBackground});
            return ta.getColor(0, ContextCompat.getColor(getContext(), DFT_BG_COLOR));
        } finally {
            // Recycled in finally so the TypedArray is released even if reading the colour throws.
            if (ta != null) ta.recycle();
        }
    }

    // 滑动内容
    private synchronized void slideContent(float x) {
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        View pageView = slideState.pageView;
        View shadowView = slideState.shadowView;
        View topView = slideState.getTopView();

        // A missing view means capture failed or the views were taken away, so the swipe is
        // cancelled through message 5 instead of moving anything.
        if (pageView == null || topView == null || shadowView == null) {
            sendEmptyMessage(5);
        } else {
            // Each move adds the change since the last event, and clamping at zero keeps the page
            // from being dragged past its left edge.
            float offsetInnerX = x - lastX;
            lastX = x;

            offsetX += offsetInnerX;
            if (offsetX < 0) offsetX = 0;

            // 将左边Activity恢复显示
            float offsetFinalX = -screenWidth / 3 + offsetX / 3;
            // Example: width 1080 and offsetX 300 give -360 + 100 = -260; the lower page moves at
            // a third of the finger's speed and reaches 0 when offsetX equals the width.
            pageView.setX(offsetFinalX);
            // The shadow sits just left of the current page, so its right edge follows the page's
            // left edge.
            shadowView.setX(offsetX - SHADOW_WIDTH_PIXEL);

            // 滑动顶部View
            float currentX = offsetX;
            topView.setX(currentX);
        }
    }

    // 滑动结束，进行动画
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    private void animateSlide(final boolean cancel) {
        final ViewGroup pageView = slideState.pageView;
        final View shadowView = slideState.shadowView;
        final View topView = slideState.getTopView();

        // Nothing is animated without a captured page, and animating is then left unchanged.
        if (pageView == null || topView == null) return;
        final float offset = this.offsetX;
        int screenWidth = getContext().getResources().getDisplayMetrics().widthPixels;
        Interpolator interpolator = new DecelerateInterpolator(2.0f);

        ObjectAnimator oa1 = new ObjectAnimator();
        oa1.setInterpolator(interpolator);
        oa1.setProperty(View.TRANSLATION_X);
        // The lower page starts where slideContent left it and ends at a third of the width to the
        // left on cancel, or at 0 when finishing.
        oa1.setFloatValues(offset / 3f - screenWidth / 3, cancel ? -screenWidth / 3 : 0f);
        oa1.setTarget(pageView);

        ObjectAnimator oa2 = new ObjectAnimator();
        oa2.setInterpolator(interpolator);
        oa2.setProperty(View.TRANSLATION_X);
        oa2.setFloatValues(offset - SHADOW_WIDTH_PIXEL, cancel ? SHADOW_WIDTH_PIXEL : screenWidth + SHADOW_WIDTH_PIXEL);
        oa2.setTarget(shadowView);

        ObjectAnimator oa3 = new ObjectAnimator();
        oa3.setInterpolator(interpolator);
        oa3.setProperty(View.TRANSLATION_X);
        // The current page goes back to 0 on cancel or off the right edge at screenWidth when
        // finishing.
        oa3.setFloatValues(offset, cancel ? 0f : screenWidth);
        oa3.setTarget(topView);

        AnimatorSet set = new AnimatorSet();
        // A slide back takes 150 ms and a slide out takes 300 ms, both easing out with a factor of
        // 2.
        set.setDuration(cancel ? 150 : 300);
        set.playTogether(oa1, oa2, oa3);
        set.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // A cancel puts the views back at their resting positions, clears animating and
                // posts 5; finishing posts 7 to close the Activity.
                if (cancel) {
                    animating = false;
                    pageView.setX(0f); // 还原X位置
                    shadowView.setX(-SHADOW_WIDTH_PIXEL);
                    topView.setX(0f);
                    sendEmptyMessage(5);
                } else {
                    sendEmptyMessage(7);
                }
            }
        });
        set.start();
        // Set after start, so handleTouch consumes all events until the cancel branch of the
        // listener clears it.
        animating = true;
    }

    // 根据Window获取内容容器
    private final FrameLayout findContentLayout(Window window) {
        // android.R.id.content is assumed to be a FrameLayout; a null window gives null.
        return (window == null ? null : (FrameLayout) window.findViewById(android.R.id.content));
    }
}
