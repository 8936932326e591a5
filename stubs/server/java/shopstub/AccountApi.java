// Part of the shop's backend replacement (the real backend can't be had): the account area - log in,
// register, SMS codes (the SMS gateway is a stand-in: each code is written to System.out and kept for
// lastCode), phone check, reset/change password, WeChat login and bind, cancel the account, the mine-tab
// profile and counts, nickname/sex/mobile/avatar, addresses, the region tree; and a stand-in for
// WeChat's sign-in service (/sns/oauth2/access_token on api.weixin.qq.com, routed here by ShopServer).
package shopstub;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static shopstub.Store.*;

public final class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();
    /** How long an SMS code stays valid; a newer code of the same purpose replaces the older one. */
    static final long CODE_TTL_MS = 10 * 60 * 1000L;
    /** phone -> {send_type -> "code@sent millis"} of codes not used yet */
    private static final Map<String, Map<String, String>> CODES = new HashMap<>();
    /** phone -> the last code sent to it */
    private static final Map<String, String> LAST = new HashMap<>();
    /** phone -> token of a passed phone check (validate_phone), used by reset, bind and mobile change */
    private static final Map<String, String> CHECKED = new HashMap<>();

    private AccountApi() {
    }

    public static void register(Map<String, ShopServer.Act> m) {
        m.put("passport/act_login", AccountApi::login);
        m.put("act_login", AccountApi::login);
        m.put("passport/act_register", AccountApi::register);
        m.put("passport/sendMessage", AccountApi::sendMessage);
        m.put("passport/validate_phone", AccountApi::validatePhone);
        m.put("passport/reset_password", AccountApi::resetPassword);
        m.put("passport/updateUserPWD", AccountApi::changePassword);
        m.put("passport/thirdPartLogin", AccountApi::thirdLogin);
        m.put("passport/thirdPartBind", AccountApi::thirdBind);
        m.put("Passport/cancellation", AccountApi::cancel);
        m.put("user/getUserInfo", AccountApi::userInfo);
        m.put("user/updateUserInfo", AccountApi::updateInfo);
        m.put("user/updateHeadimg", AccountApi::headimg);
        m.put("user/getUserAddress", q -> page(addresses(s(user(q), "user_id")), q, "list"));
        m.put("user/updateUserAddress", AccountApi::saveAddress);
        m.put("user/dropUserAddress", AccountApi::dropAddress);
        m.put("user/setUserDefaultAddress", AccountApi::defaultAddress);
        m.put("region/index", q -> obj("list", list("regions")));
    }

    /** The last SMS code sent to phone (null when none), for tests; the stand-in gateway also logs it. */
    public static String lastCode(String phone) {
        synchronized (Store.class) {
            return LAST.get(phone);
        }
    }

    static Object login(Req q) {
        String name = q.need("username"), password = q.get("password");
        for (JsonObject u : all("users")) {
            if ((name.equals(s(u, "mobile_phone")) || name.equals(s(u, "user_name"))) && password.equals(s(u, "password"))) {
                u.addProperty("last_login", now());
                return Reply.ok("登录成功", obj("user_id", s(u, "user_id"), "user_name", s(u, "user_name")));
            }
        }
        throw Reply.fail("用户名或密码错误");
    }

    static JsonObject byPhone(String phone) {
        return find("users", "mobile_phone", phone);
    }

    static Object sendMessage(Req q) {
        String phone = q.need("mobile_phone"), type = q.need("send_type");
        if (!phone.matches("1\\d{10}")) {
            throw Reply.fail("手机号格式不正确");
        }
        if (type.equals("1") && byPhone(phone) != null) {
            throw Reply.fail("该手机号已注册");
        }
        if (type.equals("2") && byPhone(phone) == null) {
            throw Reply.fail("该手机号未注册");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        CODES.computeIfAbsent(phone, k -> new HashMap<>()).put(type, code + "@" + System.currentTimeMillis());
        LAST.put(phone, code);
        System.out.println("shopstub SMS to " + phone + " (send_type " + type + "): verification code " + code);
        return Reply.ok("验证码已发送", obj("mobile_phone", phone));
    }

    /** Uses up the phone's code of one of the given send types; fails when it does not match or has expired. */
    static void useCode(String phone, String code, String... types) {
        Map<String, String> c = CODES.getOrDefault(phone, new HashMap<>());
        for (String t : types) {
            String sent = c.get(t);
            if (!code.isEmpty() && sent != null && sent.startsWith(code + "@")) {
                c.remove(t);
                if (System.currentTimeMillis() - Long.parseLong(sent.substring(code.length() + 1)) > CODE_TTL_MS) {
                    throw Reply.fail("验证码已过期，请重新获取");
                }
                return;
            }
        }
        throw Reply.fail("验证码错误");
    }

    static Object register(Req q) {
        String phone = q.need("mobile_phone"), code = q.need("mobile_code"), password = q.need("password");
        if (!q.get("agreement").equals("1")) {
            throw Reply.fail("请先同意用户协议");
        }
        if (byPhone(phone) != null) {
            throw Reply.fail("该手机号已注册");
        }
        useCode(phone, code, "1");
        JsonObject u = newUser(phone, phone, "");
        u.addProperty("password", password);
        return Reply.ok("注册成功", obj("user_id", s(u, "user_id")));
    }

    static JsonObject newUser(String phone, String name, String headimg) {
        JsonObject u = obj("user_id", nextId("users", "user_id"), "user_name", name, "password", "", "mobile_phone", phone,
                "sex", "0", "headimg", headimg.isEmpty() ? "images/avatar/default.png" : headimg, "rank_name", "普通会员",
                "user_money", "0.00", "pay_points", "0", "reg_time", now(), "inv", obj("inv_type", "0", "inv_content", "商品明细"));
        list("users").add(u);
        return u;
    }

    static Object validatePhone(Req q) {
        String phone = q.need("mobile_phone");
        useCode(phone, q.need("mobile_code"), "2", "3");
        String token = hash(phone + RANDOM.nextLong()).substring(0, 32);
        CHECKED.put(phone, token);
        return Reply.ok("验证成功", obj("verify_code", token));
    }

    /** Uses up the phone's passed check (with its token when one is given). */
    static void useCheck(String phone, String token) {
        String t = CHECKED.get(phone);
        if (t == null || !(token == null || token.equals(t))) {
            throw Reply.fail("手机验证已失效，请重新获取验证码");
        }
        CHECKED.remove(phone);
    }

    static Object resetPassword(Req q) {
        String phone = q.need("mobile_phone"), password = q.need("password");
        JsonObject u = byPhone(phone);
        if (u == null) {
            throw Reply.fail("该手机号未注册");
        }
        useCheck(phone, q.get("verify_code"));
        u.addProperty("password", password);
        return Reply.ok("密码已重置", null);
    }

    static Object changePassword(Req q) {
        JsonObject u = user(q);
        String password = q.need("new_password");
        if (!q.get("old_password").equals(s(u, "password"))) {
            throw Reply.fail("原密码错误");
        }
        u.addProperty("password", password);
        return Reply.ok("密码修改成功", null);
    }

    static Object thirdLogin(Req q) {
        JsonObject u = find("users", "third_" + q.need("type"), q.need("uid"));
        return u == null ? obj("bind", 0) : Reply.ok("登录成功", obj("bind", 1, "user_id", s(u, "user_id")));
    }

    static Object thirdBind(Req q) {
        String uid = q.need("uid"), key = "third_" + q.need("type"), phone = q.need("phone");
        JsonObject u = find("users", key, uid);
        if (u == null) {
            u = byPhone(phone);
            if (u != null && !s(u, key).isEmpty()) {
                throw Reply.fail("该手机号已绑定其他账号");
            }
            useCheck(phone, null);
            if (u == null) {
                u = newUser(phone, q.get("nickname").isEmpty() ? phone : q.get("nickname"), q.get("headimg"));
            }
            u.addProperty(key, uid);
        }
        return Reply.ok("绑定成功", obj("user_id", s(u, "user_id")));
    }

    static Object cancel(Req q) {
        JsonObject u = user(q);
        if (!q.need("password").equals(s(u, "password"))) {
            throw Reply.fail("密码错误");
        }
        String uid = s(u, "user_id");
        for (Map.Entry<String, JsonElement> e : db.entrySet()) {
            if (e.getValue().isJsonArray()) {
                remove(e.getKey(), o -> s(o, "user_id").equals(uid));
            }
        }
        return Reply.ok("账号已注销", null);
    }

    static int count(String key, String uid, String field, String... values) {
        int n = 0;
        for (JsonObject o : where(key, "user_id", uid)) {
            n += field == null || List.of(values).contains(s(o, field)) ? 1 : 0;
        }
        return n;
    }

    static Object userInfo(Req q) {
        JsonObject u = user(q);
        String uid = s(u, "user_id");
        JsonObject d = obj("user_id", uid, "user_name", s(u, "user_name"), "rank_name", s(u, "rank_name"),
                "headimg", s(u, "headimg"), "mobile_phone", s(u, "mobile_phone"), "sex", s(u, "sex"), "email", s(u, "email"),
                "last_time", s(u, "last_login"), "surplus", money(d(u, "user_money")), "integral", String.valueOf(i(u, "pay_points")),
                "bonus_count", String.valueOf(where("coupons", "user_id", uid).stream()
                        .filter(c -> s(c, "is_used").equals("0") && s(c, "use_enddate").compareTo(OrderApi.today()) >= 0).count()),
                "pay_count", String.valueOf(count("orders", uid, "status", "1", "2")),
                "ship_count", String.valueOf(count("orders", uid, "status", "3")),
                "shipped_count", String.valueOf(count("orders", uid, "status", "4")),
                "collect_count", String.valueOf(count("collections", uid, null)),
                "message_count", String.valueOf(count("messages", uid, "readed", "0")));
        if (u.has("inv")) {
            d.add("inv", u.get("inv"));
        }
        return d;
    }

    static Object updateInfo(Req q) {
        JsonObject u = user(q);
        String name = q.get("user_name"), sex = q.get("sex"), phone = q.get("mobile_phone");
        if (name.isEmpty() && sex.isEmpty() && phone.isEmpty()) {
            throw Reply.fail("没有要修改的资料");
        }
        JsonObject other = name.isEmpty() ? null : find("users", "user_name", name);
        if (other != null && other != u) {
            throw Reply.fail("该昵称已被使用");
        }
        if (!sex.isEmpty() && !List.of("0", "1", "2").contains(sex)) {
            throw Reply.fail("性别有误");
        }
        if (!phone.isEmpty() && !phone.equals(s(u, "mobile_phone"))) {
            if (byPhone(phone) != null) {
                throw Reply.fail("该手机号已被使用");
            }
            useCheck(phone, null);
            u.addProperty("mobile_phone", phone);
        }
        if (!name.isEmpty()) {
            u.addProperty("user_name", name);
        }
        if (!sex.isEmpty()) {
            u.addProperty("sex", sex);
        }
        return Reply.ok("修改成功", null);
    }

    static Object headimg(Req q) {
        JsonObject u = user(q);
        byte[] img = q.files.get("headimg");
        if (img == null || img.length == 0) {
            throw Reply.fail("请选择头像图片");
        }
        String ext = q.get("headimg").toLowerCase().replaceAll(".*\\.(png|jpe?g|gif)$", "$1");
        String path = "images/avatar/u" + s(u, "user_id") + "_" + System.currentTimeMillis() + "."
                + (ext.matches("png|jpe?g|gif") ? ext : "png");
        files.put(path, img);
        u.addProperty("headimg", path);
        return Reply.ok("头像已更新", obj("headimg", path));
    }

    // ---- addresses
    /** The region (province, city or district) at the end of the id path, or null. */
    static JsonObject region(String... ids) {
        JsonObject found = null;
        Iterable<JsonElement> level = list("regions");
        for (int n = 0; n < ids.length; n++) {
            found = null;
            for (JsonElement e : level) {
                if (s(e.getAsJsonObject(), "region_id").equals(ids[n])) {
                    found = e.getAsJsonObject();
                }
            }
            if (found == null) {
                return null;
            }
            level = arr(found, n == 0 ? "city" : "district");
        }
        return found;
    }

    /** An address as the app reads it: the stored one plus region names and the one-line address. */
    public static JsonObject addressView(JsonObject a) {
        JsonObject v = a.deepCopy();
        String p = s(a, "province"), c = s(a, "city"), d = s(a, "district");
        String pn = s(region(p), "region_name"), cn = s(region(p, c), "region_name"), dn = s(region(p, c, d), "region_name");
        v.addProperty("province_name", pn);
        v.addProperty("city_name", cn);
        v.addProperty("district_name", dn);
        v.addProperty("address_short_name", String.join(" ", pn, cn, dn, s(a, "address")).trim().replaceAll(" +", " "));
        return v;
    }

    static List<JsonObject> addresses(String uid) {
        List<JsonObject> l = where("addresses", "user_id", uid);
        l.replaceAll(AccountApi::addressView);
        return l;
    }

    static JsonObject address(Req q, String uid) {
        JsonObject a = find("addresses", "address_id", q.need("address_id"));
        if (a == null || !s(a, "user_id").equals(uid)) {
            throw Reply.fail("地址不存在");
        }
        return a;
    }

    static void makeDefault(String uid, JsonObject a) {
        for (JsonObject o : where("addresses", "user_id", uid)) {
            o.addProperty("is_default", o == a ? "1" : "0");
        }
    }

    static Object saveAddress(Req q) {
        String uid = s(user(q), "user_id");
        String[] fields = {"consignee", "mobile", "province", "city", "district", "address"};
        for (String k : fields) {
            q.need(k);
        }
        JsonObject a;
        if (q.get("address_id").isEmpty()) {
            a = obj("address_id", nextId("addresses", "address_id"), "user_id", uid, "is_default", "0");
            list("addresses").add(a);
        } else {
            a = address(q, uid);
        }
        for (String k : fields) {
            a.addProperty(k, q.get(k));
        }
        if (q.get("is_default").equals("1") || where("addresses", "user_id", uid).size() == 1) {
            makeDefault(uid, a);
        } else {
            a.addProperty("is_default", "0");
        }
        return Reply.ok("保存成功", addressView(a));
    }

    static Object dropAddress(Req q) {
        String uid = s(user(q), "user_id");
        JsonObject a = address(q, uid);
        remove("addresses", o -> o == a);
        return Reply.ok("删除成功", page(addresses(uid), q, "list"));
    }

    static Object defaultAddress(Req q) {
        String uid = s(user(q), "user_id");
        makeDefault(uid, address(q, uid));
        return Reply.ok("设置成功", null);
    }

    // ---- stand-in for WeChat's sign-in service
    static String hash(String s) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(s.getBytes(StandardCharsets.UTF_8))) {
                b.append(String.format("%02x", x));
            }
            return b.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject wxError(int code, String msg) {
        return obj("errcode", code, "errmsg", msg);
    }

    /** GET /sns/oauth2/access_token: a code names one WeChat user (the same code, the same openid/unionid). */
    static String weixin(String path, Req q) {
        JsonObject r;
        synchronized (Store.class) {
            JsonObject wx = db.getAsJsonObject("config").getAsJsonObject("login").getAsJsonObject("Wechat");
            String code = q.get("code");
            if (!path.equals("/sns/oauth2/access_token")) {
                r = wxError(40066, "invalid url");
            } else if (!q.get("appid").equals(s(wx, "AppKey"))) {
                r = wxError(40013, "invalid appid");
            } else if (!q.get("secret").equals(s(wx, "AppSecret"))) {
                r = wxError(40125, "invalid appsecret");
            } else if (!q.get("grant_type").equals("authorization_code")) {
                r = wxError(40002, "invalid grant_type");
            } else if (code.isEmpty()) {
                r = wxError(40029, "invalid code");
            } else {
                // Real WeChat accepts an authorization code only once and only for a few minutes;
                // this stub accepts any non-empty code every time, so the same code keeps giving
                // the same openid, unionid and refresh_token (the openid also depends on the
                // appid), while the access_token differs on each call.
                String h = hash("wx:" + code);
                r = obj("access_token", "AT" + hash(h + System.nanoTime()).substring(0, 40), "expires_in", 7200,
                        "refresh_token", "RT" + h.substring(0, 40), "openid", "o" + hash(q.get("appid") + h).substring(0, 27),
                        "scope", "snsapi_userinfo", "unionid", "u" + h.substring(0, 27));
            }
        }
        System.out.println("shopstub weixin " + path + " -> " + r);
        return ShopServer.GSON.toJson(r);
    }
}
