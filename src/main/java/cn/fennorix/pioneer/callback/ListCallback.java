package cn.fennorix.pioneer.callback;

import java.util.List;

/**
 * Callback with data list.
 *
 * @param <T> Data.
 */
public interface ListCallback<T> {
    /**
     * Receives the result list; onEmpty below covers the case with no data.
     */
    void onItems(List<T> list);

    void onEmpty();
}
