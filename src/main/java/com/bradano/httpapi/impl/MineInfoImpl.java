/*
 * Builds RequestBean objects for the shop's qdapi endpoint, covering account, profile, invoice and
 * shipping-address actions, with one method per action. Each method fills a fresh TreeMap with
 * that action's parameters and hands it to ContactUtil.putConstantParams. It then wraps the map
 * with the action's URL in a new RequestBean, stores that in the requestBean field and returns it.
 * Most methods take the user id from the user_id field, which is set by the constructor or
 * setUser_id. act_insert_inv, getUserinv and getClearUserInv use their own user_id argument
 * instead. Because the map is a TreeMap, its entries iterate in ascending key order, whatever
 * order they were put in.
 */
package com.bradano.httpapi.impl;

import android.text.TextUtils;

import com.bradano.httpapi.api.MineInfoApi;
import com.bradano.httpapi.http.ContactUtil;
import com.bradano.httpapi.http.HttpUtil;
import com.bradano.httpapi.http.RequestBean;

import java.util.Map;
import java.util.TreeMap;

public class MineInfoImpl implements MineInfoApi {

    /**
     * Holds the most recently built request; every method overwrites it before returning it, so it
     * reflects only the last call.
     */
    RequestBean requestBean;
    /**
     * User id read by every method that takes no user_id argument; it may be null, and a TreeMap
     * accepts a null value, so those maps would then carry user_id mapped to null.
     */
    private String user_id;

    public MineInfoImpl(String user_id) {
        this.user_id = user_id;
    }

    /**
     * Affects only later calls: each call copies the field into a fresh map, so maps built earlier
     * keep the old value.
     */
    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    //添加发票信息
    @Override
    public RequestBean act_insert_inv(String user_id, String inv_bank_account, String inv_company_name,
                                      String inv_content, String inv_deposit_bank,
                                      String inv_registration_address, String inv_registration_phone,
                                      String inv_taxpayer_id, String inv_type) {
        Map<String,String> map = new TreeMap<>();
        // The user_id argument, not the field, is used here, and it is put even when null or
        // empty. The invoice fields below are left out whenever TextUtils.isEmpty is true, meaning
        // null or zero length.
        map.put("user_id", user_id);
        if (!TextUtils.isEmpty(inv_bank_account)) {
            map.put("inv_bank_account", inv_bank_account);
        }
        if (!TextUtils.isEmpty(inv_company_name)) {
            map.put("inv_company_name", inv_company_name);
        }
        if (!TextUtils.isEmpty(inv_deposit_bank)) {
            map.put("inv_deposit_bank", inv_deposit_bank);
        }
        if (!TextUtils.isEmpty(inv_content)) {
            map.put("inv_content", inv_content);
        }
        if (!TextUtils.isEmpty(inv_registration_address)) {
            map.put("inv_registration_address", inv_registration_address);
        }
        if (!TextUtils.isEmpty(inv_registration_phone)) {
            map.put("inv_registration_phone", inv_registration_phone);
        }
        if (!TextUtils.isEmpty(inv_taxpayer_id)) {
            map.put("inv_taxpayer_id", inv_taxpayer_id);
        }
        if (!TextUtils.isEmpty(inv_type)) {
            map.put("inv_type", inv_type);
        }
        ContactUtil.putConstantParams(map);

        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/insertUserinv", map);
        return requestBean;
    }
    //获取发票信息
    @Override
    public RequestBean getUserinv(String user_id) {
        Map<String, String> map = new TreeMap<>();
        // A null or empty user_id is left out of the map entirely rather than sent as a blank
        // value.
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/getUserinv", map);
        return requestBean;
    }

    //注销账号
    @Override
    public RequestBean getClearUserInv(String user_id,String password) {
        Map<String, String> map = new TreeMap<>();
        // user_id and password are each omitted when empty, so a call with both empty carries only
        // what putConstantParams adds.
        if (!TextUtils.isEmpty(user_id)) {
            map.put("user_id", user_id);
        }
        if (!TextUtils.isEmpty(password)) {
            map.put("password", password);
        }
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=Passport/cancellation", map);
        return requestBean;
    }

    //上传头像，签名在加入头像数据前计算
    @Override
    public RequestBean act_upLoad_pc(String files) {
        Map<String, String> map = new TreeMap<>();
        // The constant parameters are added first, so they and user_id are in the map at the
        // moment it is passed to HttpUtil.Md5_Sign.
        ContactUtil.putConstantParams(map);
        map.put("user_id", user_id);
        String api_sign = HttpUtil.Md5_Sign(map);
        // The signature result goes in under api_sign, followed by the files string as-is under
        // headimg. As a result, the map sent holds two more keys than the map that was signed.
        map.put("api_sign", api_sign);
        map.put("headimg", files);

        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/updateHeadimg", map);
        return requestBean;
    }

