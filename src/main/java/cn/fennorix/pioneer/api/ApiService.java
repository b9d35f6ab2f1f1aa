/*
 * Gives each typed interface code its own static entry point, so callers never write the type
 * string themselves. Most methods pass their params and callback unchanged to
 * ApiHelper.sendSignedMessage with a fixed four-digit code. That method wraps the params as the
 * body beside a generated head and device block and posts to ServerUrls.INTERFACE_URL. The last
 * three methods use the other two modes: sendRaw uses the plain form post, and sendWithTypeJ and
 * sendWithTypeI use the addProperties format against two fixed URLs. Every call is asynchronous
 * and returns nothing, and the success argument is a String or null despite the Object type
 * parameter.
 */
package cn.fennorix.pioneer.api;

import android.content.Context;

import cn.fennorix.pioneer.config.ServerUrls;

import java.util.HashMap;

/**
 * Public API facade.
 * Each method delegates to {@link ApiHelper} with the matching interface type.
 */
public class ApiService {

    /**
     * Null params are sent as an empty body object.
     */
    public static void send1004(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "1004", params, callback);
    }

    /**
     * The callback gets the reply's body member as a JSON string, or null if the reply could not
     * be decompressed or parsed.
     */
    public static void send1005(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "1005", params, callback);
    }

    /**
     * Each call builds a new messageId and digest in the head.
     */
    public static void send2003(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "2003", params, callback);
    }

    /**
     * The params map is only read on this path, never modified.
     */
    public static void send2005(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "2005", params, callback);
    }

    /**
     * Map values are serialized by Gson, so nested maps and lists are allowed.
     */
    public static void send2006(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "2006", params, callback);
    }

    /**
     * Network failures, including a timeout after the single retry, end in onError with no detail.
     */
    public static void send2007(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "2007", params, callback);
    }

    /**
     * A body responseCode of "002" shows the login prompt, and the callback still runs afterwards.
     */
    public static void send2019(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "2019", params, callback);
    }

    /**
     * The request carries the common tag, so ApiHelper.cancelAll cancels it while it is in flight.
     */
    public static void send2021(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "2021", params, callback);
    }

    /**
     * The stored session cookie, if any, is sent as the Cookie header.
     */
    public static void send2020(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "2020", params, callback);
    }

    /**
     * A JSESSIONID in the reply replaces the stored session cookie before the callback runs.
     */
    public static void send2022(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "2022", params, callback);
    }

    /**
     * The JSON passes through GzipUtil.gzipCompress and is URL-encoded into the message field.
     */
    public static void send2018(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "2018", params, callback);
    }

    /**
     * The device block reads DeviceInfo when this call is made.
     */
    public static void send2008(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "2008", params, callback);
    }

    /**
     * The callback runs later on Volley's delivery thread, which is the main thread by default.
     */
    public static void send2009(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "2009", params, callback);
    }

    /**
     * The endpoint and body layout are the same as for every other coded method.
     */
    public static void send1006(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "1006", params, callback);
    }

    /**
     * The first attempt times out after 30 s, and one longer retry follows.
     */
    public static void send1001(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "1001", params, callback);
    }

    /**
     * Params keys become the keys of the body object exactly as given.
     */
    public static void send1007(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "1007", params, callback);
    }

    /**
     * The callback may receive null even when the HTTP reply succeeded.
     */
    public static void send1003(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "1003", params, callback);
    }

    /**
     * Only the type string separates this method from its neighbours.
     */
    public static void send4008(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "4008", params, callback);
    }

    public static void send4009(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "4009", params, callback);
    }

    public static void send4010(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "4010", params, callback);
    }

    public static void send4006(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "4006", params, callback);
    }

    public static void send4001(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "4001", params, callback);
    }

    public static void send4003(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "4003", params, callback);
    }

    /**
     * Nothing is returned; the outcome arrives only through the callback.
     */
    public static void send1008(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "1008", params, callback);
    }

    public static void send1002(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "1002", params, callback);
    }

    public static void send4004(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "4004", params, callback);
    }

    public static void send4005(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "4005", params, callback);
    }

    public static void send4007(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "4007", params, callback);
    }

    /**
     * The callback is not called when the request is cancelled through cancelAll.
     */
    public static void send2011(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "2011", params, callback);
    }

    public static void send2012(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "2012", params, callback);
    }

    /**
     * Params values must serialize with Gson; the map is sent unchanged as body.
     */
    public static void send3018(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "3018", params, callback);
    }

    public static void send3001(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "3001", params, callback);
    }

    public static void send3002(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "3002", params, callback);
    }

    public static void send3016(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "3016", params, callback);
    }

    public static void send3003(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "3003", params, callback);
    }

    public static void send3004(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "3004", params, callback);
    }

    public static void send3006(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "3006", params, callback);
    }

    public static void send3017(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "3017", params, callback);
    }

    public static void send3008(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "3008", params, callback);
    }

    public static void send3009(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "3009", params, callback);
    }

    public static void send3007(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "3007", params, callback);
    }

    public static void send3005(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "3005", params, callback);
    }

    /**
     * This uses the same signed path as the other codes.
     */
    public static void send9001(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "9001", params, callback);
    }

    public static void send9002(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "9002", params, callback);
    }

    public static void send9003(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "9003", params, callback);
    }

    public static void send9004(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "9004", params, callback);
    }

    public static void send9005(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendSignedMessage(context, "9005", params, callback);
    }

    /**
     * Posts to ServerUrls.SMS_AUTH_URL as plain form fields and adds from and channel into the
     * caller's map. The request has no common tag, so cancelAll leaves it alone, and the callback
     * gets the raw reply text.
     */
    public static void sendRaw(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendPost(context, params, callback);
    }

    /**
     * Posts to ServerUrls.PAY_CHECK_URL with params wrapped under addProperties, where whole
     * numbers become doubles. The callback gets the decompressed reply text, with no response-code
     * check.
     */
    public static void sendWithTypeJ(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendAddProperties(context, ServerUrls.PAY_CHECK_URL, params, callback);
    }

    /**
     * Uses the same addProperties format as sendWithTypeJ, but sends to
     * ServerUrls.PROJECT_INFO_URL.
     */
    public static void sendWithTypeI(Context context, HashMap<String, Object> params, ResponseCallback<Object> callback) {
        ApiHelper.sendAddProperties(context, ServerUrls.PROJECT_INFO_URL, params, callback);
    }
}
