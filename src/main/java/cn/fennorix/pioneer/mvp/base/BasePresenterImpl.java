/*
 * Base presenter that runs Rx requests on the io scheduler and delivers them on the main thread.
 * It collects those requests so that destroy can cancel them together. It also holds the
 * application context and a SportApi service.
 */
package cn.fennorix.pioneer.mvp.base;

import android.content.Context;

import cn.fennorix.pioneer.App;
import cn.fennorix.pioneer.callback2.ApiClient;
import cn.fennorix.pioneer.callback2.SportApi;

import rx.Subscriber;

public class BasePresenterImpl implements BasePresenter {
    public SportApi service;
    protected rx.subscriptions.CompositeSubscription subscriptions;
    protected Context context;

    public BasePresenterImpl(){
        // Uses the application context, so this field holds no activity reference.
        context = App.getApplication().getApplicationContext();
    }

    /**
     * service stays null until this is called, so callers must call it before passing service to a
     * request.
     */
    public void initService(){
        service = ApiClient.getRetrofit().create(SportApi.class);
    }

    @Override
    public void destroy() {
        unsubscribe();
    }

    protected void unsubscribe(){
        if (subscriptions != null){
            subscriptions.unsubscribe();
        }
    }

    public void subscribe(rx.Observable observable, Subscriber subscriber){
        if (subscriptions == null){
            subscriptions = new rx.subscriptions.CompositeSubscription();
        }
        subscriptions.add(observable.subscribeOn(rx.schedulers.Schedulers.io())
                .observeOn(rx.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(subscriber));
    }
}
