/*
 * Posts a ready-made body string as a form and returns the reply as UTF-8 text, which ApiHelper's
 * listeners receive as a String. The session cookie saved in MinePrefs is read again for each
 * request and sent as the Cookie header.
 */
package cn.fennorix.pioneer.api;

import cn.fennorix.pioneer.session.MinePrefs;
import cn.fennorix.pioneer.util.StringUtils;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.JsonRequest;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

/**
 * POST request that sends a form-urlencoded body, attaches the stored
 * session cookie and delivers the response body as text.
 */
public class FormRequest extends JsonRequest<Object> {
    String postBody;

    public FormRequest(String url, String body, Response.Listener<Object> listener, Response.ErrorListener errorListener) {
        super(Request.Method.POST, url, body, listener, errorListener);
        this.postBody = body;
    }

    @Override
    public String getBodyContentType() {
        // getParamsEncoding is UTF-8 unless it is overridden, and JsonRequest sends the body
        // string as UTF-8 bytes.
        return "application/x-www-form-urlencoded; charset=" + getParamsEncoding();
    }

    @Override
    public Map<String, String> getHeaders() throws AuthFailureError {
        String cookie = MinePrefs.getString("session_id");
        Map<String, String> headers;
        // With a cookie, the returned map holds only the Cookie header; without one, the base
        // request's headers are used.
        if (!StringUtils.isEmpty(cookie)) {
            headers = new HashMap<>();
            headers.put("Cookie", cookie);
        } else {
            headers = super.getHeaders();
        }
        return headers;
    }

    @Override
    protected Response<Object> parseNetworkResponse(NetworkResponse response) {
        Response<Object> result;
        try {
            // The reply is decoded as UTF-8 whatever charset it declares.
            String str = new String(response.data, "utf-8");
            // Deliver the body decoded as UTF-8 text
            result = Response.success(str, HttpHeaderParser.parseCacheHeaders(response));
        } catch (UnsupportedEncodingException e) {
            result = Response.error(new ParseError(e));
        }
        return result;
    }
}
