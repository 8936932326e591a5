/*
 * Holds one goods record as a mutable, serializable set of fields, with one plain getter and one
 * plain setter per field and no other logic. Every scalar is kept as a String except can_goods_do,
 * which is an int. Nested data is held as a supplier bean and as lists of other bean types from
 * this package. Nothing here parses, validates or derives anything: each setter stores exactly the
 * reference it receives and each getter returns that same reference. Any conversion of prices,
 * flags or times to numbers or dates therefore happens in the callers.
 */
package com.bradano.action.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization computes one from the class shape.
 * Adding, removing or changing a field or a non-private method makes instances serialized from the
 * earlier shape fail to deserialize with InvalidClassException. Serializing an instance also needs
 * every non-null referenced object, list elements included, to be serializable; otherwise
 * NotSerializableException is thrown.
 */
public class GoodsBean implements Serializable {
    /**
     * equals and hashCode are not overridden, so two beans with the same goods_id are still
     * distinct in sets and as map keys. Identifiers are Strings, so callers comparing them must
     * use equals rather than ==.
     */
    private String goods_id;
    private String goods_sn;
    private String goods_name;
    private String goods_number;
    private String add_time;
    private String is_on_sale;
    private String is_shipping;
    private String supplier_id;
    /**
     * Prices are Strings, so no rounding or arithmetic happens in this class. A caller that sums
     * or compares shop_price, market_price or discount_price must parse them first and handle null
     * or non-numeric text itself.
     */
    private String shop_price;
    private String market_price;
    private String discount_price;//折扣价
    private String goods_brief;
    private String goods_desc;
    private String goods_brand;
    private String goods_img;
    private String cat_id;
    private String cat_name;
    private String label;
    /**
     * Stored independently of add_time. Setting one never updates the other, so both must be set
     * whenever both are read.
     */
    private String format_add_time;
    private String is_collected;
    private String comment_count;
    private String is_only_one;
    private String supplier_name;
    private String shipping_str;
    /**
     * Held next to supplier_id and supplier_name with no link between the three. They can disagree
     * if only some of them are set.
     */
    private GoodsInfoBean.SupplierBean supplier;
    /**
     * List fields stay null until their setter is called; they are not empty lists. Any caller
     * that iterates them needs a null check.
     */
    private List<GoodsInfoBean.GoodsGalleryBean> goods_gallery;
    private List<com.bradano.action.bean.GoodsGuiGe> properties;
    private List<KeyValueBean> properties_pro;//属性列表
    private List<GoodsInfoBean.RelativeGoodsBean> relative_goods;
    private String goods_attr_str;
    /**
     * The only primitive field. When it is never set it reads as 0, while every other scalar reads
     * as null, so a real 0 cannot be told apart from a missing value.
     */
    private int can_goods_do;
    private String back_can_no;
    private String back_can;
    /**
     * subtotal, formated_subtotal, goods_price and formated_goods_price are separate stored
     * values. Nothing here computes a subtotal from price and quantity, and nothing formats a raw
     * value into its formated_ counterpart.
     */
    private String subtotal;
    private String formated_goods_price;
    private String formated_subtotal;//小计
    private String goods_thumb;
    private String attr_value;
    private String is_back;
    private String shaidan_state;
    private String comment_state;
    private String goods_attr_id;
    private String goods_attr;
    private String goods_price;
    private String order_id;
    private String rec_id;
    private String send_number;
    private String promote_start_date;//满足开始时间
    private String promote_end_date;//满足结束时间
    private String buymax;//满足条数
    private String buymax_start_date;//满足条数开始时间
    private String buymax_end_date;//满足条数结束时间
    /**
     * Like every format_ field, this is filled only by its own setter. buymax_start_date is never
     * reformatted into it, so the two can drift apart.
     */
    private String format_buymax_start_date;//满足条数开始时间
    private String format_buymax_end_date;//满足条数结束时间
    private String selled_count;//已购
    private List<PromotionBean> promotion;
    private List<GroupData> package_goods;
    private String is_gift;//是否是赠品
    private String discount_start_time;//会员折扣开始时间
    private String discount_end_time;//会员折扣结束时间
    private String format_discount_start_time;//会员折扣开始时间
    private String format_discount_end_time;//会员折扣结束时间
    private String rank_price_zk_format;//会员折扣
    private String is_huping;
    public String getIs_huping() {
        return is_huping;
    }

