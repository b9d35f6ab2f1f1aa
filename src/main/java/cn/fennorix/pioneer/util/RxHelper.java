/*
 * Subscribes on the io scheduler and delivers results to the subscriber on the Android main
 * thread.
 */
package cn.fennorix.pioneer.util;

public class RxHelper {

    public static void subscribeInBackground(rx.Observable requestCall,rx.Subscriber subscriber){
        requestCall.subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(subscriber);
    }

}
