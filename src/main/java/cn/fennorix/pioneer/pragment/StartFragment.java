/*
 * Runs a splash sequence: an optional cached default picture, then an optional timed advertisement
 * with a skip countdown, then a hand-off to the host. Progress is reported through the Handler
 * given to newInstance, with message 1 when the default phase starts and message 2 when the main
 * screen should take over. initView leads to showDefaultImage, whose delayed runnable calls
 * showAdvertisement, which either starts the countdown or goes straight to enterMain. Flags,
 * durations, validity times and ad targets come from InitPicPrefs, and a picture that fails its
 * checks is deleted and its preferences cleared.
 */
package cn.fennorix.pioneer.pragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.fennorix.pioneer.App;
import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.activity.common.VideoPlayActivity;
import cn.fennorix.pioneer.activity.fans.FansDetailActivity;
import cn.fennorix.pioneer.config.StoragePaths;
import cn.fennorix.pioneer.session.InitPicPrefs;
import cn.fennorix.pioneer.social.tbs.CommonBrowserActivity;
import cn.fennorix.pioneer.util.ActivityRouter;
import cn.fennorix.pioneer.util.StatusBarUtil;
import cn.fennorix.pioneer.util.StringUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class StartFragment extends BaseFragment {
    @BindView(R.id.ll_start)
    LinearLayout llStart;
    @BindView(R.id.text_skip)
    TextView textSkip;
    @BindView(R.id.img_default)
    ImageView imgDefault;
    File adFile;
    @BindView(R.id.img_ad)
    ImageView imgAd;
    File defaultFile;
    String defaultSignature;
    /**
     * Index 0 is the Glide cache signature and must be non-empty; indices 1 and 2 are the
     * exclusive start and end of the display window, compared as text.
     */
    String[] adInfo;
    String adImagePath = StoragePaths.INIT_PIC_DIR + File.separator + "advertisement.jpg";
    String defaultImagePath = StoragePaths.INIT_PIC_DIR + File.separator + "default.jpg";
    private Context activity2;
    /**
     * Set only by newInstance, so a fragment created any other way has a null handler and fails at
     * its first sendEmptyMessage.
     */
    private Handler callbackHandler;
    private int skipCountdown = 0;
    /**
     * Runs both the default-picture delay and the countdown ticks, so onDestroyView can cancel
     * both with one call.
     */
    private Handler countdownHandler = new Handler();
    private String adType;
    private String adLink;
    private String adSubId;
    private String adUrl;
    /**
     * Set by enterMain so that the countdown does not send message 2 again after the skip text was
     * tapped.
     */
    private boolean finished = false;

    public static StartFragment newInstance(Handler callbackHandler) {
        StartFragment fragment = new StartFragment();
        fragment.callbackHandler = callbackHandler;
        return fragment;
    }


    @Override
    public int getLayoutId() {
        return R.layout.activity_start2;
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        activity2 = getContext();
        initStartImage();
    }

    private void initStartImage() {
        defaultFile = new File(defaultImagePath);
        defaultSignature = InitPicPrefs.getDefaultTime(activity2);
        boolean shown = InitPicPrefs.isDefaultShow(activity2);
        if (defaultFile.exists() && !defaultSignature.equals("")) {
            if (shown) {
                imgDefault.setVisibility(View.VISIBLE);
                llStart.setVisibility(View.INVISIBLE);
                //获取默认图片
                Log.d("TestApplication", "图片开始加载：" + (System.currentTimeMillis() - App.getApplication().lastTime) + "ms");
                // The StringSignature makes the stored time part of the cache key, so a new
                // picture saved at the same path is not served from the old disk cache entry.
                Glide.with(activity2)
                        .load(defaultFile)
                        .diskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy.ALL)
                        .signature(new com.bumptech.glide.signature.StringSignature(defaultSignature))
                        .listener(new RequestListener<File, com.bumptech.glide.load.resource.drawable.GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, File path, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFirstResource) {
                                // Success and failure both continue to showDefaultImage, so a
                                // broken file only costs the load time; returning false lets Glide
                                // still apply its normal handling to imgDefault.
                                showDefaultImage();
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(com.bumptech.glide.load.resource.drawable.GlideDrawable resource, File model, Target<com.bumptech.glide.load.resource.drawable.GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                showDefaultImage();
                                return false;
                            }
                        })
                        .into(imgDefault);
            } else {
                // With the show flag off nothing is loaded, yet the default delay still elapses
                // before the ad phase.
                showDefaultImage();
            }
        } else {
            // A missing file or an empty time string removes whatever is left and clears the
            // stored times, and the sequence then goes on with the usual delay.
            defaultFile.delete();
            InitPicPrefs.clearDefaultTimes(activity2);
            showDefaultImage();
        }
    }

    private void showDefaultImage() {
        //显示默认图片的时间
        int defaultDelay = getDefaultDelay();
        Log.d("TestApplication", "默认图片开始显示，同时开始加载主视图：" + (System.currentTimeMillis() - App.getApplication().lastTime) + "ms");
        // Message 1 is sent at the start of the delay, not at its end.
        callbackHandler.sendEmptyMessage(1);
        //默认图片延时消失
        countdownHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d("TestApplication", "默认图片显示消失：" + (System.currentTimeMillis() - App.getApplication().lastTime) + "ms");
                showAdvertisement();
            }
        }, defaultDelay);
    }

    /**
     * Fades the view in over 300 ms and picks one of two one-second zooms at random, since
     * (int)(Math.random()*2) is 0 or 1 with equal odds. Case 0 shrinks from 1.5x to 1.0x at once;
     * case 1 grows from 1.0x to 1.5x after duration - 1000 ms, so for a 5000 ms ad it runs from
     * 4000 to 5000 ms and ends with the countdown.
     */
    private void animateView(View view, int duration) {
        AnimatorSet set = new AnimatorSet();
        ObjectAnimator alpha = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        alpha.setDuration(300);
        ObjectAnimator animatorX, animatorY;

        if ((int) (Math.random() * 2) == 0) {
            animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.5f, 1.0f);
            animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.5f, 1.0f);
            animatorX.setDuration(1000);
            animatorY.setDuration(1000);
        } else {
            animatorX = ObjectAnimator.ofFloat(view, "scaleX", 1.0f, 1.5f);
            animatorY = ObjectAnimator.ofFloat(view, "scaleY", 1.0f, 1.5f);
            animatorX.setDuration(1000);
            animatorY.setDuration(1000);
            animatorX.setStartDelay(duration - 1000);
            animatorY.setStartDelay(duration - 1000);
        }
        set.play(alpha).with(animatorX).with(animatorY);
        set.start();
    }

    private void showAdvertisement() {
        skipCountdown = getAdDuration();
        adFile = new File(adImagePath);
        adInfo = InitPicPrefs.getAdvertTimes(activity2);
        adType = InitPicPrefs.getAdvertObjectId(activity2);
        adLink = InitPicPrefs.getAdvertGameId(activity2);
        adSubId = InitPicPrefs.getAdvertShopId(activity2);
        adUrl = InitPicPrefs.getAdvertUrl(activity2);
        // All three conditions must hold before the window is checked; otherwise, or when the
        // current time is outside the window, the file and stored times are dropped and the main
        // screen follows at once.
        if (adFile.exists() && !adInfo[0].equals("") && InitPicPrefs.isAdvertShow(activity2)) {
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            String time = dateFormat.format(new Date());
            //判断广告图片是否在显示时间内
            if (time.compareTo(adInfo[1]) > 0 && time.compareTo(adInfo[2]) < 0) {
                Glide.with(activity2).load(adFile).signature(new com.bumptech.glide.signature.StringSignature(adInfo[0])).into(imgAd);
                imgAd.setVisibility(View.VISIBLE);
                animateView(imgAd, skipCountdown);
                imgDefault.setVisibility(View.GONE);
                llStart.setVisibility(View.INVISIBLE);
                textSkip.setVisibility(View.VISIBLE);
                //开始倒计时
                startCountdown();
                return;
            }
        }
        adFile.delete();
        InitPicPrefs.clearAdvertTimes(activity2);
        enterMain();
    }

    private void startCountdown() {
        // With 5000 ms the label shows 5, 4, 3, 2, 1 a second apart, and enterMain runs on the
        // tick that reaches 0. With 2500 ms it shows 2, 1, 0 and ends after 3000 ms, because
        // integer division truncates and the loop stops only when the count is no longer positive.
        // A non-positive duration skips the countdown entirely.
        if (skipCountdown > 0) {
            textSkip.setText("跳过" + skipCountdown / 1000);
            countdownHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    skipCountdown -= 1000;
                    if (skipCountdown > 0) {
                        textSkip.setText("跳过" + skipCountdown / 1000);
                        countdownHandler.postDelayed(this, 1000);
                    } else {
                        if (!finished) enterMain();
                    }
                }
            }, 1000);
        } else {
            if (!finished) enterMain();
        }
    }

    /**
     * Converts seconds from preferences to milliseconds: "3" gives 3000, and an empty or
     * non-numeric value keeps 1000.
     */
    private int getDefaultDelay() {
        int result = 1000;
        String defaultKeepTime = InitPicPrefs.getDefaultKeepTime(activity2);
        if (!defaultKeepTime.equals("")) {
            try {
                result = Integer.parseInt(defaultKeepTime.trim()) * 1000;
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    /**
     * Uses the same conversion, but the fallback is 0, which makes startCountdown go straight to
     * enterMain.
     */
    private int getAdDuration() {
        int result = 0;
        String adKeepTime = InitPicPrefs.getAdvertKeepTime(activity2);
        if (!adKeepTime.equals("")) {
            try {
                result = Integer.parseInt(adKeepTime.trim()) * 1000;
            } catch (Exception ignored) {
            }
        }
        return result;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onDestroyView() {
        // Cancels a pending ad phase or countdown tick so that neither touches views or the host
        // after the view is gone.
        countdownHandler.removeCallbacksAndMessages(null);
        super.onDestroyView();
    }

    private void enterMain() {
        finished = true;
        WindowManager.LayoutParams attr = getActivity().getWindow().getAttributes();
        // Clears the fullscreen and layout-no-limits flags so the next screen lays out with a
        // regular status bar, which is then tinted.
        attr.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getActivity().getWindow().setAttributes(attr);
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        StatusBarUtil.setColor(((Activity) activity2), R.color.colorPrimaryDark);//状态栏变色
        // Message 2 is the host's signal to leave the splash; it can come from the countdown or
        // from a skip tap.
        callbackHandler.sendEmptyMessage(2);
    }

    @OnClick({R.id.text_skip, R.id.img_ad})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_skip:
                enterMain();
                break;
            case R.id.img_ad:
                // Ad taps act only while the skip label is visible, which showAdvertisement sets
                // when the ad appears, and they never end the countdown themselves. Type 2 needs
                // both link and sub id for ActivityRouter, type 3 opens the detail screen with
                // sub_id, and types 4 and 5 pass url to the browser or video screen. Any other
                // type or missing value does nothing.
                if (textSkip.getVisibility() == View.VISIBLE && !StringUtils.isEmpty(adType)) {
                    if (adType.equals("2") && !StringUtils.isEmpty(adLink)) {
                        if (!StringUtils.isEmpty(adSubId)) {
                            ActivityRouter.navigateTo(activity2, adLink, adSubId);
                        }
                    } else if (adType.equals("3") && !StringUtils.isEmpty(adSubId)) {
                        Intent intent = new Intent(activity2, FansDetailActivity.class);
                        intent.putExtra("sub_id", adSubId);
                        startActivity(intent);
                    } else if (adType.equals("4") && !StringUtils.isEmpty(adUrl)) {
                        Intent intent = new Intent(activity2, CommonBrowserActivity.class);
                        intent.putExtra("url", adUrl);
                        startActivity(intent);
                    } else if (adType.equals("5") && !StringUtils.isEmpty(adUrl)) {
                        Intent intent = new Intent(activity2, VideoPlayActivity.class);
                        intent.putExtra("url", adUrl);
                        startActivity(intent);
                    }
                }
                break;
        }
    }
}
