/*
 * Multipart upload calls to Ajax/Remote_php.php: params go into the URL query, and files are sent
 * either as named parts from a map or as one prebuilt part. Replies are read as a String.
 */
package cn.fennorix.pioneer.callback2;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;
import rx.Observable;

public interface UploadApi {
    @Multipart
    @POST("Ajax/Remote_php.php")
    Observable<String> uploadFiles(@QueryMap Map<String, String> params, @PartMap Map<String, RequestBody> files);

    @Multipart
    @POST("Ajax/Remote_php.php")
    Observable<String> uploadFile(@QueryMap Map<String, String> params, @Part MultipartBody.Part file);

}
