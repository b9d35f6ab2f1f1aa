/*
 * Builds one cached Retrofit client for ServerUrls.REQUEST_HOST whose OkHttp stack rewrites each
 * POST into an encoded envelope and carries a session cookie. EncodeInterceptor wraps the caller's
 * fields with a head block (message id and digest from AgentConfig) and a device block from
 * DeviceInfo. It serializes the whole map with Gson, gzips it through GzipUtil and URL-encodes the
 * result. CookieInterceptor then adds the stored session cookie and saves any JSESSIONID the
 * server returns into MinePrefs, while JsonConverterFactory decodes the replies.
 */
package cn.fennorix.pioneer.callback2;

import cn.fennorix.pioneer.config.AgentConfig;
import cn.fennorix.pioneer.config.DeviceInfo;
import cn.fennorix.pioneer.config.ServerUrls;
import cn.fennorix.pioneer.session.MinePrefs;
import cn.fennorix.pioneer.util.GzipUtil;
import cn.fennorix.pioneer.util.JNIUtil;
import cn.fennorix.pioneer.util.StringUtils;

import com.google.gson.Gson;

import java.io.IOException;
import java.net.URLEncoder;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;

public class ApiClient {

    /**
     * getRetrofit fills this on first use and returns the same object afterwards, so assigning it
     * from outside replaces the client every later caller gets.
     */
    public static Retrofit retrofit;

