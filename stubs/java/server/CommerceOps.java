/*
 * Server stand-in for the app's backend (../shared/backend.md): commerce. Goods detail (auction
 * 2005/2006, half-price 3012, one-yuan 2019, crowdfunding 2020), bids and deposits (2007, 2003,
 * 2008), shares (2021, 2022, 4010: sold-out refused), cart (3001, 3002, 3016), orders from the cart
 * and their status (3004, 3005, 3003, 3007, 3008), logistics and delivery (9001-9005),
 * evaluations (2018, 2015), balance, 面子 and recharge (3006, 3017, 3009), the Block pages of
 * SfProjInfo.jsp and the pay check of zhifubao_chkPay.jsp. Payments are settled from the user's
 * balance (or 面子) here; what the balance does not cover becomes a payment the app takes to
 * Alipay/WeChat, which this server never marks paid.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static server.Store.d;
import static server.Store.money;
import static server.Store.n;
import static server.Store.obj;
import static server.Store.s;

final class CommerceOps {
    static final String[] STATUS_TEXT = {"", "待付款", "待发货", "待收货", "已收货", "付款超时", "发货超时"};

    static void register(Map<String, Call.Op> ops) {
        ops.put("2005", CommerceOps::auction);
        ops.put("2006", CommerceOps::auction);
        ops.put("2007", CommerceOps::bid);
        ops.put("2003", CommerceOps::deposit);
        ops.put("2008", CommerceOps::bidRecords);
        ops.put("3012", CommerceOps::halfDetail);
        ops.put("2019", CommerceOps::oneYuan);
        ops.put("2021", CommerceOps::oneYuanParts);
        ops.put("2020", CommerceOps::crowd);
        ops.put("2022", CommerceOps::crowdParts);
        ops.put("4010", CommerceOps::buyShares);
        ops.put("3001", CommerceOps::addToCart);
        ops.put("3002", CommerceOps::cart);
        ops.put("3016", CommerceOps::deleteCart);
        ops.put("3004", CommerceOps::preview);
        ops.put("3005", CommerceOps::payNewOrder);
        ops.put("3003", CommerceOps::orderDetail);
        ops.put("3007", CommerceOps::payOrder);
        ops.put("3008", CommerceOps::confirmReceipt);
        ops.put("9001", CommerceOps::delivery);
        ops.put("9002", CommerceOps::logistics);
        ops.put("9003", CommerceOps::proxyMobile);
        ops.put("9004", CommerceOps::ship);
        ops.put("9005", CommerceOps::expressList);
        ops.put("2018", CommerceOps::evaluate);
        ops.put("2015", CommerceOps::evaluations);
        ops.put("3006", CommerceOps::balanceHistory);
        ops.put("3017", CommerceOps::faceHistory);
        ops.put("3009", CommerceOps::recharge);
    }

    // ---- shared pieces

    static JsonObject goods(Call c, String shopId, String gameId) {
        JsonObject g = c.st.goods(shopId);
        if (g == null || !s(g, "gameId").equals(gameId)) throw Call.fail("没有找到该商品");
        return g;
    }

    /** DetailImageParser rows: the goods pictures (type "1"), or its detail pictures. */
    static JsonArray images(JsonObject g, String field) {
        JsonArray out = new JsonArray();
        for (JsonElement e : Store.array(g, field)) {
            out.add(obj("url", e.getAsString(), "imgUrl", e.getAsString(), "type", "1", "videoType", "0",
                    "title", s(g, "shopName")));
        }
        return out;
    }

    /** imglist also carries the goods videos (type "2"; videoType "0" a file here, "10" a live stream). */
    static void addImages(JsonObject r, JsonObject g) {
        JsonArray list = images(g, "images");
        if (g.has("videos")) {
            for (JsonObject v : Store.objects(g.getAsJsonArray("videos"))) {
                list.add(obj("url", s(v, "url"), "imgUrl", s(v, "imgUrl"), "type", "2", "videoType", s(v, "videoType"),
                        "title", s(g, "shopName")));
            }
        }
        r.add("imglist", list);
        r.add("imglist2", images(g, g.has("detailImages") ? "detailImages" : "images"));
    }

    static String price(JsonObject g, double v) {
        return s(g, "gameId").equals("1") ? String.valueOf((long) v) : money(v);
    }

    static JsonObject payInfo(JsonObject u) {
        return Store.pick(u, "ableBalance", "ableFace", "ableScore", "freezeBalance", "takeCashQuota");
    }

    /**
     * A PayParser reply: paid now from the balance (with memberDetail, the balances after paying,
     * which BidLiveActivity reads as paid), or the payment the app takes elsewhere.
     */
    static JsonObject payReply(Call c, JsonObject u, JsonObject pending, String name, double total) {
        JsonObject r = Call.ok();
        if (pending == null) {
            r.addProperty("payStatus", "1");
            r.addProperty("payId", "");
            r.addProperty("amount", String.valueOf(Math.round(total * 100)));
            r.add("memberDetail", payInfo(u));
        } else {
            r.addProperty("payStatus", "0");
            r.addProperty("payId", s(pending, "payId"));
            r.addProperty("amount", s(pending, "amount"));
            r.addProperty("payUrl", c.st.url("/Order/paying.html"));
        }
        r.addProperty("shopName", name);
        r.addProperty("toAmount", money(total));
        return r;
    }

    /** Takes yuan from the balance when it covers it (then runs paid), else records the shortfall. */
    static JsonObject charge(Call c, JsonObject u, double yuan, String kind, String ref, String name, Runnable paid) {
        double able = d(u, "ableBalance");
        if (able + 1e-9 >= yuan) {
            c.st.money(u, -yuan, 0, name);
            paid.run();
            settled(c.st, ref);
            return payReply(c, u, null, name, yuan);
        }
        return payReply(c, u, c.st.payment(u, yuan - able, kind, ref, name), name, yuan);
    }

    /** Payments still open for ref are void once the balance has paid it. */
    private static void settled(Store st, String ref) {
        for (JsonObject p : st.list("payments")) if (ref.equals(s(p, "ref"))) p.addProperty("paid", "1");
    }

    private static JsonObject sizeOf(JsonObject g, String style, String size) {
        for (JsonObject z : Store.objects(Store.array(g, "sizes"))) {
            if (s(z, "color").equals(style) && s(z, "size").equals(size)) return z;
        }
        return null;
    }

    private static int stock(JsonObject g, String style, String size) {
        if (Store.array(g, "sizes").size() == 0) return n(g, "shopNum");
        JsonObject z = sizeOf(g, style, size);
        return z == null ? -1 : n(z, "count");
    }

    static int stockTotal(JsonObject g) {
        if (Store.array(g, "sizes").size() == 0) return n(g, "shopNum");
        int stock = 0;
        for (JsonObject z : Store.objects(Store.array(g, "sizes"))) stock += n(z, "count");
        return stock;
    }

    static void takeStock(JsonObject g, String style, String size, int delta) {
        JsonObject z = sizeOf(g, style, size);
        if (z != null) z.addProperty("count", String.valueOf(n(z, "count") - delta));
        else g.addProperty("shopNum", String.valueOf(n(g, "shopNum") - delta));
    }

    private static boolean mine(JsonObject order, JsonObject u) {
        if (s(order, "memberId").equals(s(u, "memberId"))) return true;
        return sells(order, u);
    }

    private static boolean sells(JsonObject order, JsonObject u) {
        for (JsonObject l : Store.objects(Store.array(order, "lines"))) {
            if (s(l, "sellerId").equals(s(u, "memberId"))) return true;
        }
        return false;
    }

    private static JsonObject order(Call c, JsonObject u) {
        JsonObject o = c.st.find("orders", "orderId", c.s("orderId"));
        if (o == null || !mine(o, u)) throw Call.fail("没有找到该订单");
        return o;
    }

    private static JsonObject addressOut(JsonObject a) {
        return a == null ? new JsonObject() : obj("account", s(a, "receiver"), "type", s(a, "type"),
                "addId", s(a, "addressId"), "mobile", s(a, "mobile"), "shortAddress", s(a, "address"));
    }

    // ---- auction

    static JsonObject auction(Call c) {
        JsonObject g = goods(c, c.s("shopId"), "1");
        JsonObject u = c.userOrNull();
        JsonArray bids = Store.array(g, "bids");
        JsonObject r = Call.ok();
        for (String k : new String[]{"shopName", "shopCode", "productNo", "addPrice", "deposit", "startTime", "endTime",
                "endHour", "endRule", "playRule", "shortAd", "stroy", "starId"}) {
            r.addProperty(k, s(g, k));
        }
        r.addProperty("basePrice", price(g, d(g, "basePrice")));
        r.addProperty("currentPrice", price(g, Store.currentPrice(g)));
        r.addProperty("auctionCount", String.valueOf(bids.size()));
        r.addProperty("auctionPersons", String.valueOf(bidders(g).size()));
        r.addProperty("isBid", bids.size() > 0 ? "1" : "0");
        r.addProperty("nowTime", Store.now());
        r.addProperty("saleStatus", Store.status(g));
        boolean paid = u != null && Store.array(g, "deposits").contains(new JsonPrimitive(s(u, "memberId")));
        r.addProperty("isPay", paid || d(g, "deposit") <= 0 ? "1" : "0");
        r.addProperty("followCount", String.valueOf(FeedOps.followers(c.st, s(g, "shopId"))));
        r.addProperty("isFollow", c.st.follows(u, s(g, "shopId")) ? "1" : "0");
        if (u != null && s(u, "memberId").equals(s(g, "winner"))) {
            r.addProperty("orderId", s(g, "orderId"));
            r.addProperty("promptMsg", "恭喜您竞拍成功，请尽快付款");
        }
        List<JsonObject> list = new ArrayList<>();
        for (int i = bids.size() - 1; i >= 0 && list.size() < 20; i--) list.add(bidOut(bids.get(i).getAsJsonObject()));
        r.add("bidlist", Store.arr(list));
        addImages(r, g);
        return r;
    }

    private static Set<String> bidders(JsonObject g) {
        Set<String> who = new LinkedHashSet<>();
        for (JsonObject b : Store.objects(Store.array(g, "bids"))) who.add(s(b, "memberId"));
        return who;
    }

    private static JsonObject bidOut(JsonObject b) {
        return obj("price", String.valueOf((long) d(b, "price")), "account", Store.mask(s(b, "account")), "time", s(b, "time"));
    }

    /** 2007: a bid must beat the current price by the increment (or reach the base price first). */
    static JsonObject bid(Call c) {
        JsonObject u = c.user();
        JsonObject g = goods(c, c.s("shopId"), "1");
        String status = Store.status(g);
        if (status.equals("4")) throw Call.fail("拍卖尚未开始");
        if (status.equals("6")) throw Call.fail("拍卖已结束");
        if (d(g, "deposit") > 0 && !Store.array(g, "deposits").contains(new JsonPrimitive(s(u, "memberId")))) {
            throw Call.fail("请先缴纳保证金");
        }
        double price = c.d("price");
        JsonArray bids = Store.array(g, "bids");
        double min = bids.size() == 0 ? d(g, "basePrice") : Store.currentPrice(g) + d(g, "addPrice");
        if (price < min) throw Call.fail("出价不能低于" + (long) min + "元");
        if (bids.size() > 0 && s(bids.get(bids.size() - 1).getAsJsonObject(), "memberId").equals(s(u, "memberId"))) {
            throw Call.fail("您已是当前最高出价者");
        }
        bids.add(obj("price", String.valueOf((long) price), "memberId", s(u, "memberId"), "account", s(u, "account"),
                "time", Store.now()));
        if (s(g, "endRule").length() > 1 && s(g, "endRule").substring(1).equals("1")) {
            int hours = s(g, "endHour").isEmpty() ? 24 : n(g, "endHour");
            g.addProperty("endTime", Store.time(System.currentTimeMillis() + hours * 3600000L));
        }
        JsonObject r = Call.ok();
        r.addProperty("responseMessage", "报价成功！</br>#shopName#（#shopCode#）</br>您当前领先，竞拍#time#");
        return r;
    }

    static JsonObject deposit(Call c) {
        JsonObject u = c.user();
        JsonObject g = goods(c, c.s("shopId"), "1");
        if (Store.status(g).equals("6")) throw Call.fail("拍卖已结束");
        String id = s(u, "memberId");
        double dep = d(g, "deposit");
        String name = "缴纳保证金-" + s(g, "shopName");
        if (dep <= 0 || Store.array(g, "deposits").contains(new JsonPrimitive(id))) return payReply(c, u, null, name, 0);
        double able = d(u, "ableBalance");
        String ref = s(g, "shopId") + ":" + id;
        if (able + 1e-9 >= dep) {
            c.st.money(u, -dep, dep, name);
            Store.array(g, "deposits").add(id);
            settled(c.st, ref);
            return payReply(c, u, null, name, dep);
        }
        return payReply(c, u, c.st.payment(u, dep - able, "deposit", ref, name), name, dep);
    }

    static JsonObject bidRecords(Call c) {
        JsonObject g = goods(c, c.s("shopId"), "1");
        List<JsonObject> all = new ArrayList<>();
        for (JsonObject b : Store.objects(Store.array(g, "bids"))) all.add(bidOut(b));
        Collections.reverse(all);
        JsonObject r = Call.ok();
        r.add("bidlist", Store.arr(Store.page(all, c.i("page", 1), c.i("pageSize", 20))));
        r.addProperty("total", String.valueOf(all.size()));
        return r;
    }

    // ---- half price

    static JsonObject halfDetail(Call c) {
        JsonObject g = goods(c, c.s("shopId"), "3");
        JsonObject r = Call.ok();
        for (String k : new String[]{"shopName", "shopCode", "productNo", "faceMaxPrice", "faceNum", "shortAd", "stroy", "starId"}) {
            r.addProperty(k, s(g, k));
        }
        r.addProperty("basePrice", money(d(g, "basePrice")));
        r.addProperty("salePrice", money(d(g, "salePrice")));
        r.addProperty("halfPrice", money(d(g, "salePrice")));
        r.addProperty("shopNum", String.valueOf(stockTotal(g)));
        r.addProperty("salesNum", String.valueOf(salesOf(c.st, s(g, "shopId"))));
        r.addProperty("evaluateCount", String.valueOf(Store.array(g, "evaluations").size()));
        r.addProperty("followCount", String.valueOf(FeedOps.followers(c.st, s(g, "shopId"))));
        JsonArray sizes = new JsonArray();
        sizes.add(obj("isOther", "0", "shopId", s(g, "shopId"), "sizeList", Store.array(g, "sizes").deepCopy()));
        r.add("shopSize", sizes);
        addImages(r, g);
        return r;
    }

    static int salesOf(Store st, String shopId) {
        int sold = 0;
        for (JsonObject o : st.list("orders")) {
            if (Store.n(o, "status") >= 2 && Store.n(o, "status") <= 4) {
                for (JsonObject l : Store.objects(Store.array(o, "lines"))) if (s(l, "shopId").equals(shopId)) sold += n(l, "number");
            }
        }
        return sold;
    }

    // ---- one-yuan and crowdfunding shares

    static JsonObject oneYuan(Call c) {
        JsonObject g = goods(c, c.s("shopId"), "5");
        JsonObject u = c.userOrNull();
        int total = n(g, "totalNum"), sold = Store.sold(g);
        JsonObject r = Call.ok();
        for (String k : new String[]{"shopName", "productNo", "shopCode", "playRule", "endTime", "shortAd", "term", "totalNum"}) {
            r.addProperty(k, s(g, k));
        }
        r.addProperty("id", termId(g));
        r.addProperty("price", money(d(g, "price")));
        r.addProperty("freeNum", String.valueOf(total - sold));
        r.addProperty("percent", String.valueOf(total == 0 ? 0 : sold * 100 / total));
        r.addProperty("nowTime", Store.now());
        r.addProperty("saleStatus", Store.status(g));
        r.addProperty("hasPublic", s(g, "result").isEmpty() ? "0" : "1");
        r.addProperty("result", s(g, "result"));
        r.addProperty("lotteryResult", s(g, "lotteryResult"));
        r.addProperty("calStr", s(g, "calStr"));
        r.addProperty("isPay", u != null && partsOf(g, s(u, "memberId")) > 0 ? "1" : "0");
        addImages(r, g);
        return r;
    }

    private static String termId(JsonObject g) {
        return s(g, "shopId") + "-" + s(g, "term");
    }

    private static int partsOf(JsonObject g, String memberId) {
        int n = 0;
        for (JsonObject p : Store.objects(Store.array(g, "parts"))) if (s(p, "memberId").equals(memberId)) n += Store.n(p, "count");
        return n;
    }

    static JsonObject oneYuanParts(Call c) {
        JsonObject g = goods(c, c.s("shopId"), "5");
        List<JsonObject> rows = new ArrayList<>();
        if (c.s("dataType").equals("1")) {
            for (JsonObject t : Store.objects(Store.array(g, "pastTerms"))) {
                rows.add(obj("account", Store.mask(s(t, "account")), "crowdId", s(t, "term"), "calNum", s(t, "result"),
                        "count", s(t, "count"), "time", s(t, "time"), "shopName", s(g, "shopName"),
                        "crowdName", "第" + s(t, "term") + "期"));
            }
            Collections.reverse(rows);
        } else {
            String member = c.s("memberId");
            for (JsonObject p : Store.objects(Store.array(g, "parts"))) {
                if (!member.isEmpty() && !member.equals("0") && !member.equals(s(p, "memberId"))) continue;
                rows.add(obj("account", Store.mask(s(p, "account")), "crowdId", termId(g), "calNum", s(p, "calNum"),
                        "count", s(p, "count"), "time", s(p, "time"), "shopName", s(g, "shopName"),
                        "crowdName", "第" + s(g, "term") + "期"));
            }
        }
        JsonObject r = Call.ok();
        r.addProperty("result", s(g, "result"));
        r.addProperty("total", String.valueOf(rows.size()));
        r.add("datalist", Store.arr(Store.page(rows, c.i("page", 1), c.i("pageSize", 20))));
        return r;
    }

    static JsonObject crowdGoods(Call c, String crowdId, String shopId) {
        JsonObject g = c.st.find("goods", "crowdId", crowdId);
        if (g == null) g = c.st.goods(shopId);
        if (g == null || !s(g, "gameId").equals("6")) throw Call.fail("没有找到该众筹");
        return g;
    }

    static JsonObject crowd(Call c) {
        JsonObject g = crowdGoods(c, c.s("crowdId"), c.s("shopId"));
        JsonObject u = c.userOrNull();
        int sold = Store.sold(g);
        JsonObject r = Call.ok();
        for (String k : new String[]{"crowdType", "playRule", "shortAd", "crowdCode", "prizeTime", "crowdName", "crowdMin",
                "crowdMax", "endTime", "shopCode", "shopId", "productNo", "shopName"}) {
            r.addProperty(k, s(g, k));
        }
        r.addProperty("id", s(g, "crowdId"));
        r.addProperty("saleStatus", Store.status(g));
        r.addProperty("nowTime", Store.now());
        r.addProperty("isPay", u != null && partsOf(g, s(u, "memberId")) > 0 ? "1" : "0");
        r.addProperty("salesNumber", String.valueOf(sold));
        r.addProperty("freeNumber", String.valueOf(Math.max(n(g, "crowdMax") - sold, 0)));
        r.addProperty("price", money(d(g, "price")));
        JsonArray info = new JsonArray();
        info.add(Store.pick(g, "shopId", "shopName", "shopCode", "productNo"));
        r.add("shopInfo", info);
        addImages(r, g);
        return r;
    }

    /** 2022: dataType 0 every supporter, 1 mine, 3 the supporters of a crowdfunding that succeeded. */
    static JsonObject crowdParts(Call c) {
        JsonObject g = crowdGoods(c, c.s("saleId"), "");
        String type = c.s("dataType"), member = c.s("memberId");
        boolean succeeded = !s(g, "settled").isEmpty() && Store.sold(g) >= n(g, "crowdMin");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject p : Store.objects(Store.array(g, "parts"))) {
            if (type.equals("1") && !member.equals(s(p, "memberId"))) continue;
            if (type.equals("3") && !succeeded) continue;
            rows.add(obj("account", Store.mask(s(p, "account")), "crowdId", s(g, "crowdId"), "count", s(p, "count"),
                    "calNum", s(p, "count"), "time", s(p, "time"), "shopName", s(g, "shopName"), "crowdName", s(g, "crowdName")));
        }
        Collections.reverse(rows);
        JsonObject r = Call.ok();
        r.addProperty("total", String.valueOf(rows.size()));
        r.add("datalist", Store.arr(Store.page(rows, c.i("page", 1), c.i("pageSize", 20))));
        return r;
    }

    /** 4010: one-yuan shares paid in 面子 (ten per yuan), crowdfunding shares from the balance. */
    static JsonObject buyShares(Call c) {
        final JsonObject u = c.user();
        final int number = c.i("number", 1);
        if (number < 1) throw Call.fail("请选择购买份数");
        if (c.s("gameId").equals("5")) {
            String sid = c.s("salesId");
            final JsonObject g = goods(c, sid.contains("-") ? sid.substring(0, sid.lastIndexOf('-')) : sid, "5");
            if (!termId(g).equals(sid) && sid.contains("-")) throw Call.fail("本期已结束");
            int free = n(g, "totalNum") - Store.sold(g);
            if (!Store.status(g).equals("5") || free <= 0) throw Call.fail("本期已售罄");
            if (number > free) throw Call.fail("剩余份数不足，仅剩" + free + "份");
            int faces = (int) Math.round(d(g, "price") * 10 * number);
            String name = "一元购-" + s(g, "shopName");
            if (n(u, "ableFace") < faces) {
                return payReply(c, u, c.st.payment(u, d(g, "price") * number, "oneyuan", termId(g), name), name, d(g, "price") * number);
            }
            c.st.face(u, -faces, name);
            for (int i = 0; i < number; i++) {
                Store.array(g, "parts").add(obj("memberId", s(u, "memberId"), "account", s(u, "account"), "count", "1",
                        "calNum", String.valueOf(10000001 + Store.sold(g)), "time", Store.now(), "millis", System.currentTimeMillis()));
            }
            if (Store.sold(g) >= n(g, "totalNum")) draw(c.st, g);
            return payReply(c, u, null, name, d(g, "price") * number);
        }
        if (c.s("gameId").equals("6")) {
            final JsonObject g = crowdGoods(c, c.s("salesId"), "");
            if (!Store.status(g).equals("5")) throw Call.fail("众筹不在进行中");
            if (s(g, "crowdType").equals("2") && Store.sold(g) + number > n(g, "crowdMax")) throw Call.fail("众筹份数已满");
            return charge(c, u, d(g, "price") * number, "crowd", s(g, "crowdId"), "支持众筹-" + s(g, "crowdName"), () -> {
                Store.array(g, "parts").add(obj("memberId", s(u, "memberId"), "account", s(u, "account"),
                        "count", String.valueOf(number), "time", Store.now()));
                if (s(g, "crowdType").equals("2") && Store.sold(g) >= n(g, "crowdMax")) g.addProperty("closed", "1");
            });
        }
        throw Call.fail("不支持的商品类型：" + c.s("gameId"));
    }

    /** Draws a sold-out one-yuan term: (sum of the buying times in ms) mod total + 10000001. */
    static void draw(Store st, JsonObject g) {
        long sum = 0;
        for (JsonObject p : Store.objects(Store.array(g, "parts"))) sum += (long) d(p, "millis");
        String result = String.valueOf(10000001 + sum % Math.max(n(g, "totalNum"), 1));
        JsonObject win = null;
        for (JsonObject p : Store.objects(Store.array(g, "parts"))) if (s(p, "calNum").equals(result)) win = p;
        JsonObject u = win == null ? null : st.user(s(win, "memberId"));
        g.addProperty("closed", "1");
        g.addProperty("result", result);
        g.addProperty("drawTime", Store.now());
        g.addProperty("calStr", "全部" + n(g, "totalNum") + "份购买时间(毫秒)之和 " + sum + " 除以总份数取余 + 10000001");
        g.addProperty("lotteryResult", u == null ? "" : Store.mask(s(u, "account")));
        Store.array(g, "pastTerms").add(obj("term", s(g, "term"), "result", result, "account", u == null ? "" : s(u, "account"),
                "count", u == null ? "0" : String.valueOf(partsOf(g, s(u, "memberId"))), "time", Store.now()));
        if (u != null) {
            List<JsonObject> lines = new ArrayList<>();
            lines.add(Store.line(g, d(g, "price"), 1, "", "", "", ""));
            st.paid(st.newOrder(u, lines, st.defaultAddress(u), 0));
            st.add("messages", obj("id", st.newId(), "memberId", s(u, "memberId"), "type", "4", "gameId", "5",
                    "shopId", s(g, "shopId"), "content", "恭喜您在第" + s(g, "term") + "期一元购中获得" + s(g, "shopName"),
                    "label", "中奖通知", "author", "系统消息", "ctime", Store.now(), "creTime", Store.now(), "isShow", "0"));
        }
    }

    // ---- cart

    static JsonObject addToCart(Call c) {
        JsonObject u = c.user();
        JsonObject g = c.st.goods(c.s("shopId"));
        if (g == null || !s(g, "gameId").equals("3")) throw Call.fail("该商品不能加入购物车");
        if (!Store.status(g).equals("5")) throw Call.fail("该商品已下架");
        int number = c.i("number", 1);
        if (number < 1) throw Call.fail("请选择购买数量");
        int stock = stock(g, c.s("style"), c.s("size"));
        if (stock < 0) throw Call.fail("请选择颜色和尺码");
        JsonObject line = null;
        for (JsonObject l : c.st.list("cart")) {
            if (s(l, "memberId").equals(s(u, "memberId")) && s(l, "shopId").equals(s(g, "shopId"))
                    && s(l, "style").equals(c.s("style")) && s(l, "size").equals(c.s("size")) && s(l, "crowd").equals(c.s("crowd"))) {
                line = l;
            }
        }
        int total = number + (line == null ? 0 : n(line, "number"));
        if (total > stock) throw Call.fail("库存不足，仅剩" + stock + "件");
        if (line == null) {
            line = obj("id", c.st.newId(), "memberId", s(u, "memberId"), "account", s(u, "account"), "shopId", s(g, "shopId"),
                    "no", s(g, "productNo"), "style", c.s("style"), "size", c.s("size"), "crowd", c.s("crowd"),
                    "other2", c.s("other2"), "createTime", Store.now());
            c.st.add("cart", line);
        }
        line.addProperty("number", String.valueOf(total));
        return cartCount(c, u);
    }

    private static JsonObject cartCount(Call c, JsonObject u) {
        int count = 0;
        for (JsonObject l : c.st.list("cart")) if (s(l, "memberId").equals(s(u, "memberId"))) count++;
        JsonObject r = Call.ok();
        r.addProperty("count", String.valueOf(count));
        return r;
    }

    static JsonObject cart(Call c) {
        JsonObject u = c.user();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : c.st.list("cart")) {
            if (!s(l, "memberId").equals(s(u, "memberId"))) continue;
            JsonObject g = c.st.goods(s(l, "shopId"));
            int stock = g == null ? 0 : stock(g, s(l, "style"), s(l, "size"));
            boolean valid = g != null && Store.status(g).equals("5") && stock >= n(l, "number");
            JsonObject seller = g == null ? null : c.st.user(s(g, "ownerId"));
            JsonObject row = Store.pick(l, "id", "number", "size", "style", "shopId", "account", "crowd", "other2", "no");
            row.addProperty("shopName", s(g, "shopName"));
            row.addProperty("shopCode", s(g, "shopCode"));
            row.addProperty("image", s(g, "image"));
            row.addProperty("toNum", String.valueOf(Math.max(stock, 0)));
            row.addProperty("status", valid ? "1" : "0");
            row.addProperty("mode", "3");
            row.addProperty("modeName", "折惠");
            row.addProperty("type", "3");
            row.addProperty("typeName", "折惠");
            row.addProperty("price", money(d(g, "salePrice")));
            row.addProperty("basePrice", money(d(g, "basePrice")));
            row.addProperty("ower", s(seller, "nickName"));
            rows.add(row);
        }
        Collections.reverse(rows);
        JsonObject r = Call.ok();
        r.add("cartdetail", Store.arr(rows));
        return r;
    }

    static JsonObject deleteCart(Call c) {
        JsonObject u = c.user();
        for (String id : c.s("cartId").split(",")) {
            JsonObject l = c.st.find("cart", "id", id.trim());
            if (l != null && s(l, "memberId").equals(s(u, "memberId"))) c.st.remove("cart", l);
        }
        return cartCount(c, u);
    }

    // ---- orders from the cart (or buy-now)

    private static List<JsonObject> orderLines(Call c) {
        List<JsonObject> lines = new ArrayList<>();
        for (JsonElement e : c.a("shopList")) {
            JsonObject item = e.getAsJsonObject();
            JsonObject g = c.st.goods(s(item, "shopId"));
            if (g == null || !s(g, "gameId").equals("3")) throw Call.fail("订单中有不能购买的商品");
            if (!Store.status(g).equals("5")) throw Call.fail(s(g, "shopName") + " 已下架");
            int number = Math.max(n(item, "number"), 1);
            int stock = stock(g, s(item, "style"), s(item, "size"));
            if (stock < number) throw Call.fail(s(g, "shopName") + " 库存不足");
            lines.add(Store.line(g, d(g, "salePrice"), number, s(item, "style"), s(item, "size"), s(item, "crowd"), s(item, "other2")));
        }
        if (lines.isEmpty()) throw Call.fail("请选择要购买的商品");
        return lines;
    }

    /** 面子 covers at most faceMaxPrice yuan per piece, ten 面子 a yuan, as far as the user has them. */
    private static double faceAmount(Store st, JsonObject u, List<JsonObject> lines) {
        double max = 0;
        for (JsonObject l : lines) max += d(st.goods(s(l, "shopId")), "faceMaxPrice") * n(l, "number");
        return Math.floor(Math.min(max, n(u, "ableFace") / 10.0));
    }

    static JsonObject preview(Call c) {
        JsonObject u = c.user();
        List<JsonObject> lines = orderLines(c);
        double amount = 0, face = faceAmount(c.st, u, lines);
        Map<String, JsonObject> bySeller = new LinkedHashMap<>();
        for (JsonObject l : lines) {
            amount += d(l, "totalPrice");
            JsonObject seller = c.st.user(s(l, "sellerId"));
            JsonObject shop = bySeller.get(s(l, "sellerId"));
            if (shop == null) {
                shop = obj("proxyName", seller == null ? "Pioneer自营" : s(seller, "nickName"), "mode", "3", "totalAmount", "0");
                bySeller.put(s(l, "sellerId"), shop);
            }
            shop.addProperty("totalAmount", money(d(shop, "totalAmount") + d(l, "totalPrice")));
            JsonObject row = l.deepCopy();
            row.addProperty("status", "1");
            row.addProperty("proxyName", s(shop, "proxyName"));
            Store.array(shop, "sizeList").add(row);
        }
        JsonObject r = Call.ok();
        r.addProperty("orderStatus", "1");
        r.addProperty("remark", face > 0 ? "已用" + (int) (face * 10) + "个面子抵扣" + money(face) + "元" : "");
        r.addProperty("amount", money(amount));
        r.addProperty("faceAmount", money(face));
        r.addProperty("payment", money(amount - face));
        r.add("addressDetile", addressOut(c.st.defaultAddress(u)));
        r.add("shopDetail", Store.arr(new ArrayList<>(bySeller.values())));
        return r;
    }

    static JsonObject payNewOrder(Call c) {
        JsonObject u = c.user();
        JsonObject addr = c.st.find("addresses", "addressId", c.s("addressId"));
        if (addr == null || !s(addr, "memberId").equals(s(u, "memberId"))) throw Call.fail("请选择收货地址");
        List<JsonObject> lines = orderLines(c);
        double face = faceAmount(c.st, u, lines);
        final JsonObject o = c.st.newOrder(u, lines, addr, face);
        if (face > 0) c.st.face(u, (int) -(face * 10), "面子换购-" + s(o, "orderId"));
        for (JsonObject l : lines) {
            takeStock(c.st.goods(s(l, "shopId")), s(l, "style"), s(l, "size"), n(l, "number"));
            if (!c.s("path").equals("1")) continue;
            for (JsonObject cl : c.st.list("cart")) {
                if (s(cl, "memberId").equals(s(u, "memberId")) && s(cl, "shopId").equals(s(l, "shopId"))
                        && s(cl, "style").equals(s(l, "style")) && s(cl, "size").equals(s(l, "size"))) {
                    c.st.remove("cart", cl);
                }
            }
        }
        return charge(c, u, d(o, "payment"), "order", s(o, "orderId"), "订单支付-" + s(lines.get(0), "shopName"),
                () -> c.st.paid(o));
    }

    static JsonObject payOrder(Call c) {
        JsonObject u = c.user();
        final JsonObject o = order(c, u);
        if (!s(o, "memberId").equals(s(u, "memberId"))) throw Call.fail("没有找到该订单");
        if (!s(o, "status").equals("1")) throw Call.fail("该订单" + STATUS_TEXT[n(o, "status")] + "，无需支付");
        JsonObject addr = c.st.find("addresses", "addressId", c.s("addressId"));
        if (addr != null && s(addr, "memberId").equals(s(u, "memberId"))) o.add("address", addr.deepCopy());
        if (!o.has("address")) throw Call.fail("请先填写收货地址");
        String name = "订单支付-" + s(Store.array(o, "lines").get(0).getAsJsonObject(), "shopName");
        return charge(c, u, d(o, "payment"), "order", s(o, "orderId"), name, () -> c.st.paid(o));
    }

    static JsonObject orderDetail(Call c) {
        JsonObject u = c.user();
        JsonObject o = order(c, u);
        int status = n(o, "status");
        JsonObject r = Call.ok();
        r.add("addressDetile", addressOut(o.has("address") ? o.getAsJsonObject("address") : null));
        JsonObject total = obj("orderStatus", status == 5 || status == 6 ? "1" : String.valueOf(status),
                "postTime", status == 5 ? "1" : status == 6 ? "2" : "", "payEndTime", s(o, "payEndTime"),
                "orderPrice", s(o, "amount"), "totalePrice", s(o, "amount"), "autionPrice", s(o, "amount"),
                "payment", s(o, "payment"), "faceAmount", s(o, "faceAmount"), "payDate", s(o, "payDate"),
                "postType", s(o, "postType"), "postDate", s(o, "postDate"), "postOrderId", s(o, "postOrderId"),
                "receiptDate", s(o, "receiptDate"), "remark", s(o, "remark"), "orderDate", s(o, "createTime"));
        r.add("totaleBean", total);
        List<JsonObject> shops = new ArrayList<>();
        for (JsonObject l : Store.objects(Store.array(o, "lines"))) {
            JsonObject row = Store.pick(l, "mode", "crowd", "shopName", "size", "shopCode", "imgUrl", "other2", "shopId",
                    "number", "basePrice");
            row.addProperty("orderId", s(o, "orderId"));
            row.addProperty("color", s(l, "style"));
            row.addProperty("currentPrice", s(l, "price"));
            row.addProperty("auctionPrice", s(l, "price"));
            row.addProperty("totalePrice", s(l, "totalPrice"));
            row.addProperty("payEndTime", s(o, "payEndTime"));
            row.addProperty("createTime", s(o, "createTime"));
            row.addProperty("status", String.valueOf(status));
            shops.add(row);
        }
        r.add("shoporderDetile", Store.arr(shops));
        return r;
    }

    static JsonObject confirmReceipt(Call c) {
        JsonObject u = c.user();
        JsonObject o = order(c, u);
        if (!s(o, "memberId").equals(s(u, "memberId"))) throw Call.fail("只有买家可以确认收货");
        if (!s(o, "status").equals("3")) throw Call.fail("该订单" + STATUS_TEXT[n(o, "status")] + "，不能确认收货");
        o.addProperty("status", "4");
        o.addProperty("receiptDate", Store.now());
        Store.event(o, "买家已确认收货");
        for (JsonObject l : Store.objects(Store.array(o, "lines"))) {
            JsonObject seller = c.st.user(s(l, "sellerId"));
            if (seller != null) c.st.money(seller, d(l, "totalPrice"), 0, "货款到账-" + s(o, "orderId"));
        }
        return Call.ok();
    }

    // ---- delivery and logistics

    private static JsonObject sellerOrder(Call c) {
        JsonObject u = c.user();
        JsonObject o = order(c, u);
        if (!sells(o, u)) throw Call.fail("只有卖家可以发货");
        return o;
    }

    static JsonObject delivery(Call c) {
        JsonObject u = c.user();
        JsonObject o = sellerOrder(c);
        JsonObject a = o.has("address") ? o.getAsJsonObject("address") : new JsonObject();
        long left = Store.parseTime(s(o, "payDate")) + 48 * 3600000L - System.currentTimeMillis();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : Store.objects(Store.array(o, "lines"))) {
            if (!s(l, "sellerId").equals(s(u, "memberId")) || !s(l, "shopId").equals(c.s("shopId"))) continue;
            rows.add(obj("account", s(o, "account"), "shopId", s(l, "shopId"), "shopCode", s(l, "shopCode"),
                    "productNo", s(l, "productNo"), "shopName", s(l, "shopName"), "crowd", s(l, "crowd"), "price", s(l, "price"),
                    "size", s(l, "size"), "color", s(l, "style"), "others", s(l, "other2"), "deliveryName", s(a, "receiver"),
                    "address", s(a, "address"), "mobile", s(a, "mobile"), "proxyname", s(u, "nickName"),
                    "proxyMobile", s(o, "proxyMobile").isEmpty() ? s(u, "mobile") : s(o, "proxyMobile"), "salesNum", s(l, "number"), "salesFee", s(l, "totalPrice"),
                    "restTime", s(o, "payDate").isEmpty() ? "" : String.valueOf(Math.max(left / 3600000L, 0)) + "小时"));
        }
        JsonObject r = Call.ok();
        r.add("orderDetail", Store.arr(rows));
        return r;
    }

    static JsonObject proxyMobile(Call c) {
        JsonObject o = sellerOrder(c);
        if (!AccountOps.isMobile(c.s("proxyMobile"))) throw Call.fail("手机号码格式不正确");
        o.addProperty("proxyMobile", c.s("proxyMobile"));
        Store.event(o, "已短信通知代理人 " + Store.mask(c.s("proxyMobile")));
        return Call.ok();
    }

    static JsonObject ship(Call c) {
        JsonObject o = sellerOrder(c);
        if (!s(o, "status").equals("2")) throw Call.fail("该订单" + STATUS_TEXT[n(o, "status")] + "，不能发货");
        JsonObject express = c.st.find("express", "expressCode", c.s("expressId"));
        if (express == null) throw Call.fail("请选择快递公司");
        if (c.s("postOrderId").isEmpty() && c.s("idImgUrl").isEmpty()) throw Call.fail("请输入快递单号或上传凭证");
        o.addProperty("status", "3");
        o.addProperty("postType", s(express, "expressName"));
        o.addProperty("expressId", s(express, "expressCode"));
        o.addProperty("postOrderId", c.s("postOrderId"));
        o.addProperty("postDate", Store.now());
        if (!c.s("idImgUrl").isEmpty()) o.addProperty("idImgUrl", c.s("idImgUrl"));
        Store.event(o, "卖家已发货，" + s(express, "expressName") + " 运单号 " + c.s("postOrderId"));
        return Call.ok();
    }

    static JsonObject expressList(Call c) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : c.st.list("express")) rows.add(Store.pick(e, "expressCode", "expressName"));
        JsonObject r = Call.ok();
        r.add("expressList", Store.arr(rows));
        return r;
    }

    /** 9002 (the app's sendLogistics): the order's events and what its button does now. */
    static JsonObject logistics(Call c) {
        JsonObject u = c.user();
        JsonObject o = order(c, u);
        int status = n(o, "status");
        JsonObject line = Store.array(o, "lines").get(0).getAsJsonObject();
        for (JsonObject l : Store.objects(Store.array(o, "lines"))) if (s(l, "shopId").equals(c.s("shopId"))) line = l;
        boolean evaluated = s(o, "evaluated").equals("1");
        String button = status == 3 ? "确认收货" : status == 4 ? (evaluated ? "已评价" : "去评价") : STATUS_TEXT[status];
        JsonObject info = obj("postCompany", s(o, "postType"), "valid", status == 3 ? "0" : "1", "postOrderId", s(o, "postOrderId"),
                "shopMode", s(line, "mode"), "buttonText", button, "isEvaluate", evaluated ? "1" : "0",
                "productNo", s(line, "productNo"), "imageUrl", s(line, "imgUrl"), "addressId",
                o.has("address") ? s(o.getAsJsonObject("address"), "addressId") : "", "status", STATUS_TEXT[status],
                "saleOrderId", s(o, "orderId"), "shopId", s(line, "shopId"));
        List<JsonObject> events = Store.objects(Store.array(o, "events").deepCopy());
        Collections.reverse(events);
        JsonObject r = Call.ok();
        r.add("orderInfo", info);
        r.add("postDetailList", Store.arr(events));
        return r;
    }

    // ---- evaluations

    static JsonObject evaluate(Call c) {
        JsonObject u = c.user();
        JsonObject o = order(c, u);
        if (!s(o, "memberId").equals(s(u, "memberId"))) throw Call.fail("只有买家可以评价");
        if (!s(o, "status").equals("4")) throw Call.fail("确认收货后才能评价");
        if (s(o, "evaluated").equals("1")) throw Call.fail("该订单已评价");
        if (c.s("content").isEmpty()) throw Call.fail("请填写评价内容");
        JsonObject line = null;
        for (JsonObject l : Store.objects(Store.array(o, "lines"))) if (s(l, "productNo").equals(c.s("productNo"))) line = l;
        if (line == null) throw Call.fail("订单中没有该商品");
        JsonObject g = c.st.goods(s(line, "shopId"));
        Store.array(g, "evaluations").add(obj("account", Store.mask(s(u, "mobile")), "salecontent", c.s("content"),
                "img", c.s("image"), "evaluateTime", Store.now(), "comfortable", c.s("suitable").isEmpty() ? "1" : c.s("suitable"),
                "color", s(line, "style"), "size", s(line, "size"), "crowd", s(line, "crowd"), "reply", "",
                "shopEvaluate", c.s("shopEvaluate"), "logisticsSpeed", c.s("logisticsSpeed"),
                "deliveryman", c.s("deliveryman"), "packaging", c.s("packaging")));
        o.addProperty("evaluated", "1");
        Store.event(o, "买家已评价");
        return Call.ok();
    }

    static JsonObject evaluations(Call c) {
        JsonObject g = c.st.find("goods", "productNo", c.s("productNo"));
        List<JsonObject> rows = g == null ? new ArrayList<JsonObject>() : Store.objects(Store.array(g, "evaluations").deepCopy());
        Collections.reverse(rows);
        JsonObject r = Call.ok();
        r.addProperty("total", String.valueOf(rows.size()));
        r.add("evaluatelList", Store.arr(Store.page(rows, c.i("page", 1), c.i("pageSize", 10))));
        return r;
    }

    // ---- balance, 面子, recharge

    private static List<JsonObject> ledger(Call c, JsonObject u, String name, String field) {
        long from = Store.parseTime(c.s("startTime")), to = Store.parseTime(c.s("endTime"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject e : c.st.list(name)) {
            if (!s(e, "memberId").equals(s(u, "memberId")) || (field != null && d(e, field) == 0)) continue;
            long t = Store.parseTime(s(e, "createTime"));
            if ((from > 0 && t < from) || (to > 0 && t > to)) continue;
            JsonObject row = e.deepCopy();
            row.remove("memberId");
            rows.add(row);
        }
        Collections.reverse(rows);
        return rows;
    }

    /** 3006: type "0" the frozen balance's changes, otherwise the available balance's. */
    static JsonObject balanceHistory(Call c) {
        JsonObject u = c.user();
        List<JsonObject> rows = ledger(c, u, "wallet", c.s("type").equals("0") ? "amount" : "ableam");
        JsonObject r = Call.ok();
        r.addProperty("count", String.valueOf(rows.size()));
        r.add("walletLine", Store.arr(Store.page(rows, c.i("offset", 1), c.i("pageSize", 10))));
        return r;
    }

    static JsonObject faceHistory(Call c) {
        JsonObject u = c.user();
        List<JsonObject> rows = ledger(c, u, "faceLedger", null);
        JsonObject r = Call.ok();
        r.addProperty("count", String.valueOf(rows.size()));
        r.add("faceLine", Store.arr(Store.page(rows, c.i("offset", 1), c.i("pageSize", 10))));
        for (JsonObject g : c.st.list("goods")) {
            if (s(g, "gameId").equals("5") && Store.status(g).equals("5") && !r.has("shopId")) {
                r.addProperty("shopId", s(g, "shopId"));
            }
            if (s(g, "gameId").equals("8") && !r.has("live_shopId")) {
                r.addProperty("live_shopId", s(g, "shopId"));
                r.addProperty("gameId", "8");
            }
        }
        return r;
    }

    static JsonObject recharge(Call c) {
        JsonObject u = c.user();
        double yuan = c.d("amount");
        if (yuan <= 0 || yuan > 50000) throw Call.fail("充值金额应在0.01至50000元之间");
        JsonObject pay = c.st.payment(u, yuan, "recharge", "", "账户充值");
        JsonObject r = Call.ok();
        r.add("chargeDe", obj("address", c.st.url("/Order/paying.html"), "payId", s(pay, "payId"), "amount", s(pay, "amount"),
                "key", Store.md5(s(pay, "payId") + s(pay, "amount") + c.st.signKey), "sid", s(u, "memberId")));
        return r;
    }

    // ---- zhifubao_chkPay.jsp

    /**
     * Checks the app's cdkey over a payment this server recorded, and answers with dataCount "1"
     * and the cdkey PayHelper recomputes (amount + account + payId + dataMode + actionType +
     * dataCount + signKey); a payment it does not know, or a wrong key, gets dataCount "0".
     */
    static List<JsonObject> payCheck(Call c) {
        String amount = c.s("payMoney"), account = c.s("account"), payId = c.s("OrderId");
        String mode = c.s("dataMode"), action = c.s("actionType");
        JsonObject pay = c.st.find("payments", "payId", payId);
        boolean ok = pay != null && s(pay, "paid").equals("0") && s(pay, "account").equals(account)
                && s(pay, "amount").equals(amount)
                && Store.md5(amount + account + payId + mode + action + c.st.signKey).equals(c.s("cdkey"));
        String count = ok ? "1" : "0";
        List<JsonObject> rows = new ArrayList<>();
        rows.add(obj("actionType", action, "dataMode", mode, "dataCount", count,
                "cdkey", Store.md5(amount + account + payId + mode + action + count + c.st.signKey)));
        return rows;
    }

    // ---- SfProjInfo.jsp Block pages

    static final String[][] KINDS = {{"1", "竞拍", "images/auctionN_ico.png"}, {"3", "折惠", "images/offBenefits_ico.png"},
            {"5", "一元购", "images/treasure_ico.png"}, {"6", "众筹", "images/crowdFunding_ico.png"},
            {"8", "直播", "images/LX.png"}, {"9", "视频", "images/LX2.png"}};

    static List<JsonObject> block(Call c) {
        int block = c.i("Block", 0);
        String proj = c.s("projId");
        boolean byData = c.s("dataId").equals("1");
        JsonObject u = c.userOrNull();
        List<JsonObject> rows = new ArrayList<>();
        if (block == 1) {
            for (JsonObject b : c.st.list("banners")) {
                if (s(b, "templetType").equals("1")) rows.add(FeedOps.news(c.st, b));
            }
        } else if ((block == 2 && !byData) || (block == 3 && !byData)) {
            int seq = 0;
            if (block == 2) {
                for (JsonObject k : c.st.list("categories")) {
                    rows.add(obj("ProjID", s(k, "classId"), "ProjCode", "C" + s(k, "classId"), "ProjName", s(k, "areaName"),
                            "LogoImgUrl", s(k, "areaThumb"), "LongImgUrl", s(k, "areaThumb"), "ViewType", "1",
                            "OrderSeq", String.valueOf(++seq), "Visible", "1", "Valid", "1"));
                }
            } else {
                for (String[] k : KINDS) {
                    rows.add(obj("GameId", k[0], "GameCode", "G" + k[0], "GameName", k[1], "LogoImgUrl", k[2],
                            "LongImgUrl", k[2], "ViewType", "1", "OrderSeq", String.valueOf(++seq), "Visible", "1", "Valid", "1"));
                }
            }
        } else if (block >= 2 && block <= 5) {
            for (JsonObject g : c.st.list("goods")) {
                if (s(g, "gameId").equals("19")) continue;
                boolean in = block == 4 || (block == 3 ? s(g, "gameId").equals(proj) : s(g, "classId").equals(proj));
                if (in) rows.add(item(c.st, g, u));
            }
        } else if (block == 6) {
            if (u != null) {
                for (JsonElement id : Store.array(u, "follows")) {
                    JsonObject g = c.st.goods(id.getAsString());
                    if (g != null) rows.add(item(c.st, g, u));
                }
            }
        } else if (block == 7 && u != null) {
            rows = proj.equals("5") ? counts(c, u) : myOrders(c, u, c.i("projId", 0));
        }
        return rows;
    }

    /** ItemParser: one goods as the old catalogue and the follow/participation lists show it. */
    static JsonObject item(Store st, JsonObject g, JsonObject u) {
        String id = s(g, "shopId"), gameId = s(g, "gameId"), status = Store.status(g);
        int sold = Store.sold(g);
        JsonObject r = obj("ShopID", id, "ShopId", id, "shopId", id, "ShopName", s(g, "shopName"), "ShopCode", s(g, "shopCode"),
                "GameId", gameId, "LogoImgUrl", s(g, "image"), "LongImgUrl", s(g, "image"), "image5", s(g, "image"),
                "image2", s(g, "image"), "NewfangImage", s(g, "image"), "ShopStatus", status, "ViewType", "3",
                "isFollow", st.follows(u, id) ? "1" : "0", "startTime", s(g, "startTime"), "endTime", s(g, "endTime"),
                "endRule", s(g, "endRule"), "contentsB3", s(g, "shortAd"), "sharesCount", s(g, "shareCount"),
                "winsCount", s(g, "rewardFace"), "ReviewsCount", String.valueOf(FeedOps.comments(st, LiveOps.liveId(g)).size()),
                "ReviewsPassCount", s(g, "playsCount"), "lookBacksCount", s(g, "playsCount"), "playsCount", s(g, "playsCount"));
        if (gameId.equals("1")) {
            r.addProperty("basePrice", price(g, d(g, "basePrice")));
            r.addProperty("currentPrice", price(g, Store.currentPrice(g)));
            r.addProperty("isBid", Store.array(g, "bids").size() > 0 ? "1" : "0");
            r.addProperty("bidCount", String.valueOf(Store.array(g, "bids").size()));
            r.addProperty("auctionNumber", String.valueOf(bidders(g).size()));
        } else if (gameId.equals("3")) {
            r.addProperty("basePrice", money(d(g, "basePrice")));
            r.addProperty("currentPrice", money(d(g, "salePrice")));
            r.addProperty("ShopNumber", String.valueOf(stockTotal(g)));
        } else if (gameId.equals("5")) {
            r.addProperty("ShopPrice", money(d(g, "price")));
            r.addProperty("ShopNumber", s(g, "totalNum"));
            r.addProperty("SaleNumber", String.valueOf(sold));
            r.addProperty("FreeNumber", String.valueOf(n(g, "totalNum") - sold));
            r.addProperty("hasPublic", s(g, "result").isEmpty() ? "0" : "1");
            r.addProperty("hasPublicTime", s(g, "drawTime"));
        } else if (gameId.equals("6")) {
            r.addProperty("CrowdId", s(g, "crowdId"));
            r.addProperty("CrowdName", s(g, "crowdName"));
            r.addProperty("CrowdCode", s(g, "crowdCode"));
            r.addProperty("CrowdType", s(g, "crowdType"));
            r.addProperty("CrowdUp", s(g, "crowdMax"));
            r.addProperty("CrowdDown", s(g, "crowdMin"));
            r.addProperty("CrowdStatus", status);
            r.addProperty("CrowdStartTime", s(g, "startTime"));
            r.addProperty("CrowdEndTime", s(g, "endTime"));
            r.addProperty("SalesNumber", String.valueOf(sold));
            r.addProperty("FreeNumber", String.valueOf(Math.max(n(g, "crowdMax") - sold, 0)));
        }
        return r;
    }

    /**
     * Block 7, projId 5: counts for the Mine grid (postFlag 1 the goods taking part, 2 orders to pay,
     * 3 orders to receive).
     */
    private static List<JsonObject> counts(Call c, JsonObject u) {
        List<JsonObject> rows = new ArrayList<>();
        int[] n = {myOrders(c, u, 1).size(), orders(myOrders(c, u, 2)), orders(myOrders(c, u, 3))};
        for (int i = 0; i < 3; i++) rows.add(obj("postFlag", String.valueOf(i + 1), "dataCount", String.valueOf(n[i])));
        return rows;
    }

    /** The number of orders among order rows, which come one per goods line. */
    private static int orders(List<JsonObject> rows) {
        Set<String> ids = new LinkedHashSet<>();
        for (JsonObject r : rows) ids.add(s(r, "SalesOrder"));
        return ids.size();
    }

    /**
     * Block 7 lists (MineOrderActivity type): 1 what the user takes part in, 2 orders to pay, 3
     * orders paid and not yet received, 4 finished ones. A seller (function other than "0") sees
     * the orders of the goods they sell.
     */
    private static List<JsonObject> myOrders(Call c, JsonObject u, int type) {
        List<JsonObject> rows = new ArrayList<>();
        String id = s(u, "memberId");
        if (type == 1) {
            for (JsonObject g : c.st.list("goods")) {
                if (Store.status(g).equals("6")) continue;
                boolean in = bidders(g).contains(id) || partsOf(g, id) > 0
                        || Store.array(g, "deposits").contains(new JsonPrimitive(id));
                if (in) rows.add(item(c.st, g, u));
            }
            return rows;
        }
        boolean seller = !s(u, "function").equals("0") && !s(u, "function").isEmpty();
        List<JsonObject> orders = c.st.list("orders");
        Collections.reverse(orders);
        for (JsonObject o : orders) {
            int status = n(o, "status");
            boolean wanted = type == 2 ? status == 1 : type == 3 ? status == 2 || status == 3 : status >= 4;
            if (!wanted || !(seller ? sells(o, u) : s(o, "memberId").equals(id))) continue;
            for (JsonObject l : Store.objects(Store.array(o, "lines"))) {
                if (seller && !s(l, "sellerId").equals(id)) continue;
                rows.add(obj("postFlag", String.valueOf(status), "SalesOrder", s(o, "orderId"), "ShopName", s(l, "shopName"),
                        "ShopCode", s(l, "shopCode"), "shopId", s(l, "shopId"), "ShopID", s(l, "shopId"), "GameId", s(l, "mode"),
                        "image5", s(l, "imgUrl"), "LogoImgUrl", s(l, "imgUrl"), "size", s(l, "size"), "color", s(l, "style"),
                        "crowd", s(l, "crowd"), "postType", s(o, "postType"), "postOrderId", s(o, "postOrderId"),
                        "endTime", status == 1 || status == 5 ? s(o, "payEndTime") : "", "receiptTime", s(o, "receiptDate"),
                        "currentPrice", s(l, "price"), "ShopNumber", s(l, "number"), "account", s(o, "account")));
            }
        }
        return rows;
    }
}
