/*
 * Server stand-in for the app's backend (../shared/backend.md): accounts. The SMS servlet (send
 * issues a random 6-digit code per mobile and logs it, auth checks it), register/login/logout and
 * the session (1001/1002/1003/1006/1007/1008), passwords, phone, real name, bank cards, profile
 * (4003-4008), districts and addresses (2011, 2012, 3018), and at startup the version (1004), the
 * start pictures (1005) and the push token (5017).
 */
package server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static server.Store.obj;
import static server.Store.s;

final class AccountOps {
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final long SMS_VALID_MS = 10 * 60 * 1000L;

    static void register(Map<String, Call.Op> ops) {
        ops.put("1001", AccountOps::login);
        ops.put("1002", AccountOps::registerByPhone);
        ops.put("1003", AccountOps::logout);
        ops.put("1006", AccountOps::autoLogin);
        ops.put("1007", AccountOps::mobileCheck);
        ops.put("1008", AccountOps::resetPassword);
        ops.put("4003", AccountOps::setPassword);
        ops.put("4004", AccountOps::checkPayPassword);
        ops.put("4005", AccountOps::changePhone);
        ops.put("4006", AccountOps::realName);
        ops.put("4007", AccountOps::bankCards);
        ops.put("4008", AccountOps::profile);
        ops.put("2011", AccountOps::districts);
        ops.put("2012", AccountOps::addresses);
        ops.put("3018", AccountOps::orderAddress);
        ops.put("1004", AccountOps::version);
        ops.put("1005", AccountOps::startPictures);
        ops.put("5017", AccountOps::bindDeviceToken);
    }

    // ---- startup

    /** 1004: a url (and isForce) only when the data file names a newer version than the app's. */
    static JsonObject version(Call c) {
        JsonObject v = c.st.data.has("version") ? c.st.data.getAsJsonObject("version") : null;
        JsonObject r = Call.ok();
        if (v != null && Store.d(v, "vcode") > c.d("version")) {
            r.addProperty("url", c.st.url("/download/" + s(v, "file")));
            r.addProperty("isForce", c.d("version") < Store.d(v, "minVcode") ? "1" : "0");
            r.addProperty("vName", s(v, "vName"));
            r.addProperty("vcode", s(v, "vcode"));
            r.addProperty("memo", s(v, "memo"));
        } else {
            r.addProperty("responseMessage", "已是最新版本");
            r.addProperty("vcode", c.s("version"));
        }
        return r;
    }

    /** 1005: the start pictures; one the app already holds (same updateTime) is not sent again. */
    static JsonObject startPictures(Call c) {
        JsonObject sp = c.st.data.getAsJsonObject("startPictures");
        boolean ad = false, def = false;
        List<JsonObject> imgs = new ArrayList<>();
        String now = Store.now();
        for (JsonObject img : Store.objects(Store.array(sp, "imgList"))) {
            boolean isAd = s(img, "imgType").equals("2");
            if (isAd && (now.compareTo(s(img, "startTime")) < 0 || now.compareTo(s(img, "endTime")) > 0)) continue;
            ad |= isAd;
            def |= !isAd;
            if (s(img, "updateTime").equals(c.s(isAd ? "adTime" : "defaultTime"))) continue;
            JsonObject out = img.deepCopy();
            out.addProperty("url", c.st.url(s(img, "url")));
            imgs.add(out);
        }
        JsonObject r = Call.ok();
        r.addProperty("hasAd", ad ? "1" : "0");
        r.addProperty("hasSP", def ? "1" : "0");
        r.add("imgList", Store.arr(imgs));
        return r;
    }

    // ---- SMS servlet: action=send|auth|checkMobile&mobile=&authCode=

    static JsonObject sms(Store st, Map<String, String> form) {
        String action = String.valueOf(form.get("action")), mobile = String.valueOf(form.get("mobile")).trim();
        if (!isMobile(mobile)) return obj("result", "0", "message", "手机号码格式不正确");
        if (action.equals("send")) {
            String code = String.format("%06d", RANDOM.nextInt(1000000));
            st.smsCodes.put(mobile, code);
            st.smsIssued.put(mobile, code);
            PioneerServer.log("SMS code for " + mobile + ": " + code);
            return obj("result", "true", "message", "验证码已发送");
        }
        if (action.equals("auth")) {
            String code = st.smsCodes.get(mobile);
            if (code == null) return obj("result", "0", "message", "请先获取验证码");
            if (!code.equals(String.valueOf(form.get("authCode")).trim())) return obj("result", "0", "message", "验证码错误");
            st.smsCodes.remove(mobile);
            st.smsVerified.put(mobile, System.currentTimeMillis());
            return obj("result", "1", "message", "验证成功");
        }
        if (action.equals("checkMobile")) {
            return st.userByAccount(mobile) == null ? obj("result", "1", "message", "可以注册")
                    : obj("result", "0", "message", "该手机号已注册，请直接登录");
        }
        return obj("result", "0", "message", "未知操作：" + action);
    }