    public static Retrofit getRetrofit() {
        if (retrofit == null) {
            OkHttpClient.Builder httpBuilder = new OkHttpClient.Builder();
            // OkHttp runs application interceptors in the order they are added, so the body is
            // encoded before CookieInterceptor adds the Cookie header, and on the way back the
            // cookie interceptor sees the response first.
            httpBuilder.addInterceptor(new EncodeInterceptor());
            httpBuilder.addInterceptor(new CookieInterceptor());
            httpBuilder.connectTimeout(60, TimeUnit.SECONDS)
                    .readTimeout(60, TimeUnit.SECONDS)
                    .writeTimeout(60, TimeUnit.SECONDS);
            // Retrofit requires the base URL to end with a slash, hence the appended "/"; relative
            // paths such as interface/InterfaceSport.php resolve against it.
            retrofit = new Retrofit.Builder()
                    .baseUrl(ServerUrls.REQUEST_HOST + "/")
                    .addConverterFactory(JsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .client(httpBuilder.build())
                    .build();
        }
        return retrofit;
    }


    /**
     * Builds the envelope for JSON bodies. It removes interface_type from the given map itself, so
     * the caller's map loses that key. The returned map has "type" (an empty string when the key
     * was absent) and "message", the gzipped, URL-encoded JSON of head, device and the remaining
     * params.
     */
    private static HashMap<String, Object> buildEncodedParams(Map<String, Object> params) {
        Object type = "";
        HashMap<String, Object> result = new HashMap<>();
        HashMap<String, Object> dataMap = new HashMap<>();
        if (params.containsKey("interface_type")) {
            type = params.get("interface_type");
            params.remove("interface_type");
        }
        dataMap.put("head", buildHead());
        dataMap.put("device", buildDevice());
        dataMap.put("body", params);

        String encodeData = new Gson().toJson(dataMap);
        String message = URLEncoder.encode(GzipUtil.gzipCompress(encodeData));
        result.put("type", type);
        result.put("message", message);
        return result;
    }

    public static class EncodeInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Gson gson = new Gson();
            Request request = chain.request();
            // Only POST requests are rewritten; other methods go to the next interceptor
            // unchanged.
            if(request.method().equals("POST")){
                RequestBody requestBody = request.body();
                if (requestBody instanceof FormBody) {
                    Map<String, Object> params = new HashMap<>();
                    String type = "";
                    FormBody formRequestBody = (FormBody)requestBody;
                    // FormBody.value returns decoded values, so params hold the raw text before
                    // re-encoding; a repeated name keeps its last value, and a repeated
                    // interface_type resolves the same way.
                    for (int i=0; i<formRequestBody.size(); i++){
                        String key = formRequestBody.name(i);
                        String value = formRequestBody.value(i);
                        if (key.equals("interface_type")){
                            type = value;
                        } else {
                            params.put(key, value);
                        }
                    }
                    // Example: the fields interface_type=A and id=5 become type=A&message=<encoded
                    // envelope>, and the envelope's body part is {"id":"5"}.
                    String body = "type=" + type + "&message=" + buildEncodedBody(params);
                    MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded;charset=UTF-8");
                    RequestBody newRequestBody = RequestBody.create(mediaType, body);
                    request = request.newBuilder().post(newRequestBody).build();
                } else {
                    // Any non-form body is read whole as UTF-8 and parsed as a JSON object; Gson
                    // maps JSON numbers in a raw HashMap to Double, so 5 is re-sent as 5.0.
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);
                    String json = buffer.readUtf8();
                    Map<String, Object> hashMap = gson.fromJson(json, HashMap.class);
                    HashMap<String, Object> newParams = buildEncodedParams(hashMap);
                    json = gson.toJson(newParams);
                    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                    RequestBody newRequestBody = RequestBody.create(mediaType, json);
                    request = request.newBuilder().post(newRequestBody).build();
                }

            }
            return chain.proceed(request);
        }

    }

    private static String buildEncodedBody(Map<String, Object> params) {

        HashMap<String, Object> dataMap = new HashMap<>();

        dataMap.put("head", buildHead());
        dataMap.put("device", buildDevice());
        dataMap.put("body", params);

        String encodeData = new Gson().toJson(dataMap);
        String message = URLEncoder.encode(GzipUtil.gzipCompress(encodeData));
        return message;
    }

    private static HashMap<String, Object> buildHead() {
        HashMap<String, Object> headMap = new HashMap<>();
        // The message id joins the agent id, the formatted current date and a random number from 0
        // to 999998 written without padding, so its length varies.
        String messageId = AgentConfig.AGENT_ID + new SimpleDateFormat("yyyyyMMdd").format(new Date()) + new SecureRandom().nextInt(999999);
        // A fresh id and digest are made for each request; the digest is JNIUtil.getMd5 over the
        // message id, then the agent id, then the agent key.
        String digest = JNIUtil.getMd5(messageId + AgentConfig.AGENT_ID + AgentConfig.AGENT_KEY);
        headMap.put("messageId", messageId);
        headMap.put("agentId", AgentConfig.AGENT_ID);
        headMap.put("digest", digest);
        headMap.put("channelId", "ANOWN");
        return headMap;
    }

    /**
     * The device block is rebuilt for each request from DeviceInfo's current static values;
     * isOpenPage, pageId and openId are always empty and version is always 4.
     */
    private static HashMap<String, Object> buildDevice() {
        HashMap<String, Object> deviceMap = new HashMap<>();
        deviceMap.put("isOpenPage", "");
        deviceMap.put("systemVersion", DeviceInfo.sdkVersion);
        deviceMap.put("pageId", "");
        deviceMap.put("browser", DeviceInfo.browserEngine);
        deviceMap.put("ip", DeviceInfo.ipAddress);
        deviceMap.put("macId", DeviceInfo.simSerial);
        deviceMap.put("openId", "");
        deviceMap.put("transactionId", DeviceInfo.deviceId);
        deviceMap.put("version", 4);
        deviceMap.put("appVersion", DeviceInfo.getVersionName());
        return deviceMap;
    }

    public static class CookieInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request request = chain.request();
            Request.Builder newRequestBuilder = request.newBuilder();
            String currSession = MinePrefs.getString("session_id");
            if (!StringUtils.isEmpty(currSession)) {
                newRequestBuilder.addHeader("Cookie", currSession);
            }
            Response response = chain.proceed(newRequestBuilder.build());
            List<String> cookies = response.headers("Set-Cookie");
            if (cookies != null) {
                for (String cookie : cookies) {
                    String[] segments = cookie.split(";");
                    for (String tmp : segments) {
                        int index = tmp.indexOf('=');
                        // A segment needs a name and a non-empty value, so "=x" and "JSESSIONID="
                        // are skipped. Segments after the first keep their leading space, so only
                        // a JSESSIONID that is the first pair of a Set-Cookie line matches.
                        if (index > 0 && index < tmp.length() - 1) {
                            String prefix = tmp.substring(0, index);
                            if (prefix.equals("JSESSIONID")) {
                                // The whole pair, e.g. "JSESSIONID=abc", is stored, which is
                                // exactly what the Cookie header sends next time. The break leaves
                                // only the inner loop, so a later Set-Cookie header with
                                // JSESSIONID overwrites it.
                                MinePrefs.putString("session_id", tmp);
                                break;
                            }
                        }
                    }
                }
            }
            return response;
        }

    }


}
