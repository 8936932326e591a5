// Part of the shop's backend replacement (the real backend can't be had): the shop's state in memory,
// seeded from data/shop.json (users, goods, categories, brands, home, carts, orders, addresses, regions,
// messages, articles, coupons, bank cards, collections, ...), and helpers shared by all areas.
// Calls run one at a time (ShopServer locks Store.class), so areas change the JSON trees in place.
// Cart lines: {rec_id, user_id, goods_id, goods_number, spec[value ids], goods_price, quick, package_id,
// is_gift, parent}; quick "1" = a buy-now line (not counted or listed in the cart, only checked out).
// Exchange/showProfile (MineApi) adds a quick "1" line with goods_price 0 and exchange_integral (points per unit):
// checkout/addOrder flow_type CART_EXCHANGE_GOODS gets its rec_id as sel_goods.
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeSet;
import java.util.function.Predicate;

public final class Store {

    public static JsonObject db;
    /** uploaded files by relative path (served back as images) */
    public static final Map<String, byte[]> files = Collections.synchronizedMap(new HashMap<>());

    private Store() {
    }

    public static void load() throws IOException {
        String file = System.getProperty("shopstub.data", "stubs/server/data/shop.json");
        try (Reader r = Files.newBufferedReader(Paths.get(file), StandardCharsets.UTF_8)) {
            db = JsonParser.parseReader(r).getAsJsonObject();
        }
    }

    // ---- lists
    public static JsonArray list(String key) {
        if (!db.has(key)) {
            db.add(key, new JsonArray());
        }
        return db.getAsJsonArray(key);
    }

