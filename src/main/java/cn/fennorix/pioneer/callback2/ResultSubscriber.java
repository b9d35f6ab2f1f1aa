/*
 * Minimal Rx subscriber that passes each item to onResult, reports any error with one fixed
 * message through showMessage, and calls onFinish on either terminal event.
 */
package cn.fennorix.pioneer.callback2;

import rx.Subscriber;

public class ResultSubscriber<M> extends Subscriber<M>{
    public void onResult(M json) {}
    public void showMessage(String msg) {}
    public void onFinish() {}

    @Override
    public void onCompleted() {
        onFinish();
    }

    @Override
    public void onError(Throwable e) {
        showMessage("\u7f51\u7edc\u8bf7\u6c42\u51fa\u9519");
        onFinish();
    }

    @Override
    public void onNext(M m) {
        onResult(m);
    }
}
