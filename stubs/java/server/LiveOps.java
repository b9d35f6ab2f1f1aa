/*
 * Server stand-in for the app's backend (../shared/backend.md): live rooms (gameId 8) and videos
 * (gameId 9). Play and push (2026, 2025), joining and leaving (2027), past lives (2028), chat and
 * comments with replies and praise (2029, 2031, 2032, 2030), watch-and-buy (2043), video upload
 * (2045, 2044), user search (2046) and gifts paid from 面子 (11001). A room's or video's liveId is
 * its shopId. The streams themselves are the Tencent stand-ins' business, not this server's.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import static server.Store.d;
import static server.Store.money;
import static server.Store.n;
import static server.Store.obj;
import static server.Store.s;

final class LiveOps {
    static void register(Map<String, Call.Op> ops) {
        ops.put("2026", LiveOps::play);
        ops.put("2025", LiveOps::push);
        ops.put("2027", LiveOps::interact);
        ops.put("2028", LiveOps::past);
        ops.put("2029", LiveOps::message);
        ops.put("2031", LiveOps::commentList);
        ops.put("2032", LiveOps::replyList);
        ops.put("2030", LiveOps::commentPraise);
        ops.put("2043", LiveOps::videoAndBuy);
        ops.put("2045", LiveOps::uploadSign);
        ops.put("2044", LiveOps::upload);
        ops.put("2046", LiveOps::userSearch);
        ops.put("11001", LiveOps::gift);
    }

    static String liveId(JsonObject g) {
        return s(g, "shopId");
    }

    private static JsonObject room(Call c, String id) {
        JsonObject g = c.st.goods(id);
        if (g == null || !(s(g, "gameId").equals("8") || s(g, "gameId").equals("9"))) throw Call.fail("该直播或视频不存在");
        return g;
    }

    private static String playUrl(Store st, JsonObject g) {
        return s(g, "gameId").equals("8") ? s(g, "liveUrl") : st.url(s(g, "videoUrl"));
    }

    private static String userSig(Store st, String user, JsonObject g) {
        return Store.md5(user + s(g, "chatRoomCode") + st.signKey);
    }

    private static JsonObject videoComment(Store st, JsonObject cm, JsonObject u) {
        List<JsonObject> rs = FeedOps.replies(st, s(cm, "id"));
        JsonArray replies = new JsonArray();
        for (JsonObject r : rs.subList(0, Math.min(2, rs.size()))) replies.add(reply(r));
        return obj("subId", s(cm, "id"), "nickName", s(cm, "nickName"), "memberId", s(cm, "memberId"), "subMsg", s(cm, "msg"),
                "createTime", s(cm, "time"), "pvcount", String.valueOf(Store.array(cm, "likes").size()),
                "mcount", String.valueOf(rs.size()), "mobeJson", replies);
    }

    private static JsonObject reply(JsonObject r) {
        return obj("id", s(r, "id"), "nickName", s(r, "nickName"), "createTime", s(r, "time"), "memberId", s(r, "memberId"),
                "subMsg", s(r, "msg"));
    }

    /** 2026: what the player needs for a room (8) or a video (9); a video counts one more play. */
    static JsonObject play(Call c) {
        JsonObject g = room(c, c.s("shopId"));
        JsonObject anchor = c.st.user(s(g, "ownerId"));
        String viewer = c.s("userName");
        if (s(g, "gameId").equals("9")) g.addProperty("playsCount", String.valueOf(n(g, "playsCount") + 1));
        JsonObject r = Call.ok();
        for (String k : new String[]{"startTime", "endTime", "rewardFace", "shareCount", "onlineCount", "chatRoomCode",
                "guideMessage", "interactiveMessage", "shareMessage", "shortAd", "keywords", "prizeCode"}) {
            r.addProperty(k, s(g, k));
        }
        r.addProperty("liveName", s(g, "shopName"));
        r.addProperty("liveDefinition", "1");
        r.addProperty("liveId", liveId(g));
        r.addProperty("liveUrl1", playUrl(c.st, g));
        r.addProperty("liveUrl2", playUrl(c.st, g));
        r.addProperty("liveStatus", s(g, "gameId").equals("9") ? "2" : s(g, "liveStatus"));
        r.addProperty("currentTime", Store.now());
        r.addProperty("followCount", String.valueOf(n(g, "followCount")));
        r.addProperty("anchorName", s(anchor, "nickName"));
        r.addProperty("anchorMemeberId", s(anchor, "memberId"));
        r.addProperty("anchorAccount", s(anchor, "account"));
        r.addProperty("isAnchor", viewer.equals(s(anchor, "account")) ? "1" : "0");
        r.addProperty("UserSig", userSig(c.st, viewer, g));
        r.addProperty("gameId", s(g, "gameId"));
        r.addProperty("linkGameId", s(g, "linkGameId"));
        r.addProperty("linkShopId", s(g, "linkShopId"));
        r.addProperty("adSign", "0");
        r.addProperty("isDebugAccount", "0");
        r.addProperty("adPhoto", "");
        CommerceOps.addImages(r, g);
        JsonArray tools = new JsonArray();
        for (JsonObject t : c.st.list("tools")) tools.add(Store.pick(t, "toolId", "toolCode", "toolName", "facePrice", "imgUrl"));
        r.add("toollist", tools);
        JsonArray comments = new JsonArray();
        List<JsonObject> cs = FeedOps.comments(c.st, liveId(g));
        for (JsonObject cm : cs.subList(0, Math.min(10, cs.size()))) comments.add(videoComment(c.st, cm, c.userOrNull()));
        r.add("subJsonList", comments);
        JsonArray blocked = new JsonArray();
        for (JsonObject b : Store.objects(Store.array(g, "blacklist"))) if (s(b, "account").equals(viewer)) blocked.add(b.deepCopy());
        r.add("blacklist", blocked);
        return r;
    }

    /** 2025: only the room's anchor may push; the room goes live. */
    static JsonObject push(Call c) {
        JsonObject u = c.user();
        JsonObject g = room(c, c.s("shopId"));
        if (!s(g, "ownerId").equals(s(u, "memberId"))) throw Call.fail("您不是该直播间的主播");
        g.addProperty("liveStatus", "5");
        g.addProperty("startTime", Store.now());
        JsonObject r = Call.ok();
        for (String k : new String[]{"rewardFace", "onlineCount", "chatRoomCode", "shortAd", "startTime", "endTime"}) {
            r.addProperty(k, s(g, k));
        }
        r.addProperty("stopTime", s(g, "endTime"));
        r.addProperty("liveName", s(g, "shopName"));
        r.addProperty("liveDefinition", "1");
        r.addProperty("liveId", liveId(g));
        r.addProperty("pushUrl", s(g, "pushUrl"));
        r.addProperty("followCount", String.valueOf(n(g, "followCount")));
        r.addProperty("anchorName", s(u, "nickName"));
        r.addProperty("UserSig", userSig(c.st, s(u, "account"), g));
        r.addProperty("debug", "0");
        CommerceOps.addImages(r, g);
        return r;
    }

    /** 2027: dataType 1 a like (followCount counts them), 2 the user enters the room, 3 leaves it. */
    static JsonObject interact(Call c) {
        JsonObject g = room(c, c.s("liveId"));
        String type = c.s("dataType"), account = c.s("account");
        JsonArray joined = Store.array(g, "joined");
        if (type.equals("1")) {
            g.addProperty("followCount", String.valueOf(n(g, "followCount") + 1));
        } else if (type.equals("2") || type.equals("3")) {
            if (c.st.userByAccount(account) == null) throw Call.fail("请先登录");
            JsonPrimitive a = new JsonPrimitive(account);
            if (type.equals("2") && !joined.contains(a)) {
                joined.add(a);
                g.addProperty("onlineCount", String.valueOf(n(g, "onlineCount") + 1));
            }
            if (type.equals("3") && joined.remove(a)) {
                g.addProperty("onlineCount", String.valueOf(Math.max(n(g, "onlineCount") - 1, 0)));
            }
        } else {
            throw Call.fail("未知的互动类型：" + type);
        }
        JsonObject r = Call.ok();
        r.addProperty("onlineCount", s(g, "onlineCount"));
        r.addProperty("followCount", String.valueOf(n(g, "followCount")));
        r.addProperty("rewardFace", s(g, "rewardFace"));
        return r;
    }

    /** 2028: the videos of an anchor (by account, member id or room), matching the keywords. */
    static JsonObject past(Call c) {
        String who = c.s("anchorAccount"), word = c.s("keywords");
        JsonObject anchor = c.st.userByAccount(who);
        if (anchor == null) anchor = c.st.user(who);
        if (anchor == null && c.st.goods(who) != null) anchor = c.st.user(s(c.st.goods(who), "ownerId"));
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : c.st.list("goods")) {
            if (!s(g, "gameId").equals("9")) continue;
            if (!who.isEmpty() && (anchor == null || !s(g, "ownerId").equals(s(anchor, "memberId")))) continue;
            if (!word.isEmpty() && !s(g, "shopName").contains(word)) continue;
            rows.add(obj("imgUrl", s(g, "image"), "liveUrl", playUrl(c.st, g), "liveName", s(g, "shopName"),
                    "shopId", s(g, "shopId"), "videoType", s(g, "videoType"), "gameId", "9"));
        }
        Collections.reverse(rows);
        JsonObject r = Call.ok();
        r.add("liveHistoryList", Store.arr(Store.page(rows, c.i("offset", 1), c.i("pageSize", 10))));
        return r;
    }

    /** 2029: a chat line or comment (parentId empty), or a reply to comment parentId. */
    static JsonObject message(Call c) {
        JsonObject u = c.user();
        JsonObject g = room(c, c.s("liveId"));
        for (JsonObject b : Store.objects(Store.array(g, "blacklist"))) {
            if (s(b, "account").equals(s(u, "account")) && (s(b, "behavior").equals("20") || s(b, "behavior").equals("21"))) {
                throw Call.fail("您已被禁言");
            }
        }
        String parent = c.s("parentId").equals("0") ? "" : c.s("parentId");
        if (!parent.isEmpty()) {
            JsonObject cm = c.st.find("comments", "id", parent);
            if (cm == null || !s(cm, "targetId").equals(liveId(g))) throw Call.fail("该评论不存在");
        }
        FeedOps.addComment(c.st, u, liveId(g), parent, c.s("sendMsg"));
        return Call.ok();
    }

    static JsonObject commentList(Call c) {
        JsonObject g = room(c, c.s("liveId"));
        List<JsonObject> all = FeedOps.comments(c.st, liveId(g));
        JsonArray rows = new JsonArray();
        for (JsonObject cm : Store.page(all, c.i("offset", 1), c.i("pageSize", 10))) rows.add(videoComment(c.st, cm, c.userOrNull()));
        JsonObject r = Call.ok();
        r.addProperty("count", String.valueOf(all.size()));
        r.add("subJsonList", rows);
        return r;
    }

    static JsonObject replyList(Call c) {
        JsonObject cm = c.st.find("comments", "id", c.s("subId"));
        if (cm == null) throw Call.fail("该评论不存在");
        List<JsonObject> all = FeedOps.replies(c.st, s(cm, "id"));
        JsonArray rows = new JsonArray();
        for (JsonObject r : Store.page(all, c.i("offset", 1), c.i("pageSize", 10))) rows.add(reply(r));
        JsonObject r = Call.ok();
        r.addProperty("count", String.valueOf(all.size()));
        r.add("modeList", rows);
        return r;
    }

    /** 2030: type 1 praises, 0 takes it back; follow is the comment's praise count afterwards. */
    static JsonObject commentPraise(Call c) {
        JsonObject u = c.user();
        JsonObject cm = c.st.find("comments", "id", c.s("subId"));
        if (cm == null) throw Call.fail("该评论不存在");
        FeedOps.like(cm, u, c.s("type").equals("1"));
        JsonObject r = Call.ok();
        r.addProperty("follow", String.valueOf(Store.array(cm, "likes").size()));
        return r;
    }

    /** 2043: the running auctions, half-price goods and crowdfunding to buy while watching. */
    static JsonObject videoAndBuy(Call c) {
        JsonObject u = c.userOrNull();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : c.st.list("goods")) {
            String gameId = s(g, "gameId");
            if (!(gameId.equals("1") || gameId.equals("3") || gameId.equals("6")) || Store.status(g).equals("6")) continue;
            JsonObject item = CommerceOps.item(c.st, g, u);
            rows.add(obj("shopId", s(g, "shopId"), "shopName", s(g, "shopName"), "gameId", gameId, "imgUrl", s(g, "image"),
                    "clickNums", s(g, "clickCount"), "follow", s(item, "isFollow"), "startTime", s(g, "startTime"),
                    "endTime", s(g, "endTime"), "isStart", Store.status(g).equals("5") ? "1" : "0",
                    "currentPrice", gameId.equals("6") ? money(d(g, "price")) : s(item, "currentPrice"),
                    "basePrice", s(item, "basePrice"), "addPrice", s(g, "addPrice"), "halfPrice", money(d(g, "salePrice")),
                    "faceMaxPrice", s(g, "faceMaxPrice"), "faceNum", s(g, "faceNum"),
                    "shopNum", gameId.equals("6") ? s(g, "crowdMax") : String.valueOf(CommerceOps.stockTotal(g)),
                    "salesNum", String.valueOf(gameId.equals("6") ? Store.sold(g) : CommerceOps.salesOf(c.st, s(g, "shopId")))));
        }
        JsonObject r = Call.ok();
        r.addProperty("total", String.valueOf(rows.size()));
        r.add("list", Store.arr(Store.page(rows, c.i("page", 1), c.i("pageSize", 10))));
        return r;
    }

    /** 2045: a signature for the video upload, tied to the user and valid for one hour. */
    static JsonObject uploadSign(Call c) {
        JsonObject u = c.user();
        long now = System.currentTimeMillis() / 1000;
        String plain = "owner=" + s(u, "account") + "&currentTimeStamp=" + now + "&expireTime=" + (now + 3600)
                + "&random=" + c.st.newId();
        String sig = Store.md5(plain + c.st.signKey);
        JsonObject r = Call.ok();
        r.addProperty("signature", Base64.getEncoder().encodeToString((sig + plain).getBytes(StandardCharsets.UTF_8)));
        return r;
    }

    /** 2044: registers an uploaded video as the user's own (gameId 9). */
    static JsonObject upload(Call c) {
        JsonObject u = c.user();
        if (c.s("videoName").isEmpty()) throw Call.fail("请输入视频名称");
        if (c.s("videoUrl").isEmpty()) throw Call.fail("视频还没有上传完成");
        String id = c.st.newId();
        c.st.add("goods", obj("shopId", id, "gameId", "9", "shopName", c.s("videoName"), "shortAd", c.s("videoIntroduce"),
                "videoUrl", c.s("videoUrl"), "videoId", c.s("videoId"), "image", c.s("videoImage"),
                "images", new JsonArray(), "ownerId", s(u, "memberId"), "anchorName", c.s("anchorName"),
                "chatRoomCode", "room" + id, "playsCount", "0", "shareCount", "0", "rewardFace", "0", "onlineCount", "0",
                "startTime", Store.now(), "videoType", "0", "linkGameId", "", "linkShopId", ""));
        return Call.ok();
    }

    static JsonObject userSearch(Call c) {
        String word = c.s("userContent");
        if (word.isEmpty()) throw Call.fail("请输入要查找的用户");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject u : c.st.list("users")) {
            if (s(u, "account").contains(word) || s(u, "nickName").contains(word)) {
                rows.add(obj("account", s(u, "account"), "name", s(u, "realName").isEmpty() ? s(u, "nickName") : s(u, "realName"),
                        "nickName", s(u, "nickName")));
            }
        }
        JsonObject r = Call.ok();
        r.add("accountList", Store.arr(Store.page(rows, c.i("page", 1), c.i("pageSize", 10))));
        return r;
    }

    /**
     * 11001: a gift costs facePrice 面子 (or the tool's price); paid when the user has them, the
     * anchor receiving them. Short of 面子 the reply is payStatus "0" with the amount in cents (ten
     * 面子 a yuan) and a payment the app takes to FaceLackDialog and the outside payment.
     */
    static JsonObject gift(Call c) {
        JsonObject u = c.user();
        JsonObject g = room(c, c.s("liveId"));
        JsonObject tool = c.st.find("tools", "toolId", c.s("toolId"));
        if (tool == null) throw Call.fail("没有这个礼物");
        int faces = c.i("facePrice", 0) > 0 ? c.i("facePrice", 0) : n(tool, "facePrice");
        String name = "送出" + s(tool, "toolName") + "-" + s(g, "shopName");
        if (n(u, "ableFace") < faces) {
            return CommerceOps.payReply(c, u, c.st.payment(u, faces / 10.0, "gift", liveId(g), name), name, faces / 10.0);
        }
        c.st.face(u, -faces, name);
        g.addProperty("rewardFace", String.valueOf(n(g, "rewardFace") + faces));
        JsonObject anchor = c.st.user(s(g, "ownerId"));
        if (anchor != null && anchor != u) c.st.face(anchor, faces, "收到礼物" + s(tool, "toolName") + "-" + s(u, "nickName"));
        return CommerceOps.payReply(c, u, null, name, faces / 10.0);
    }
}
