/*
 * Server stand-in for the app's backend (../shared/backend.md), in place of the app's own server,
 * which can't be had: transport and codec. It listens on 127.0.0.1 only, port from the setting
 * pioneer.port (system property, else env PIONEER_PORT, default 18090), and speaks what the app
 * sends: typed operations on /interface/InterfaceSport.php (type=<code>&message=urlenc(B64(gzip(
 * {head, device, body}))), replied B64(gzip({head, body})), head.digest checked with the agent
 * settings), the SMS servlet (plain JSON), the "addProperties" pages /SfProjInfo.jsp and
 * /zhifubao_chkPay.jsp (URL-encoded B64(gzip) both ways), the upload and the files and pages
 * (Pages). Start it in-process with start(port), or as its own process with main.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

public final class PioneerServer {
    private static final Map<Integer, PioneerServer> RUNNING = new HashMap<>();

    private final HttpServer http;
    private final ExecutorService pool;
    private volatile Store store;
    private final Map<String, Call.Op> ops = new HashMap<>();

    private interface Route {
        void handle(HttpExchange ex) throws Exception;
    }

    private PioneerServer(int port) throws Exception {
        store = new Store(port);
        AccountOps.register(ops);
        CommerceOps.register(ops);
        FeedOps.register(ops);
        LiveOps.register(ops);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        route("/interface/InterfaceSport.php", this::typed);
        route("/servlet/SmsAuthServlet", ex -> {
            JsonObject reply;
            synchronized (store) {
                reply = AccountOps.sms(store, form(read(ex)));
            }
            send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        });
        route("/SfProjInfo.jsp", ex -> properties(ex, false));
        route("/zhifubao_chkPay.jsp", ex -> properties(ex, true));
        route("/Ajax/Remote_php.php", ex -> Pages.upload(store, ex));
        route("/", ex -> Pages.get(store, ex));
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "pioneer-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    /** Starts the server on port, or returns the one this JVM already runs there. */
    public static synchronized PioneerServer start(int port) {
        PioneerServer s = RUNNING.get(port);
        if (s == null) {
            try {
                s = new PioneerServer(port);
            } catch (Exception e) {
                throw new IllegalStateException("server stand-in could not start on 127.0.0.1:" + port, e);
            }
            RUNNING.put(port, s);
        }
        return s;
    }

    /** Back to the seed: a fresh state from the data file, so each test starts from it. */
    public void reset() throws Exception {
        store = new Store(port());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public void stop() {
        synchronized (PioneerServer.class) {
            RUNNING.remove(port());
        }
        http.stop(0);
        pool.shutdownNow();
    }

    /** The SMS code last issued for mobile (null if none was). */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.smsIssued.get(mobile);
        }
    }

    /** The state of one collection of the data file (users, goods, orders, cart, ...) as JSON. */
    public String snapshot(String collection) {
        synchronized (store) {
            JsonElement e = store.data.get(collection);
            return e == null ? "null" : e.toString();
        }
    }

    public static void main(String[] args) {
        int port = Integer.parseInt(args.length > 0 ? args[0] : setting("port", "18090"));
        start(port);
        System.out.println("PioneerServer listening on http://127.0.0.1:" + port);
    }

    static String setting(String name, String def) {
        String v = System.getProperty("pioneer." + name);
        if (v == null) v = System.getenv("PIONEER_" + name.toUpperCase(Locale.ROOT));
        return v != null ? v : def;
    }

    static void log(String line) {
        System.out.println("[pioneer-server] " + line);
    }

    private void route(String path, Route r) {
        http.createContext(path, ex -> {
            try {
                r.handle(ex);
            } catch (Exception e) {
                log(ex.getRequestMethod() + " " + ex.getRequestURI() + " failed: " + e);
                send(ex, 400, "text/plain; charset=utf-8", ("bad request: " + e).getBytes(StandardCharsets.UTF_8));
            } finally {
                ex.close();
            }
        });
    }

    private void typed(HttpExchange ex) throws IOException {
        Map<String, String> form = form(read(ex));
        String type = form.containsKey("type") ? form.get("type") : "";
        JsonObject msg = new JsonParser().parse(unzip(form.get("message"))).getAsJsonObject();
        JsonObject head = msg.has("head") ? msg.getAsJsonObject("head") : new JsonObject();
        Call c = new Call(store, msg.has("body") ? msg.getAsJsonObject("body") : new JsonObject(), cookie(ex));
        JsonObject reply;
        synchronized (store) {
            store.refresh();
            reply = run(type, head, c);
        }
        log(type + " -> " + Store.s(reply, "responseCode") + " " + Store.s(reply, "responseMessage"));
        JsonObject envelope = Store.obj("head", Store.obj("messageId", Store.s(head, "messageId"),
                "agentId", store.agentId, "responseTime", Store.now()), "body", reply);
        if (c.newSession != null) ex.getResponseHeaders().set("Set-Cookie", "JSESSIONID=" + c.newSession + "; Path=/");
        send(ex, 200, "text/plain; charset=utf-8", zip(envelope.toString()).getBytes(StandardCharsets.US_ASCII));
    }

    private JsonObject run(String type, JsonObject head, Call c) {
        String digest = Store.md5(Store.s(head, "messageId") + store.agentId + store.agentKey);
        if (!digest.equals(Store.s(head, "digest")) || !store.agentId.equals(Store.s(head, "agentId"))) {
            return Store.obj("responseCode", "003", "responseMessage", "签名校验失败，请检查 agentId/agentKey 设置");
        }
        Call.Op op = ops.get(type);
        if (op == null) return Store.obj("responseCode", "404", "responseMessage", "未知的接口类型：" + type);
        try {
            return op.run(c);
        } catch (Call.Fail f) {
            return Store.obj("responseCode", f.code, "responseMessage", f.getMessage());
        }
    }

    /** SfProjInfo.jsp and zhifubao_chkPay.jsp: params = urlenc(B64(gzip([{"addProperties":[{..}]}]))). */
    private void properties(HttpExchange ex, boolean payCheck) throws IOException {
        JsonArray in = new JsonParser().parse(unzip(form(read(ex)).get("params"))).getAsJsonArray();
        JsonObject p = new JsonObject();
        for (JsonElement e : in) {
            JsonArray props = Store.array(e.getAsJsonObject(), "addProperties");
            if (props.size() > 0) p = props.get(0).getAsJsonObject();
        }
        Call c = new Call(store, p, cookie(ex));
        List<JsonObject> rows;
        synchronized (store) {
            store.refresh();
            rows = payCheck ? CommerceOps.payCheck(c) : CommerceOps.block(c);
        }
        JsonArray out = new JsonArray();
        out.add(Store.obj("addProperties", Store.arr(rows)));
        log((payCheck ? "pay check" : "Block " + Store.s(p, "Block")) + " -> " + rows.size() + " rows");
        send(ex, 200, "text/plain; charset=utf-8",
                URLEncoder.encode(zip(out.toString()), "UTF-8").getBytes(StandardCharsets.US_ASCII));
    }

    // ---- codec

    static String zip(String json) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (GZIPOutputStream gz = new GZIPOutputStream(bytes)) {
            gz.write(json.getBytes(StandardCharsets.UTF_8));
        }
        return Base64.getEncoder().encodeToString(bytes.toByteArray());
    }

    static String unzip(String b64) throws IOException {
        if (b64 == null) throw new IOException("no message");
        byte[] gz = Base64.getDecoder().decode(b64.replaceAll("\\s", ""));
        try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(gz))) {
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    static byte[] read(HttpExchange ex) throws IOException {
        try (InputStream in = ex.getRequestBody()) {
            return readAll(in);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Form fields of an x-www-form-urlencoded body or query; a value that won't decode is kept raw. */
    static Map<String, String> form(byte[] body) {
        return form(new String(body, StandardCharsets.UTF_8));
    }

    static Map<String, String> form(String text) {
        Map<String, String> out = new HashMap<>();
        if (text == null) return out;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq <= 0) continue;
            String v = pair.substring(eq + 1);
            try {
                v = URLDecoder.decode(v, "UTF-8");
            } catch (Exception keepRaw) {
                // a lone % (Retrofit bodies are not re-encoded) stays as sent
            }
            out.put(pair.substring(0, eq), v);
        }
        return out;
    }

    private static String cookie(HttpExchange ex) {
        List<String> headers = ex.getRequestHeaders().get("Cookie");
        if (headers == null) return null;
        for (String h : headers) {
            for (String part : h.split(";")) {
                String kv = part.trim();
                if (kv.startsWith("JSESSIONID=") && kv.length() > 11) return kv.substring(11);
            }
        }
        return null;
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = ex.getResponseBody()) {
                out.write(body);
            }
        }
    }
}
