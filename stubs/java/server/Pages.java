/*
 * Server stand-in for the app's backend (../shared/backend.md): files and pages. The upload
 * (POST /Ajax/Remote_php.php?action=UpLoadFile&HTTP_FILPATH=<dir>, multipart parts "image") keeps
 * files in memory and serves them back at /<dir>/<name> and /sfFile/<dir>/<name>; the images the
 * seed names and the replies' own icons are a small generated PNG there, and any other path is not
 * found. The static pages the app opens (help, agreement, rules, goods article, refund, paying) are
 * small HTML, and /download/ serves the update file that the 1004 reply points at.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Base64;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.GZIPInputStream;

import static server.Store.s;

final class Pages {
    private static final Pattern NAME = Pattern.compile(";\\s*name=\"([^\"]*)\"");
    private static final Pattern FILENAME = Pattern.compile("filename=\"([^\"]*)\"");

    static void upload(Store st, HttpExchange ex) throws IOException {
        Map<String, String> q = PioneerServer.form(ex.getRequestURI().getRawQuery());
        String dir = String.valueOf(q.get("HTTP_FILPATH")).replace('\\', '/');
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
        int b = type.indexOf("boundary=");
        if (!"POST".equals(ex.getRequestMethod()) || !"UpLoadFile".equals(q.get("action")) || b < 0
                || dir.isEmpty() || dir.equals("null") || dir.startsWith("/") || dir.contains("..")) {
            PioneerServer.send(ex, 400, "text/plain; charset=utf-8", "bad upload".getBytes(StandardCharsets.UTF_8));
            return;
        }
        byte[] body = PioneerServer.read(ex);
        byte[] delim = ("--" + type.substring(b + 9).replace("\"", "").trim()).getBytes(StandardCharsets.ISO_8859_1);
        JsonArray saved = new JsonArray();
        for (int pos = indexOf(body, delim, 0); pos >= 0; ) {
            int start = pos + delim.length + 2, next = indexOf(body, delim, start);
            if (next < 0) break;
            int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String head = new String(body, start, Math.max(headEnd - start, 0), StandardCharsets.UTF_8);
            Matcher name = NAME.matcher(head), file = FILENAME.matcher(head);
            if (headEnd > 0 && headEnd < next && name.find() && name.group(1).equals("image") && file.find()) {
                String key = dir + "/" + file.group(1).replace('\\', '/').replaceAll(".*/", "");
                synchronized (st) {
                    st.files.put(key, Arrays.copyOfRange(body, headEnd + 4, next - 2));
                }
                saved.add(key);
            }
            pos = next;
        }
        if (saved.size() == 0) {
            PioneerServer.send(ex, 400, "text/plain; charset=utf-8", "no image part".getBytes(StandardCharsets.UTF_8));
            return;
        }
        PioneerServer.log("upload " + saved);
        JsonObject r = Store.obj("result", "1", "message", "上传成功", "files", saved);
        PioneerServer.send(ex, 200, "application/json; charset=utf-8", r.toString().getBytes(StandardCharsets.UTF_8));
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) if (data[i + j] != what[j]) continue outer;
            return i;
        }
        return -1;
    }

    static void get(Store st, HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String rel = path.startsWith("/sfFile/") ? path.substring(8) : path.substring(1);
        byte[] file;
        synchronized (st) {
            file = st.files.get(rel);
        }
        String lower = rel.toLowerCase();
        boolean image = isImage(rel);
        if (file != null) {
            PioneerServer.send(ex, 200, image ? "image/" + (lower.endsWith("png") ? "png" : "jpeg") : "application/octet-stream", file);
        } else if (st.images.contains(rel) && (path.startsWith("/sfFile/") || path.startsWith("/images/"))) {
            PioneerServer.send(ex, 200, "image/png", placeholder(rel));
        } else if (path.startsWith("/download/")) {
            String text = "Pioneer update package " + path.substring(10) + "\n";
            PioneerServer.send(ex, 200, "application/vnd.android.package-archive", text.getBytes(StandardCharsets.UTF_8));
        } else {
            String html;
            synchronized (st) {
                html = page(st, path, PioneerServer.form(ex.getRequestURI().getRawQuery()));
            }
            if (html == null) PioneerServer.send(ex, 404, "text/plain; charset=utf-8", ("not found: " + path).getBytes(StandardCharsets.UTF_8));
            else PioneerServer.send(ex, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }
    }

    static boolean isImage(String path) {
        return path.toLowerCase().matches(".*\\.(png|jpg|jpeg|gif|webp)");
    }

    private static String html(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width,"
                + "initial-scale=1\"><title>" + esc(title) + "</title></head><body><h2>" + esc(title) + "</h2>" + body + "</body></html>";
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static final String[][] RULES = {
            {"auction", "竞拍规则", "缴纳保证金后即可出价，每次出价须比当前价高出一个加价幅度。拍卖结束时出价最高者成交，须在24小时内付款；未成交者的保证金自动解冻。"},
            {"oneyuan", "一元购规则", "每份1元，以面子支付（10个面子=1元）。全部份数售完后开奖：所有购买时间（毫秒）之和除以总份数取余，再加10000001，即为中奖号码。"},
            {"crowd", "众筹规则", "在截止时间前达到最低份数即众筹成功，支持者获得回报；未达到则全额退回余额。"},
            {"half", "折惠规则", "折惠商品可使用面子抵扣部分货款，每10个面子抵扣1元，单件抵扣不超过商品标注的上限。"},
            {"UserAgreemen", "用户协议", "欢迎使用 Pioneer。注册即表示您同意遵守本协议及相关规则，妥善保管账号和密码，不得利用本平台从事违法活动。"}};

    private static String page(Store st, String path, Map<String, String> q) throws IOException {
        if (path.equals("/MyCenter/help.html")) {
            return html("帮助中心", "<h4>如何注册？</h4><p>在登录页输入手机号，获取短信验证码完成注册。</p>"
                    + "<h4>如何支付？</h4><p>账户余额足够时直接从余额扣款，不足部分可选择支付宝或微信支付。</p>"
                    + "<h4>多久发货？</h4><p>卖家须在付款后48小时内发货。</p>");
        }
        if (path.equals("/staticHTML/Goods/fkfh.shtml")) {
            return html("付款与发货", "<p>订单提交后24小时内未付款将自动关闭；付款后卖家须在48小时内发货，收到商品后请及时确认收货。</p>");
        }
        Matcher rule = Pattern.compile("/staticHTML/rule/(\\w+)\\.shtml").matcher(path);
        if (rule.matches()) {
            for (String[] r : RULES) if (r[0].equals(rule.group(1))) return html(r[1], "<p>" + r[2] + "</p>");
            return null;
        }
        Matcher goods = Pattern.compile("/staticHTML/Goods/(\\w+)\\.shtml").matcher(path);
        if (goods.matches()) {
            JsonObject g = st.goods(goods.group(1));
            if (g == null) return null;
            StringBuilder body = new StringBuilder("<p>" + esc(s(g, "shortAd")) + "</p><p>" + esc(s(g, "stroy") + s(g, "content")) + "</p>");
            if (!"0".equals(q.get("isShowImg"))) {
                for (JsonElement img : Store.array(g, "images")) {
                    body.append("<img style=\"width:100%\" src=\"").append(esc(st.url(img.getAsString()))).append("\">");
                }
            }
            return html(s(g, "shopName"), body.toString());
        }
        if (path.equals("/Order/paying.html")) {
            JsonObject u = sessionUser(st, q.get("sessionId"));
            StringBuilder body = new StringBuilder();
            if (u == null) {
                body.append("<p>请先登录后查看待支付订单。</p>");
            } else {
                for (JsonObject o : st.list("orders")) {
                    if (s(o, "memberId").equals(s(u, "memberId")) && s(o, "status").equals("1")) {
                        body.append("<p>订单 ").append(s(o, "orderId")).append("：待付 ¥").append(s(o, "payment"))
                                .append("，截止 ").append(s(o, "payEndTime")).append("</p>");
                    }
                }
                if (body.length() == 0) body.append("<p>没有待支付的订单。</p>");
            }
            return html("订单支付", body.toString());
        }
        return null;
    }

    /** The user of a WebView's sessionId = urlenc(B64(gzip("JSESSIONID=<id>"))). */
    private static JsonObject sessionUser(Store st, String sessionId) {
        if (sessionId == null) return null;
        try {
            byte[] gz = Base64.getMimeDecoder().decode(sessionId);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            try (InputStream in = new GZIPInputStream(new ByteArrayInputStream(gz))) {
                byte[] buf = new byte[256];
                for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            }
            String cookie = new String(out.toByteArray(), StandardCharsets.UTF_8);
            return st.user(st.sessions.get(cookie.replace("JSESSIONID=", "").trim()));
        } catch (Exception e) {
            return null;
        }
    }

    /** A 96x96 PNG in a colour taken from the path, written by hand (no AWT). */
    static byte[] placeholder(String key) throws IOException {
        int w = 96, h = 96, rgb = key.hashCode() | 0x808080;
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean edge = x < 4 || y < 4 || x >= w - 4 || y >= h - 4;
                int c = edge ? 0xffffff : rgb;
                raw.write(c >> 16 & 0xff);
                raw.write(c >> 8 & 0xff);
                raw.write(c & 0xff);
            }
        }
        ByteArrayOutputStream idat = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(idat)) {
            z.write(raw.toByteArray());
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(png);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream hd = new DataOutputStream(ihdr);
        hd.writeInt(w);
        hd.writeInt(h);
        hd.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", idat.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return png.toByteArray();
    }

    private static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeInt(data.length);
        out.write(t);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
