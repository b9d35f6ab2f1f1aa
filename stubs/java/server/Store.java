/*
 * Server stand-in for the app's backend (../shared/backend.md): its state. Everything lives in
 * memory as Gson trees, seeded from one small data file (setting pioneer.data, default
 * stubs/server/data.json): seed strings "@+2d", "@-3h", "@-30m" are times relative to the start,
 * seed passwords are plain and stored as the app hashes them, UPPER(md5(plain + pwdFormat)).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

final class Store {
    final JsonObject data;
    final Map<String, String> sessions = new HashMap<>();   // JSESSIONID -> memberId
    final Map<String, String> smsCodes = new HashMap<>();   // mobile -> code issued and not yet checked
    final Map<String, String> smsIssued = new HashMap<>();  // mobile -> code last issued
    final Map<String, Long> smsVerified = new HashMap<>();  // mobile -> time its code was checked
    final Map<String, byte[]> files = new HashMap<>();      // "dir/name" -> uploaded bytes
    final Set<String> images = new HashSet<>();             // image paths the seed and the replies' own icons name
    final String pwdFormat = PioneerServer.setting("pwdFormat", "");
    final String signKey = PioneerServer.setting("signKey", "");
    final String agentId = PioneerServer.setting("agentId", "");
    final String agentKey = PioneerServer.setting("agentKey", "");
    final String base;
    private long seq = 100000;

    Store(int port) throws Exception {
        base = "http://127.0.0.1:" + port;
        String path = PioneerServer.setting("data", "stubs/server/data.json");
        try (Reader in = new InputStreamReader(Files.newInputStream(Paths.get(path)), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(in).getAsJsonObject();
        }
        resolveTimes(data, System.currentTimeMillis());
        collectImages(data);
        for (String[] kind : CommerceOps.KINDS) images.add(kind[2]);
        images.add(FeedOps.CLASS_IMAGE);
        for (JsonObject u : list("users")) {
            u.addProperty("pwdHash", hash(s(u, "password")));
            u.addProperty("payHash", u.has("payPassword") ? hash(s(u, "payPassword")) : "");
            u.remove("password");
            u.remove("payPassword");
        }
    }

    /** The image paths that seed strings name, without a query. */
    private void collectImages(JsonElement e) {
        if (e.isJsonObject()) {
            for (Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) collectImages(x.getValue());
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) collectImages(x);
        } else if (e.isJsonPrimitive()) {
            String path = e.getAsString().replaceFirst("\\?.*", "");
            if (Pages.isImage(path)) images.add(path);
        }
    }

    private static void resolveTimes(JsonObject o, long now) {
        for (Entry<String, JsonElement> e : o.entrySet()) {
            JsonElement v = e.getValue();
            if (v.isJsonObject()) {
                resolveTimes(v.getAsJsonObject(), now);
            } else if (v.isJsonArray()) {
                for (JsonElement x : v.getAsJsonArray()) if (x.isJsonObject()) resolveTimes(x.getAsJsonObject(), now);
            } else if (v.isJsonPrimitive() && v.getAsString().matches("@[+-]\\d+[dhm]")) {
                String t = v.getAsString();
                long n = Long.parseLong(t.substring(1, t.length() - 1));
                char unit = t.charAt(t.length() - 1);
                long ms = n * (unit == 'd' ? 86400000L : unit == 'h' ? 3600000L : 60000L);
                e.setValue(new JsonPrimitive(time(now + ms)));
            }
        }
    }

    // ---- collections

    List<JsonObject> list(String name) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : array(data, name)) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonArray array(JsonObject o, String name) {
        if (!o.has(name) || !o.get(name).isJsonArray()) o.add(name, new JsonArray());
        return o.getAsJsonArray(name);
    }

    JsonObject find(String list, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        for (JsonObject o : list(list)) if (value.equals(s(o, field))) return o;
        return null;
    }

    void add(String list, JsonObject o) {
        array(data, list).add(o);
    }

    void remove(String list, JsonObject o) {
        array(data, list).remove(o);
    }

    String newId() {
        return String.valueOf(++seq);
    }

    JsonObject user(String memberId) {
        return find("users", "memberId", memberId);
    }

    JsonObject userByAccount(String account) {
        JsonObject u = find("users", "account", account);
        return u != null ? u : find("users", "mobile", account);
    }

    JsonObject goods(String shopId) {
        return find("goods", "shopId", shopId);
    }

    String hash(String plain) {
        return md5(plain + pwdFormat).toUpperCase(Locale.ROOT);
    }

    /** Absolute URL of a stored path: "/x" on this server, a relative path under /sfFile/. */
    String url(String path) {
        if (path.isEmpty() || path.startsWith("http")) return path;
        return base + (path.startsWith("/") ? path : "/sfFile/" + path);
    }

    // ---- money and 面子, each change written to its ledger

    void money(JsonObject u, double able, double frozen, String demo) {
        double a = d(u, "ableBalance") + able, f = d(u, "freezeBalance") + frozen;
        u.addProperty("ableBalance", money(a));
        u.addProperty("freezeBalance", money(f));
        add("wallet", obj("memberId", s(u, "memberId"), "walletNo", "W" + newId(), "createTime", now(),
                "demo", demo, "ableam", money(able), "ableAmount", money(a), "amount", money(frozen), "fzee", money(f)));
    }

    void face(JsonObject u, int delta, String demo) {
        int left = n(u, "ableFace") + delta;
        u.addProperty("ableFace", String.valueOf(left));
        add("faceLedger", obj("memberId", s(u, "memberId"), "createTime", now(), "demo", demo,
                "ableam", String.valueOf(delta), "ableFace", String.valueOf(left)));
    }

    /** A payment the app must finish outside (Alipay/WeChat); only the pay check reads it. */
    JsonObject payment(JsonObject u, double yuan, String kind, String ref, String name) {
        JsonObject pay = obj("payId", "P" + newId(), "memberId", s(u, "memberId"), "account", s(u, "account"),
                "amount", String.valueOf(Math.round(yuan * 100)), "kind", kind, "ref", ref, "shopName", name,
                "paid", "0", "createTime", now());
        add("payments", pay);
        return pay;
    }

    // ---- goods state

    /** "4" not started, "5" running, "6" ended (by time, sold out or drawn). */
    static String status(JsonObject g) {
        String now = now();
        if (!s(g, "closed").isEmpty()) return "6";
        if (!s(g, "startTime").isEmpty() && now.compareTo(s(g, "startTime")) < 0) return "4";
        if (!s(g, "endTime").isEmpty() && now.compareTo(s(g, "endTime")) > 0) return "6";
        return "5";
    }

    static double currentPrice(JsonObject g) {
        JsonArray bids = array(g, "bids");
        return bids.size() == 0 ? d(g, "basePrice") : d(bids.get(bids.size() - 1).getAsJsonObject(), "price");
    }

    boolean follows(JsonObject u, String shopId) {
        return u != null && array(u, "follows").contains(new JsonPrimitive(shopId));
    }

    // ---- orders

    JsonObject newOrder(JsonObject buyer, List<JsonObject> lines, JsonObject addr, double faceAmount) {
        double amount = 0;
        for (JsonObject l : lines) amount += d(l, "price") * n(l, "number");
        JsonObject o = obj("orderId", "SO" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + newId(),
                "memberId", s(buyer, "memberId"), "account", s(buyer, "account"), "status", "1",
                "amount", money(amount), "faceAmount", money(faceAmount), "payment", money(amount - faceAmount),
                "createTime", now(), "payEndTime", time(System.currentTimeMillis() + 24 * 3600000L),
                "evaluated", "0", "remark", "");
        JsonArray ls = new JsonArray();
        for (JsonObject l : lines) ls.add(l);
        o.add("lines", ls);
        if (addr != null) o.add("address", addr.deepCopy());
        event(o, "订单已提交");
        add("orders", o);
        return o;
    }

    static void event(JsonObject order, String text) {
        array(order, "events").add(obj("operateTime", now(), "contents", text));
    }

    void paid(JsonObject order) {
        order.addProperty("status", "2");
        order.addProperty("payDate", now());
        event(order, "款项已到达，等待卖家发货");
    }

    /** A line for an order or a preview, priced from the goods, never from the request. */
    static JsonObject line(JsonObject g, double price, int number, String style, String size, String crowd, String other2) {
        return obj("shopId", s(g, "shopId"), "mode", s(g, "gameId"), "shopName", s(g, "shopName"),
                "shopCode", s(g, "shopCode"), "productNo", s(g, "productNo"), "imgUrl", s(g, "image"),
                "basePrice", s(g, "basePrice"), "price", money(price), "number", String.valueOf(number),
                "style", style, "size", size, "crowd", crowd, "other2", other2,
                "sellerId", s(g, "ownerId"), "totalPrice", money(price * number));
    }

    JsonObject defaultAddress(JsonObject u) {
        JsonObject first = null;
        for (JsonObject a : list("addresses")) {
            if (!s(a, "memberId").equals(s(u, "memberId"))) continue;
            if ("1".equals(s(a, "isDefault"))) return a;
            if (first == null) first = a;
        }
        return first;
    }

    /**
     * Settles what time has decided: unpaid orders past their deadline time out, ended auctions
     * make the winner's order and unfreeze the other deposits, ended crowdfunding succeeds (an
     * order for each supporter) or fails (each share refunded).
     */
    void refresh() {
        String now = now();
        for (JsonObject o : list("orders")) {
            if ("1".equals(s(o, "status")) && now.compareTo(s(o, "payEndTime")) > 0) {
                o.addProperty("status", "5");
                event(o, "付款超时，订单已关闭");
                JsonObject u = user(s(o, "memberId"));
                if (u != null && d(o, "faceAmount") > 0) face(u, (int) (d(o, "faceAmount") * 10), "订单超时退还面子-" + s(o, "orderId"));
                for (JsonObject l : objects(array(o, "lines"))) {
                    JsonObject g = goods(s(l, "shopId"));
                    if (g != null && "3".equals(s(g, "gameId"))) CommerceOps.takeStock(g, s(l, "style"), s(l, "size"), -n(l, "number"));
                }
            }
        }
        for (JsonObject g : list("goods")) {
            if (!"6".equals(status(g)) || !s(g, "settled").isEmpty()) continue;
            if ("1".equals(s(g, "gameId"))) {
                g.addProperty("settled", "1");
                JsonArray bids = array(g, "bids");
                String winner = bids.size() == 0 ? "" : s(bids.get(bids.size() - 1).getAsJsonObject(), "memberId");
                for (JsonElement m : array(g, "deposits")) {
                    JsonObject u = user(m.getAsString());
                    if (u != null) money(u, d(g, "deposit"), -d(g, "deposit"), "保证金解冻-" + s(g, "shopName"));
                }
                JsonObject u = user(winner);
                if (u != null) {
                    List<JsonObject> lines = new ArrayList<>();
                    lines.add(line(g, currentPrice(g), 1, "", "", "", ""));
                    JsonObject o = newOrder(u, lines, defaultAddress(u), 0);
                    g.addProperty("orderId", s(o, "orderId"));
                    g.addProperty("winner", winner);
                }
            } else if ("6".equals(s(g, "gameId"))) {
                g.addProperty("settled", "1");
                boolean ok = sold(g) >= n(g, "crowdMin");
                for (JsonObject part : objects(array(g, "parts"))) {
                    JsonObject u = user(s(part, "memberId"));
                    if (u == null) continue;
                    if (ok) {
                        List<JsonObject> lines = new ArrayList<>();
                        lines.add(line(g, d(g, "price"), n(part, "count"), "", "", "", ""));
                        paid(newOrder(u, lines, defaultAddress(u), 0));
                    } else {
                        money(u, d(g, "price") * n(part, "count"), 0, "众筹未成功退款-" + s(g, "crowdName"));
                    }
                }
            }
        }
    }

    static int sold(JsonObject g) {
        int sum = 0;
        for (JsonElement e : array(g, "parts")) sum += n(e.getAsJsonObject(), "count");
        return sum;
    }

    // ---- small helpers

    static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) o.add((String) kv[i], (JsonElement) v);
            else if (v != null) o.addProperty((String) kv[i], String.valueOf(v));
        }
        return o;
    }

    /** Copies the named fields that o has. */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) if (o.has(k)) out.add(k, o.get(k).deepCopy());
        return out;
    }

    static JsonArray arr(List<JsonObject> rows) {
        JsonArray a = new JsonArray();
        for (JsonObject r : rows) a.add(r);
        return a;
    }

    /** Rows of a 1-based page. */
    static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(page - 1, 0) * Math.max(size, 1);
        return from >= rows.size() ? new ArrayList<T>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + Math.max(size, 1))));
    }

    static String s(JsonObject o, String k) {
        if (o == null || !o.has(k) || o.get(k).isJsonNull()) return "";
        JsonElement v = o.get(k);
        if (!v.isJsonPrimitive()) return v.toString();
        JsonPrimitive p = v.getAsJsonPrimitive();
        if (p.isNumber() && p.getAsDouble() == Math.rint(p.getAsDouble())) return String.valueOf(p.getAsLong());
        return p.getAsString();
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int n(JsonObject o, String k) {
        return (int) d(o, k);
    }

    static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v + 0.0);
    }

    static String now() {
        return time(System.currentTimeMillis());
    }

    static String time(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis));
    }

    /** Parses "yyyy-M-d H:m:s" (the app sends unpadded dates), -1 when it is no time. */
    static long parseTime(String t) {
        try {
            return new SimpleDateFormat("yyyy-M-d H:m:s").parse(t).getTime();
        } catch (ParseException e) {
            return -1;
        }
    }

    static String md5(String s) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static String mask(String mobile) {
        return mobile.length() == 11 ? mobile.substring(0, 3) + "****" + mobile.substring(7) : mobile;
    }
}
