package com.bradano.action.action;

import com.bradano.action.ActionCallbackListener;

/**
 * Most methods take only String arguments, so the compiler cannot catch a swapped uid, name, id or
 * code; keep to the declared order. In act_insert_inv and act_edit_address the address fields come
 * in the same sequence, but the first one adds is_default and the second starts with id.
 */
public interface MineInfoAction {
    /**
     * 修改昵称
     *
     * @param uid
     * @param name
     * @param actionCallbackListener
     */
    void act_change_nickname(String uid, String name, ActionCallbackListener actionCallbackListener);

    /**
     * 修改性别
     *
     * @param uid
     * @param name
     * @param actionCallbackListener
     */
    void act_select_sex(String uid, String name, ActionCallbackListener actionCallbackListener);

    /**
     * 上传头像途径成功后，向服务器传递地址
     *
     * @param uid
     * @param name
     * @param actionCallbackListener
     */
    void act_upLoad_pc(String uid, String name, ActionCallbackListener actionCallbackListener);

    /**
     * 获取验证码
     *
     * @param phone
     * @param code
     * @param actionCallbackListener
     */
    void act_get_code(String phone, String code, ActionCallbackListener actionCallbackListener);

    /**
     * 修改密码
     *
     * @param uid
     * @param oldpwd
     * @param newpwd
     * @param actionCallbackListener
     */
    void act_change_pwd(String uid, String oldpwd, String newpwd, ActionCallbackListener actionCallbackListener);


    /**
     * 绑定手机号码
     *
     * @param uid
     * @param phone
     * @param code
     * @param actionCallbackListener
     */
    void act_change_mobile(String uid, String phone, String code, ActionCallbackListener actionCallbackListener);

    /**
     * Overload of act_change_mobile without the code argument. Both take only Strings, so the call
     * resolves by argument count alone: three Strings reach this one, four reach the version with
     * code.
     */
    void act_change_mobile(String uid, String phone, ActionCallbackListener actionCallbackListener);

    /**
     * 收货地址列表
     *
     * @param name
     * @param actionCallbackListener
     */
    void act_rec_address(String name, ActionCallbackListener actionCallbackListener);

    /**
    * 获取用户中心默认收货地址
    * @param uid
    * @param callback
    * */
    void getUserinv(String uid,ActionCallbackListener callback);

    /**
    *
    * 设置收货地址
    * @param name
    * @param status
    * @param call
    * */
    void getClearUserInv(String name,String status,ActionCallbackListener call);

    /**
     * 获取用户中心商品相关收货地址
     * @param uid
     * @param actionCallbackListener
     */
    void act_get_district(String uid, ActionCallbackListener actionCallbackListener);


    /**
     * 设为默认
     *
     * @param uid
     * @param id
     * @param actionCallbackListener
     */
    void act_is_default(String uid, String id, ActionCallbackListener actionCallbackListener);

    /**
     * 添加收货地址
     *
     * @param name
     * @param address
     * @param mobile
     * @param province
     * @param city
     * @param district
     * @param is_default
     * @param uid
     * @param zipcode
     * @param actionCallbackListener
     */
    void act_insert_inv(String name, String address, String mobile, String province, String city, String district, String is_default, String uid, String zipcode, ActionCallbackListener actionCallbackListener);
    /**
     * 编辑收货地址
     *
     * @param id
     * @param name
     * @param address
     * @param mobile
     * @param province
     * @param city
     * @param district
     * @param uid
     * @param zipcode
     * @param actionCallbackListener
     */
    void act_edit_address(String id, String name, String address, String mobile, String province, String city, String district, String uid, String zipcode, ActionCallbackListener actionCallbackListener);

    /**
     * 删除收货地址
     *
     * @param uid
     * @param actionCallbackListener
     */
    void act_delete_address(String uid, String actionCallbackListener,ActionCallbackListener callback);

    /**
     * 关于我们，积分规则图文详情
     *
     * @param name
     * @param actionCallbackListener
     */
    void fixedArticleDetails(String name, String uid, ActionCallbackListener actionCallbackListener);
}
