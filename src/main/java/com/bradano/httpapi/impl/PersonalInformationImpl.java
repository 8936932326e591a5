/*
 * Builds request descriptions for a shop server's account, favourites, coupon, points,
 * points-exchange, bank-card, withdrawal, recharge and auto-login actions, without sending
 * anything. Each method puts its arguments into a fresh TreeMap under the server's parameter names
 * and lets ContactUtil.putConstantParams add shared parameters to that same map. It then wraps the
 * map and the endpoint address in a RequestBean. Because the map is a TreeMap, its keys iterate in
 * ascending string order whatever order they were put in. Every method also stores the new bean in
 * the requestBean field before returning it, so that field holds only the most recently built
 * request.
 */
package com.bradano.httpapi.impl;

import android.text.TextUtils;

import com.bradano.httpapi.api.PersonalInformationApi;
import com.bradano.httpapi.http.ContactUtil;
import com.bradano.httpapi.http.RequestBean;

import java.util.Map;
import java.util.TreeMap;

public class PersonalInformationImpl implements PersonalInformationApi {
    /**
     * Overwritten by every builder method in this class and never read here, so it keeps no
     * history; the return value of each call is the request that call built.
     */
    RequestBean requestBean;

    @Override
    public RequestBean act_mine(String user_id) {
        // A TreeMap is used in every method so keys come out sorted; here the map holds only
        // user_id before the constant parameters are added.
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", user_id);
        // Called after the method's own keys are in place, so the shared parameters are added to
        // the complete map; the same map object is then handed to the RequestBean on the next
        // line.
        ContactUtil.putConstantParams(map);
        // The act query parameter in the address selects the server action; only that query value
        // differs between the methods in this class.
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=user/getUserInfo",map);
        return requestBean;
    }

    /**
     * 我的收藏 列表
     *
     * @param user_id
     * @param page
     * @param page_size
     * @return
     */
    @Override
    public RequestBean myCollectionList(String user_id, String page, String page_size) {
        // Paging values are passed through as strings with no range or null check; a null page or
        // page_size is stored as a null value, which TreeMap accepts because only keys are
        // compared.
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("page", page);
        map.put("page_size",page_size);
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=user/getUserCollect",map);
        return requestBean;
    }

    /**
     * 取消收藏
     *
     * @param user_id
     * @param collection_id
     * @return
     */
    @Override
    public RequestBean cancelCollection(String user_id, String collection_id) {
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("collection_id", collection_id);
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=user/dropUserCollect",map);
        return requestBean;
    }

    /**
     * 优惠券 列表
     *
     * @param user_id
     * @param page
     * @param page_size
     * @param is_used
     * @return
     */
    @Override
    public RequestBean couponList(String user_id, String page, String page_size, String is_used) {
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("page", page);
        map.put("page_size",page_size);
        map.put("is_used",is_used);
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=user/getUserBonus",map);
        return requestBean;
    }

    /**
     * 我的积分
     *
     * @param user_id
     * @param page
     * @param page_size
     * @param log_type
     * @param account_type
     * @return
     */
    @Override
    public RequestBean myScores(String user_id, String page, String page_size, String log_type, String account_type) {
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("page", page);
        map.put("page_size", page_size);
        // log_type and account_type are forwarded as given; null or empty strings are still put
        // into the map because nothing here checks them.
        map.put("log_type", log_type);
        map.put("account_type", account_type);
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=user/getUserIntegral",map);
        return requestBean;
    }

    /**
     * 添加银行卡
     *
     * @param user_id
     * @param bank_name
     * @param bank_number
     * @param account_branch
     * @param name
     * @return
     */
    @Override
    public RequestBean AddBankCard(String user_id, String bank_name, String bank_number, String account_branch, String name) {
        // Sends bank_number and account_branch to the user/addBankCard action; addBank below
        // targets the same action with a different key set (real_name, bank_id, card_number,
        // card_name).
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("bank_name", bank_name);
        map.put("bank_number", bank_number);
        map.put("account_branch",account_branch);
        map.put("name", name);
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=user/addBankCard",map);
        return requestBean;
    }

    @Override
    public RequestBean pointsMall(String cat_id, String user_id,String order,String sort,String page,String page_size) {
        // Put order does not matter here: iterating the TreeMap yields cat_id, order, page,
        // page_size, sort, user_id, whatever sequence the puts use.
        Map<String, String> map = new TreeMap<>();
        map.put("cat_id", cat_id);
        map.put("user_id", user_id);
        map.put("page", page);
        map.put("order", order);
        map.put("sort", sort);
        map.put("page_size", page_size);
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=Exchange/query",map);
        return requestBean;
    }

