package com.bradano.action.action;

import com.bradano.action.IActionCallbackListener;

/**
 * Both methods take IActionCallbackListener, not the ActionCallbackListener used by most other
 * action interfaces.
 */
public interface PayWayAction {
    /**
     * 获取支付方式
     *
     * @param user_id 用户ID
     * @param show
     * @param actionCallback
     */
    void pay_list(String user_id, String show, IActionCallbackListener actionCallback);

    /**
     * 支付订单
     *
     * @param user_id  用户ID
     * @param order_id 订单ID
     * @param payment
     * @param payment_code
     * @param actionCallback
     */
    void payment_prepay(String user_id, String order_id, String payment, String payment_code, IActionCallbackListener actionCallback);

}
