package cn.fennorix.pioneer.callback;

/**
 * Callback with single data object.
 *
 * @param <T> Single data object.
 */
public interface Callback<T> {
    /**
     * Receives the single result; onEmpty below covers the case with no data.
     */
    void onItem(T item);

    void onEmpty();
}
