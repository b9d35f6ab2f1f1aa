/*
 * A fixed-window limiter that allows up to maxCount tryAcquire calls per window of
 * intervalSeconds. Before configure is called, maxCount is 0, so every call is refused.
 */
package cn.fennorix.pioneer.social.im;

/**
 * Simple rate limiter.
 */
public class RateLimiter {
    private int maxCount = 0;
    private int intervalSeconds = 0;
    private int count = 0;
    private long windowStart = 0;

    /**
     * Configure the limiter.
     */
    public void configure(int maxCount, int intervalSeconds) {
        this.maxCount = maxCount;
        this.intervalSeconds = intervalSeconds;
        this.count = 0;
        this.windowStart = 0;
    }

    /**
     * Try to acquire a rate limit slot.
     * @return true if the call is allowed, false if rate limited.
     */
    public boolean tryAcquire() {
        long now = System.currentTimeMillis();
        // Zero marks no window yet. With maxCount 3 and 5 seconds, calls at 0s, 1s and 2s pass,
        // one at 3s is refused, and a call after 5s opens a new window.
        if (windowStart == 0 || (now - windowStart) > intervalSeconds * 1000) {
            // New window
            windowStart = now;
            count = 0;
        }
        if (count < maxCount) {
            count++;
            return true;
        }
        return false;
    }
}
