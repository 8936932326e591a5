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
     * @param action
     * @param user_id  用户ID
     * @param order_id 订单ID
     * @param actionCallback
     */
    void UserOrder(int action, String user_id, String order_id, ActionCallbackListener actionCallback);

    /**
     * Overload of UserOrder without the int action; the remaining arguments keep the same order.
     */
    void UserOrder(String user_id, String order_id, ActionCallbackListener actionCallback);

    /**
     * 订单提交接口
     *
     * @param user_id 用户ID
     * @param actionCallback
     */
    void order_checkout_post(String user_id, String sel_goods, IActionCallbackListener actionCallback);

    void getUserOrder(String user_id,String page,String page_size ,String status,ActionCallbackListener callback);
    void getUserOrderDetail(String user_id,String order_id,  ActionCallbackListener callback);
    /**
     * Same signature as getUserOrder, so a call sent to the wrong one still compiles.
     */
    void getUserBackOrder(String user_id,String status,String page ,String page_size,ActionCallbackListener callback);
    void getUserBackOrderDetail(String user_id,String back_id,  ActionCallbackListener callback);
    /**
     * Nine String arguments in a row; a swapped pair compiles unnoticed.
     */
    void addOrder_post(String user_id, String sel_goods, String supplier, String address_id, String pay_id, String integral, String surplus, String invoice, String is_finance, ActionCallbackListener actionCallbackListener);


}
