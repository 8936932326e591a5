package com.bradano.action.action;

import com.bradano.action.ActionCallbackListener;

/**
 * In this interface the short line comment under a method describes the method above it. Nearly
 * every method starts with name then uid, both Strings, so swapping them compiles without error.
 */
public interface PersonalInformationAction {
    /**
     * 自动登陆
     *
     * @param name         用户名
     * @param deviceTokens 设备唯一标识
     * @param deviceType   设备类型
     */
    void UserAutologin(String name, String deviceTokens, String deviceType, ActionCallbackListener actionCallbackListener);

    /**
     * 个人信息
     *
     * @param name                   用户名
     * @param actionCallbackListener 网络回调接口
     */
    void act_mine(String name, String uid, ActionCallbackListener actionCallbackListener);

    /**优惠券列表
     *
     * @param name
     * @param uid
     * @param state
     * @param page
     * @param pagesize
     * @param callback
     */
    void couponList(String name, String uid, String state, String page, String pagesize, ActionCallbackListener callback);

    /**
     * Paging is passed as Strings (page, pagesize), as in couponList and bankList.
     */
    void myCollectionList(String name, String uid, String page,String pagesize, ActionCallbackListener callback);

    /**
     * cancelCollection and pointsSettlement share one signature, so a call sent to the wrong one
     * still compiles.
     */
    void cancelCollection(String name,String uid, String id, ActionCallbackListener callback);

    void pointsSettlement(String name,String uid, String id, ActionCallbackListener callback);

    /**
     * Seven String arguments; keep the order of is_virtual, sort and order, since a mix-up
     * compiles silently.
     */
    void pointsMall(String name,String uid,String page,String pagesize,String is_virtual,String sort,String order, ActionCallbackListener callback);
              //积分商品信息接口

    void pointsDetails(String name,String uid, String id, ActionCallbackListener callback);
                       //积分商品信息详情接口

    void pointsSubmit(String name,String uid,String consignee,String mobile,String address_id,String payment,String num, ActionCallbackListener callback);
                     //加入兑换积分购物车

    void bankList(String name, String uid,String page,String pagesize, ActionCallbackListener callback);
                  //查看银行卡接口

    void fixedBankList(String name, String uid, ActionCallbackListener callback);
                       //固定绑定银行接口

    void setBankDefault(String name, String uid, String status, ActionCallbackListener callback);
                        //设置默认银行卡接口

    void getBankDefault(String name, String uid, ActionCallbackListener callback);
                        //获取默认银行卡接口

    void addBank(String name,  String bank_id,String bank_account,String real_name,String bank_address, String tag, ActionCallbackListener callback);
                 //添加银行卡

    void deleteBank(String name, String uid, String checkId, ActionCallbackListener callback);
                    //删除银行卡


    void applyCash(String name, String uid, String amount,String bank, String tag, ActionCallbackListener callback);
                   //申请提现

    void withdrawMoney(String name,String uid,String status,String page,String pagesize, ActionCallbackListener callback);
                       //提现记录


    void recharge(String name, String uid, String pay_id,String amount,String inv_type,String note, ActionCallbackListener callback);
                  //充值

    void myScores(String name,String uid,String type,String status,String curpage, String pagesize, ActionCallbackListener callback);
}
