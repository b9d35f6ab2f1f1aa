/*
 * Launch helpers with scale-up transitions from an ActivityOptions backport, plus slide animations
 * for content below the keyboard. The slides move by the keyboard height stored in UserPrefs.
 */
package cn.fennorix.pioneer.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import cn.fennorix.pioneer.App;
import cn.fennorix.pioneer.config.StoragePaths;
import cn.fennorix.pioneer.session.UserPrefs;
import cn.fennorix.pioneer.img.ImageLoader;

import com.kale.activityoptions.ActivityCompatICS;
import com.kale.activityoptions.ActivityOptionsCompatICS;

import java.io.File;
import java.io.IOException;

public class TransitionUtil {

    /**
     * Scales up from the view's full measured rectangle at its own origin; an unmeasured view
     * gives zero width and height.
     */
    public static void startSharedElementActivity(Activity activity, Intent intent, View sharedView){
        ActivityOptionsCompatICS options = ActivityOptionsCompatICS.makeScaleUpAnimation(sharedView, 0, 0, (int) (
                        sharedView.getMeasuredWidth()), (int) (
                        sharedView.getMeasuredHeight()));
        ActivityCompatICS.startActivity(activity, intent, options.toBundle());
    }

    /**
     * Takes the view's drawing cache as a bitmap, saves it to TEMP_PHOTO_PATH, and passes that
     * path as "image_path" so the new activity can load it. The same bitmap seeds the thumbnail
     * animation. A failed save is only logged, and the launch still carries the path.
     */
    public static void startActivityWithSnapshot(Activity activity, Intent intent,View view){
        view.setDrawingCacheEnabled(true);
        Bitmap bitmap = view.getDrawingCache();
        try {
            File dir = new File(StoragePaths.IMAGE_DIR);
            if (!dir.exists())
                dir.mkdirs();
            ImageLoader.saveBitmap(bitmap, StoragePaths.TEMP_PHOTO_PATH);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ActivityOptionsCompatICS options = ActivityOptionsCompatICS.makeThumbnailScaleUpAnimation(view, bitmap, 0, 0);
        intent.putExtra("image_path", StoragePaths.TEMP_PHOTO_PATH);
        ActivityCompatICS.startActivity(activity, intent, options.toBundle());
    }

    /**
     * 软键盘底部出现动画
     */
    public static AnimationSet slideInAnimation(){
        AnimationSet animationSet = new AnimationSet(false);

        Animation scaleAnimation = new TranslateAnimation(0,0,
                UserPrefs.getKeyBoardHeight(App.getApplication().getApplicationContext()),0);

        Animation alphaAnimation = new AlphaAnimation(0.5f, 1.0f);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        animationSet.setDuration(200);

        return animationSet;
    }

    /**
     * 软键盘底部退出动画
     */
    public static AnimationSet slideOutAnimation(){

        // The reverse of slideInAnimation: it moves down by the keyboard height while fading to
        // 0.2 opacity over 200 ms.
        AnimationSet animationSet = new AnimationSet(false);

        Animation scaleAnimation = new TranslateAnimation(0,0,
                0,UserPrefs.getKeyBoardHeight(App.getApplication().getApplicationContext()));

        Animation alphaAnimation = new AlphaAnimation(1.0f,0.2f);

        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        animationSet.setDuration(200);

        return animationSet;
    }
}
