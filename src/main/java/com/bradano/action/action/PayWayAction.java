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
     * @param actionCallback
     */
    void pay_list(String user_id, String page, IActionCallbackListener actionCallback);

    /**
     * 支付订单
     *
     * @param orderid 订单ID
     * @param pay      支付Ｉｄ
     * @param user_id 用户ID
     * @param actionCallback
     */
    void payment_prepay(String orderid, String pay, String activity, String user_id, IActionCallbackListener actionCallback);

}
