/*
 * Lazily builds and caches a Retrofit client for ServerUrls.SERVER_HOST with 60-second timeouts
 * and no interceptors, so its requests skip ApiClient's envelope and cookie handling.
 */
package cn.fennorix.pioneer.callback2;

import cn.fennorix.pioneer.config.ServerUrls;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

public class RetrofitHolder {

    public static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            httpBuilder.connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS);
            // Scalars is registered first, so String and boxed primitive types are handled as
            // plain text, and every other type falls through to Gson.
            retrofit = new Retrofit.Builder()
                    .baseUrl(ServerUrls.SERVER_HOST + "/")
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(httpBuilder.build())
                    .build();
        }
        return retrofit;
    }


}
