package com.bradano.action.action;

import com.bradano.action.ActionCallbackListener;

/**
 * In this interface the short line comment under a method describes the method above it. Nearly
 * every method takes only Strings, so swapping two of them compiles without error.
 */
public interface PersonalInformationAction {
    /**
     * 自动登陆
     *
     * @param uid     用户ID
     * @param orderId
     * @param tag
     */
    void UserAutologin(String uid, String orderId, String tag, ActionCallbackListener actionCallbackListener);

    /**
     * 个人信息
     *
     * @param uid                    用户ID
     * @param actionCallbackListener 网络回调接口
     */
    void act_mine(String uid, String tag, ActionCallbackListener actionCallbackListener);

    /**优惠券列表
     *
     * @param uid
     * @param page
     * @param pagesize
     * @param is_used
     * @param tag
     * @param callback
     */
    void couponList(String uid, String page, String pagesize, String is_used, String tag, ActionCallbackListener callback);

    /**
     * Paging is passed as Strings (page, pagesize), as in couponList and bankList.
     */
    void myCollectionList(String uid, String page,String pagesize, String tag, ActionCallbackListener callback);

    /**
     * cancelCollection and pointsSettlement share one signature, so a call sent to the wrong one
     * still compiles.
     */
    void cancelCollection(String uid, String id, String tag, ActionCallbackListener callback);

    void pointsSettlement(String goods_id,String uid, String goods_count, ActionCallbackListener callback);

    /**
     * Seven String arguments; keep order, sort and page in place, since a mix-up
     * compiles silently.
     */
    void pointsMall(String cat_id,String uid,String order,String sort,String page,String pagesize,String tag, ActionCallbackListener callback);
              //积分商品信息接口

    void pointsDetails(String uid, String id, String tag, ActionCallbackListener callback);
                       //积分商品信息详情接口

    void pointsSubmit(String uid,String sel_goods,String supplier,String address_id,String pay_id,String flow_type,String tag, ActionCallbackListener callback);
                     //加入兑换积分购物车

    void bankList(String uid,String page,String pagesize, String tag, ActionCallbackListener callback);
                  //查看银行卡接口

    void fixedBankList(String uid, String tag, ActionCallbackListener callback);
                       //固定绑定银行接口

    void setBankDefault(String uid, String card_id, String tag, ActionCallbackListener callback);
                        //设置默认银行卡接口

    void getBankDefault(String uid, String tag, ActionCallbackListener callback);
                        //获取默认银行卡接口

    void addBank(String uid, String real_name,String bank_id,String card_number,String card_name, String tag, ActionCallbackListener callback);
                 //添加银行卡

    void deleteBank(String uid, String card_id, String tag, ActionCallbackListener callback);
                    //删除银行卡


    void applyCash(String uid, String card_id, String amount,String user_note, String tag, ActionCallbackListener callback);
                   //申请提现

    void withdrawMoney(String uid,String card_id,String amount,String user_note,String tag, ActionCallbackListener callback);
                       //提现记录


    void recharge(String uid, String pay_id,String user_note,String amount,String rec_id,String tag, ActionCallbackListener callback);
                  //充值

    void myScores(String uid,String page,String pagesize,String log_type,String tag, String account_type, ActionCallbackListener callback);
}