    public static List<JsonObject> all(String key) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : list(key)) {
            l.add(e.getAsJsonObject());
        }
        return l;
    }

    public static List<JsonObject> where(String key, String field, String value) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonObject o : all(key)) {
            if (s(o, field).equals(value)) {
                l.add(o);
            }
        }
        return l;
    }

    public static JsonObject find(String key, String field, String value) {
        List<JsonObject> l = where(key, field, value);
        return l.isEmpty() ? null : l.get(0);
    }

    public static void remove(String key, Predicate<JsonObject> which) {
        JsonArray a = list(key);
        for (int i = a.size() - 1; i >= 0; i--) {
            if (which.test(a.get(i).getAsJsonObject())) {
                a.remove(i);
            }
        }
    }

    /** A new id for list key: one more than any id used in it so far (never reused after a delete). */
    public static String nextId(String key, String idField) {
        if (!db.has("_seq")) {
            db.add("_seq", new JsonObject());
        }
        JsonObject seq = db.getAsJsonObject("_seq");
        int max = i(seq, key);
        for (JsonObject o : all(key)) {
            max = Math.max(max, i(o, idField));
        }
        seq.addProperty(key, max + 1);
        return String.valueOf(max + 1);
    }

    /** The paged slice of items under key, with pager {page, page_size, record_count, page_count}. */
    public static JsonObject page(List<? extends JsonElement> items, Req q, String key) {
        int size = Math.max(1, q.num("page_size", q.num("size", 10))), page = Math.max(1, q.num("page", 1));
        int count = items.size(), pages = Math.max(1, (count + size - 1) / size);
        JsonArray a = new JsonArray();
        for (int n = (page - 1) * size; n < Math.min(count, page * size); n++) {
            a.add(items.get(n));
        }
        return obj(key, a, "pager", obj("page", page, "page_size", size, "record_count", count, "page_count", pages),
                "page_count", pages);
    }

    // ---- lookups that answer an error when missing
    public static JsonObject user(Req q) {
        JsonObject u = find("users", "user_id", q.get("user_id"));
        if (u == null) {
            throw Reply.fail("请先登录");
        }
        return u;
    }

    public static JsonObject goods(String id) {
        JsonObject g = find("goods", "goods_id", id);
        if (g == null) {
            throw Reply.fail("商品不存在");
        }
        return g;
    }

    // ---- values
    public static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    public static int i(JsonObject o, String k) {
        return (int) d(o, k);
    }

    public static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public static JsonArray arr(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    public static List<String> strs(JsonArray a) {
        List<String> l = new ArrayList<>();
        for (JsonElement e : a) {
            l.add(e.getAsString());
        }
        return l;
    }

    /** obj("k1", v1, "k2", v2, ...) with values as JSON (strings, numbers, lists, JSON trees). */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n < kv.length; n += 2) {
            o.add((String) kv[n], ShopServer.GSON.toJsonTree(kv[n + 1]));
        }
        return o;
    }

    public static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    public static String yuan(double v) {
        return "￥" + money(v);
    }

    public static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    // ---- goods and specs
    /** The spec combination {attr:"101,103", stock, price} of goods g matching the chosen value ids, or null. */
    public static JsonObject spec(JsonObject g, Collection<String> ids) {
        TreeSet<String> want = new TreeSet<>(ids);
        for (JsonElement e : arr(g, "specs")) {
            JsonObject sp = e.getAsJsonObject();
            if (new TreeSet<>(List.of(s(sp, "attr").split(","))).equals(want)) {
                return sp;
            }
        }
        return null;
    }

    /** Stock of a choice (0 when the choice matches no spec); goods without properties use goods_number. */
    public static int stock(JsonObject g, Collection<String> ids) {
        if (arr(g, "properties").size() == 0) {
            return i(g, "goods_number");
        }
        JsonObject sp = spec(g, ids);
        return sp == null ? 0 : i(sp, "stock");
    }

    public static int totalStock(JsonObject g) {
        if (arr(g, "properties").size() == 0) {
            return i(g, "goods_number");
        }
        int n = 0;
        for (JsonElement e : arr(g, "specs")) {
            n += i(e.getAsJsonObject(), "stock");
        }
        return n;
    }

    public static double price(JsonObject g, Collection<String> ids) {
        JsonObject sp = spec(g, ids);
        return sp == null ? d(g, "shop_price") : d(sp, "price");
    }

    /** "颜色:黑色 容量:128G" for the chosen value ids. */
    public static String attrText(JsonObject g, Collection<String> ids) {
        StringBuilder b = new StringBuilder();
        for (JsonElement pe : arr(g, "properties")) {
            for (JsonElement ve : arr(pe.getAsJsonObject(), "values")) {
                if (ids.contains(s(ve.getAsJsonObject(), "id"))) {
                    b.append(b.length() > 0 ? " " : "").append(s(pe.getAsJsonObject(), "name")).append(':')
                            .append(s(ve.getAsJsonObject(), "label"));
                }
            }
        }
        return b.toString();
    }

    // ---- cart
    public static JsonObject addCart(String uid, JsonObject g, List<String> spec, int number, double price, String quick,
                                     String packageId) {
        JsonObject c = obj("rec_id", nextId("carts", "rec_id"), "user_id", uid, "goods_id", s(g, "goods_id"),
                "goods_number", String.valueOf(number), "spec", spec, "goods_price", money(price), "quick", quick,
                "package_id", packageId, "is_gift", "0", "parent", "0");
        list("carts").add(c);
        return c;
    }

    /** A cart line as the app shows it: the stored line plus goods name, thumb, attr text, prices. */
    public static JsonObject cartView(JsonObject line) {
        JsonObject g = find("goods", "goods_id", s(line, "goods_id")), v = line.deepCopy();
        List<String> spec = strs(arr(line, "spec"));
        double p = d(line, "goods_price");
        int n = i(line, "goods_number");
        for (String k : new String[]{"goods_name", "goods_sn", "goods_thumb", "market_price", "supplier_id"}) {
            v.addProperty(k, s(g, k));
        }
        v.addProperty("goods_attr", attrText(g, spec));
        v.addProperty("goods_attr_id", String.join(",", spec));
        v.addProperty("format_goods_price", yuan(p));
        v.addProperty("subtotal", money(p * n));
        v.addProperty("formated_subtotal", yuan(p * n));
        v.addProperty("stock", String.valueOf(stock(g, spec)));
        return v;
    }

    /** {supplier_list:[{supplier_id, supplier_name, goods_list:[cart views]}]} in first-seen supplier order. */
    public static JsonObject supplierList(List<JsonObject> lines) {
        Map<String, JsonArray> by = new LinkedHashMap<>();
        for (JsonObject l : lines) {
            JsonObject v = cartView(l);
            by.computeIfAbsent(s(v, "supplier_id"), k -> new JsonArray()).add(v);
        }
        JsonArray a = new JsonArray();
        by.forEach((id, gl) -> a.add(obj("supplier_id", id,
                "supplier_name", s(find("suppliers", "supplier_id", id), "supplier_name"), "goods_list", gl)));
        return obj("supplier_list", a);
    }
}
