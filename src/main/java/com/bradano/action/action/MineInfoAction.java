package com.bradano.action.action;

import com.bradano.action.ActionCallbackListener;

/**
 * Most methods take only String arguments, so the compiler cannot catch a swapped uid, id, code or
 * tag; keep to the declared order.
 */
public interface MineInfoAction {
    /**
     * 修改昵称
     *
     * @param nickname
     * @param tag
     * @param actionCallbackListener
     */
    void act_change_nickname(String nickname, String tag, ActionCallbackListener actionCallbackListener);

    /**
     * 修改性别
     *
     * @param sex
     * @param tag
     * @param actionCallbackListener
     */
    void act_select_sex(String sex, String tag, ActionCallbackListener actionCallbackListener);

    /**
     * 上传头像途径成功后，向服务器传递地址
     *
     * @param filePath
     * @param tag
     * @param actionCallbackListener
     */
    void act_upLoad_pc(String filePath, String tag, ActionCallbackListener actionCallbackListener);

    /**
     * 获取验证码
     *
     * @param phone
     * @param tag
     * @param actionCallbackListener
     */
    void act_get_code(String phone, String tag, ActionCallbackListener actionCallbackListener);

    /**
     * 修改密码
     *
     * @param oldpwd
     * @param newpwd
     * @param tag
     * @param actionCallbackListener
     */
    void act_change_pwd(String oldpwd, String newpwd, String tag, ActionCallbackListener actionCallbackListener);


    /**
     * 绑定手机号码
     *
     * @param phone
     * @param code
     * @param tag
     * @param actionCallbackListener
     */
    void act_change_mobile(String phone, String code, String tag, ActionCallbackListener actionCallbackListener);

    /**
     * Overload of act_change_mobile without the code argument. Both take only Strings, so the call
     * resolves by argument count alone: three Strings reach this one, four reach the version with
     * code.
     */
    void act_change_mobile(String phone, String tag, ActionCallbackListener actionCallbackListener);

    /**
     * 收货地址列表
     *
     * @param tag
     * @param actionCallbackListener
     */
    void act_rec_address(String tag, ActionCallbackListener actionCallbackListener);

    /**
    * 获取用户中心默认收货地址
    * @param uid
    * @param callback
    * */
    void getUserinv(String uid,ActionCallbackListener callback);

    /**
    *
    * 设置收货地址
    * @param uid
    * @param password
    * @param call
    * */
    void getClearUserInv(String uid,String password,ActionCallbackListener call);

    /**
     * 获取用户中心商品相关收货地址
     * @param tag
     * @param actionCallbackListener
     */
    void act_get_district(String tag, ActionCallbackListener actionCallbackListener);


    /**
     * 设为默认
     *
     * @param id
     * @param tag
     * @param actionCallbackListener
     */
    void act_is_default(String id, String tag, ActionCallbackListener actionCallbackListener);

    /**
     * 添加收货地址
     *
     * @param uid
     * @param inv_bank_account
     * @param inv_company_name
     * @param inv_content
     * @param inv_deposit_bank
     * @param inv_registration_address
     * @param inv_registration_phone
     * @param inv_taxpayer_id
     * @param inv_type
     * @param actionCallbackListener
     */
    void act_insert_inv(String uid, String inv_bank_account, String inv_company_name, String inv_content, String inv_deposit_bank, String inv_registration_address, String inv_registration_phone, String inv_taxpayer_id, String inv_type, ActionCallbackListener actionCallbackListener);
    /**
     * 编辑收货地址
     *
     * @param id
     * @param province
     * @param city
     * @param district
     * @param address
     * @param name
     * @param mobile
     * @param is_default
     * @param tag
     * @param actionCallbackListener
     */
    void act_edit_address(String id, String province, String city, String district, String address, String name, String mobile, String is_default, String tag, ActionCallbackListener actionCallbackListener);

    /**
     * 删除收货地址
     *
     * @param id
     * @param tag
     * @param callback
     */
    void act_delete_address(String id, String tag,ActionCallbackListener callback);

    /**
     * 关于我们，积分规则图文详情
     *
     * @param id
     * @param tag
     * @param actionCallbackListener
     */
    void fixedArticleDetails(String id, String tag, ActionCallbackListener actionCallbackListener);
}
