/*
 * Views implement this so that their presenter can be handed to them.
 */
package cn.fennorix.pioneer.mvp.base;

public interface BaseView<T>{
    void setPresenter(T presenter);
}
