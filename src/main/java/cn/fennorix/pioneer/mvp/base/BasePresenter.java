/*
 * Presenter contract; Base2Activity.onDestroy calls destroy when its screen ends.
 */
package cn.fennorix.pioneer.mvp.base;

public interface BasePresenter <T> {
    void destroy();
}
