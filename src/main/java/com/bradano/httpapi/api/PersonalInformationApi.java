/*
 * Declares requests for the user's account pages: collections, coupons, score logs, points goods
 * and their checkout, bank cards, withdrawals, recharge and an auto-login. Each returns a
 * RequestBean of URL and string parameters. The paged lists take page, then page_size, as strings.
 */
package com.bradano.httpapi.api;

import com.bradano.httpapi.http.RequestBean;

public interface PersonalInformationApi {
    RequestBean act_mine(String user_id);
    RequestBean myCollectionList(String user_id, String page, String page_size);
    RequestBean cancelCollection(String user_id, String collection_id);
    RequestBean couponList(String user_id, String page, String page_size, String is_used);
    RequestBean myScores(String user_id, String page, String page_size, String log_type, String account_type);
    RequestBean AddBankCard(String user_id, String bank_name, String bank_number, String account_branch, String name);
    /**
     * cat_id comes before user_id here, and the sort pair comes before the paging pair.
     */
    RequestBean pointsMall(String cat_id, String user_id, String order, String sort, String page, String page_size);
    RequestBean pointsDetails(String user_id, String goodsId);
    RequestBean bankList(String user_id, String page, String page_size);
    RequestBean pointsSettlement(String goods_id, String user_id, String goods_count);
    RequestBean pointsSubmit(String user_id, String sel_goods, String supplier, String address_id, String pay_id, String flow_type);
    RequestBean setBankDefault(String user_id, String card_id);
    RequestBean getBankDefault(String user_id);
    /**
     * Takes the same four arguments, in the same order, as applyCash.
     */
    RequestBean withdrawMoney(String user_id, String card_id, String amount, String user_note);
    RequestBean fixedBankList(String user_id);
    /**
     * Its fields differ from those of AddBankCard: bank_id, card_number and card_name replace
     * bank_name, bank_number and account_branch.
     */
    RequestBean addBank(String user_id, String real_name, String bank_id, String card_number, String card_name);
    RequestBean deleteBank(String user_id, String card_id);
    RequestBean applyCash(String user_id, String card_id, String amount, String user_note);
    RequestBean recharge(String user_id, String pay_id, String account_log, String amount, String restart);
    RequestBean UserAutologin(String user_id, String order_id);
}