    @Override
    public RequestBean pointsDetails(String user_id,String goodsId) {
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", user_id);
        // The goodsId argument is stored under the key goods_id expected by the server.
        map.put("goods_id", goodsId);
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=Exchange/getExchangeInfo",map);
        return requestBean;
    }

    @Override
    public RequestBean bankList(String user_id, String page, String page_size) {
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("page", page);
        map.put("page_size", page_size);
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=user/getBankCardList",map);
        return requestBean;
    }

    @Override
    public RequestBean pointsSettlement(String goods_id, String user_id, String goods_count) {
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("goods_id", goods_id);
        map.put("goods_count", goods_count);
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=Exchange/showProfile",map);
        return requestBean;
    }

    @Override
    public RequestBean pointsSubmit(String user_id, String sel_goods, String supplier,
                                    String address_id, String pay_id, String flow_type) {
        // The arguments are passed through unchanged to the checkout/addOrder action, not to one
        // of the Exchange actions that the other points methods use.
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("sel_goods", sel_goods);
        map.put("supplier", supplier);
        map.put("address_id", address_id);
        map.put("pay_id", pay_id);
        map.put("flow_type", flow_type);
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=checkout/addOrder",map);
        return requestBean;
    }

    @Override
    public RequestBean setBankDefault(String user_id, String card_id) {
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("card_id", card_id);
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=user/setBankCardDefault",map);
        return requestBean;
    }

    /**
     * 获取银行卡 默认的
     *
     * @param user_id
     * @return
     */
    @Override
    public RequestBean getBankDefault(String user_id) {
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", user_id);
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=user/getBankCardDefault",map);
        return requestBean;
    }

    @Override
    public RequestBean withdrawMoney(String user_id, String card_id,String amount,String user_note) {
        // Builds exactly the same keys and action (user/applyDeposit) as applyCash, so the two
        // methods produce equivalent requests for the same arguments.
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("card_id", card_id);
        map.put("amount", amount);
        map.put("user_note", user_note);
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=user/applyDeposit",map);
        return requestBean;
    }

    @Override
    public RequestBean fixedBankList(String user_id) {
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", user_id);
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=user/getBankList",map);
        return requestBean;
    }

    @Override
    public RequestBean addBank(String user_id, String real_name, String bank_id,
                               String card_number,String card_name) {
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("real_name", real_name);
        map.put("bank_id", bank_id);
        map.put("card_number", card_number);
        map.put("card_name", card_name);
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=user/addBankCard",map);
        return requestBean;
    }

    /**
     * 删除银行卡
     *
     * @param user_id
     * @param card_id
     * @return
     */
    @Override
    public RequestBean deleteBank(String user_id, String card_id) {
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("card_id", card_id);
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=user/delBankCard",map);
        return requestBean;
    }

    @Override
    public RequestBean applyCash(String user_id, String card_id,String amount,String user_note) {
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("card_id", card_id);
        map.put("amount", amount);
        map.put("user_note", user_note);
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=user/applyDeposit",map);
        return requestBean;
    }

    @Override
    public RequestBean recharge(String user_id, String pay_id, String account_log,
                                String amount, String restart) {
        // Unlike the other methods here, recharge leaves out two optional keys when empty:
        // TextUtils.isEmpty is true for null or a zero-length string, so account_log and restart
        // are sent only when they hold text.
        Map<String, String> map = new TreeMap<>();
        map.put("pay_id", pay_id);
        map.put("user_id", user_id);
        if (!TextUtils.isEmpty(account_log)) {
            // account_log travels under the key user_note, not under its own name.
            map.put("user_note", account_log);
        }
        map.put("amount", amount);
        if (!TextUtils.isEmpty(restart)) {
            // restart is sent as rec_id; for example recharge("5", "2", "", "100", null) yields
            // only amount, pay_id and user_id before the constant parameters are added.
            map.put("rec_id", restart);
        }
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=payment/recharge",map);
        return requestBean;
    }

    @Override
    public RequestBean UserAutologin(String user_id, String order_id) {
        // order_id is forwarded alongside user_id to the user/autologin action, with no check that
        // either is present.
        Map<String, String> map = new TreeMap<>();
        map.put("user_id", user_id);
        map.put("order_id", order_id);
        ContactUtil.putConstantParams(map);
        requestBean=new RequestBean("https://api.shop.example/qdapi/?act=user/autologin",map);
        return requestBean;
    }
}