    static boolean isMobile(String m) {
        return m.matches("1\\d{10}");
    }

    /** A mobile whose SMS code was checked in the last 10 minutes (register, reset and phone change use it up). */
    private static boolean verified(Store st, String mobile) {
        Long t = st.smsVerified.get(mobile);
        return t != null && System.currentTimeMillis() - t < SMS_VALID_MS;
    }

    // ---- session

    static JsonObject detail(Store st, JsonObject u) {
        JsonObject d = Store.pick(u, "memberId", "account", "nickName", "mobile", "function", "shopId", "strShop",
                "ableBalance", "freezeBalance", "ableFace", "ableScore", "starFans", "dataFlag", "realName", "certNo",
                "birthday", "sex", "email", "takeCashQuota", "headImage", "isPaymentCode");
        String id = s(u, "memberId");
        int cart = 0, unread = 0;
        for (JsonObject l : st.list("cart")) if (id.equals(s(l, "memberId"))) cart++;
        for (JsonObject m : st.list("messages")) if (id.equals(s(m, "memberId")) && "0".equals(s(m, "isShow"))) unread++;
        d.addProperty("mobileSec", Store.mask(s(u, "mobile")));
        d.addProperty("count", String.valueOf(cart));
        d.addProperty("msgNum", String.valueOf(unread));
        d.addProperty("isPay", s(u, "payHash").isEmpty() ? "0" : "1");
        JsonObject addr = st.defaultAddress(u);
        if (addr != null) {
            d.addProperty("addressId", s(addr, "addressId"));
            d.addProperty("defualtAddress", s(addr, "address"));
        }
        return d;
    }

    private static JsonObject withDetail(Call c, JsonObject u) {
        JsonObject r = Call.ok();
        r.add("memberDetail", detail(c.st, u));
        return r;
    }

    static JsonObject login(Call c) {
        JsonObject u = c.st.userByAccount(c.s("userName"));
        if (u == null) throw Call.fail("该账号不存在，请先注册");
        if (!s(u, "pwdHash").equals(c.s("userPwd"))) throw Call.fail("密码错误");
        if (!c.s("deviceToken").isEmpty()) u.addProperty("deviceToken", c.s("deviceToken"));
        c.login(u);
        return withDetail(c, u);
    }

    static JsonObject autoLogin(Call c) {
        JsonObject u = c.userOrNull();
        if (u == null) throw new Call.Fail("002", "登录已过期，请重新登录");
        c.login(u);
        return withDetail(c, u);
    }

    static JsonObject logout(Call c) {
        if (c.sessionId != null) c.st.sessions.remove(c.sessionId);
        return Call.ok();
    }

    /** 5017 (defined in MessageApi, never called): the push registration of the session's user. */
    static JsonObject bindDeviceToken(Call c) {
        JsonObject u = c.user();
        if (c.s("deviceToken").isEmpty()) throw Call.fail("deviceToken 不能为空");
        u.addProperty("deviceToken", c.s("deviceToken"));
        u.addProperty("registerId", c.s("id"));
        return Call.ok();
    }

    static JsonObject mobileCheck(Call c) {
        if (!isMobile(c.s("mobile"))) throw Call.fail("手机号码格式不正确");
        JsonObject r = Call.ok();
        r.addProperty("status", c.st.userByAccount(c.s("mobile")) == null ? "0" : "1");
        return r;
    }

    /** 1002: registers the phone whose SMS code was checked; an empty password gets a generated one. */
    static JsonObject registerByPhone(Call c) {
        String mobile = c.s("userName");
        if (!isMobile(mobile)) throw Call.fail("手机号码格式不正确");
        if (!verified(c.st, mobile)) throw Call.fail("请先完成短信验证");
        if (c.st.userByAccount(mobile) != null) throw Call.fail("该手机号已注册，请直接登录");
        String plain = c.s("password").isEmpty() ? newPassword() : null;
        JsonObject u = obj("memberId", c.st.newId(), "account", mobile, "mobile", mobile,
                "nickName", "用户" + mobile.substring(7), "function", "0", "shopId", "0", "ableBalance", "0.00",
                "freezeBalance", "0.00", "ableFace", "0", "ableScore", "0", "dataFlag", "0", "sex", "1",
                "pwdHash", plain != null ? c.st.hash(plain) : c.s("password"), "payHash", "", "createTime", Store.now());
        c.st.add("users", u);
        c.st.smsVerified.remove(mobile);
        c.login(u);
        JsonObject r = withDetail(c, u);
        if (plain != null) r.getAsJsonObject("memberDetail").addProperty("password", plain);
        return r;
    }