    public void setIs_huping(String is_huping) {
        this.is_huping = is_huping;
    }

    public String getDiscount_end_time() {
        return discount_end_time;
    }

    public void setDiscount_end_time(String discount_end_time) {
        this.discount_end_time = discount_end_time;
    }

    public String getDiscount_start_time() {
        return discount_start_time;
    }

    public void setDiscount_start_time(String discount_start_time) {
        this.discount_start_time = discount_start_time;
    }

    public String getFormat_discount_start_time() {
        return format_discount_start_time;
    }

    public void setFormat_discount_start_time(String format_discount_start_time) {
        this.format_discount_start_time = format_discount_start_time;
    }

    public String getFormat_discount_end_time() {
        return format_discount_end_time;
    }

    public void setFormat_discount_end_time(String format_discount_end_time) {
        this.format_discount_end_time = format_discount_end_time;
    }

    /**
     * Returns the stored list itself, not a copy, so changes a caller makes to it change this
     * bean. setProperties_pro likewise keeps the caller's list, and later edits to that list show
     * up here.
     */
    public List<KeyValueBean> getProperties_pro() {
        return properties_pro;
    }

    public void setProperties_pro(List<KeyValueBean> properties_pro) {
        this.properties_pro = properties_pro;
    }

    public List<PromotionBean> getPromotion() {
        return promotion;
    }

    public void setPromotion(List<PromotionBean> promotion) {
        this.promotion = promotion;
    }

    public List<GroupData> getPackage_goods() {
        return package_goods;
    }

    public void setPackage_goods(List<GroupData> package_goods) {
        this.package_goods = package_goods;
    }

    public String getIs_gift() {
        return is_gift;
    }

    public void setIs_gift(String is_gift) {
        this.is_gift = is_gift;
    }

    public String getSelled_count() {
        return selled_count;
    }

    public String getRank_price_zk_format() {
        return rank_price_zk_format;
    }

    public void setRank_price_zk_format(String rank_price_zk_format) {
        this.rank_price_zk_format = rank_price_zk_format;
    }

    public void setSelled_count(String selled_count) {
        this.selled_count = selled_count;
    }

    public String getGoods_attr_str() {
        return goods_attr_str;
    }

    public void setGoods_attr_str(String goods_attr_str) {
        this.goods_attr_str = goods_attr_str;
    }

    public String getGoods_id() {
        return goods_id;
    }

    /**
     * Accepts any text, including null. No uniqueness or format check is made.
     */
    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    /**
     * Returns the raw flag text with no boolean conversion. The caller decides which strings count
     * as true and must handle null when the flag was never set.
     */
    public String getIs_on_sale() {
        return is_on_sale;
    }

    public void setIs_on_sale(String is_on_sale) {
        this.is_on_sale = is_on_sale;
    }

    public String getGoods_sn() {
        return goods_sn;
    }

    public void setGoods_sn(String goods_sn) {
        this.goods_sn = goods_sn;
    }

    public String getIs_shipping() {
        return is_shipping;
    }

