/*
 * Receives one item in one call, with no separate empty-case callback.
 */
package cn.fennorix.pioneer.callback;

public interface ValueConsumer<T> {
    void onItem(T item);
}
