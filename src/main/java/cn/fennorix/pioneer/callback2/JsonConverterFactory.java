/*
 * Retrofit converter factory that decodes every response type with a Gson adapter wrapped in
 * JsonResponseConverter and encodes every request body with JsonRequestConverter.
 */
package cn.fennorix.pioneer.callback2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public class JsonConverterFactory extends Converter.Factory {

    private Gson gson = new Gson();

    public static JsonConverterFactory create() { return new JsonConverterFactory(); }

    private JsonConverterFactory() {
    }

    /**
     * This never returns null, so once registered it claims every response type and later
     * factories are not consulted.
     */
    @Override public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        TypeAdapter<?> adapter = gson.getAdapter(TypeToken.get(type));
        return new JsonResponseConverter<>(gson, adapter);
    }

    @Override public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
        Annotation[] methodAnnotations, Retrofit retrofit) {
        return new JsonRequestConverter();
    }
}
