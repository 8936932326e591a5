// Part of the shop's backend replacement (the real backend can't be had): the shopping front - home,
// config, categories, goods list/search/detail/comments/price, add to cart, cart count, collect, packages.
package shopstub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;

import static shopstub.Store.*;

public final class FrontApi {

    private FrontApi() {
    }

    public static void register(Map<String, ShopServer.Act> m) {
        m.put("index/all", FrontApi::home);
        m.put("index/getConfig", q -> db.get("config"));
        m.put("category/query", FrontApi::categories);
        m.put("goods/query", FrontApi::query);
        m.put("goods/getHotSearch", FrontApi::hotSearch);
        m.put("goods/getGoodsInfo", FrontApi::info);
        m.put("goods/getGoodsComment", FrontApi::comments);
        m.put("goods/getGoodsPrice", FrontApi::goodsPrice);
        m.put("cart/addToCart", FrontApi::addToCart);
        m.put("cart/getCartnumber", FrontApi::cartNumber);
        m.put("user/addCollect", FrontApi::collect);
        m.put("cart/add_package_to_cart", FrontApi::addPackage);
    }

    /** Goods as list tiles show them. */
    static JsonObject brief(JsonObject g) {
        return obj("goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"), "shop_price", s(g, "shop_price"),
                "market_price", s(g, "market_price"), "goods_thumb", s(g, "goods_thumb"), "selled_count", s(g, "sold_count"));
    }

    static List<JsonObject> onSale() {
        return where("goods", "is_on_sale", "1");
    }

    static Object home(Req q) {
        JsonObject h = db.getAsJsonObject("home");
        JsonArray floors = new JsonArray();
        for (JsonElement e : arr(h, "floors")) {
            JsonObject f = e.getAsJsonObject().deepCopy();
            JsonArray list = new JsonArray();
            onSale().stream().filter(g -> s(g, s(f, "type")).equals("1")).limit(6).forEach(g -> list.add(brief(g)));
            f.add("list", list);
            floors.add(f);
        }
        return obj("head", obj("banner", arr(h, "banner"), "icon", arr(h, "icon")), "ad1", arr(h, "ad1"),
                "ad2", arr(h, "ad2"), "ad3", arr(h, "ad3"), "product", floors);
    }

    static Object categories(Req q) {
        String cat = q.get("cat_id");
        JsonArray cats = new JsonArray();
        for (JsonObject c : all("categories")) {
            if (cat.isEmpty() || cat.equals("0") || cat.equals(s(c, "cat_id"))) {
                cats.add(obj("id", s(c, "cat_id"), "name", s(c, "name"), "cat_id", arr(c, "children"), "cat_ad", arr(c, "cat_ad")));
            }
        }
        return obj("category_list", cats, "brand_list", list("brands"));
    }

    /** The category itself and, for a top category, its sub-categories. */
    static Set<String> catIds(String cat) {
        Set<String> ids = new HashSet<>();
        ids.add(cat);
        for (JsonObject c : where("categories", "cat_id", cat)) {
            for (JsonElement e : arr(c, "children")) {
                ids.add(s(e.getAsJsonObject(), "id"));
            }
        }
        return ids;
    }

    static Object query(Req q) {
        String cat = q.get("cat_id"), brand = q.get("brand").isEmpty() ? q.get("brand_id") : q.get("brand");
        String supplier = q.get("supplier_id"), kw = q.get("keywords").trim().toLowerCase(), filter = q.get("filter");
        String sort = q.get("sort"), order = q.get("order");
        double min = q.real("min"), max = q.real("max");
        Set<String> cats = cat.isEmpty() || cat.equals("0") ? null : catIds(cat);
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject g : onSale()) {
            String text = (s(g, "goods_name") + " " + s(find("brands", "brand_id", s(g, "brand_id")), "brand_name")).toLowerCase();
            double p = d(g, "shop_price");
            if ((cats == null || cats.contains(s(g, "cat_id"))) && (brand.isEmpty() || brand.equals(s(g, "brand_id")))
                    && (supplier.isEmpty() || supplier.equals("-1") || supplier.equals("0") || supplier.equals(s(g, "supplier_id")))
                    && (kw.isEmpty() || text.contains(kw)) && (filter.isEmpty() || s(g, filter).equals("1"))
                    && (min <= 0 || p >= min) && (max <= 0 || p <= max)) {
                found.add(g);
            }
        }
        Comparator<JsonObject> by;
        boolean desc;
        switch (sort) {
            case "shop_price":
                by = Comparator.comparingDouble(g -> d(g, "shop_price"));
                desc = !order.equalsIgnoreCase("asc");
                break;
            case "sold_count":
                by = Comparator.comparingInt(g -> i(g, "sold_count"));
                desc = !order.equalsIgnoreCase("asc");
                break;
            case "newest":
            case "add_time":
                by = Comparator.comparing(g -> s(g, "add_time"));
                desc = !order.equalsIgnoreCase("asc");
                break;
            default:
                by = Comparator.comparingInt(g -> i(g, "goods_id"));
                desc = order.equalsIgnoreCase("desc");
        }
        found.sort(desc ? by.reversed() : by);
        if (!kw.isEmpty() && q.num("page", 1) == 1) {
            JsonObject hot = db.getAsJsonObject("hot_search");
            String word = q.get("keywords").trim();
            hot.addProperty(word, i(hot, word) + 1);
        }
        List<JsonObject> tiles = new ArrayList<>();
        found.forEach(g -> tiles.add(brief(g)));
        return page(tiles, q, "list");
    }

    static Object hotSearch(Req q) {
        List<Map.Entry<String, JsonElement>> words = new ArrayList<>(db.getAsJsonObject("hot_search").entrySet());
        words.sort((a, b) -> b.getValue().getAsInt() - a.getValue().getAsInt());
        JsonArray a = new JsonArray();
        words.stream().limit(9).forEach(e -> a.add(e.getKey()));
        return a;
    }

    static Object info(Req q) {
        JsonObject g = goods(q.need("goods_id"));
        String id = s(g, "goods_id"), uid = q.get("user_id");
        JsonArray gallery = new JsonArray(), packages = new JsonArray(), params = arr(g, "parameters");
        List<String> pics = strs(arr(g, "gallery"));
        if (pics.isEmpty()) {
            pics.add(s(g, "goods_img"));
        }
        pics.forEach(p -> gallery.add(obj("img_original", p, "img_url", p, "thumb_url", p)));
        for (JsonObject pk : all("packages")) {
            for (JsonElement e : arr(pk, "items")) {
                if (s(e.getAsJsonObject(), "goods_id").equals(id)) {
                    packages.add(packageView(pk));
                    break;
                }
            }
        }
        boolean collected = !uid.isEmpty() && where("collections", "user_id", uid).stream().anyMatch(c -> s(c, "goods_id").equals(id));
        JsonObject cat = null;
        for (JsonObject c : all("categories")) {
            for (JsonElement e : arr(c, "children")) {
                if (s(e.getAsJsonObject(), "id").equals(s(g, "cat_id"))) {
                    cat = e.getAsJsonObject();
                }
            }
        }
        JsonObject o = brief(g);
        JsonObject more = obj("goods_sn", s(g, "goods_sn"), "goods_number", String.valueOf(totalStock(g)),
                "goods_img", s(g, "goods_img"), "shipping_str", s(g, "shipping_str"),
                "comment_count", String.valueOf(arr(g, "comments").size()), "goods_desc", s(g, "goods_desc"),
                "brand_id", s(g, "brand_id"), "goods_brand", s(find("brands", "brand_id", s(g, "brand_id")), "brand_name"),
                "cat_id", s(g, "cat_id"), "cat_name", s(cat, "name"), "supplier_id", s(g, "supplier_id"),
                "supplier_name", s(find("suppliers", "supplier_id", s(g, "supplier_id")), "supplier_name"),
                "is_collected", collected ? "1" : "0", "promotion", arr(g, "promotion"),
                "buymax", s(g, "buymax").isEmpty() ? "0" : s(g, "buymax"), "format_buymax_end_date", s(g, "buymax_end_date"),
                "discount_start_time", "0", "format_discount_start_time", "", "format_discount_end_time", "",
                "is_huping", "0", "goods_gallery", gallery, "properties", arr(g, "properties"),
                "properties_pro", params, "package_goods", packages);
        more.entrySet().forEach(e -> o.add(e.getKey(), e.getValue()));
        return o;
    }

    /** A package with its goods, list total (subtotal), package price, saving and rate. */
    static JsonObject packageView(JsonObject pk) {
        double sub = 0, pp = d(pk, "package_price");
        JsonArray goods = new JsonArray();
        for (JsonElement e : arr(pk, "items")) {
            JsonObject it = e.getAsJsonObject(), g = goods(s(it, "goods_id"));
            List<String> spec = strs(arr(it, "spec"));
            double p = price(g, spec);
            sub += p * i(it, "number");
            goods.add(obj("goods_id", s(g, "goods_id"), "goods_name", s(g, "goods_name"), "goods_attr_str", attrText(g, spec),
                    "rank_price_zk_format", yuan(p), "goods_number", s(it, "number"), "goods_thumb", s(g, "goods_thumb")));
        }
        return obj("act_id", s(pk, "act_id"), "act_name", s(pk, "act_name"), "ext_info", s(pk, "ext_info"),
                "package_price", money(pp), "subtotal", money(sub), "saving", money(sub - pp),
                "zhekou", sub > 0 ? Math.round(pp / sub * 100) / 100.0 : 1.0, "goods_list", goods);
    }

    /** comment_rank 4-5 good (type 1), 3 medium (2), 1-2 bad (3); type 0 = all. */
    static int rankType(JsonObject c) {
        int r = i(c, "comment_rank");
        return r >= 4 ? 1 : r == 3 ? 2 : 3;
    }

    static Object comments(Req q) {
        JsonObject g = goods(q.need("goods_id"));
        String t = q.get("type");
        int type = t.equals("1") || t.equals("good") ? 1 : t.equals("2") || t.equals("medium") ? 2 : t.equals("3") || t.equals("bad") ? 3 : 0;
        int[] count = new int[4];
        List<JsonObject> all = new ArrayList<>();
        for (JsonElement e : arr(g, "comments")) {
            all.add(e.getAsJsonObject());
            count[rankType(e.getAsJsonObject())]++;
        }
        all.sort(Comparator.comparing((JsonObject c) -> s(c, "add_time")).reversed());
        List<JsonObject> shown = new ArrayList<>();
        for (JsonObject c : all) {
            if (type == 0 || rankType(c) == type) {
                JsonObject u = find("users", "user_id", s(c, "user_id"));
                String name = s(u, "user_name");
                JsonArray imgs = new JsonArray();
                strs(arr(c, "imgs")).forEach(p -> imgs.add(obj("image", p)));
                shown.add(obj("comment_id", s(c, "comment_id"), "user_name", s(c, "hide_username").equals("1") && !name.isEmpty()
                                ? name.charAt(0) + "***" : name, "headimg", s(u, "headimg"), "comment_rank", s(c, "comment_rank"),
                        "content", s(c, "content"), "add_time", s(c, "add_time"), "add_time_str", s(c, "add_time").split(" ")[0],
                        "goods_attr", s(c, "goods_attr"), "shaidan_imgs", imgs));
            }
        }
        JsonObject r = page(shown, q, "comment_list");
        r.add("rank_num", obj("rank_total", String.valueOf(all.size()), "rank_a", String.valueOf(count[1]),
                "rank_b", String.valueOf(count[2]), "rank_c", String.valueOf(count[3])));
        return r;
    }

    static List<String> ids(String csv) {
        List<String> l = new ArrayList<>();
        for (String s : csv.split(",")) {
            if (!s.trim().isEmpty()) {
                l.add(s.trim());
            }
        }
        return l;
    }

    static Object goodsPrice(Req q) {
        JsonObject g = goods(q.need("goods_id"));
        List<String> spec = ids(q.get("attr_id"));
        int n = Math.max(1, q.num("number", 1));
        return obj("attr_num", String.valueOf(stock(g, spec)), "result", yuan(price(g, spec) * n), "goods_attr", attrText(g, spec));
    }

    static int inCart(String uid, String goodsId, List<String> spec) {
        int n = 0;
        for (JsonObject c : where("carts", "user_id", uid)) {
            if (s(c, "goods_id").equals(goodsId) && !s(c, "quick").equals("1")
                    && new HashSet<>(strs(arr(c, "spec"))).equals(new HashSet<>(spec))) {
                n += i(c, "goods_number");
            }
        }
        return n;
    }

    /** Checks that a choice of goods g can be bought n more times on top of what the user already has in the cart. */
    static void checkBuy(JsonObject g, List<String> spec, int n, int have) {
        if (!s(g, "is_on_sale").equals("1")) {
            throw Reply.fail("商品已下架");
        }
        if (n < 1) {
            throw Reply.fail("购买数量有误");
        }
        if (arr(g, "properties").size() > 0 && spec(g, spec) == null) {
            throw Reply.fail("请选择商品规格");
        }
        if (stock(g, spec) < have + n) {
            throw Reply.fail("库存不足");
        }
        if (i(g, "buymax") > 0 && have + n > i(g, "buymax")) {
            throw Reply.fail("限购" + i(g, "buymax") + "件");
        }
    }

    static Object addToCart(Req q) {
        String uid = s(user(q), "user_id");
        JsonObject in = JsonParser.parseString(q.need("goods")).getAsJsonObject(), g = goods(s(in, "goods_id"));
        List<String> spec = strs(arr(in, "spec"));
        int n = i(in, "number");
        if (s(in, "quick").equals("1")) {
            checkBuy(g, spec, n, 0);
            remove("carts", c -> s(c, "user_id").equals(uid) && s(c, "quick").equals("1"));
            return Reply.ok("ok", supplierList(List.of(addCart(uid, g, spec, n, price(g, spec), "1", "0"))));
        }
        int have = inCart(uid, s(g, "goods_id"), spec);
        checkBuy(g, spec, n, have);
        JsonObject line = null;
        for (JsonObject c : where("carts", "user_id", uid)) {
            if (s(c, "goods_id").equals(s(g, "goods_id")) && s(c, "quick").equals("0") && s(c, "package_id").equals("0")
                    && new HashSet<>(strs(arr(c, "spec"))).equals(new HashSet<>(spec))) {
                line = c;
            }
        }
        if (line == null) {
            line = addCart(uid, g, spec, n, price(g, spec), "0", "0");
        } else {
            line.addProperty("goods_number", String.valueOf(i(line, "goods_number") + n));
        }
        return Reply.ok("已加入购物车", supplierList(List.of(line)));
    }

    static Object cartNumber(Req q) {
        int n = 0;
        for (JsonObject c : where("carts", "user_id", q.get("user_id"))) {
            if (!s(c, "quick").equals("1")) {
                n += i(c, "goods_number");
            }
        }
        return obj("number", String.valueOf(n));
    }

    static Object collect(Req q) {
        String uid = s(user(q), "user_id"), gid = s(goods(q.need("goods_id")), "goods_id");
        Predicate<JsonObject> mine = c -> s(c, "user_id").equals(uid) && s(c, "goods_id").equals(gid);
        if (all("collections").stream().anyMatch(mine)) {
            remove("collections", mine);
            return Reply.ok("已取消收藏", obj("is_collected", "0"));
        }
        list("collections").add(obj("rec_id", nextId("collections", "rec_id"), "user_id", uid, "goods_id", gid, "add_time", now()));
        return Reply.ok("收藏成功", obj("is_collected", "1"));
    }

    /** Adds each goods of the package as a cart line, its price scaled so the lines add up to the package price. */
    static Object addPackage(Req q) {
        String uid = s(user(q), "user_id");
        JsonObject pk = find("packages", "act_id", q.need("package_id"));
        if (pk == null) {
            throw Reply.fail("套餐不存在");
        }
        JsonObject view = packageView(pk);
        double rate = d(view, "subtotal") > 0 ? d(view, "package_price") / d(view, "subtotal") : 1;
        for (JsonElement e : arr(pk, "items")) {
            JsonObject it = e.getAsJsonObject();
            List<String> spec = strs(arr(it, "spec"));
            checkBuy(goods(s(it, "goods_id")), spec, i(it, "number"), inCart(uid, s(it, "goods_id"), spec));
        }
        List<JsonObject> lines = new ArrayList<>();
        double sum = 0;
        for (JsonElement e : arr(pk, "items")) {
            JsonObject it = e.getAsJsonObject(), g = goods(s(it, "goods_id"));
            List<String> spec = strs(arr(it, "spec"));
            double unit = Math.round(price(g, spec) * rate * 100) / 100.0;
            sum += unit * i(it, "number");
            lines.add(addCart(uid, g, spec, i(it, "number"), unit, "0", s(pk, "act_id")));
        }
        for (JsonObject l : lines) {
            if (i(l, "goods_number") == 1) {
                l.addProperty("goods_price", money(d(l, "goods_price") + d(pk, "package_price") - sum));
                break;
            }
        }
        return Reply.ok("已加入购物车", supplierList(lines));
    }
}
