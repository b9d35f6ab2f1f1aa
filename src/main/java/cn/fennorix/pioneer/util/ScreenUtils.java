/*
 * Screen-size helpers that base most layout sizes on the display's shorter side, so results match
 * in portrait and landscape. Other helpers set or animate a view's layout parameters.
 */
package cn.fennorix.pioneer.util;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.RectF;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup.LayoutParams;

public class ScreenUtils {

    /**
     * dip转为px
     */
    public static int dipToPx(Context ctx, float dip) {
        float density = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds to nearest: 10dp at density 2.75 gives 27.5+0.5,
        // which is 28.
        return (int) (dip * density + 0.5f);
    }


    /**
     * @return 短边的边长
     */
    public static int getShortSide(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.heightPixels > dm.widthPixels ? dm.widthPixels : dm.heightPixels;
    }

    /**
     * @return 长边的边长
     */
    public static int getLongSide(Context ctx) {
        DisplayMetrics dm = ctx.getResources().getDisplayMetrics();
        return dm.widthPixels  > dm.heightPixels ?  dm.widthPixels : dm.heightPixels;
    }

    public static int getCoverHeight(Context ctx){
        // Multiplying before dividing keeps integer precision: a short side of 1080 gives
        // 1080*282/720=423.
        return getShortSide(ctx)*282/720;
    }

    public static int getAspectHeight(Context ctx){
        // The 16:9 height for a width equal to the short side: 1080 gives 9720/16, which truncates
        // to 607.
        return getShortSide(ctx)*9/16;
    }


    public static boolean isLandscape(Context ctx) {
        return ctx.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Returns at once when the height already matches. A negative current height (MATCH_PARENT or
     * WRAP_CONTENT) or a target equal to the short side is set directly. Otherwise it animates
     * over 200 ms, writing params.height each frame and requesting layout.
     */
    public static void animateViewHeight(final View v, int newHeight) {

        final LayoutParams params = v.getLayoutParams();

        if(params.height==newHeight){
            return;
        }
        if(params.height<0||newHeight==getShortSide(v.getContext())){// 高度未定或目标为短边长度时直接设置，不做动画
            params.height = newHeight;
            v.requestLayout();
            return;
        }

        ValueAnimator va = ValueAnimator.ofInt(params.height, newHeight);
        va.setDuration(200);
        va.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public void onAnimationUpdate(ValueAnimator animation) {
                // 获取改变后的值
                int currentHeight = (Integer) animation.getAnimatedValue();
                // 让v的高度随着改变的值变化
                params.height = currentHeight;
                v.requestLayout();


            }
        });
        // 正式开始启动执行动画
        va.start();
    }


    /**
     * Uses setLayoutParams rather than requestLayout, so the change also goes through the view's
     * layout-params update.
     */
    public static void setViewHeight(View v, int newHeight) {
        LayoutParams params = v.getLayoutParams();
        params.height = newHeight;
        v.setLayoutParams(params);
    }

    /**
     * Returns screen coordinates, not coordinates in the window.
     */
    public static RectF getViewRectOnScreen(View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return new RectF(location[0], location[1], location[0] + view.getWidth(), location[1] + view.getHeight());
    }


    /**
     * Integer division: a short side of 1080 with a ratio of 4 gives 270; a ratio of 0 throws
     * ArithmeticException.
     */
    public static void setWidthByRatio(View view,int widthRatio){
        LayoutParams params = view.getLayoutParams();
        params.width = ScreenUtils.getShortSide(view.getContext())/widthRatio;
        view.setLayoutParams(params);
    }

    /**
     * Multiplies before dividing: 1080*2/3 gives 720.
     */
    public static void setWidthByFraction(View view,int numerator,int denominator){
        LayoutParams params = view.getLayoutParams();
        params.width = ScreenUtils.getShortSide(view.getContext())*numerator/denominator;
        view.setLayoutParams(params);
    }

    public static void setSquareByFraction(View view,int numerator,int denominator){
        LayoutParams params = view.getLayoutParams();
        params.width = ScreenUtils.getShortSide(view.getContext())*numerator/denominator;
        // Height copies the computed width, so the view becomes a square.
        params.height = params.width;
        view.setLayoutParams(params);
    }


}
