// Part of the shop's backend replacement (the real backend can't be had): cart, checkout, payment, invoice,
// orders, tracking, comments and after-sale. Order status: 0 cancelled, 1 unpaid, 3 paid (to ship), 4 shipped,
// 5 received. A paid order is shipped (tracking number SF2xxxxxxxxx) right after its detail has been shown once.
// Gift lines (is_gift = act_id, price 0, parent = rec_id) follow the "favourables" acts of data/shop.json.
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

import static shopstub.Store.*;

/**
 * Keeps carts, orders, coupons, invoices and after-sale requests as JSON objects in the shared
 * Store lists, and answers the app's cart, checkout, order and after-sale actions from them under
 * the action names that register maps. A checkout goes through selected, amount and shipping. It
 * then calls newOrder, which takes the stock and removes the cart lines, and only after that tries
 * pay. An order paid from the balance, or with nothing due, is marked paid at once. Other pay_id
 * values only get payment request data back, and the order stays unpaid.
 */
public final class OrderApi {

    static final String SHIPPING = "顺丰速运";
    static final double FINANCE_RATE = 0.03;

    private OrderApi() {
    }

    public static void register(Map<String, ShopServer.Act> m) {
        m.put("cart/get_cart_goods", q -> cart(s(user(q), "user_id"), "ok"));
        m.put("cart/updateCart", OrderApi::updateCart);
        m.put("cart/dropCart", OrderApi::dropCart);
        m.put("checkout/showProfile", OrderApi::profile);
        m.put("checkout/addOrder", OrderApi::addOrder);
        m.put("payment/pay_list", q -> list("payments"));
        m.put("payment/change_pay", OrderApi::changePay);
        m.put("user/getUserinv", OrderApi::getInv);
        m.put("user/insertUserinv", OrderApi::setInv);
        m.put("user/getUserOrder", OrderApi::orders);
        m.put("user/getUserOrderDetail", OrderApi::detail);
        m.put("user/autologin", OrderApi::autologin);
        m.put("user/cancelUserOrder", OrderApi::cancel);
        m.put("user/delUserOrder", OrderApi::delete);
        m.put("user/arrivedUserOrder", OrderApi::arrived);
        m.put("index/kuaidi", OrderApi::kuaidi);
        m.put("user/addUserComment", OrderApi::comment);
        m.put("user/apply_back_order", OrderApi::applyBack);
        m.put("user/back_list", OrderApi::backList);
        m.put("user/getUserBackOrderDetail", OrderApi::backDetail);
    }

    // ---- cart
    static boolean gift(JsonObject c) {
        return !s(c, "is_gift").equals("0");
    }

    /** The user's cart lines, gift lines first brought in line with the favourable acts. */
    static List<JsonObject> lines(String uid) {
        for (JsonObject act : all("favourables")) {
            String id = s(act, "act_id");
            JsonObject main = null, gl = null;
            for (JsonObject c : where("carts", "user_id", uid)) {
                if (s(c, "goods_id").equals(s(act, "goods_id")) && !gift(c) && !s(c, "quick").equals("1")) {
                    main = c;
                } else if (s(c, "is_gift").equals(id)) {
                    gl = c;
                }
            }
            if (main == null) {
                remove("carts", c -> s(c, "user_id").equals(uid) && s(c, "is_gift").equals(id));
            } else if (gl == null) {
                list("carts").add(obj("rec_id", nextId("carts", "rec_id"), "user_id", uid, "goods_id", s(act, "gift_id"),
                        "goods_number", s(act, "gift_number"), "spec", new JsonArray(), "goods_price", money(0), "quick", "0",
                        "is_gift", id, "parent", s(main, "rec_id")));
            } else {
                gl.addProperty("parent", s(main, "rec_id"));
            }
        }
        return where("carts", "user_id", uid);
    }

    /** supplierList plus favourable_info [{act_id, act_name, gift:[...]}] on the goods that bring a gift. */
    static JsonObject withGifts(JsonObject groups) {
        for (JsonElement se : arr(groups, "supplier_list")) {
            for (JsonElement ge : arr(se.getAsJsonObject(), "goods_list")) {
                JsonObject v = ge.getAsJsonObject();
                JsonArray fav = new JsonArray();
                for (JsonObject act : where("favourables", "goods_id", s(v, "goods_id"))) {
                    JsonObject g = goods(s(act, "gift_id"));
                    if (!gift(v) && !s(v, "quick").equals("1")) {
                        fav.add(obj("act_id", s(act, "act_id"), "act_name", s(act, "act_name"), "gift", List.of(obj("goods_id",
                                s(g, "goods_id"), "name", s(g, "goods_name"), "goods_thumb", s(g, "goods_thumb"),
                                "formated_price", money(0), "num", s(act, "gift_number")))));
                    }
                }
                v.add("favourable_info", fav);
            }
        }
        return groups;
    }

