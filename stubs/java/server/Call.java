/*
 * Server stand-in for the app's backend (../shared/backend.md): one typed operation as its
 * handler sees it, the request body's params (numbers from Volley, strings from Retrofit, read
 * alike), the session from the JSESSIONID cookie, and the body of the reply.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

final class Call {
    interface Op {
        JsonObject run(Call c);
    }

    /** A refused operation: its responseCode and the message the app shows. */
    static final class Fail extends RuntimeException {
        final String code;

        Fail(String code, String message) {
            super(message);
            this.code = code;
        }
    }

    final Store st;
    final JsonObject p;
    final String sessionId;
    String newSession;

    Call(Store st, JsonObject p, String sessionId) {
        this.st = st;
        this.p = p;
        this.sessionId = sessionId;
    }

    String s(String k) {
        return Store.s(p, k).trim();
    }

    int i(String k, int def) {
        String v = s(k);
        try {
            return v.isEmpty() ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double d(String k) {
        return Store.d(p, k);
    }

    JsonArray a(String k) {
        return p.has(k) && p.get(k).isJsonArray() ? p.getAsJsonArray(k) : new JsonArray();
    }

    JsonObject userOrNull() {
        return sessionId == null ? null : st.user(st.sessions.get(sessionId));
    }

    /** The session's user; without one the app is told "002" and asks for a login. */
    JsonObject user() {
        JsonObject u = userOrNull();
        if (u == null) throw new Fail("002", "您还没有登录，请先登录");
        return u;
    }

    /** Binds the session to u (a new JSESSIONID unless this one already is u's) for Set-Cookie. */
    void login(JsonObject u) {
        String sid = userOrNull() == u ? sessionId : UUID.randomUUID().toString().replace("-", "").toUpperCase();
        st.sessions.put(sid, Store.s(u, "memberId"));
        newSession = sid;
    }

    static Fail fail(String message) {
        return new Fail("001", message);
    }

    static JsonObject ok() {
        return Store.obj("responseCode", "0", "responseMessage", "成功");
    }
}
