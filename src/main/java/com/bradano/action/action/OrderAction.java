package com.bradano.action.action;

import com.bradano.action.ActionCallbackListener;
import com.bradano.action.IActionCallbackListener;

/**
 * UserOrder and order_checkout_post use different callback types, so a listener built for one
 * cannot be passed to the other.
 */
public interface OrderAction {
    /**
     * 获取订单列表
     *
     * @param status  状态
     * @param user_id 用户ID
     * @param page    页数
     * @param actionCallback
     */
    void UserOrder(int status, String user_id, String page, ActionCallbackListener actionCallback);

    /**
     * Overload of UserOrder without the int status; the remaining arguments keep the same order.
     */
    void UserOrder(String user_id, String page, ActionCallbackListener actionCallback);

    /**
     * 订单提交接口
     *
     * @param user_id 用户ID
     * @param actionCallback
     */
    void order_checkout_post(String user_id, String page, IActionCallbackListener actionCallback);

    void getUserOrder(String name,String orderGoods,String page ,String order_type,ActionCallbackListener callback);
    void getUserOrderDetail(String order_sn,String user_id,  ActionCallbackListener callback);
    /**
     * Same signature as getUserOrder, so a call sent to the wrong one still compiles.
     */
    void getUserBackOrder(String name,String orderGoods,String page ,String order_type,ActionCallbackListener callback);
    void getUserBackOrderDetail(String id,String user_id,  ActionCallbackListener callback);
    /**
     * Nine String arguments in a row; a swapped pair compiles unnoticed.
     */
    void addOrder_post(String cart_id, String consignee, String address_id, String payment, String user_id, String supp, String invoice_type, String invoice_payee, String invoice_content, ActionCallbackListener actionCallbackListener);


}
