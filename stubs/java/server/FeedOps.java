/*
 * Server stand-in for the app's backend (../shared/backend.md): feeds and content. The Home,
 * Half and Fans tab feeds with paging (1009, 1011), class lists, tags and search over the goods
 * (1010, 1012, 1013), follows (2009), fans posts with comments and praise (5001, 5002, 5003,
 * 5005), shares (2033, 5011), messages (5013, 5014, 5018), feedback threads (5015, 5016, and
 * 4009, the app's sendFeedback) and the order-status tip (4001).
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static server.Store.d;
import static server.Store.money;
import static server.Store.n;
import static server.Store.obj;
import static server.Store.s;

final class FeedOps {
    private static final int HEAD_PAGE = 10;
    /** The class grid's picture on Home. */
    static final String CLASS_IMAGE = "images/class/all.jpg";

    static void register(Map<String, Call.Op> ops) {
        ops.put("1009", FeedOps::templetHome);
        ops.put("1011", FeedOps::templetPage);
        ops.put("1010", FeedOps::templetClass);
        ops.put("1012", FeedOps::classIds);
        ops.put("1013", FeedOps::search);
        ops.put("2009", FeedOps::follow);
        ops.put("5001", FeedOps::fans);
        ops.put("5002", FeedOps::fansDetail);
        ops.put("5003", FeedOps::praise);
        ops.put("5005", FeedOps::comment);
        ops.put("2033", FeedOps::shareRecord);
        ops.put("5011", FeedOps::shareSms);
        ops.put("5013", FeedOps::messages);
        ops.put("5014", FeedOps::deleteMessages);
        ops.put("5018", FeedOps::readMessages);
        ops.put("5015", FeedOps::feedbackThread);
        ops.put("5016", FeedOps::feedbackReply);
        ops.put("4009", FeedOps::sendFeedback);
        ops.put("4001", FeedOps::orderTip);
    }

    // ---- feeds

    /** The goods kinds each tab shows: 1 Home, 2 Half (half-price), 3 Fans (posts and videos). */
    private static List<String> kinds(String tab) {
        return tab.equals("2") ? Arrays.asList("3") : tab.equals("3") ? Arrays.asList("19", "9", "8")
                : Arrays.asList("1", "3", "5", "6", "8", "9");
    }

    private static List<JsonObject> tabGoods(Store st, String tab) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject g : st.list("goods")) if (kinds(tab).contains(s(g, "gameId"))) out.add(g);
        return out;
    }

    /** Content cards (ItemHomeParser, dataType "1"); half-price goods go two to a card. */
    static List<JsonObject> cards(Store st, List<JsonObject> goods, JsonObject u, String pageId) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray halves = null;
        for (JsonObject g : goods) {
            String gameId = s(g, "gameId"), id = s(g, "shopId");
            if (gameId.equals("3")) {
                if (halves == null || halves.size() == 2) {
                    halves = new JsonArray();
                    out.add(obj("dataType", "1", "templetCode", "MB2017014", "pageId", pageId, "gameId", "3", "shopId", id,
                            "shopHalfList", halves));
                }
                halves.add(obj("shopId", id, "gameId", "3", "shopName", s(g, "shopName"), "image", s(g, "image"),
                        "productNo", s(g, "productNo"), "basePrice", money(d(g, "basePrice")), "currentPrice", money(d(g, "salePrice")),
                        "halfPrice", money(d(g, "salePrice")), "faceMaxPrice", s(g, "faceMaxPrice"), "faceNum", s(g, "faceNum"),
                        "shopNum", String.valueOf(CommerceOps.stockTotal(g)), "isFollow", st.follows(u, id) ? "1" : "0"));
                continue;
            }
            halves = null;
            JsonObject card = obj("dataType", "1", "pageId", pageId, "gameId", gameId, "shopId", id, "shopName", s(g, "shopName"),
                    "image", s(g, "image"), "image1", s(g, "image"), "image2", s(g, "image"), "viewType", "2",
                    "isFollow", st.follows(u, id) ? "1" : "0", "shopStatus", Store.status(g), "startTime", s(g, "startTime"),
                    "endTime", s(g, "endTime"), "nowTime", Store.now(), "shortAd", s(g, "shortAd"), "ministory", s(g, "shortAd"),
                    "clickCount", s(g, "clickCount"));
            JsonObject item = CommerceOps.item(st, g, u);
            if (gameId.equals("1")) {
                card.addProperty("templetCode", "MB2017012");
                card.addProperty("shopCode", s(g, "shopCode"));
                card.addProperty("basePrice", s(item, "basePrice"));
                card.addProperty("currentPrice", s(item, "currentPrice"));
                card.addProperty("auctionCount", s(item, "bidCount"));
                card.addProperty("auctionPersons", s(item, "auctionNumber"));
                card.addProperty("isBid", s(item, "isBid"));
                card.addProperty("endRule", s(g, "endRule"));
            } else if (gameId.equals("6")) {
                card.addProperty("templetCode", "MB2017013");
                for (String k : new String[]{"crowdId", "crowdCode", "crowdType", "crowdMin", "crowdMax"}) card.addProperty(k, s(g, k));
                card.addProperty("salesNumber", s(item, "SalesNumber"));
                card.addProperty("freeNumber", s(item, "FreeNumber"));
            } else if (gameId.equals("19")) {
                card.addProperty("templetCode", "MB2017008");
                card.addProperty("author", s(g, "author"));
                card.addProperty("editor", s(g, "editor"));
                card.addProperty("cretime", s(g, "cretime"));
                card.addProperty("reviews", String.valueOf(comments(st, id).size()));
            } else {
                card.addProperty("templetCode", "MB2017002");
                if (gameId.equals("8") || gameId.equals("9")) {
                    List<JsonObject> cs = comments(st, id);
                    JsonArray reviews = new JsonArray();
                    for (JsonObject cm : cs.subList(0, Math.min(3, cs.size()))) {
                        reviews.add(obj("nickName", s(cm, "nickName"), "reviews", s(cm, "msg")));
                    }
                    card.add("reviewsList", reviews);
                    card.addProperty("reviewsCount", String.valueOf(cs.size()));
                    card.addProperty("reviewsPassCount", String.valueOf(cs.size()));
                    card.addProperty("playsCount", s(g, gameId.equals("8") ? "onlineCount" : "playsCount"));
                    card.addProperty("sharesCount", s(g, "shareCount"));
                    card.addProperty("winsCount", s(g, "rewardFace"));
                    card.addProperty("interval", s(g, "interval"));
                }
            }
            out.add(card);
        }
        return out;
    }

    static JsonObject news(Store st, JsonObject b) {
        JsonObject n = Store.pick(b, "img", "imgType", "objectId", "objectMode", "videoType", "videoUrl1");
        n.addProperty("objectName", b.has("objectName") ? st.url(s(b, "objectName")) : "");
        return n;
    }

    private static JsonObject feed(List<JsonObject> rows) {
        JsonObject r = Call.ok();
        r.add("lastList", Store.arr(rows));
        return r;
    }

    /** 1009: the tab's banner, its class rows (Home: the liked classes and the class grid) and the first cards; 1011 pages on from there. */
    static JsonObject templetHome(Call c) {
        return home(c, c.s("templetType"));
    }

    static JsonObject home(Call c, String tab) {
        String pageId = "P" + tab;
        List<JsonObject> rows = new ArrayList<>();
        JsonArray news = new JsonArray();
        for (JsonObject b : c.st.list("banners")) if (s(b, "templetType").equals(tab)) news.add(news(c.st, b));
        if (news.size() > 0) rows.add(obj("dataType", "0", "pageId", pageId, "newsList", news));
        JsonArray classes = new JsonArray();
        for (JsonObject k : c.st.list("categories")) {
            if (s(k, "templetType").equals(tab)) {
                classes.add(Store.pick(k, "classId", "areaName", "areaThumb", "classUrl", "isLogin"));
            }
        }
        if (tab.equals("1") && classes.size() > 0) {
            rows.add(likedRow(c.userOrNull(), classes, pageId));
            rows.add(obj("dataType", "2", "classCode", "FL2017070403", "pageId", pageId,
                    "classImage", CLASS_IMAGE + "?Width=1080&Height=360", "areaList", classes));
        } else if (classes.size() > 0) {
            rows.add(obj("dataType", "2", "classCode", "FL2017070401", "pageId", pageId, "areaList", classes));
        }
        rows.addAll(Store.page(cards(c.st, tabGoods(c.st, tab), c.userOrNull(), pageId), 1, HEAD_PAGE));
        return feed(rows);
    }

    /** Home's liked classes: the order the user saved with 1012 (else the first four), and the other classes to pick from. */
    private static JsonObject likedRow(JsonObject u, JsonArray classes, String pageId) {
        List<String> tags = u == null || s(u, "tags").isEmpty() ? new ArrayList<String>() : Arrays.asList(s(u, "tags").split(","));
        JsonArray like = new JsonArray(), rest = new JsonArray();
        for (String id : tags) for (JsonObject k : Store.objects(classes)) if (s(k, "classId").equals(id.trim())) like.add(k);
        for (JsonObject k : Store.objects(classes)) {
            if (like.contains(k)) continue;
            if (tags.isEmpty() && like.size() < 4) like.add(k);
            else rest.add(k);
        }
        return obj("dataType", "2", "classCode", "FL2017070402", "pageId", pageId, "likeList", like, "areaList", rest);
    }

    static JsonObject templetPage(Call c) {
        String tab = c.s("templetType");
        List<JsonObject> all = cards(c.st, tabGoods(c.st, tab), c.userOrNull(), "P" + tab);
        int size = c.i("pageSize", HEAD_PAGE), from = HEAD_PAGE + (c.i("page", 1) - 1) * size;
        return feed(from >= all.size() ? new ArrayList<JsonObject>() : all.subList(from, Math.min(all.size(), from + size)));
    }

    static JsonObject templetClass(Call c) {
        String tab = c.s("pageId").startsWith("P") ? c.s("pageId").substring(1) : c.s("templetType");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject g : tabGoods(c.st, tab)) {
            if (c.s("classId").equals("-1") || s(g, "classId").equals(c.s("classId"))) goods.add(g);
        }
        if (!c.s("classId").equals("-1") && goods.isEmpty()) {
            for (JsonObject g : c.st.list("goods")) if (s(g, "classId").equals(c.s("classId"))) goods.add(g);
        }
        List<JsonObject> all = cards(c.st, goods, c.userOrNull(), "P" + tab);
        return feed(Store.page(all, c.i("page", 1), c.i("pageSize", HEAD_PAGE)));
    }

    /**
     * 1012: the tag order the user picked (kept for the logged-in user) and the goods of those classes.
     */
    static JsonObject classIds(Call c) {
        List<String> ids = Arrays.asList(c.s("classIds").split(","));
        JsonObject u = c.userOrNull();
        boolean known = true;
        for (String id : ids) known &= c.st.find("categories", "classId", id.trim()) != null;
        if (u != null && known) u.addProperty("tags", c.s("classIds"));
        List<JsonObject> goods = new ArrayList<>();
        for (String id : ids) {
            for (JsonObject g : c.st.list("goods")) if (s(g, "classId").equals(id.trim())) goods.add(g);
        }
        return feed(cards(c.st, goods, u, "P" + c.s("classIds")));
    }

    static JsonObject search(Call c) {
        String word = c.s("content").toLowerCase();
        if (word.isEmpty()) throw Call.fail("请输入搜索内容");
        List<JsonObject> goods = new ArrayList<>();
        for (JsonObject g : c.st.list("goods")) {
            String text = (s(g, "shopName") + " " + s(g, "shortAd") + " " + s(g, "author")).toLowerCase();
            if (text.contains(word) && (c.s("templetType").isEmpty() || kinds(c.s("templetType")).contains(s(g, "gameId")))) goods.add(g);
        }
        return feed(Store.page(cards(c.st, goods, c.userOrNull(), "S"), c.i("page", 1), c.i("pageSize", HEAD_PAGE)));
    }

    // ---- follows

    static int followers(Store st, String shopId) {
        int n = 0;
        for (JsonObject u : st.list("users")) if (st.follows(u, shopId)) n++;
        return n;
    }

    /** 2009: type is the state the card asks for (the opposite of its isFollow); "0" unfollows, anything else follows. */
    static JsonObject follow(Call c) {
        JsonObject u = c.user();
        JsonObject g = c.st.goods(c.s("shopId"));
        if (g == null) g = c.st.find("goods", "crowdId", c.s("shopId"));
        if (g == null) throw Call.fail("没有找到该商品");
        JsonPrimitive id = new JsonPrimitive(s(g, "shopId"));
        JsonArray follows = Store.array(u, "follows");
        if (c.s("type").equals("0")) follows.remove(id);
        else if (!follows.contains(id)) follows.add(id);
        JsonObject r = Call.ok();
        r.addProperty("isFollow", follows.contains(id) ? "1" : "0");
        r.addProperty("followCount", String.valueOf(followers(c.st, s(g, "shopId"))));
        return r;
    }

    // ---- comments (fans posts, videos and live rooms share them)

    /** Top-level comments of a post, video or room, newest first. */
    static List<JsonObject> comments(Store st, String targetId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cm : st.list("comments")) {
            if (s(cm, "targetId").equals(targetId) && s(cm, "parentId").isEmpty()) out.add(cm);
        }
        Collections.reverse(out);
        return out;
    }

    /** CommentAdapter shows level as the floor: the comment's place among its target's comments, oldest first. */
    private static int floor(Store st, JsonObject cm) {
        List<JsonObject> all = comments(st, s(cm, "targetId"));
        return all.size() - all.indexOf(cm);
    }

    static List<JsonObject> replies(Store st, String commentId) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject cm : st.list("comments")) if (s(cm, "parentId").equals(commentId)) out.add(cm);
        return out;
    }

    static JsonObject addComment(Store st, JsonObject u, String targetId, String parentId, String text) {
        if (text.isEmpty()) throw Call.fail("请输入评论内容");
        if (text.length() > 500) throw Call.fail("评论不能超过500字");
        JsonObject cm = obj("id", st.newId(), "targetId", targetId, "parentId", parentId, "memberId", s(u, "memberId"),
                "account", s(u, "account"), "nickName", s(u, "nickName"), "msg", text, "time", Store.now(), "likes", new JsonArray());
        st.add("comments", cm);
        return cm;
    }

    static boolean liked(JsonObject o, JsonObject u) {
        return u != null && Store.array(o, "likes").contains(new JsonPrimitive(s(u, "memberId")));
    }

    static void like(JsonObject o, JsonObject u, boolean on) {
        JsonPrimitive id = new JsonPrimitive(s(u, "memberId"));
        JsonArray likes = Store.array(o, "likes");
        if (!on) likes.remove(id);
        else if (!likes.contains(id)) likes.add(id);
    }

    private static JsonObject subject(Store st, JsonObject g, JsonObject u) {
        // FansDetailActivity shows follow as the praise count and links mode/shopId (ll_to_link) to the goods.
        return obj("id", s(g, "shopId"), "shopId", s(g, "linkShopId"), "title", s(g, "shopName"), "content", s(g, "content"),
                "memo", s(g, "shortAd"), "image0", s(g, "image"), "image1", s(g, "image1"), "image2", s(g, "image2"),
                "name", s(g, "author"), "type", "1", "mode", s(g, "linkGameId"), "url", s(g, "url"), "count", String.valueOf(Store.array(g, "likes").size()),
                "follow", String.valueOf(Store.array(g, "likes").size()), "isComment", "1", "starId", s(g, "starId"), "cretime", s(g, "cretime"),
                "reviews", String.valueOf(comments(st, s(g, "shopId")).size()));
    }

    private static JsonObject post(Call c, String id) {
        JsonObject g = c.st.goods(id);
        if (g == null || !s(g, "gameId").equals("19")) throw Call.fail("该帖子不存在");
        return g;
    }

    static JsonObject fans(Call c) {
        String word = c.s("title");
        JsonObject u = c.userOrNull();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : c.st.list("goods")) {
            if (s(g, "gameId").equals("19") && (word.isEmpty() || s(g, "shopName").contains(word))) rows.add(subject(c.st, g, u));
        }
        JsonObject r = Call.ok();
        r.addProperty("total", String.valueOf(rows.size()));
        r.add("subjectList", Store.arr(Store.page(rows, c.i("page", 1), c.i("pageSize", 10))));
        return r;
    }

    private static JsonObject commentOut(Store st, JsonObject cm, JsonObject u) {
        JsonObject out = obj("id", s(cm, "id"), "subId", s(cm, "targetId"), "memberId", s(cm, "memberId"),
                "account", s(cm, "nickName").isEmpty() ? Store.mask(s(cm, "account")) : s(cm, "nickName"),
                "image0", "images/headPic/" + s(cm, "memberId") + ".jpg", "msg", s(cm, "msg"), "creatTime", s(cm, "time"),
                "follow", String.valueOf(Store.array(cm, "likes").size()), "level", String.valueOf(floor(st, cm)));
        JsonArray rs = new JsonArray();
        for (JsonObject r : replies(st, s(cm, "id"))) {
            rs.add(obj("id", s(r, "id"), "parartId", s(cm, "id"), "subId", s(cm, "targetId"), "memberId", s(r, "memberId"),
                    "account", s(r, "nickName"), "image0", "images/headPic/" + s(r, "memberId") + ".jpg", "msg", s(r, "msg"),
                    "creatTime", s(r, "time")));
        }
        out.add("totaleDetail", rs);
        return out;
    }

    /** 5002: the post, on page 1 its most praised comments, and a page of its comments. */
    static JsonObject fansDetail(Call c) {
        JsonObject g = post(c, c.s("subId"));
        JsonObject u = c.userOrNull();
        int page = c.i("page", 1);
        if (page == 1) g.addProperty("clickCount", String.valueOf(n(g, "clickCount") + 1));
        List<JsonObject> all = comments(c.st, s(g, "shopId"));
        List<JsonObject> top = new ArrayList<>();
        if (page == 1) {
            List<JsonObject> byLikes = new ArrayList<>(all);
            Collections.sort(byLikes, (a, b) -> Store.array(b, "likes").size() - Store.array(a, "likes").size());
            for (JsonObject cm : byLikes) if (top.size() < 3 && Store.array(cm, "likes").size() > 0) top.add(commentOut(c.st, cm, u));
        }
        List<JsonObject> detail = new ArrayList<>();
        for (JsonObject cm : Store.page(all, page, c.i("pageSize", 10))) detail.add(commentOut(c.st, cm, u));
        JsonObject r = Call.ok();
        r.add("subjectObj", subject(c.st, g, u));
        r.add("subTop", Store.arr(top));
        r.add("subDetail", Store.arr(detail));
        r.addProperty("total", String.valueOf(all.size()));
        r.addProperty("starId", s(g, "starId"));
        return r;
    }

    /** 5003: type 1 praises, 0 takes it back; itemId "0" is the post itself, else one of its comments. */
    static JsonObject praise(Call c) {
        JsonObject u = c.user();
        JsonObject g = post(c, c.s("subId"));
        JsonObject target = g;
        if (!c.s("itemId").isEmpty() && !c.s("itemId").equals("0")) {
            target = c.st.find("comments", "id", c.s("itemId"));
            if (target == null || !s(target, "targetId").equals(s(g, "shopId"))) throw Call.fail("该评论不存在");
        }
        like(target, u, c.s("type").equals("1"));
        return Call.ok();
    }

    static JsonObject comment(Call c) {
        JsonObject u = c.user();
        JsonObject g = post(c, c.s("subId"));
        addComment(c.st, u, s(g, "shopId"), "", c.s("content"));
        JsonObject author = c.st.user(s(g, "ownerId"));
        if (author != null && author != u) {
            c.st.add("messages", obj("id", c.st.newId(), "memberId", s(author, "memberId"), "type", "1", "url", s(g, "shopId"),
                    "content", s(u, "nickName") + " 评论了你的帖子：" + c.s("content"), "label", "粉丝回复",
                    "author", s(u, "nickName"), "editor", s(g, "editor"), "ctime", Store.now(), "creTime", Store.now(), "isShow", "0"));
        }
        return Call.ok();
    }

    // ---- shares

    static JsonObject shareRecord(Call c) {
        JsonObject g = c.st.goods(c.s("objectId"));
        if (g != null) g.addProperty("shareCount", String.valueOf(n(g, "shareCount") + 1));
        c.st.add("shares", obj("objectId", c.s("objectId"), "gameId", c.s("gameId"), "pageId", c.s("pageId"),
                "account", c.s("account"), "sharedAccount", c.s("sharedAccount"), "shareType", c.s("shareType"), "time", Store.now()));
        return Call.ok();
    }

    static JsonObject shareSms(Call c) {
        if (!AccountOps.isMobile(c.s("phone"))) throw Call.fail("手机号码格式不正确");
        if (c.s("smsContent").isEmpty()) throw Call.fail("短信内容不能为空");
        PioneerServer.log("share SMS to " + c.s("phone") + ": " + c.s("smsContent"));
        return Call.ok();
    }

    // ---- messages

    private static List<JsonObject> myMessages(Call c, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject m : c.st.list("messages")) if (s(m, "memberId").equals(s(u, "memberId"))) out.add(m);
        Collections.reverse(out);
        return out;
    }

    static JsonObject messages(Call c) {
        JsonObject u = c.user();
        List<JsonObject> all = myMessages(c, u);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : Store.page(all, c.i("page", 1), c.i("pageSize", 10))) {
            JsonObject row = m.deepCopy();
            row.remove("memberId");
            if (row.has("url") && s(m, "type").equals("5")) row.addProperty("url", c.st.url(s(m, "url")));
            rows.add(row);
        }
        JsonObject r = Call.ok();
        r.addProperty("size", String.valueOf(all.size()));
        r.add("msgList", Store.arr(rows));
        return r;
    }

    /** The ids of "id|type|url,id|type|url". */
    private static List<String> ids(String list) {
        List<String> out = new ArrayList<>();
        for (String part : list.split(",")) if (!part.trim().isEmpty()) out.add(part.split("\\|")[0].trim());
        return out;
    }

    static JsonObject deleteMessages(Call c) {
        JsonObject u = c.user();
        List<String> ids = ids(c.s("ids"));
        if (ids.isEmpty()) throw Call.fail("请选择要删除的消息");
        for (JsonObject m : myMessages(c, u)) if (ids.contains(s(m, "id"))) c.st.remove("messages", m);
        return Call.ok();
    }

    static JsonObject readMessages(Call c) {
        JsonObject u = c.user();
        List<String> ids = ids(c.s("msgIds"));
        for (JsonObject m : myMessages(c, u)) if (ids.contains(s(m, "id"))) m.addProperty("isShow", "1");
        return Call.ok();
    }

    // ---- feedback threads: type 2 a problem report (4009), type 3 the reply thread of a message

    private static JsonObject thread(Call c, JsonObject u) {
        JsonObject t = c.st.find("feedback", "pid", c.s("pid"));
        if (t != null && s(t, "memberId").equals(s(u, "memberId"))) return t;
        JsonObject m = c.st.find("messages", "id", c.s("pid"));
        if (m == null || !s(m, "memberId").equals(s(u, "memberId"))) throw Call.fail("没有找到该消息");
        t = obj("pid", s(m, "id"), "memberId", s(u, "memberId"), "title", s(m, "label"), "propose", s(m, "content"),
                "image1", s(m, "image1"), "image2", s(m, "image2"), "chat", new JsonArray());
        c.st.add("feedback", t);
        return t;
    }

    static JsonObject feedbackThread(Call c) {
        JsonObject t = thread(c, c.user());
        List<JsonObject> chat = Store.objects(Store.array(t, "chat").deepCopy());
        Collections.reverse(chat);
        // the thread shows times as yyyy/MM/dd HH:mm:ss (DateUtil.parseDateTime)
        for (JsonObject m : chat) m.addProperty("time", s(m, "time").replace('-', '/'));
        JsonObject r = Call.ok();
        for (String k : new String[]{"propose", "title", "image1", "image2"}) r.addProperty(k, s(t, k));
        r.addProperty("size", String.valueOf(chat.size()));
        r.add("chatList", Store.arr(Store.page(chat, c.i("page", 1), c.i("pageSize", 10))));
        return r;
    }

    static JsonObject feedbackReply(Call c) {
        JsonObject t = thread(c, c.user());
        if (c.s("content").isEmpty()) throw Call.fail("请输入回复内容");
        Store.array(t, "chat").add(obj("chatType", "1", "time", Store.now(), "content", c.s("content")));
        return Call.ok();
    }

    /** 4009 (the app's sendFeedback): a problem report, answered by an acknowledging message. */
    static JsonObject sendFeedback(Call c) {
        JsonObject u = c.user();
        if (c.s("propose").isEmpty()) throw Call.fail("请描述您遇到的问题");
        String[] images = c.s("image").isEmpty() ? new String[0] : c.s("image").split("\\^");
        String id = c.st.newId();
        JsonArray chat = new JsonArray();
        chat.add(obj("chatType", "2", "time", Store.now(), "content", "您的反馈已收到，我们会尽快处理并回复您。"));
        c.st.add("feedback", obj("pid", id, "memberId", s(u, "memberId"), "title", "问题反馈", "propose", c.s("propose"),
                "mobile", c.s("mobile"), "mobileMode", c.s("mobileMode"), "image1", images.length > 0 ? images[0] : "",
                "image2", images.length > 1 ? images[1] : "", "time", Store.now(), "chat", chat));
        c.st.add("messages", obj("id", id, "memberId", s(u, "memberId"), "type", "2", "label", "反馈回复",
                "content", "您的问题反馈已收到：" + c.s("propose"), "author", "客服", "ctime", Store.now(),
                "creTime", Store.now(), "isShow", "0"));
        return Call.ok();
    }

    // ---- 4001: the order-status tip (type "2" fetch, "3" mark msgId read)

    static JsonObject orderTip(Call c) {
        JsonObject u = c.user();
        JsonArray read = Store.array(u, "readTips");
        if (c.s("type").equals("3")) {
            if (!c.s("msgId").isEmpty() && !read.contains(new JsonPrimitive(c.s("msgId")))) read.add(c.s("msgId"));
            return Call.ok();
        }
        List<String> toPay = new ArrayList<>(), toReceive = new ArrayList<>();
        for (JsonObject o : c.st.list("orders")) {
            if (!s(o, "memberId").equals(s(u, "memberId"))) continue;
            if (s(o, "status").equals("1")) toPay.add(s(o, "orderId"));
            if (s(o, "status").equals("3")) toReceive.add(s(o, "orderId"));
        }
        JsonObject r = Call.ok();
        String payId = "T1-" + Store.md5(toPay.toString()).substring(0, 8), recvId = "T2-" + Store.md5(toReceive.toString()).substring(0, 8);
        if (!toPay.isEmpty() && !read.contains(new JsonPrimitive(payId))) {
            r.add("msg", obj("title", "订单提醒", "content", "您有" + toPay.size() + "个订单等待付款</br>请在付款截止前完成支付",
                    "redirectType", "1", "msgId", payId));
        } else if (!toReceive.isEmpty() && !read.contains(new JsonPrimitive(recvId))) {
            r.add("msg", obj("title", "订单提醒", "content", "您有" + toReceive.size() + "个订单已发货</br>收到商品后请确认收货",
                    "redirectType", "2", "msgId", recvId));
        }
        return r;
    }
}
