package cn.fennorix.pioneer.mvp.base;

import android.content.Context;

import cn.fennorix.pioneer.App;
import cn.fennorix.pioneer.callback2.ApiClient;
import cn.fennorix.pioneer.callback2.SportApi;

import f.j;

public class BasePresenterImpl implements BasePresenter {
    public SportApi service;
    protected f.h.b_2 subscriptions;
    protected Context context;

    public BasePresenterImpl(){
        // Holds the application context, so the presenter keeps no activity reference.
        context = App.getApplication().getApplicationContext();
    }

    public void initService(){
        // service stays null until this is called, and callers such as LivePastFragment read it.
        service = ApiClient.getRetrofit().create(SportApi.class);
    }

    @Override
    public void destroy() {
        unsubscribe();
    }

    protected void unsubscribe(){
        if (subscriptions != null){
            subscriptions.c_();
        }
    }

    public void subscribe(f.d_2 observable, j subscriber){
        if (subscriptions == null){
            subscriptions = new f.h.b_2();
        }
        // Same scheduling as Base2Activity.addSubscribe; destroy cancels the handles.
        subscriptions.a(observable.b(f.g.a_2.b())
                .a(f.a.b.a_2.a())
                .b(subscriber));
    }
}
