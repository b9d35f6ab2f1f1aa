package cn.fennorix.pioneer.util;

public class RxHelper {

    /**
     * Builds the chain on requestCall and hands the subscriber to its end.
     */
    public static void subscribeInBackground(f.d_2 requestCall,f.j subscriber){
        requestCall.b(f.g.a_2.b()).a(f.a.b.a_2.a()).b(subscriber);
    }

}
