package cn.fennorix.pioneer.api;

/**
 * Callback for API responses.
 * Implementations receive either a success result or a generic error notification.
 */
public interface ResponseCallback<T> {
    /**
     * Called when an API request completes successfully.
     *
     * @param result the response payload (type depends on call site)
     */
    void onSuccess(T result);

    /**
     * Called when an API request fails with a Volley error.
     */
    void onError();
}
