/*
 * Shows one gift message row that stays hidden until a gift arrives, then plays a timed sequence
 * for it. setGift hands the gift to a single background thread. That thread posts numbered
 * messages to messageHandler and sleeps between them. The handler, on the thread that built the
 * view, fills in the avatar and names and slides the row in, counts the number up, pops the final
 * count and fades the row out. The executor is created once and reused, so sequences from later
 * setGift calls wait in line behind the running one.
 */
package cn.fennorix.pioneer.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.fennorix.pioneer.App;
import cn.fennorix.pioneer.R;
import cn.fennorix.pioneer.img.CircleCropTransformation;
import cn.fennorix.pioneer.parameter.Gift;
import cn.fennorix.pioneer.util.ScreenUtils;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.Glide;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GiftItemView extends LinearLayout{

    private Context context;
    private Activity activity;
    private ImageView avatarView;
    private ImageView giftTypeView;
    private TextView nameView;
    private TextView giftNameView;
    private TextView giftNumView;
    private boolean enabled = false;
    private ExecutorService executor;

    public GiftItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // The context must be an Activity or this cast throws; the handler asks the activity
        // whether it is finishing before it touches any view.
        this.activity = (Activity)context;
        initViews();
    }

    public GiftItemView(Context context) {
        this(context, null);
    }

    public GiftItemView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private void initViews() {
        setOrientation(LinearLayout.VERTICAL);
        // Message 1 of each sequence makes the row visible again, including after
        // hideWithAnimation has set it to GONE.
        setVisibility(INVISIBLE);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);

        setLayoutParams(params);
        // Inflated without a parent, so the root layout params from the XML are not applied; the
        // layout is then added as the only child.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.item_gift_message, null, false);
        avatarView = (ImageView)view.findViewById(R.id.avatar);
        giftTypeView = (ImageView)view.findViewById(R.id.gift_type);
        nameView = (TextView)view.findViewById(R.id.name);
        giftNameView = (TextView)view.findViewById(R.id.gift_name);
        giftNumView = (TextView)view.findViewById(R.id.gift_num);

        addView(view);
    }

    public void setGift(Gift gift) {
        playGiftSequence(gift);
    }

    private void slideIn() {
        // Starts one full measured width to the left and reaches its resting place in 300 ms, the
        // same time the worker sleeps before counting starts; with a width of 0 nothing visibly
        // moves.
        TranslateAnimation animation = new TranslateAnimation(-getMeasuredWidth(),0,0,0);
        animation.setDuration(300);
        startAnimation(animation);
    }


    private void bindGift(Gift gift) {
        if (!TextUtils.isEmpty(gift.img)) {
            // Shows the default head while the image loads and crops the loaded image to a circle;
            // an empty URL skips loading and shows the default head directly.
            Glide.with(getContext()).load(gift.img).placeholder(R.drawable.default_head).transform(new BitmapTransformation[]{new CircleCropTransformation(App.getApplication().getApplicationContext())}).into(avatarView);
        } else {
            avatarView.setImageResource(R.drawable.default_head);
        }
        nameView.setText(gift.name);
        giftNameView.setText("赠送了"+gift.giftName);
    }

    private void setChange(int change) {
        // A change of 0 leaves the previous text in place; the worker only sends counts from 1
        // upward and the gift's real count.
        if (change != 0) {
            giftNumView.setText("x" + change);
        }
    }

    private void playScaleAnimation() {
        final AnimatorSet scaleXSet = new AnimatorSet();
        // Both axes shrink from twice the size to normal over the same 300 ms, giving the final
        // count a pop; the listener added after start only calls super and changes nothing.
        ObjectAnimator anim1 = ObjectAnimator.ofFloat(giftNumView, "scaleX", 2.0f, 1.0f);
        ObjectAnimator anim2 = ObjectAnimator.ofFloat(giftNumView, "scaleY", 2.0f, 1.0f);
        scaleXSet.setDuration(300);
        scaleXSet.setInterpolator(new LinearInterpolator());
        scaleXSet .play(anim2).with(anim1);
        scaleXSet.start();
        scaleXSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
            }
        });
    }

    /**
     * Message codes: 1 shows the row, binds the gift and slides it in; 2 shows one counter step; 3
     * shows the real count with the pop; 5 hides the row. All of them are ignored once the
     * activity is finishing.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(!activity.isFinishing()) {
                switch (msg.what) {
                    case 1:
                        setVisibility(VISIBLE);
                        try {
                            // A failure while reading or binding the gift is printed and
                            // swallowed, so the row still becomes visible and slides in.
                            Gift gift = (Gift) msg.getData().getSerializable("gift");
                            bindGift(gift);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        slideIn();

                        break;
                    case 2:
                        setChange(msg.arg1);
                        break;
                    case 3:


                        setChange(msg.arg1);
                        playScaleAnimation();
                        break;
                    case 5:
                        hideWithAnimation();
                        break;
                }
            }
        }
    } ;
    private void hideWithAnimation() {
        AnimationSet set = new AnimationSet(true);
        AlphaAnimation alphaAnimation = new AlphaAnimation(1,0);
        // Moves up by 80 dp while fading, over 500 ms in total; the row is marked GONE straight
        // away, and only message 1 of a later sequence shows it again.
        TranslateAnimation translateAnimation = new TranslateAnimation(0,0,0, ScreenUtils.dipToPx(context, -80));
        set.addAnimation(alphaAnimation);
        set.addAnimation(translateAnimation);
        set.setDuration(500);
        startAnimation(set);
        setVisibility(GONE);
    }

    private void playGiftSequence(final Gift gift) {
        // A null gift or a count of 0 starts nothing, which also keeps the 1000 / num below from
        // dividing by zero.
        if(gift == null || gift.num == 0){
            return;
        }
        // Counting takes about one second with at most 100 steps. For num 5: 200 ms steps showing
        // x1 to x5. For num 250: 100 steps of 10 ms showing x1 to x100, then message 3 shows x250.
        int number = 100;
        int duration = 1000 / gift.num;
        if(gift.num >= number ){
            duration = 10;
        }else {
            number = gift.num;
        }
        final int finalDuration = duration;
        final int loopCount = number;
        // The executor is created lazily and has one thread, so a second gift waits until the
        // first sequence has slept through all of its pauses.
        if (executor == null) {
            executor = Executors.newSingleThreadExecutor();
        }
        executor.execute(new Runnable() {

            @Override
            public void run() {
                Message msg = messageHandler.obtainMessage();
                msg.what = 1;
                Bundle data = new Bundle();
                data.putSerializable("gift", gift);
                msg.setData(data);
                // The gift travels inside a Bundle as a Serializable, so Gift has to implement
                // Serializable for this call to compile.
                messageHandler.sendMessage(msg);

                try {
                    Thread.sleep(300);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                for (int j = 1; j <= loopCount; j++) {
                    msg = messageHandler.obtainMessage();
                    msg.what = 2;
                    msg.arg1 = j;
                    messageHandler.sendMessage(msg);
                    try {
                        Thread.sleep(finalDuration);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // The final message carries the real count, so a sequence whose steps stopped at
                // 100 still ends on the true number.
                msg = messageHandler.obtainMessage();
                msg.arg1 = gift.num;
                msg.what = 3;
                messageHandler.sendMessage(msg);
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // The last 500 ms sleep covers the length of the hide animation before the thread
                // can take the next queued sequence.
                messageHandler.sendEmptyMessage(5);
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
