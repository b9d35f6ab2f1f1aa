package cn.fennorix.pioneer.widget.custom;

import android.content.Context;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.fennorix.pioneer.util.DateUtil2;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The notice over a live room that has not started yet: "距开播 HH:mm:ss", counting down once a
 * second to the start time. The remaining time is taken between the server's start and current
 * times, so the phone's clock does not matter. At zero the view hides and tells its listener.
 */
public class LiveAnnounceView extends TextView {

    private CountdownListener listener;
    private long endAt;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            long left = (endAt - SystemClock.elapsedRealtime() + 999) / 1000;
            if (left <= 0) {
                setVisibility(View.GONE);
                if (listener != null) {
                    listener.onCountdownFinish();
                }
                return;
            }
            setText("\u8ddd\u5f00\u64ad " + DateUtil2.formatSeconds(left));
            postDelayed(this, 1000);
        }
    };

    public LiveAnnounceView(Context context) {
        this(context, null);
    }

    public LiveAnnounceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveAnnounceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setGravity(Gravity.CENTER);
    }

    /**
     * @param startTime   the start of the live, yyyy-MM-dd HH:mm:ss or yyyy/MM/dd HH:mm:ss, with or
     *                    without a fraction of a second
     * @param currentTime the server's time when it answered, same format
     */
    public void setCountdown(String startTime, String currentTime, CountdownListener listener) {
        this.listener = listener;
        removeCallbacks(tick);
        Date start = parse(startTime);
        Date now = parse(currentTime);
        long millis = (start == null || now == null) ? 0 : start.getTime() - now.getTime();
        if (millis <= 0) {
            setVisibility(View.GONE);
            return;
        }
        endAt = SystemClock.elapsedRealtime() + millis;
        setVisibility(View.VISIBLE);
        tick.run();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (endAt > 0 && getVisibility() == View.VISIBLE) {
            removeCallbacks(tick);
            tick.run();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(tick);
        super.onDetachedFromWindow();
    }

    private static Date parse(String time) {
        String text = DateUtil2.stripMillisSuffix(time);
        if (text == null) {
            return null;
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy/MM/dd HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                return new SimpleDateFormat(pattern).parse(text);
            } catch (Exception e) {
                // try the next pattern
            }
        }
        return null;
    }

    public interface CountdownListener {
        void onCountdownFinish();
    }
}