    //修改昵称
    @Override
    public RequestBean act_change_nickname(String user_name) {
        Map<String,String> map = new TreeMap<String,String>();
        map.put("user_name", user_name);
        map.put("user_id", user_id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/updateUserInfo", map);
        return requestBean;
    }

    //修改性别
    @Override
    public RequestBean act_select_sex(String sex) {
        Map<String,String> map = new TreeMap<String,String>();
        map.put("sex", sex);
        map.put("user_id", user_id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/updateUserInfo",map);
        return requestBean;
    }

    //获取短信验证码
    @Override
    public RequestBean act_get_code(String mobile_phone) {
        Map<String,String> map = new TreeMap<String,String>();
        map.put("mobile_phone", mobile_phone);
        // send_type is fixed to "3" for this call; callers cannot pass another value.
        map.put("send_type", "3");
        map.put("user_id", user_id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=passport/sendMessage",map);
        return requestBean;
    }

    //校验手机验证码
    @Override
    public RequestBean act_change_mobile(String mobile_phone,String mobile_code) {
        // This overload checks the code against passport/validate_phone, while the one-argument
        // overload below writes the number through user/updateUserInfo.
        Map<String,String> map = new TreeMap<String,String>();
        map.put("mobile_phone", mobile_phone);
        map.put("mobile_code", mobile_code);
        map.put("user_id", user_id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=passport/validate_phone",map);
        return requestBean;
    }

    //修改手机号
    @Override
    public RequestBean act_change_mobile(String mobile_phone) {
        Map<String,String> map = new TreeMap<String,String>();
        // Shares user/updateUserInfo with act_change_nickname and act_select_sex; each sends only
        // its own changed field plus user_id.
        map.put("mobile_phone", mobile_phone);
        map.put("user_id", user_id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/updateUserInfo",map);
        return requestBean;
    }

    //获取收货地址
    @Override
    public RequestBean act_rec_address() {
        Map<String,String> map = new TreeMap<>();
        // Paging is fixed at page 1 with page_size 10; no argument lets a caller ask for a later
        // page or a larger size.
        map.put("page", "1");
        map.put("page_size", "10");
        map.put("user_id", user_id);

        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/getUserAddress", map);
        return requestBean;
    }

    //删除收货地址
    @Override
    public RequestBean act_delete_address(String address_id) {
        Map<String,String> map = new TreeMap<>();
        map.put("address_id", address_id);
        map.put("user_id", user_id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/dropUserAddress", map);
        return requestBean;
    }

    //设置默认地址
    @Override
    public RequestBean act_is_default(String address_id) {
        Map<String,String> map = new TreeMap<>();
        map.put("address_id", address_id);
        map.put("user_id", user_id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/setUserDefaultAddress", map);
        return requestBean;
    }

    //获取地区
    @Override
    public RequestBean act_get_district() {
        Map<String,String> map = new TreeMap<>();
        map.put("user_id", user_id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=region/index", map);
        return requestBean;
    }

    //编辑收货地址
    @Override
    public RequestBean act_edit_address(String address_id, String province,String city,String district,String address,String consignee,String mobile,String is_default) {
        Map<String,String> map = new TreeMap<>();
            // address_id is the only optional key here and is omitted when null or empty. Every
            // other field is put as given, null included.
            if(!TextUtils.isEmpty(address_id)){
                map.put("address_id", address_id);
            }
            map.put("province", province);
            map.put("city",city);
            map.put("district",district);
            map.put("address",address);
            map.put("consignee",consignee);
            map.put("mobile",mobile);
            map.put("is_default",is_default);
            map.put("user_id", user_id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=user/updateUserAddress", map);
        return requestBean;
    }

    //修改密码
    @Override
    public RequestBean act_change_pwd(String old_password,String new_password) {
        Map<String, String> map = new TreeMap<String, String>();
        // Both passwords and user_id are put with no empty check.
        map.put("old_password", old_password);
        map.put("new_password", new_password);
        map.put("user_id", user_id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=passport/updateUserPWD", map);
        return requestBean;
    }

    //获取固定文章详情
    @Override
    public RequestBean fixedArticleDetails(String type_id) {
        Map<String, String> map = new TreeMap<String, String>();
        map.put("user_id", user_id);
        // type_id is passed through unchecked alongside the field user_id.
        map.put("type_id", type_id);
        ContactUtil.putConstantParams(map);
        requestBean = new RequestBean("https://www.shop.example/qdapi/?act=article/getArticleTypeDefault", map);
        return requestBean;
    }
}
