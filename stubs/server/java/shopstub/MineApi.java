// Part of the shop's backend replacement (the real backend can't be had): the mine area - balance and points
// log, recharge (stays unpaid), bank cards, withdraw, points mall and exchange settlement, coupons,
// collections, messages, articles and help pages.
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.function.Predicate;

import static shopstub.Store.*;

public final class MineApi {

    private MineApi() {
    }

    public static void register(Map<String, ShopServer.Act> m) {
        m.put("user/getUserIntegral", MineApi::accountLog);
        m.put("payment/recharge", MineApi::recharge);
        m.put("user/getBankCardList", MineApi::cards);
        m.put("user/getBankCardDefault", MineApi::defaultCard);
        m.put("user/setBankCardDefault", MineApi::setDefaultCard);
        m.put("user/delBankCard", MineApi::delCard);
        m.put("user/getBankList", q -> obj("list", list("banks")));
        m.put("user/addBankCard", MineApi::addCard);
        m.put("user/applyDeposit", MineApi::deposit);
        m.put("Exchange/query", MineApi::exchangeList);
        m.put("Exchange/getExchangeInfo", MineApi::exchangeInfo);
        m.put("Exchange/showProfile", MineApi::exchangeProfile);
        m.put("user/getUserBonus", MineApi::bonus);
        m.put("user/getUserCollect", MineApi::collections);
        m.put("user/dropUserCollect", MineApi::dropCollect);
        m.put("user/getMyNews", MineApi::news);
        m.put("user/getMyNewsDetail", MineApi::newsDetail);
        m.put("user/delMyNews", MineApi::delNews);
        m.put("user/getMyNewsChange", MineApi::readAll);
        m.put("article/getArticleList", MineApi::articles);
        m.put("article/getArticleDefault", q -> article(find("articles", "article_id", q.need("id"))));
        m.put("article/getArticleTypeDefault", q -> article(find("help_articles", "type_id", q.need("type_id"))));
    }

    static List<JsonObject> newest(List<JsonObject> l, String field) {
        l.sort(Comparator.comparing((JsonObject o) -> s(o, field)).thenComparingInt(o -> i(o, "log_id") + i(o, "rec_id") + i(o, "l_id") + i(o, "article_id")).reversed());
        return l;
    }

    /** Changes the user's balance and points and writes the account log. */
    static void log(JsonObject u, String desc, double money, int points) {
        u.addProperty("user_money", money(d(u, "user_money") + money));
        u.addProperty("pay_points", String.valueOf(i(u, "pay_points") + points));
        list("account_log").add(obj("log_id", nextId("account_log", "log_id"), "user_id", s(u, "user_id"), "change_desc", desc,
                "change_time", now(), "user_money", money(money), "pay_points", String.valueOf(points)));
    }

    /** log_type 0 all, 1 income, 2 expense; account_type user_money (default) or pay_points. */
    static Object accountLog(Req q) {
        JsonObject u = user(q);
        String field = q.get("account_type").equals("pay_points") ? "pay_points" : "user_money", type = q.get("log_type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject l : newest(where("account_log", "user_id", s(u, "user_id")), "change_time")) {
            double v = d(l, field);
            if (v != 0 && (type.equals("1") ? v > 0 : !type.equals("2") || v < 0)) {
                rows.add(obj("log_id", s(l, "log_id"), "change_desc", s(l, "change_desc"), "change_time", s(l, "change_time"),
                        "type", v > 0 ? 1 : 0, "user_money", money(Math.abs(d(l, "user_money"))),
                        "pay_points", String.valueOf(Math.abs(i(l, "pay_points")))));
            }
        }
        JsonObject r = page(rows, q, "list");
        r.addProperty("surplus", s(u, "user_money"));
        r.addProperty("integral", s(u, "pay_points"));
        return r;
    }

