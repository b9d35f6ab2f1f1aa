package cn.fennorix.pioneer.callback;

/**
 * Lifecycle event callback.
 */
public interface LifecycleCallback {
    /**
     * Start and stop events are delivered as a pair of separate hooks.
     */
    void onStart();

    void onStop();
}