    static Reply cart(String uid, String message) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject c : lines(uid)) {
            if (!s(c, "quick").equals("1")) {
                l.add(c);
            }
        }
        return Reply.ok(message, withGifts(supplierList(l)));
    }

    static JsonObject line(String uid, String recId) {
        for (JsonObject c : lines(uid)) {
            if (s(c, "rec_id").equals(recId)) {
                return c;
            }
        }
        throw Reply.fail("购物车商品不存在");
    }

    static Object updateCart(Req q) {
        String uid = s(user(q), "user_id");
        JsonObject c = line(uid, q.need("rec_id"));
        if (gift(c)) {
            throw Reply.fail("赠品数量不能修改");
        }
        int n = q.num("number", 0);
        FrontApi.checkBuy(goods(s(c, "goods_id")), strs(arr(c, "spec")), n, 0);
        c.addProperty("goods_number", String.valueOf(n));
        return cart(uid, "修改成功");
    }

    static Object dropCart(Req q) {
        String uid = s(user(q), "user_id");
        Set<String> ids = new HashSet<>(FrontApi.ids(q.need("rec_id")));
        remove("carts", c -> s(c, "user_id").equals(uid) && ids.contains(s(c, "rec_id")));
        return cart(uid, "删除成功");
    }

    // ---- checkout
    /** The chosen lines by rec_id ("11,12") with the gift lines they bring. */
    static List<JsonObject> selected(String uid, String sel) {
        List<String> ids = FrontApi.ids(sel);
        List<JsonObject> all = lines(uid), l = new ArrayList<>();
        Set<String> parents = new HashSet<>();
        for (JsonObject c : all) {
            if (ids.contains(s(c, "rec_id")) && !gift(c)) {
                l.add(c);
                parents.add(s(c, "rec_id"));
            }
        }
        for (JsonObject c : all) {
            if (gift(c) && parents.contains(s(c, "parent"))) {
                l.add(c);
            }
        }
        if (l.isEmpty()) {
            throw Reply.fail("请选择结算的商品");
        }
        return l;
    }

    static double amount(List<JsonObject> l) {
        double a = 0;
        for (JsonObject c : l) {
            a += d(c, "goods_price") * i(c, "goods_number");
        }
        return a;
    }

    /** Free when every goods ships free ("包邮") or the goods come to 99 or more; else 10. */
    static double shipping(List<JsonObject> l, double amount) {
        for (JsonObject c : l) {
            if (!s(find("goods", "goods_id", s(c, "goods_id")), "shipping_str").equals("包邮") && amount < 99) {
                return 10;
            }
        }
        return 0;
    }

    static String today() {
        return LocalDate.now().toString();
    }

    static boolean usable(JsonObject c, double amount) {
        return amount >= d(c, "min_goods_amount") && s(c, "use_startdate").compareTo(today()) <= 0;
    }

    /** The user's unused, unexpired coupons; can_use 1 when the goods amount reaches the coupon's minimum. */
    static JsonArray coupons(String uid, double amount) {
        JsonArray a = new JsonArray();
        for (JsonObject c : where("coupons", "user_id", uid)) {
            if (s(c, "is_used").equals("0") && s(c, "use_enddate").compareTo(today()) >= 0) {
                JsonObject v = c.deepCopy();
                v.addProperty("can_use", usable(c, amount) ? 1 : 0);
                v.addProperty("bonus_money_formated", yuan(d(c, "type_money")));
                a.add(v);
            }
        }
        return a;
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

    /** The user's address by id, or (id empty) the default one / the first one; null when none. */
    static JsonObject address(String uid, String id) {
        JsonObject first = null;
        for (JsonObject a : where("addresses", "user_id", uid)) {
            if (id.isEmpty() ? s(a, "is_default").equals("1") : s(a, "address_id").equals(id)) {
                return a;
            }
            first = first == null ? a : first;
        }
        return id.isEmpty() ? first : null;
    }

    static JsonObject addrView(JsonObject a) {
        return obj("address_id", s(a, "address_id"), "consignee", s(a, "consignee"), "mobile", s(a, "mobile"),
                "province_name", region(s(a, "province")), "city_name", region(s(a, "city")),
                "district_name", region(s(a, "district")), "address", s(a, "address"));
    }

    static int maxPoints(JsonObject u, double amount) {
        return Math.min(i(u, "pay_points"), (int) Math.round(amount * 100));
    }

    /** The financing technology fee: FINANCE_RATE of the goods and shipping, to the cent. */
    static double financeFee(double amount, double ship) {
        return Math.round((amount + ship) * FINANCE_RATE * 100) / 100.0;
    }

    static Object profile(Req q) {
        JsonObject u = user(q);
        String uid = s(u, "user_id");
        List<JsonObject> l = selected(uid, q.get("sel_goods"));
        JsonObject a = address(uid, "");
        if (a == null) {
            throw new Reply(40001, "请添加您的收货地址", null);
        }
        double amount = amount(l), ship = shipping(l, amount);
        List<JsonObject> shown = new ArrayList<>(l);
        shown.removeIf(OrderApi::gift);
        JsonObject groups = withGifts(supplierList(shown));
        for (JsonElement e : arr(groups, "supplier_list")) {
            JsonObject g = e.getAsJsonObject();
            g.add("bonus_list", coupons(uid, amount));
            g.add("shipping_list", ShopServer.GSON.toJsonTree(List.of(obj("shipping_id", "1", "shipping_name", SHIPPING,
                    "supplier_id", s(g, "supplier_id"), "shipping_fee", money(ship)))));
        }
        return obj("def_addr", addrView(a), "is_huping", "0", "finance_price", money(financeFee(amount, ship)),
                "payment_list", list("payments"), "order_total", obj("goods_price", money(amount),
                        "goods_price_formated", yuan(amount), "shipping_fee_formated", yuan(ship), "bonus_formated", yuan(0),
                        "amount_formated", yuan(amount + ship), "discount", "0", "formated_discount", yuan(0)),
                "supplier_list", groups.get("supplier_list"), "order_info", obj("max_use_integral", String.valueOf(maxPoints(u, amount))));
    }

    static String key(JsonObject c) {
        return s(c, "goods_id") + "|" + new TreeSet<>(strs(arr(c, "spec")));
    }

    /** Checks the stock for all lines, then takes it (and counts the sales). */
    static void takeStock(List<JsonObject> l) {
        Map<String, Integer> need = new HashMap<>();
        for (JsonObject c : l) {
            JsonObject g = goods(s(c, "goods_id"));
            int n = need.merge(key(c), i(c, "goods_number"), Integer::sum);
            if (!s(g, "is_on_sale").equals("1") || stock(g, strs(arr(c, "spec"))) < n) {
                throw Reply.fail(s(g, "goods_name") + " 库存不足");
            }
        }
        for (JsonObject c : l) {
            addStock(c, -i(c, "goods_number"));
        }
    }

    static void addStock(JsonObject line, int n) {
        JsonObject g = find("goods", "goods_id", s(line, "goods_id"));
        if (g == null) {
            return;
        }
        g.addProperty("sold_count", String.valueOf(Math.max(0, i(g, "sold_count") - n)));
        if (arr(g, "properties").size() == 0) {
            g.addProperty("goods_number", String.valueOf(i(g, "goods_number") + n));
        } else if (spec(g, strs(arr(line, "spec"))) != null) {
            JsonObject sp = spec(g, strs(arr(line, "spec")));
            sp.addProperty("stock", i(sp, "stock") + n);
        }
    }

    static void log(JsonObject u, String desc, double money, int points) {
        u.addProperty("user_money", money(d(u, "user_money") + money));
        u.addProperty("pay_points", String.valueOf(i(u, "pay_points") + points));
        list("account_log").add(obj("log_id", nextId("account_log", "log_id"), "user_id", s(u, "user_id"), "change_desc", desc,
                "change_time", now(), "user_money", money(money), "pay_points", String.valueOf(points)));
    }

    /** A new unpaid order of lines l to address a (cart lines removed, stock taken). */
    static JsonObject newOrder(JsonObject u, JsonObject a, List<JsonObject> l, String payId) {
        takeStock(l);
        String id = nextId("orders", "order_id");
        JsonArray gl = new JsonArray();
        for (JsonObject c : l) {
            JsonObject v = cartView(c);
            gl.add(obj("rec_id", s(c, "rec_id"), "goods_id", s(c, "goods_id"), "goods_name", s(v, "goods_name"),
                    "goods_attr", s(v, "goods_attr"), "spec", arr(c, "spec"), "goods_price", s(c, "goods_price"),
                    "goods_number", s(c, "goods_number"), "goods_thumb", s(v, "goods_thumb"), "comment_state", "0",
                    "is_gift", s(c, "is_gift")));
        }
        Set<String> recs = new HashSet<>();
        l.forEach(c -> recs.add(s(c, "rec_id")));
        remove("carts", c -> s(c, "user_id").equals(s(u, "user_id")) && recs.contains(s(c, "rec_id")));
        JsonObject o = obj("order_id", id, "order_sn", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmm"))
                        + String.format("%04d", Integer.parseInt(id) % 10000), "user_id", s(u, "user_id"), "status", "1",
                "add_time", now(), "pay_id", payId, "address_id", s(a, "address_id"), "consignee", s(a, "consignee"),
                "mobile", s(a, "mobile"), "address", String.join(" ", region(s(a, "province")), region(s(a, "city")),
                        region(s(a, "district")), s(a, "address")), "shipping_name", SHIPPING, "invoice_no", "",
                "message", "", "is_finance", "0", "is_qianyue", "0", "finace_price", money(0), "goods_list", gl);
        list("orders").add(o);
        return o;
    }

    static void paid(JsonObject o) {
        o.addProperty("status", "3");
        o.addProperty("pay_time", now());
        o.addProperty("money_paid", s(o, "order_amount"));
    }

    static String md5(String s) {
        try {
            byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032X", new BigInteger(1, h));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Pays order o by its pay_id: balance at once (or refuses), Alipay/WeChat answer what the SDK call needs. */
    static JsonObject pay(JsonObject u, JsonObject o) {
        double due = d(o, "order_amount");
        String pid = s(o, "pay_id"), sn = s(o, "order_sn");
        if (due <= 0) {
            paid(o);
            return obj();
        }
        if (pid.equals("0")) {
            if (d(u, "user_money") < due) {
                throw Reply.fail("余额不足");
            }
            log(u, "订单 " + sn + " 消费", -due, 0);
            paid(o);
            return obj();
        }
        String ts = String.valueOf(System.currentTimeMillis() / 1000);
        if (pid.equals("1")) {
            // The order string carries sign_type but no sign parameter. Alipay's app payment
            // refuses an unsigned order string, so an order cannot be paid through Alipay from
            // this answer, and nothing here ever marks it paid.
            return obj("prepay_id", "app_id=YOUR_ALIPAY_APP_ID&biz_content=" + obj("out_trade_no", sn, "total_amount", money(due),
                    "subject", "订单" + sn, "product_code", "QUICK_MSECURITY_PAY") + "&charset=utf-8&method=alipay.trade.app.pay"
                    + "&sign_type=RSA2&timestamp=" + now() + "&version=1.0");
        }
        if (pid.equals("7")) {
            JsonObject wx = db.getAsJsonObject("config").getAsJsonObject("payment").getAsJsonObject("Wechat");
            // The prepayid is built locally from the time and the order number. WeChat Pay issues
            // prepay ids only from its own unified order call, so the WeChat client cannot
            // complete a payment with this one.
            JsonObject p = obj("appid", s(wx, "AppId"), "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "package", "Sign=WXPay", "partnerid", s(wx, "MchId"), "prepayid", "wx" + ts + sn, "timestamp", ts);
            StringBuilder b = new StringBuilder();
            p.entrySet().forEach(e -> b.append(e.getKey()).append('=').append(e.getValue().getAsString()).append('&'));
            p.addProperty("sign", md5(b + "key=" + s(wx, "AppSecret")));
            return obj("prepay", p);
        }
        throw Reply.fail("不支持的支付方式");
    }

    static Object addOrder(Req q) {
        JsonObject u = user(q);
        String uid = s(u, "user_id");
        if (q.get("flow_type").equals("CART_EXCHANGE_GOODS")) {
            return exchange(q, u);
        }
        List<JsonObject> l = selected(uid, q.get("sel_goods"));
        JsonObject a = address(uid, q.get("address_id"));
        if (a == null) {
            throw Reply.fail("请选择收货地址");
        }
        if (find("payments", "pay_id", q.get("pay_id")) == null) {
            throw Reply.fail("请选择支付方式");
        }
        double amount = amount(l), ship = shipping(l, amount), bonus = 0;
        JsonObject coupon = null, inv = null;
        String message = "";
        String sup = q.get("supplier");
        for (JsonElement e : sup.isEmpty() ? new JsonArray() : arr(JsonParser.parseString(sup).getAsJsonObject(), "supplier")) {
            JsonObject si = e.getAsJsonObject();
            if (!s(si, "bonus_id").isEmpty()) {
                coupon = find("coupons", "bonus_id", s(si, "bonus_id"));
                if (coupon == null || !s(coupon, "user_id").equals(uid) || !s(coupon, "is_used").equals("0")
                        || s(coupon, "use_enddate").compareTo(today()) < 0 || !usable(coupon, amount)) {
                    throw Reply.fail("优惠券不可用");
                }
                bonus = Math.min(d(coupon, "type_money"), amount);
            }
            message = s(si, "message");
            if (!s(si, "inv_content").isEmpty() || !s(si, "inv_company_name").isEmpty()) {
                inv = new JsonObject();
                for (Map.Entry<String, JsonElement> f : si.entrySet()) {
                    if (f.getKey().startsWith("inv_")) {
                        inv.add(f.getKey(), f.getValue());
                    }
                }
            }
        }
        int points = Math.max(0, (int) q.real("integral"));
        if (points > maxPoints(u, amount)) {
            throw Reply.fail("积分不足或超出可用积分");
        }
        double total = Math.max(0, amount + ship - bonus - points / 100.0), surplus = Math.min(q.real("surplus"), total);
        if (surplus > d(u, "user_money")) {
            throw Reply.fail("余额不足");
        }
        boolean finance = q.get("is_finance").equals("1");
        double fee = finance ? financeFee(amount, ship) : 0;
        JsonObject o = newOrder(u, a, l, q.get("pay_id"));
        String sn = s(o, "order_sn");
        if (coupon != null) {
            coupon.addProperty("is_used", "1");
            coupon.addProperty("order_id", s(o, "order_id"));
        }
        if (points > 0 || surplus > 0) {
            log(u, "订单 " + sn + " 抵扣", -surplus, -points);
        }
        for (Object[] f : new Object[][]{{"goods_amount", amount}, {"shipping_fee", ship}, {"bonus", bonus}, {"discount", 0.0},
                {"integral_money", points / 100.0}, {"surplus", surplus}, {"total", total}, {"finace_price", fee},
                {"order_amount", total + fee - surplus}}) {
            o.addProperty((String) f[0], money((Double) f[1]));
        }
        o.addProperty("bonus_id", coupon == null ? "" : s(coupon, "bonus_id"));
        o.addProperty("integral", String.valueOf(points));
        o.addProperty("is_finance", finance ? "1" : "0");
        o.addProperty("message", message);
        o.add("invoice", inv == null ? new JsonObject() : inv);
        try {
            return obj("order_id", s(o, "order_id"), "payment", pay(u, o));
        } catch (Reply r) {
            throw Reply.fail(r.getMessage() + "，订单已提交，请在待付款订单中支付");
        }
    }

    /** A points-mall order: the line's goods for exchange_integral points each, paid at once. */
    static Object exchange(Req q, JsonObject u) {
        JsonObject c = line(s(u, "user_id"), q.need("sel_goods"));
        int unit = c.has("exchange_integral") ? i(c, "exchange_integral") : i(goods(s(c, "goods_id")), "exchange_integral");
        int points = unit * i(c, "goods_number");
        if (unit <= 0) {
            throw Reply.fail("该商品不能兑换");
        }
        if (points > i(u, "pay_points")) {
            throw Reply.fail("积分不足");
        }
        JsonObject a = address(s(u, "user_id"), q.get("address_id"));
        if (a == null) {
            throw Reply.fail("请选择收货地址");
        }
        c.addProperty("goods_price", money(0));
        JsonObject o = newOrder(u, a, List.of(c), q.get("pay_id"));
        for (String f : new String[]{"goods_amount", "shipping_fee", "bonus", "discount", "integral_money", "surplus", "total", "order_amount"}) {
            o.addProperty(f, money(0));
        }
        o.addProperty("integral", String.valueOf(points));
        log(u, "积分兑换 订单 " + s(o, "order_sn"), 0, -points);
        paid(o);
        return obj("order_id", s(o, "order_id"));
    }

    static Object changePay(Req q) {
        JsonObject u = user(q), o = order(q);
        if (!unpaid(o)) {
            throw Reply.fail("该订单不能支付");
        }
        if (find("payments", "pay_id", q.get("pay_id")) == null) {
            throw Reply.fail("请选择支付方式");
        }
        o.addProperty("pay_id", q.get("pay_id"));
        return obj("order_id", s(o, "order_id"), "payment", pay(u, o));
    }

    // ---- invoice
    static Object getInv(Req q) {
        JsonObject u = user(q), v = u.has("inv") ? u.getAsJsonObject("inv").deepCopy() : new JsonObject();
        v.addProperty("user_id", s(u, "user_id"));
        return v;
    }

    static Object setInv(Req q) {
        JsonObject u = user(q), echo = new JsonObject();
        if (q.get("inv_type").equals("1")) {
            for (String f : new String[]{"company_name", "taxpayer_id", "registration_address", "registration_phone",
                    "deposit_bank", "bank_account"}) {
                if (q.get("inv_" + f).trim().isEmpty()) {
                    throw Reply.fail("增值税发票需填写完整的单位信息");
                }
            }
        }
        if (!u.has("inv")) {
            u.add("inv", new JsonObject());
        }
        q.p.forEach((k, v) -> {
            if (k.startsWith("inv_")) {
                u.getAsJsonObject("inv").addProperty(k, v);
            }
            if (!k.equals("act")) {
                echo.addProperty(k, v);
            }
        });
        return Reply.ok("保存成功", echo);
    }

    // ---- orders
    static boolean unpaid(JsonObject o) {
        return s(o, "status").equals("1") || s(o, "status").equals("2");
    }

    static JsonObject order(Req q) {
        JsonObject o = find("orders", "order_id", q.need("order_id"));
        if (o == null || !s(o, "user_id").equals(s(user(q), "user_id"))) {
            throw Reply.fail("订单不存在");
        }
        return o;
    }

    /** The financing application page (the home page's financing ad) for the user's own financing order. */
    static Object autologin(Req q) {
        JsonObject o = order(q);
        if (!s(o, "is_finance").equals("1")) {
            throw Reply.fail("该订单未申请融资");
        }
        return obj("url", "https://www.shop.example/finance.html?from=app&mallCustId=" + s(o, "user_id") + "&order_id=" + s(o, "order_id"));
    }

    static double total(JsonObject o) {
        return o.has("total") ? d(o, "total")
                : d(o, "goods_amount") + d(o, "shipping_fee") - d(o, "bonus") - d(o, "discount") - d(o, "integral_money");
    }

    static JsonArray goodsViews(JsonObject o) {
        JsonArray a = new JsonArray();
        for (JsonElement e : arr(o, "goods_list")) {
            JsonObject v = e.getAsJsonObject().deepCopy();
            double p = d(v, "goods_price");
            v.addProperty("order_id", s(o, "order_id"));
            v.addProperty("formated_goods_price", yuan(p));
            v.addProperty("subtotal", money(p * i(v, "goods_number")));
            v.addProperty("formated_subtotal", yuan(p * i(v, "goods_number")));
            a.add(v);
        }
        return a;
    }

    /** status 0 all, 1 unpaid (1 and 2), 3 to ship, 4 to receive, 5 done; newest first, paged. */
    static Object orders(Req q) {
        String uid = s(user(q), "user_id"), st = q.get("status");
        List<JsonObject> rows = new ArrayList<>();
        List<JsonObject> mine = where("orders", "user_id", uid);
        mine.sort(Comparator.comparing((JsonObject o) -> s(o, "add_time")).thenComparingInt(o -> i(o, "order_id")).reversed());
        for (JsonObject o : mine) {
            if (st.isEmpty() || st.equals("0") || st.equals(s(o, "status")) || st.equals("1") && unpaid(o)) {
                int n = 0;
                for (JsonElement e : arr(o, "goods_list")) {
                    n += i(e.getAsJsonObject(), "goods_number");
                }
                rows.add(obj("order_id", s(o, "order_id"), "order_sn", s(o, "order_sn"), "order_time", s(o, "add_time"),
                        "status", s(o, "status"), "pay_id", s(o, "pay_id"), "shipping_name", s(o, "shipping_name"),
                        "invoice_no", s(o, "invoice_no"), "total_fee", money(d(o, "order_amount")),
                        "format_total_fee", yuan(d(o, "order_amount")), "goods_count", String.valueOf(n),
                        "is_finance", String.valueOf(i(o, "is_finance")), "is_qianyue", String.valueOf(i(o, "is_qianyue")),
                        "goods_list", goodsViews(o)));
            }
        }
        return page(rows, q, "order_list");
    }

    static Object detail(Req q) {
        JsonObject o = order(q), info = new JsonObject();
        for (String f : new String[]{"order_id", "order_sn", "status", "add_time", "pay_time", "consignee", "mobile", "address",
                "invoice_no", "shipping_name", "message"}) {
            info.addProperty(f, s(o, f));
        }
        for (String f : new String[]{"integral", "is_finance", "is_qianyue"}) {
            info.addProperty(f, String.valueOf(i(o, f)));
        }
        for (String f : new String[]{"goods_amount", "shipping_fee", "bonus", "discount", "integral_money", "surplus",
                "money_paid", "order_amount"}) {
            info.addProperty(f, money(d(o, f)));
            info.addProperty("formated_" + f, yuan(d(o, f)));
        }
        info.addProperty("integra", String.valueOf(i(o, "integral")));
        info.addProperty("discount", s(o, "discount").isEmpty() || d(o, "discount") == 0 ? "0" : money(d(o, "discount")));
        info.addProperty("finace_price", money(d(o, "finace_price")));
        info.addProperty("total", money(total(o)));
        info.addProperty("formated_total", yuan(total(o)));
        JsonObject p = find("payments", "pay_id", s(o, "pay_id"));
        info.add("payment", p == null ? obj("pay_id", s(o, "pay_id")) : p.deepCopy());
        info.add("invoice", o.has("invoice") ? o.get("invoice") : new JsonObject());
        JsonObject r = obj("order_info", info, "goods_list", goodsViews(o));
        if (s(o, "status").equals("3")) {
            o.addProperty("status", "4");
            o.addProperty("invoice_no", "SF" + (2000000000L + i(o, "order_id")));
            o.addProperty("shipping_time", now());
        }
        return r;
    }

    static Object cancel(Req q) {
        JsonObject u = user(q), o = order(q);
        if (!unpaid(o)) {
            throw Reply.fail("只能取消待付款的订单");
        }
        for (JsonElement e : arr(o, "goods_list")) {
            addStock(e.getAsJsonObject(), i(e.getAsJsonObject(), "goods_number"));
        }
        JsonObject c = find("coupons", "bonus_id", s(o, "bonus_id"));
        if (c != null && !s(o, "bonus_id").isEmpty()) {
            c.addProperty("is_used", "0");
            c.remove("order_id");
        }
        if (d(o, "surplus") > 0 || i(o, "integral") > 0) {
            log(u, "取消订单 " + s(o, "order_sn") + " 退回", d(o, "surplus"), i(o, "integral"));
        }
        o.addProperty("status", "0");
        return Reply.ok("订单已取消", null);
    }

    static Object delete(Req q) {
        JsonObject o = order(q);
        if (!s(o, "status").equals("0")) {
            throw Reply.fail("只能删除已取消的订单");
        }
        remove("orders", x -> x == o);
        return Reply.ok("订单已删除", null);
    }

    static Object arrived(Req q) {
        JsonObject o = order(q);
        if (!s(o, "status").equals("4")) {
            throw Reply.fail("订单尚未发货");
        }
        o.addProperty("status", "5");
        o.addProperty("receive_time", now());
        return Reply.ok("已确认收货", null);
    }

    static JsonObject step(String time, String text) {
        return obj("time", time, "ftime", time, "context", text, "location", text);
    }

    /** Tracking of the order with this number: dispatched, in transit, and signed for once received. */
    static Object kuaidi(Req q) {
        String nu = q.need("typeNu");
        JsonObject o = find("orders", "invoice_no", nu);
        if (o == null) {
            throw Reply.fail("暂无物流信息");
        }
        String sent = o.has("shipping_time") ? s(o, "shipping_time") : s(o, "add_time");
        boolean got = s(o, "status").equals("5");
        JsonArray a = new JsonArray();
        if (got) {
            a.add(step(o.has("receive_time") ? s(o, "receive_time") : sent, "已签收，签收人：" + s(o, "consignee")));
        }
        a.add(step(sent, "快件运输中，发往 " + s(o, "address")));
        a.add(step(sent, s(o, "shipping_name") + " 已揽收，运单号 " + nu));
        return obj("state", got ? "已签收" : "运输中", "nu", nu, "com", s(o, "shipping_name"), "data", a);
    }

    /** Multipart; a received order's goods line, rated 1-5, once. */
    static Object comment(Req q) {
        JsonObject u = user(q), o = order(q), line = null;
        if (!s(o, "status").equals("5")) {
            throw Reply.fail("确认收货后才能评价");
        }
        for (JsonElement e : arr(o, "goods_list")) {
            JsonObject l = e.getAsJsonObject();
            if (q.get("rec_id").isEmpty() ? s(l, "goods_id").equals(q.get("goods_id")) : s(l, "rec_id").equals(q.get("rec_id"))) {
                line = l;
            }
        }
        if (line == null) {
            throw Reply.fail("商品不存在");
        }
        if (s(line, "comment_state").equals("1")) {
            throw Reply.fail("该商品已评价");
        }
        JsonObject g = goods(s(line, "goods_id"));
        int id = 0;
        for (JsonObject x : all("goods")) {
            for (JsonElement c : arr(x, "comments")) {
                id = Math.max(id, i(c.getAsJsonObject(), "comment_id"));
            }
        }
        if (!g.has("comments")) {
            g.add("comments", new JsonArray());
        }
        g.getAsJsonArray("comments").add(obj("comment_id", String.valueOf(id + 1), "user_id", s(u, "user_id"),
                "comment_rank", String.valueOf(Math.max(1, Math.min(5, (int) Math.round(q.real("comment_rank"))))),
                "content", q.get("content"), "add_time", now(), "hide_username", q.get("hide_username").equals("1") ? "1" : "0",
                "goods_attr", s(line, "goods_attr"), "imgs", new JsonArray()));
        line.addProperty("comment_state", "1");
        return Reply.ok("评价成功", null);
    }

    // ---- after-sale: status 1 reviewing, 2 refunded; back_type 4 refund, 1 return
    static Object applyBack(Req q) {
        JsonObject o = order(q);
        if (!"345".contains(s(o, "status")) || s(o, "status").isEmpty()) {
            throw Reply.fail("该订单不能申请售后");
        }
        String type = q.get("back_type"), gid = q.get("order_all").equals("1") ? "" : q.get("goods_id");
        if (!type.equals("1") && !type.equals("4")) {
            throw Reply.fail("请选择售后类型");
        }
        for (JsonObject b : where("back_orders", "order_id", s(o, "order_id"))) {
            if (gid.isEmpty() || s(b, "goods_id").isEmpty() || s(b, "goods_id").equals(gid)) {
                throw Reply.fail("该商品已申请售后");
            }
        }
        JsonArray gl = new JsonArray();
        double money = 0;
        for (JsonElement e : goodsViews(o)) {
            if (gid.isEmpty() || s(e.getAsJsonObject(), "goods_id").equals(gid)) {
                gl.add(e);
                money += d(e.getAsJsonObject(), "subtotal");
            }
        }
        if (gl.size() == 0) {
            throw Reply.fail("商品不存在");
        }
        String id = nextId("back_orders", "back_id");
        list("back_orders").add(obj("back_id", id, "user_id", s(o, "user_id"), "order_id", s(o, "order_id"),
                "order_sn", s(o, "order_sn"), "goods_id", gid, "back_type", type, "back_reason", q.get("back_reason"),
                "back_postscript", q.get("back_postscript"), "back_pay", q.get("back_pay"), "status", "1",
                "add_time", now(), "refund_money", money(money), "goods_list", gl));
        return Reply.ok("售后申请已提交，请等待审核", obj("back_id", id));
    }

    static JsonObject backView(JsonObject b) {
        return obj("refund_id", s(b, "back_id"), "back_id", s(b, "back_id"), "order_id", s(b, "order_id"),
                "order_sn", s(b, "order_sn"), "add_time", s(b, "add_time"), "status", s(b, "status"),
                "status_back", s(b, "status").equals("2") ? "退款成功" : "审核中",
                "status_refund", s(b, "back_type").equals("1") ? "退货" : "退款", "refund_money_1", yuan(d(b, "refund_money")),
                "back_reason", s(b, "back_reason"), "back_postscript", s(b, "back_postscript"), "goods_list", arr(b, "goods_list"));
    }

    /** status 0 all, 1 reviewing, 2 refunded; newest first; answered as a bare (paged) array. */
    static Object backList(Req q) {
        String st = q.get("status");
        List<JsonObject> mine = where("back_orders", "user_id", s(user(q), "user_id")), rows = new ArrayList<>();
        mine.sort(Comparator.comparingInt((JsonObject b) -> i(b, "back_id")).reversed());
        for (JsonObject b : mine) {
            if (st.isEmpty() || st.equals("0") || st.equals(s(b, "status"))) {
                rows.add(backView(b));
            }
        }
        return arr(page(rows, q, "list"), "list");
    }

    static Object backDetail(Req q) {
        JsonObject b = find("back_orders", "back_id", q.need("back_id"));
        if (b == null || !s(b, "user_id").equals(s(user(q), "user_id"))) {
            throw Reply.fail("售后单不存在");
        }
        return backView(b);
    }
}
