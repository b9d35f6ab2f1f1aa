package cn.fennorix.pioneer.callback;

/**
 * @param <T> Data.
 */
public interface ValueListener<T> {
    /**
     * Same shape as ValueConsumer: one method, one data item per call.
     */
    void onItem(T item);
}
