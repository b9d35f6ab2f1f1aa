/*
 * Admits at most maxCount tryAcquire calls per fixed window: a window opens at the first call
 * after the previous one expired, and configure clears both the count and the window.
 */
package cn.fennorix.pioneer.social.im;

/**
 * Allows at most maxCount acquisitions within each period of periodSeconds.
 */
public class CallRateLimiter {
    private int count = 0;
    private int maxCount = 0;
    private int periodSeconds = 0;
    private long windowStart = 0;

    public void configure(int maxCount, int periodSeconds) {
        this.maxCount = maxCount;
        this.periodSeconds = periodSeconds;
        this.count = 0;
        this.windowStart = 0;
    }

    public boolean tryAcquire() {
        long currentTimeMillis = System.currentTimeMillis();
        // windowStart 0 means no window yet; e.g. with 5 calls per 10 s, a call 10 001 ms after
        // windowStart opens a new window and resets count, while one at exactly 10 000 ms still
        // counts against the old window.
        if (this.windowStart == 0 || currentTimeMillis - this.windowStart > this.periodSeconds * 1000) {
            this.windowStart = currentTimeMillis;
            this.count = 0;
        }
        // Before configure runs, maxCount is 0, so every call is refused.
        if (this.count >= this.maxCount) {
            return false;
        }
        this.count++;
        return true;
    }
}
