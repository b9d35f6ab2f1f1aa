/*
 * Converts a gzipped response into the declared type: the whole body text goes through
 * GzipUtil.gzipDecompress, the JSON object's body member is taken out, and the Gson adapter parses
 * that member alone.
 */
package cn.fennorix.pioneer.callback2;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;

import java.io.IOException;

import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import cn.fennorix.pioneer.util.GzipUtil;

import retrofit2.Converter;

public class JsonResponseConverter<T> implements Converter<ResponseBody, T> {

    private final Gson gson;
    private final TypeAdapter<T> adapter;

    public JsonResponseConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody value) throws IOException {
        try {
            String decompressed = GzipUtil.gzipDecompress(value.string());
            String body = null;
            if (decompressed != null) {
                try {
                    JSONObject jsonObject = new JSONObject(decompressed);
                    // Example: {"head":{...},"body":{"responseCode":"0"}} yields
                    // {"responseCode":"0"}. When decompression gives null, the text is not a JSON
                    // object or body is missing, body stays null.
                    if (jsonObject.has("body"))
                        body = jsonObject.get("body").toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return adapter.fromJson(body);
        } finally {
            value.close();
        }
    }
}