    public void setIs_shipping(String is_shipping) {
        this.is_shipping = is_shipping;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public String getSupplier_id() {
        return supplier_id;
    }

    public void setSupplier_id(String supplier_id) {
        this.supplier_id = supplier_id;
    }

    public String getShop_price() {
        return shop_price;
    }

    public void setShop_price(String shop_price) {
        this.shop_price = shop_price;
    }

    public String getMarket_price() {
        return market_price;
    }

    public void setMarket_price(String market_price) {
        this.market_price = market_price;
    }

    public String getGoods_brief() {
        return goods_brief;
    }

    public void setGoods_brief(String goods_brief) {
        this.goods_brief = goods_brief;
    }

    public String getGoods_desc() {
        return goods_desc;
    }

    public void setGoods_desc(String goods_desc) {
        this.goods_desc = goods_desc;
    }

    public String getGoods_brand() {
        return goods_brand;
    }

    public void setGoods_brand(String goods_brand) {
        this.goods_brand = goods_brand;
    }

    public String getGoods_img() {
        return goods_img;
    }

    public void setGoods_img(String goods_img) {
        this.goods_img = goods_img;
    }

    public String getCat_id() {
        return cat_id;
    }

    public void setCat_id(String cat_id) {
        this.cat_id = cat_id;
    }

    public String getCat_name() {
        return cat_name;
    }

    public void setCat_name(String cat_name) {
        this.cat_name = cat_name;
    }

    public String getFormat_add_time() {
        return format_add_time;
    }

    public void setFormat_add_time(String format_add_time) {
        this.format_add_time = format_add_time;
    }

    /**
     * Returns the stored discount price unchanged. It is not derived from shop_price or
     * market_price, and it is null when never set.
     */
    public String getDiscount_price() {
        return discount_price;
    }

    public void setDiscount_price(String discount_price) {
        this.discount_price = discount_price;
    }

    public String getIs_collected() {
        return is_collected;
    }

    public void setIs_collected(String is_collected) {
        this.is_collected = is_collected;
    }

    public String getComment_count() {
        return comment_count;
    }

    public void setComment_count(String comment_count) {
        this.comment_count = comment_count;
    }

    public String getIs_only_one() {
        return is_only_one;
    }

    public void setIs_only_one(String is_only_one) {
        this.is_only_one = is_only_one;
    }

    public String getSupplier_name() {
        return supplier_name;
    }

    public void setSupplier_name(String supplier_name) {
        this.supplier_name = supplier_name;
    }

    public GoodsInfoBean.SupplierBean getSupplier() {
        return supplier;
    }

    public void setSupplier(GoodsInfoBean.SupplierBean supplier) {
        this.supplier = supplier;
    }

    public String getShipping_str() {
        return shipping_str;
    }

    public void setShipping_str(String shipping_str) {
        this.shipping_str = shipping_str;
    }

    public List<GoodsInfoBean.GoodsGalleryBean> getGoods_gallery() {
        return goods_gallery;
    }

    public void setGoods_gallery(List<GoodsInfoBean.GoodsGalleryBean> goods_gallery) {
        this.goods_gallery = goods_gallery;
    }

    public List<com.bradano.action.bean.GoodsGuiGe> getProperties() {
        return properties;
    }

    public void setProperties(List<com.bradano.action.bean.GoodsGuiGe> properties) {
        this.properties = properties;
    }

    public List<GoodsInfoBean.RelativeGoodsBean> getRelative_goods() {
        return relative_goods;
    }

    public void setRelative_goods(List<GoodsInfoBean.RelativeGoodsBean> relative_goods) {
        this.relative_goods = relative_goods;
    }

    public String getGoods_number() {
        return goods_number;
    }

    public void setGoods_number(String goods_number) {
        this.goods_number = goods_number;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getGoods_name() {
        return goods_name;
    }

    public void setGoods_name(String goods_name) {
        this.goods_name = goods_name;
    }

    /**
     * From here down to setCan_goods_do the setters are grouped apart from their getters, which
     * start at getRec_id. Adding a field therefore means editing both groups, and, per the class
     * note, it also changes the computed serialization identity.
     */
    public void setRec_id(String rec_id) {
        this.rec_id = rec_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setGoods_price(String goods_price) {
        this.goods_price = goods_price;
    }

    public void setGoods_attr(String goods_attr) {
        this.goods_attr = goods_attr;
    }

    public void setSend_number(String send_number) {
        this.send_number = send_number;
    }

    public void setGoods_attr_id(String goods_attr_id) {
        this.goods_attr_id = goods_attr_id;
    }

    public void setComment_state(String comment_state) {
        this.comment_state = comment_state;
    }

    public void setShaidan_state(String shaidan_state) {
        this.shaidan_state = shaidan_state;
    }

    public void setIs_back(String is_back) {
        this.is_back = is_back;
    }

    public void setAttr_value(String attr_value) {
        this.attr_value = attr_value;
    }

    public void setGoods_thumb(String goods_thumb) {
        this.goods_thumb = goods_thumb;
    }

    public void setFormated_subtotal(String formated_subtotal) {
        this.formated_subtotal = formated_subtotal;
    }

    public void setFormated_goods_price(String formated_goods_price) {
        this.formated_goods_price = formated_goods_price;
    }

    public void setSubtotal(String subtotal) {
        this.subtotal = subtotal;
    }

    public void setBack_can(String back_can) {
        this.back_can = back_can;
    }

    public void setBack_can_no(String back_can_no) {
        this.back_can_no = back_can_no;
    }

    /**
     * Unlike every other setter, this one takes an int. A caller holding the value as text must
     * parse it before calling, and must deal with the NumberFormatException that bad text would
     * cause.
     */
    public void setCan_goods_do(int can_goods_do) {
        this.can_goods_do = can_goods_do;
    }

    public String getRec_id() {
        return rec_id;
    }

    public String getOrder_id() {
        return order_id;
    }

    public String getGoods_price() {
        return goods_price;
    }

    public String getGoods_attr() {
        return goods_attr;
    }

    public String getSend_number() {
        return send_number;
    }

    public String getGoods_attr_id() {
        return goods_attr_id;
    }

    public String getComment_state() {
        return comment_state;
    }

    public String getShaidan_state() {
        return shaidan_state;
    }

    public String getIs_back() {
        return is_back;
    }

    public String getAttr_value() {
        return attr_value;
    }

    public String getGoods_thumb() {
        return goods_thumb;
    }

    public String getFormated_subtotal() {
        return formated_subtotal;
    }

    public String getFormated_goods_price() {
        return formated_goods_price;
    }

    public String getSubtotal() {
        return subtotal;
    }

    public String getBack_can() {
        return back_can;
    }

    public String getBack_can_no() {
        return back_can_no;
    }

    public int getCan_goods_do() {
        return can_goods_do;
    }

    public void setPromote_start_date(String promote_start_date) {
        this.promote_start_date = promote_start_date;
    }

    public void setPromote_end_date(String promote_end_date) {
        this.promote_end_date = promote_end_date;
    }

    /**
     * buymax is stored as text. No check against goods_number or selled_count is made here.
     */
    public void setBuymax(String buymax) {
        this.buymax = buymax;
    }

    public void setBuymax_start_date(String buymax_start_date) {
        this.buymax_start_date = buymax_start_date;
    }

    public void setBuymax_end_date(String buymax_end_date) {
        this.buymax_end_date = buymax_end_date;
    }

    /**
     * Returns the date text exactly as set, with no parsing or time-zone handling. Comparing it
     * with the buymax or discount dates is left to the caller.
     */
    public String getPromote_start_date() {
        return promote_start_date;
    }

    public String getPromote_end_date() {
        return promote_end_date;
    }

    public String getBuymax() {
        return buymax;
    }

    public String getBuymax_start_date() {
        return buymax_start_date;
    }

    public String getBuymax_end_date() {
        return buymax_end_date;
    }

    public void setFormat_buymax_start_date(String format_buymax_start_date) {
        this.format_buymax_start_date = format_buymax_start_date;
    }

    public void setFormat_buymax_end_date(String format_buymax_end_date) {
        this.format_buymax_end_date = format_buymax_end_date;
    }

    public String getFormat_buymax_start_date() {
        return format_buymax_start_date;
    }

    /**
     * None of the start and end pairs in this class is checked for order. An end value earlier
     * than its start is stored and returned as is.
     */
    public String getFormat_buymax_end_date() {
        return format_buymax_end_date;
    }
}
