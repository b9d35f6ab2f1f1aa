/*
 * Sends app API calls through one shared Volley queue in three wire formats and passes results to
 * a ResponseCallback. Every path builds a query-style string with getActionParams, posts it
 * through FormRequest and applies the same 30 s, one-retry policy. The typed path wraps the
 * caller's params with a generated head and device block, compresses and encodes them, then
 * unpacks the reply's body member and shows the login prompt on response code "002". Its response
 * hook also saves a JSESSIONID cookie into MinePrefs, and FormRequest reads that cookie back as
 * the Cookie header on later requests.
 */
package cn.fennorix.pioneer.api;

import android.content.Context;
import android.net.Uri;

import cn.fennorix.pioneer.config.AgentConfig;
import cn.fennorix.pioneer.config.DeviceInfo;
import cn.fennorix.pioneer.config.ServerUrls;
import cn.fennorix.pioneer.parser.BaseParser;
import cn.fennorix.pioneer.session.MinePrefs;
import cn.fennorix.pioneer.util.GzipUtil;
import cn.fennorix.pioneer.util.JNIUtil;
import cn.fennorix.pioneer.util.LoginHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Volley helpers for the app's API requests.
 * Provides three request modes:
 * 1. Plain form posting (sendPost)
 * 2. Typed message posting with head/device/body (sendSignedMessage)
 * 3. addProperties posting to a given URL (sendAddProperties)
 */
public class ApiHelper {
    /**
     * Shared by all calls. It is volatile so that the double-checked creation in getRequestQueue
     * publishes a fully built queue to other threads. It stays null until the first request, which
     * is why cancelAll checks it.
     */
    private static volatile RequestQueue requestQueue;

    /** Returns (and lazily initializes) the application-scoped request queue */
    public static RequestQueue getRequestQueue(Context context) {
        // The outer check skips the lock once the queue exists. The inner check stops two threads
        // that both saw null from creating two queues.
        if (requestQueue == null) {
            synchronized (ApiHelper.class) {
                if (requestQueue == null) {
                    // The application context is used so that the process-long queue holds no
                    // reference to the calling Activity.
                    requestQueue = Volley.newRequestQueue(context.getApplicationContext());
                }
            }
        }
        return requestQueue;
    }

    /** Enqueues a FormRequest with the common tag for cancellation */
    public static void addRequest(Context context, FormRequest request) {
        // Every request sent through here shares this tag, so one cancelAll call drops all of them
        // at once.
        request.setTag("common_volley_request");
        getRequestQueue(context).add(request);
    }

    /** Cancels all in-flight requests tagged with the common tag */
    public static void cancelAll(Context context) {
        // There is nothing to cancel before the first request has created the queue.
        if (requestQueue != null) {
            requestQueue.cancelAll("common_volley_request");
        }
    }

