/*
 * Declares the account requests: invoice details, a file upload, nickname, sex, mobile change with
 * a code, delivery addresses, password and a fixed article. Each returns a RequestBean of URL and
 * string parameters.
 */
package com.bradano.httpapi.api;

import com.bradano.httpapi.http.RequestBean;

public interface MineInfoApi {
    RequestBean act_insert_inv(String user_id, String inv_bank_account, String inv_company_name, String inv_content, String inv_deposit_bank, String inv_registration_address, String inv_registration_phone, String inv_taxpayer_id, String inv_type);
    RequestBean getUserinv(String user_id);
    RequestBean getClearUserInv(String user_id, String password);
    RequestBean act_upLoad_pc(String files);
    RequestBean act_change_nickname(String user_name);
    RequestBean act_select_sex(String sex);
    RequestBean act_get_code(String mobile_phone);
    /**
     * Overloaded with and without mobile_code; since both take only Strings, the argument count
     * alone decides which one is called.
     */
    RequestBean act_change_mobile(String mobile_phone, String mobile_code);
    RequestBean act_change_mobile(String mobile_phone);
    RequestBean act_rec_address();
    RequestBean act_delete_address(String address_id);
    RequestBean act_is_default(String address_id);
    RequestBean act_get_district();
    /**
     * All eight arguments are Strings, is_default included, so only their order keeps swapped
     * values apart.
     */
    RequestBean act_edit_address(String address_id, String province, String city, String district, String address, String consignee, String mobile, String is_default);
    RequestBean act_change_pwd(String old_password, String new_password);
    RequestBean fixedArticleDetails(String type_id);
}
