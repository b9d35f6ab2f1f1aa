/*
 * Serialises each request body with this converter's own Gson instance, which uses Gson's default
 * settings, and wraps the resulting string in an OkHttp body.
 */
package cn.fennorix.pioneer.callback2;

import com.google.gson.Gson;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import retrofit2.Converter;

/**
 * Request-side counterpart of JsonResponseConverter: a body object is written as plain JSON.
 * ApiClient.EncodeInterceptor then reads that JSON back and sends it on inside the type/message
 * envelope, so no compression happens here.
 */
public class JsonRequestConverter<T> implements Converter<T, RequestBody> {

    private static final MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");

    private final Gson gson = new Gson();

    @Override
    public RequestBody convert(T value) throws IOException {
        // The charset in MEDIA_TYPE makes OkHttp encode the JSON string as UTF-8.
        return RequestBody.create(MEDIA_TYPE, gson.toJson(value));
    }
}