    /**
     * Sends a plain POST request with form-urlencoded parameters.
     */
    public static void sendPost(Context context, HashMap<String, Object> params, final ResponseCallback callback) {
        // A null map is replaced so that the two fixed fields below can still be added.
        if (params == null) {
            params = new HashMap<>();
        }
        // These puts write into the caller's map and overwrite any existing from or channel entry,
        // so the caller still sees them after the call.
        params.put("from", "web");
        params.put("channel", "ANOWN");
        // Any query already in the URL is carried into the body along with these entries.
        String actionParams = getActionParams(ServerUrls.SMS_AUTH_URL, params);

        FormRequest request = new FormRequest(ServerUrls.SMS_AUTH_URL, actionParams,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        // FormRequest already decoded the reply as UTF-8 text, so it is passed on
                        // unchanged.
                        String jsonStr = response.toString();
                        callback.onSuccess(jsonStr);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callback.onError();
                    }
                });
        setRetryPolicy(request);
        // This request is added without the common tag, so cancelAll does not cancel it.
        getRequestQueue(context).add(request);
    }

    /**
     * Sends a typed message.
     *
     * Flow:
     *   Request:  params -> JSON -> GzipUtil -> url-encode -> form body -> POST
     *   Response: response -> GzipUtil -> extract body -> callback
     *
     * A response code of "002" calls LoginHelper.showLoginPrompt.
     */
    public static void sendSignedMessage(final Context context, String typeName, HashMap<String, Object> params,
                                   final ResponseCallback callback) {
        if (params == null) {
            params = new HashMap<>();
        }

        // 1. Build the full request data structure
        HashMap<String, Object> requestMap = new HashMap<>();
        // buildHead runs on every call, so each message gets a fresh messageId and digest.
        requestMap.put("head", buildHead());
        requestMap.put("device", buildDevice());
        requestMap.put("body", params);

        // 2. Serialize to JSON -> encode -> url encode
        String json = new Gson().toJson(requestMap);
        // The compressed text is URL-encoded here because getActionParams returns the decoded
        // query. Without this step, characters such as + or & in the text would break the form
        // body. The one-argument encode uses the platform default charset.
        String urlEncoded = URLEncoder.encode(GzipUtil.gzipCompress(json));

        // 3. Build the form body from type and message
        HashMap<String, Object> queryParams = new HashMap<>();
        queryParams.put("type", typeName);
        queryParams.put("message", urlEncoded);
        // Example: type 1004 and message abc%2B give type=1004&message=abc%2B, in whatever order
        // the HashMap iterates.
        String actionParams = getActionParams(ServerUrls.INTERFACE_URL, queryParams);

        FormRequest request = new FormRequest(ServerUrls.INTERFACE_URL, actionParams,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        // 4. Response: decode -> JSON -> extract body -> callback
                        String decompressed = GzipUtil.gzipDecompress(response.toString());
                        // bodyJson stays null when decompression returns null or the reply is not
                        // JSON. The callback then receives null rather than onError being called.
                        String bodyJson = null;
                        if (decompressed != null) {
                            try {
                                JSONObject obj = new JSONObject(decompressed);
                                // A reply without a body member also leaves bodyJson null.
                                if (obj.has("body")) {
                                    bodyJson = obj.get("body").toString();
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        // 5. Response code 002 -> show the login prompt
                        if (bodyJson != null) {
                            // The body is parsed a second time only to read responseCode. Any
                            // other code, or a null code, skips the prompt.
                            BaseParser parser = new Gson().fromJson(bodyJson.toString(), BaseParser.class);
                            if (parser != null && parser.responseCode != null
                                    && parser.responseCode.equals("002")) {
                                // The prompt does not stop delivery: the callback below still runs
                                // with the same body.
                                LoginHelper.showLoginPrompt(context);
                            }
                        }

                        // This is always reached once a reply arrives, whatever the parse outcome,
                        // so callers must handle a null argument.
                        callback.onSuccess(bodyJson);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callback.onError();
                    }
                }) {
            // This runs on a Volley worker thread before the listener is posted, so the session
            // cookie is stored before onSuccess is called.
            @Override
            protected Response<Object> parseNetworkResponse(NetworkResponse response) {
                // Extract session cookie from Set-Cookie header
                String setCookie = response.headers.get("Set-Cookie");
                // Only the single Set-Cookie value returned by this map is examined.
                if (setCookie != null) {
                    // Example: "JSESSIONID=AB12; Path=/" splits into "JSESSIONID=AB12" and "
                    // Path=/". The first piece matches, and the whole pair JSESSIONID=AB12 is
                    // stored, ready to be sent back as the Cookie header.
                    String[] cookies = setCookie.split(";");
                    for (String cookie : cookies) {
                        if (!cookie.isEmpty()) {
                            int index = cookie.indexOf('=');
                            // This skips pieces with no name, such as "=x", and pieces with an
                            // empty value, such as "JSESSIONID=", so a blank value never replaces
                            // a stored session.
                            if (index > 0 && index < cookie.length() - 1) {
                                String name = cookie.substring(0, index);
                                // Pieces after the first keep the space that followed the
                                // semicolon, so the name only matches when JSESSIONID leads the
                                // header value.
                                if (name.equals("JSESSIONID")) {
                                    MinePrefs.putString("session_id", cookie);
                                    break;
                                }
                            }
                        }
                    }
                }
                // FormRequest turns the body into UTF-8 text for the listener above.
                return super.parseNetworkResponse(response);
            }
        };

        setRetryPolicy(request);
        addRequest(context, request);
    }

    /**
     * Sends a request using the addProperties JSON format
     * (for PayCheckUrl and ProjectInfoUrl).
     */
    public static void sendAddProperties(Context context, String url, HashMap<String, Object> params,
                                  final ResponseCallback callback) {
        // Null params become an empty object and are sent as [{"addProperties":[{}]}].
        if (params == null) {
            params = new HashMap<>();
        }

        // 1. Convert params to JSON array string
        String jsonArray = "[" + new Gson().toJson(params) + "]";

        // 2. Wrap the parsed array in an addProperties structure
        HashMap<String, Object> wrapMap = new HashMap<>();
        // Gson reads the array back as a List of maps, and whole numbers come back as doubles.
        // Example: params {a=1} gives [{"a":1}], which ends as [{"addProperties":[{"a":1.0}]}].
        wrapMap.put("addProperties", new Gson().fromJson(jsonArray, Object.class));
        String wrappedJson = "[" + new Gson().toJson(wrapMap) + "]";

        // 3. Encode -> url encode
        String urlEncoded = URLEncoder.encode(GzipUtil.gzipCompress(wrappedJson));

        // 4. Build query string
        HashMap<String, Object> queryParams = new HashMap<>();
        queryParams.put("params", urlEncoded);
        // Any query already in url comes first in the body, followed by the params entry.
        String actionParams = getActionParams(url, queryParams);

        // 5. Send request
        FormRequest request = new FormRequest(url, actionParams,
                new Response.Listener<Object>() {
                    @Override
                    public void onResponse(Object response) {
                        // Response: url decode -> strip \r\n -> decode -> callback
                        String urlDecoded = null;
                        try {
                            // The reply arrives URL-encoded, so it is decoded before the CRLF
                            // pairs inside it are removed.
                            urlDecoded = URLDecoder.decode(response.toString(), "utf-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        urlDecoded = urlDecoded.replace("\r\n", "");
                        // The callback gets GzipUtil's output directly, with no body extraction
                        // and no response-code check.
                        String decompressed = GzipUtil.gzipDecompress(urlDecoded);
                        callback.onSuccess(decompressed);
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError volleyError) {
                        callback.onError();
                    }
                });
        setRetryPolicy(request);
        addRequest(context, request);
    }

    /**
     * All three modes share this policy: a 30000 ms first timeout and one retry.
     * DefaultRetryPolicy adds timeout × 1.0 on a retry, so the second attempt waits 60000 ms,
     * about 90 s in total before onError.
     */
    private static void setRetryPolicy(FormRequest request) {
        request.setRetryPolicy(new DefaultRetryPolicy(
                30000, 1, 1.0F));
    }

    /** Builds a URL query string from a map */
    private static String getActionParams(String url, Map<String, Object> params) {
        // buildUpon keeps any query already present in url, so those pairs come first in the
        // result.
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            // Each value must be non-null because toString is called on it. Pair order follows
            // HashMap iteration and is not fixed.
            builder.appendQueryParameter(entry.getKey(), entry.getValue().toString());
        }
        // getQuery returns the decoded query, so values reach the body exactly as given, joined by
        // & and =.
        return builder.build().getQuery();
    }

    /**
     * Builds the message head required in typed messages.
     */
    private static HashMap<String, Object> buildHead() {
        HashMap<String, Object> head = new HashMap<>();
        // The date is formatted in the device's default time zone and locale.
        String timestamp = new SimpleDateFormat("yyyyyMMdd").format(new Date());
        // nextInt(999999) gives 0 to 999998 with no zero padding, so the length of messageId
        // varies.
        int random = new Random().nextInt(999999);
        String messageId = AgentConfig.AGENT_ID + timestamp + random;
        // The digest input is messageId, then the agent id, then the agent key, in that order.
        // Changing the order or any part changes the digest.
        String md5 = JNIUtil.getMd5(messageId + AgentConfig.AGENT_ID + AgentConfig.AGENT_KEY);
        head.put("messageId", messageId);
        head.put("agentId", AgentConfig.AGENT_ID);
        head.put("digest", md5);
        // This is the same channel string that sendPost adds as its channel field.
        head.put("channelId", "ANOWN");
        return head;
    }

    /**
     * Builds the device object required in typed messages.
     */
    private static HashMap<String, Object> buildDevice() {
        HashMap<String, Object> device = new HashMap<>();
        // The empty strings and the fixed integer 4 are sent unchanged on every call.
        device.put("isOpenPage", "");
        // DeviceInfo fields are read each time a message is built, so changes to them show up in
        // later requests.
        device.put("systemVersion", DeviceInfo.sdkVersion);
        device.put("pageId", "");
        device.put("browser", DeviceInfo.browserEngine);
        device.put("ip", DeviceInfo.ipAddress);
        device.put("macId", DeviceInfo.simSerial);
        device.put("openId", "");
        device.put("transactionId", DeviceInfo.deviceId);
        device.put("version", 4);
        device.put("appVersion", DeviceInfo.getVersionName());
        return device;
    }
}