    static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, h));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** A recharge record that stays unpaid (no payment service here) and what the pay SDK call needs. */
    static Object recharge(Req q) {
        JsonObject u = user(q), pay = find("payments", "pay_id", q.need("pay_id"));
        double amount = q.real("amount");
        if (pay == null || s(pay, "pay_id").equals("0")) {
            throw Reply.fail("请选择支付方式");
        }
        if (amount <= 0) {
            throw Reply.fail("请输入充值金额");
        }
        JsonObject r = q.get("rec_id").isEmpty() ? null : find("recharges", "rec_id", q.get("rec_id"));
        if (r == null || !s(r, "user_id").equals(s(u, "user_id")) || !s(r, "is_paid").equals("0")) {
            r = obj("rec_id", nextId("recharges", "rec_id"), "user_id", s(u, "user_id"), "add_time", now(), "is_paid", "0");
            list("recharges").add(r);
        }
        String sn = "R" + now().replaceAll("\\D", "") + s(r, "rec_id");
        r.addProperty("recharge_sn", sn);
        r.addProperty("amount", money(amount));
        r.addProperty("pay_id", s(pay, "pay_id"));
        r.addProperty("user_note", q.get("user_note"));
        JsonObject wx = db.getAsJsonObject("config").getAsJsonObject("payment").getAsJsonObject("Wechat");
        // The prepayid here is built from the recharge serial rather than issued by WeChat Pay's
        // unified-order call, which is where real prepay ids come from, so the WeChat SDK will not
        // open a payment with it.
        Map<String, String> p = new TreeMap<>(Map.of("appid", s(wx, "AppId"), "partnerid", s(wx, "MchId"),
                "prepayid", "wx" + sn, "noncestr", UUID.randomUUID().toString().replace("-", ""), "package", "Sign=WXPay",
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
        StringBuilder b = new StringBuilder();
        p.forEach((k, v) -> b.append(k).append('=').append(v).append('&'));
        JsonObject prepay = obj("appid", p.get("appid"), "partnerid", p.get("partnerid"), "prepayid", p.get("prepayid"),
                "noncestr", p.get("noncestr"), "timestamp", Long.parseLong(p.get("timestamp")),
                "sign", md5(b + "key=" + s(wx, "AppSecret")));
        // Alipay's app-pay SDK expects an order string with app_id, version, sign_type and an RSA
        // sign over the parameters; this string has none of these, so it only copies the shape the
        // app passes on.
        String ali = "method=alipay.trade.app.pay&charset=utf-8&timestamp=" + URLEncoder.encode(now(), StandardCharsets.UTF_8)
                + "&biz_content=" + URLEncoder.encode(obj("out_trade_no", sn, "total_amount", money(amount), "subject", "余额充值", "product_code", "QUICK_MSECURITY_PAY").toString(), StandardCharsets.UTF_8);
        return obj("order_id", s(r, "rec_id"), "order_sn", sn, "order_amount", money(amount),
                "payment", s(pay, "pay_id").equals("1") ? obj("prepay_id", ali) : obj("prepay_id", s(prepay, "prepayid"), "prepay", prepay));
    }

    // ---- bank cards
    static List<JsonObject> myCards(JsonObject u) {
        return where("bank_cards", "user_id", s(u, "user_id"));
    }

    static JsonObject card(Req q) {
        JsonObject u = user(q);
        for (JsonObject c : myCards(u)) {
            if (s(c, "id").equals(q.get("card_id"))) {
                return c;
            }
        }
        throw Reply.fail("银行卡不存在");
    }

    /** The app shows a row's card_name as its title and hands it back as the picked bank: the bank's name there, the branch (sent as card_name) in card_info. */
    static Object cards(Req q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : myCards(user(q))) {
            JsonObject b = find("banks", "id", s(c, "bank_id")), v = c.deepCopy();
            v.addProperty("bank_name", s(b, "bank_name"));
            v.addProperty("card_name", s(b, "bank_name"));
            v.addProperty("card_info", s(c, "card_name") + " " + s(c, "real_name"));
            v.addProperty("bank_icon", s(b, "bank_icon"));
            v.addProperty("bank_color", s(b, "bank_color"));
            rows.add(v);
        }
        return page(rows, q, "list");
    }

    static Object defaultCard(Req q) {
        for (JsonObject c : myCards(user(q))) {
            if (s(c, "is_default").equals("1")) {
                String n = s(c, "card_number");
                return obj("id", s(c, "id"), "bank_name", s(find("banks", "id", s(c, "bank_id")), "bank_name")
                        + "(" + n.substring(Math.max(0, n.length() - 4)) + ")", "card_number", n);
            }
        }
        throw Reply.fail("请先添加银行卡");
    }

    static Object setDefaultCard(Req q) {
        JsonObject c = card(q);
        myCards(user(q)).forEach(o -> o.addProperty("is_default", "0"));
        c.addProperty("is_default", "1");
        return Reply.ok("设置成功", obj("id", s(c, "id")));
    }

    static Object delCard(Req q) {
        JsonObject c = card(q), u = user(q);
        remove("bank_cards", o -> o == c);
        List<JsonObject> left = myCards(u);
        if (s(c, "is_default").equals("1") && !left.isEmpty()) {
            left.get(0).addProperty("is_default", "1");
        }
        return Reply.ok("删除成功", obj());
    }

    static Object addCard(Req q) {
        JsonObject u = user(q);
        String bank = q.need("bank_id"), number = q.need("card_number").replace(" ", ""), name = q.need("real_name"),
                branch = q.need("card_name");
        if (find("banks", "id", bank) == null) {
            throw Reply.fail("银行不存在");
        }
        if (myCards(u).stream().anyMatch(c -> s(c, "card_number").equals(number))) {
            throw Reply.fail("该银行卡已添加");
        }
        JsonObject c = obj("id", nextId("bank_cards", "id"), "user_id", s(u, "user_id"), "bank_id", bank, "real_name", name,
                "card_name", branch, "card_number", number, "is_default", myCards(u).isEmpty() ? "1" : "0");
        list("bank_cards").add(c);
        return Reply.ok("添加成功", obj("id", s(c, "id")));
    }

    /** Takes the amount from the balance at once (logged), keeps the withdrawal as pending. */
    static Object deposit(Req q) {
        JsonObject c = card(q), u = user(q);
        double amount = q.real("amount");
        if (amount <= 0) {
            throw Reply.fail("请输入提现金额");
        }
        if (amount > d(u, "user_money") + 1e-9) {
            throw Reply.fail("余额不足");
        }
        String n = s(c, "card_number");
        log(u, "提现到 " + s(find("banks", "id", s(c, "bank_id")), "bank_name") + "(" + n.substring(Math.max(0, n.length() - 4)) + ")", -amount, 0);
        JsonObject w = obj("id", nextId("withdrawals", "id"), "user_id", s(u, "user_id"), "card_id", s(c, "id"),
                "amount", money(amount), "user_note", q.get("user_note"), "add_time", now(), "status", "0");
        list("withdrawals").add(w);
        return Reply.ok("提现申请已提交", obj("id", s(w, "id"), "user_money", s(u, "user_money")));
    }

    // ---- points mall
    static JsonObject exchangeGoods(String id) {
        JsonObject g = goods(id);
        if (i(g, "exchange_integral") <= 0 || !s(g, "is_on_sale").equals("1")) {
            throw Reply.fail("该商品不能兑换");
        }
        return g;
    }

    static Object exchangeList(Req q) {
        String cat = q.get("cat_id"), sort = q.get("sort");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject g : where("goods", "is_on_sale", "1")) {
            if (i(g, "exchange_integral") > 0 && (cat.isEmpty() || cat.equals("0") || FrontApi.catIds(cat).contains(s(g, "cat_id")))) {
                rows.add(obj("goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"), "exchange_integral",
                        s(g, "exchange_integral"), "goods_thumb", s(g, "goods_thumb"), "market_price", s(g, "market_price")));
            }
        }
        Comparator<JsonObject> by = Comparator.comparingInt(g -> i(g, sort.equals("exchange_integral") ? sort : "goods_id"));
        rows.sort(q.get("order").equalsIgnoreCase("desc") ? by.reversed() : by);
        return page(rows, q, "goods_list");
    }

    static Object exchangeInfo(Req q) {
        JsonObject g = exchangeGoods(q.need("goods_id"));
        JsonArray imgs = new JsonArray();
        List<String> pics = strs(arr(g, "gallery"));
        if (pics.isEmpty()) {
            pics.add(s(g, "goods_img"));
        }
        pics.forEach(p -> imgs.add(obj("img_original", p)));
        return obj("goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"), "exchange_integral", s(g, "exchange_integral"),
                "market_price", s(g, "market_price"), "shop_price", s(g, "shop_price"), "goods_number", String.valueOf(totalStock(g)),
                "goods_thumb", s(g, "goods_thumb"), "goods_desc", s(g, "goods_desc"), "img_list", imgs,
                "specification", arr(g, "properties"));
    }

    static String region(String id) {
        for (JsonObject p : all("regions")) {
            if (s(p, "region_id").equals(id)) {
                return s(p, "region_name");
            }
            for (JsonElement c : arr(p, "city")) {
                if (s(c.getAsJsonObject(), "region_id").equals(id)) {
                    return s(c.getAsJsonObject(), "region_name");
                }
                for (JsonElement t : arr(c.getAsJsonObject(), "district")) {
                    if (s(t.getAsJsonObject(), "region_id").equals(id)) {
                        return s(t.getAsJsonObject(), "region_name");
                    }
                }
            }
        }
        return "";
    }

    /** Puts the exchange goods in a hidden cart line (quick "1", goods_price 0, exchange_integral per unit) for checkout/addOrder. */
    static Object exchangeProfile(Req q) {
        JsonObject u = user(q), g = exchangeGoods(q.need("goods_id"));
        String uid = s(u, "user_id");
        int n = Math.max(1, q.num("goods_count", 1)), points = i(g, "exchange_integral") * n;
        if (totalStock(g) < n) {
            throw Reply.fail("库存不足");
        }
        if (points > i(u, "pay_points")) {
            throw Reply.fail("积分不足");
        }
        remove("carts", c -> s(c, "user_id").equals(uid) && c.has("exchange_integral"));
        JsonObject line = addCart(uid, g, new ArrayList<>(), n, 0, "1", "0");
        line.addProperty("exchange_integral", s(g, "exchange_integral"));
        List<JsonObject> addrs = where("addresses", "user_id", uid);
        JsonObject a = addrs.stream().filter(o -> s(o, "is_default").equals("1")).findFirst().orElse(addrs.isEmpty() ? null : addrs.get(0));
        JsonObject addr = obj("address_id", s(a, "address_id"), "consignee", s(a, "consignee"), "mobile", s(a, "mobile"),
                "province_name", region(s(a, "province")), "city_name", region(s(a, "city")),
                "district_name", region(s(a, "district")), "address", s(a, "address"));
        JsonArray pays = new JsonArray();
        all("payments").stream().filter(p -> !s(p, "pay_id").equals("0")).forEach(pays::add);
        List<JsonObject> ships = all("shippings");
        JsonObject v = cartView(line);
        JsonArray gl = new JsonArray();
        gl.add(v);
        JsonArray sl = new JsonArray();
        sl.add(obj("supplier_id", s(g, "supplier_id"), "shipping_id", ships.isEmpty() ? "1" : s(ships.get(0), "shipping_id")));
        JsonArray sup = new JsonArray();
        sup.add(obj("supplier_id", s(g, "supplier_id"), "supplier_name", s(find("suppliers", "supplier_id", s(g, "supplier_id")), "supplier_name"), "goods_list", gl, "shipping_list", sl));
        return obj("def_addr", addr, "order_total", obj("exchange_integral", String.valueOf(points), "shipping_fee", "0.00",
                "shipping_fee_formated", yuan(0)), "payment_list", pays, "supplier_list", sup);
    }

    // ---- coupons, collections
    /** is_used 1 = unused and still valid, 2 = used or expired (the row's is_used says the same as an int). */
    static Object bonus(Req q) {
        boolean unused = !q.get("is_used").equals("2");
        String today = LocalDate.now().toString();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : where("coupons", "user_id", s(user(q), "user_id"))) {
            boolean used = s(c, "is_used").equals("1"), expired = s(c, "use_enddate").compareTo(today) < 0;
            if (unused == (!used && !expired)) {
                JsonObject v = c.deepCopy();
                v.addProperty("is_used", unused ? 1 : 2);
                v.addProperty("status", unused ? "未使用" : used ? "已使用" : "已过期");
                rows.add(v);
            }
        }
        return page(rows, q, "list");
    }

    static Object collections(Req q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject c : newest(where("collections", "user_id", s(user(q), "user_id")), "add_time")) {
            JsonObject g = find("goods", "goods_id", s(c, "goods_id"));
            rows.add(obj("rec_id", s(c, "rec_id"), "goods_id", s(c, "goods_id"), "goods_name", s(g, "goods_name"),
                    "shop_price", s(g, "shop_price"), "market_price", s(g, "market_price"), "thumb", s(g, "goods_thumb"),
                    "add_time", s(c, "add_time")));
        }
        return page(rows, q, "list");
    }

    static Object dropCollect(Req q) {
        String uid = s(user(q), "user_id");
        List<String> ids = FrontApi.ids(q.need("collection_id"));
        Predicate<JsonObject> which = c -> s(c, "user_id").equals(uid) && ids.contains(s(c, "rec_id"));
        if (all("collections").stream().noneMatch(which)) {
            throw Reply.fail("收藏不存在");
        }
        remove("collections", which);
        return Reply.ok("已取消收藏", obj());
    }

    // ---- messages
    static Object news(Req q) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : newest(where("messages", "user_id", s(user(q), "user_id")), "receive_time")) {
            rows.add(obj("l_id", s(m, "l_id"), "title", s(m, "title"), "receive_time", s(m, "receive_time"), "readed", s(m, "readed")));
        }
        return page(rows, q, "list");
    }

    static JsonObject message(Req q) {
        String uid = s(user(q), "user_id");
        for (JsonObject m : where("messages", "l_id", q.need("l_id"))) {
            if (s(m, "user_id").equals(uid)) {
                return m;
            }
        }
        throw Reply.fail("消息不存在");
    }

    static Object newsDetail(Req q) {
        JsonObject m = message(q);
        m.addProperty("readed", "1");
        return obj("l_id", s(m, "l_id"), "title", s(m, "title"), "receive_time", s(m, "receive_time"), "message", s(m, "message"));
    }

    static Object delNews(Req q) {
        JsonObject m = message(q);
        remove("messages", o -> o == m);
        return Reply.ok("删除成功", obj());
    }

    static Object readAll(Req q) {
        where("messages", "user_id", s(user(q), "user_id")).forEach(m -> m.addProperty("readed", "1"));
        return obj();
    }

    // ---- articles
    /** category: the asked category and its sub-categories; list: the articles in them, newest first. */
    static Object articles(Req q) {
        String cat = q.need("cat_id");
        JsonArray cats = new JsonArray();
        List<String> ids = new ArrayList<>();
        for (JsonObject c : all("article_cats")) {
            if (s(c, "id").equals(cat) || s(c, "parent_id").equals(cat)) {
                cats.add(obj("id", s(c, "id"), "name", s(c, "name")));
                ids.add(s(c, "id"));
            }
        }
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : newest(all("articles"), "add_time")) {
            if (ids.contains(s(a, "cat_id"))) {
                rows.add(obj("article_id", s(a, "article_id"), "title", s(a, "title"), "add_time", s(a, "add_time"), "file_url", s(a, "file_url")));
            }
        }
        JsonObject r = page(rows, q, "list");
        r.add("category", cats);
        return r;
    }

    static Object article(JsonObject a) {
        if (a == null) {
            throw Reply.fail("文章不存在");
        }
        return obj("title", s(a, "title"), "add_time", s(a, "add_time"), "content", s(a, "content"));
    }
}