    /** 1008: after the SMS check, a new login password, handed back in plain once. */
    static JsonObject resetPassword(Call c) {
        String mobile = c.s("userName");
        JsonObject u = c.st.userByAccount(mobile);
        if (u == null) throw Call.fail("该手机号还没有注册");
        if (!verified(c.st, s(u, "mobile"))) throw Call.fail("请先完成短信验证");
        String plain = newPassword();
        u.addProperty("pwdHash", c.st.hash(plain));
        c.st.smsVerified.remove(s(u, "mobile"));
        c.login(u);
        JsonObject r = withDetail(c, u);
        r.getAsJsonObject("memberDetail").addProperty("password", plain);
        return r;
    }

    private static String newPassword() {
        String letters = "abcdefghjkmnpqrstuvwxyz23456789";
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) sb.append(letters.charAt(RANDOM.nextInt(letters.length())));
        return sb.toString();
    }

    /** 4003: dataType ""/"0" login password, "1" pay password, "2" forgotten login password. */
    static JsonObject setPassword(Call c) {
        String mobile = c.s("mobile"), pwd = c.s("passWord1");
        JsonObject u = c.st.userByAccount(mobile);
        if (u == null) throw Call.fail("该手机号还没有注册");
        JsonObject me = c.userOrNull();
        if (me != u && !verified(c.st, s(u, "mobile"))) throw Call.fail("请先完成短信验证");
        if (pwd.isEmpty() || !pwd.equals(c.s("passWord2"))) throw Call.fail("两次输入的密码不一致");
        u.addProperty(c.s("dataType").equals("1") ? "payHash" : "pwdHash", pwd);
        return Call.ok();
    }

    static JsonObject checkPayPassword(Call c) {
        JsonObject u = c.user();
        if (s(u, "payHash").isEmpty()) throw Call.fail("您还没有设置支付密码");
        if (!s(u, "payHash").equals(c.s("passWord"))) throw Call.fail("支付密码错误");
        return Call.ok();
    }

    /** 4005: the new phone, once its SMS code was checked. */
    static JsonObject changePhone(Call c) {
        JsonObject u = c.user();
        String mobile = c.s("mobile");
        if (!isMobile(mobile)) throw Call.fail("手机号码格式不正确");
        if (!verified(c.st, mobile)) throw Call.fail("请先完成短信验证");
        JsonObject other = c.st.userByAccount(mobile);
        if (other != null && other != u) throw Call.fail("该手机号已被其他账号使用");
        u.addProperty("mobile", mobile);
        c.st.smsVerified.remove(mobile);
        return Call.ok();
    }

    static JsonObject realName(Call c) {
        JsonObject u = c.user();
        if (c.s("dataType").equals("2")) {
            if (c.s("name").isEmpty()) throw Call.fail("请输入真实姓名");
            if (!c.s("certNo").matches("\\d{15}|\\d{17}[\\dXx]")) throw Call.fail("身份证号码格式不正确");
            u.addProperty("realName", c.s("name"));
            u.addProperty("certNo", c.s("certNo").toUpperCase());
        }
        JsonObject r = Call.ok();
        r.addProperty("isReal", s(u, "realName").isEmpty() ? "0" : "1");
        return r;
    }

    /** 4007: dataType "1" list, "2" bind bank + bankCard, "4" delete the card memberBankId (BandCardAdapter); the cards left. */
    static JsonObject bankCards(Call c) {
        JsonObject u = c.user();
        String type = c.s("dataType"), id = "";
        if (type.equals("2")) {
            String card = c.s("bankCard").replace(" ", "");
            if (c.s("bank").isEmpty()) throw Call.fail("请选择开户银行");
            if (!card.matches("\\d{12,19}")) throw Call.fail("银行卡号格式不正确");
            for (JsonObject b : c.st.list("bankCards")) {
                if (s(b, "memberId").equals(s(u, "memberId")) && s(b, "bankCard").equals(card)) throw Call.fail("该银行卡已绑定");
            }
            id = c.st.newId();
            c.st.add("bankCards", obj("memberBankId", id, "memberId", s(u, "memberId"), "bank", c.s("bank"),
                    "bankCard", card, "address", c.s("address")));
        } else if (type.equals("4")) {
            id = c.s("memberBankId");
            JsonObject card = c.st.find("bankCards", "memberBankId", id);
            if (card == null || !s(card, "memberId").equals(s(u, "memberId"))) throw Call.fail("没有找到该银行卡");
            c.st.remove("bankCards", card);
        } else if (!type.equals("1")) {
            throw Call.fail("未知的银行卡操作：" + type);
        }
        List<JsonObject> cards = new ArrayList<>();
        for (JsonObject b : c.st.list("bankCards")) {
            if (!s(b, "memberId").equals(s(u, "memberId"))) continue;
            cards.add(Store.pick(b, "memberBankId", "bank", "bankCard", "address"));
        }
        JsonObject r = Call.ok();
        r.addProperty("memberBankId", id);
        r.add("cardList", Store.arr(cards));
        return r;
    }

    static JsonObject profile(Call c) {
        JsonObject u = c.user();
        String name = c.s("userName");
        if (!name.isEmpty() && !name.equals(s(u, "account"))) {
            if (c.st.userByAccount(name) != null) throw Call.fail("该用户名已被使用");
            u.addProperty("account", name);
        }
        if (!c.s("nickName").isEmpty()) {
            if (c.s("nickName").length() > 20) throw Call.fail("昵称不能超过20个字");
            u.addProperty("nickName", c.s("nickName"));
        }
        if (!c.s("sex").isEmpty()) u.addProperty("sex", c.s("sex").equals("女") ? "0" : "1");
        if (!c.s("birthday").isEmpty()) {
            if (!c.s("birthday").matches("\\d{4}-\\d{1,2}-\\d{1,2}")) throw Call.fail("生日格式不正确");
            u.addProperty("birthday", c.s("birthday"));
        }
        return Call.ok();
    }

    // ---- districts and addresses

    static JsonObject districts(Call c) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject d : c.st.list("districts")) {
            if (s(d, "parentId").equals(c.s("parentId"))) out.add(Store.pick(d, "id", "name", "level"));
        }
        JsonObject r = Call.ok();
        r.add("cityList", Store.arr(out));
        return r;
    }

    /** 2012: type "0" list, "3" delete, "4" make default, anything else saves (addressId "" adds). */
    static JsonObject addresses(Call c) {
        JsonObject u = c.user();
        String type = c.s("type"), id = c.s("addressId");
        JsonObject addr = id.isEmpty() ? null : c.st.find("addresses", "addressId", id);
        if (addr != null && !s(addr, "memberId").equals(s(u, "memberId"))) throw Call.fail("没有找到该地址");
        if (type.equals("3") || type.equals("4")) {
            if (addr == null) throw Call.fail("没有找到该地址");
            if (type.equals("3")) c.st.remove("addresses", addr);
            else setDefault(c.st, u, addr);
        } else if (!type.equals("0")) {
            addr = saveAddress(c, u, addr);
            id = s(addr, "addressId");
        }
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : c.st.list("addresses")) {
            if (s(a, "memberId").equals(s(u, "memberId"))) {
                list.add(Store.pick(a, "type", "addressId", "receiver", "areaCode", "mobile", "telephone",
                        "address", "shortAddress", "isDefault"));
            }
        }
        JsonObject r = Call.ok();
        r.addProperty("addressId", id);
        r.add("addressList", Store.arr(list));
        return r;
    }

    private static JsonObject saveAddress(Call c, JsonObject u, JsonObject addr) {
        if (c.s("receiver").isEmpty()) throw Call.fail("请输入收货人");
        if (!isMobile(c.s("mobile"))) throw Call.fail("手机号码格式不正确");
        if (c.s("address").isEmpty()) throw Call.fail("请输入详细地址");
        if (addr == null) {
            addr = obj("addressId", c.st.newId(), "memberId", s(u, "memberId"), "type", "0", "isDefault", "0");
            c.st.add("addresses", addr);
        }
        for (String k : new String[]{"receiver", "areaCode", "mobile", "address", "shortAddress"}) {
            addr.addProperty(k, c.s(k));
        }
        addr.addProperty("telephone", c.s("telphone"));
        addr.addProperty("postCode", c.s("postCode"));
        if (c.s("isDefault").equals("1") || c.st.defaultAddress(u) == addr) setDefault(c.st, u, addr);
        return addr;
    }

    private static void setDefault(Store st, JsonObject u, JsonObject addr) {
        for (JsonObject a : st.list("addresses")) {
            if (s(a, "memberId").equals(s(u, "memberId"))) a.addProperty("isDefault", a == addr ? "1" : "0");
        }
    }

    /** 3018: the delivery address of an order the user won (auction, one-yuan, crowdfunding). */
    static JsonObject orderAddress(Call c) {
        JsonObject u = c.user();
        JsonObject order = c.st.find("orders", "orderId", c.s("orderId"));
        if (order == null || !s(order, "memberId").equals(s(u, "memberId"))) throw Call.fail("没有找到该订单");
        int status = Store.n(order, "status");
        if (status > 2) throw Call.fail("订单已发货，不能再修改地址");
        JsonObject addr = saveAddress(c, u, null);
        setDefault(c.st, u, addr);
        order.add("address", addr.deepCopy());
        Store.event(order, "收货地址已确认");
        return Call.ok();
    }
}
