/*
 * Receives a list of items in one call, with no empty-case callback.
 */
package cn.fennorix.pioneer.callback;

import java.util.List;

public interface ListConsumer<T> {
    void onItems(List<T> list);
}
