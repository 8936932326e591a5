/*
 * Turns a JSON reply of code, message and a data object of invoice details, such as company name,
 * taxpayer id, registration address and phone, bank, type and content, into objects built by Gson.
 * The outer class and its static nested DataBean each offer four factories: one object or a list,
 * from raw text or from the text under a key that org.json pulls out first. After parsing, callers
 * read code and message on the outer object and the invoice fields through getData().
 */
package com.bradano.action.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInvBean {

    /**
     * code is a primitive int, unlike the Integer in UserAutologinBean, so a reply without code
     * reads as 0 rather than null.
     */
    private int code;
    private String message;
    private DataBean data;

    public static UserInvBean objectFromData(String str) {

        // A plain new Gson() binds JSON keys to fields of exactly the same name, so renaming a
        // field stops its key from being read; unknown keys are ignored, absent ones leave
        // defaults, and a null input yields null.
        return new Gson().fromJson(str, UserInvBean.class);
    }

    /**
     * The outer text is parsed twice, once by org.json to fetch the key's value as a string and
     * once by Gson on that value; a missing key or bad outer text throws JSONException, which is
     * printed and turned into null.
     */
    public static UserInvBean objectFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), UserInvBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static List<UserInvBean> arrayUserInvBeanFromData(String str) {

        // Building the Type from an anonymous TypeToken subclass keeps ArrayList<UserInvBean>
        // after erasure, so each element comes back as a UserInvBean.
        Type listType = new TypeToken<ArrayList<UserInvBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<UserInvBean> arrayUserInvBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);
            Type listType = new TypeToken<ArrayList<UserInvBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Failure in the keyed list form returns a new empty ArrayList, while the keyed
        // single-object form returns null, so callers must check each result its own way.
        return new ArrayList();
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is a static nested class, so Gson can create it with no enclosing UserInvBean; its
     * four factories parse the data object's JSON on its own, the same way the outer ones do.
     */
    public static class DataBean {

        /**
         * user_id and every inv_ field are Strings, so values keep the exact text sent, leading
         * zeros included, and a JSON number in one of these keys is read by Gson as its text.
         */
        private String user_id;
        private String inv_company_name;
        private String inv_taxpayer_id;
        private String inv_registration_address;
        private String inv_registration_phone;
        private String inv_deposit_bank;
        private String inv_bank_account;
        private String inv_type;
        private String inv_content;

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        public static DataBean objectFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), DataBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return null;
        }

        public static List<DataBean> arrayDataBeanFromData(String str) {

            Type listType = new TypeToken<ArrayList<DataBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<DataBean> arrayDataBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);
                Type listType = new TypeToken<ArrayList<DataBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new ArrayList();
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getInv_company_name() {
            return inv_company_name;
        }

        public void setInv_company_name(String inv_company_name) {
            this.inv_company_name = inv_company_name;
        }

        public String getInv_taxpayer_id() {
            return inv_taxpayer_id;
        }

        public void setInv_taxpayer_id(String inv_taxpayer_id) {
            this.inv_taxpayer_id = inv_taxpayer_id;
        }

        public String getInv_registration_address() {
            return inv_registration_address;
        }

        public void setInv_registration_address(String inv_registration_address) {
            this.inv_registration_address = inv_registration_address;
        }

        public String getInv_registration_phone() {
            return inv_registration_phone;
        }

        public void setInv_registration_phone(String inv_registration_phone) {
            this.inv_registration_phone = inv_registration_phone;
        }

        public String getInv_deposit_bank() {
            return inv_deposit_bank;
        }

        public void setInv_deposit_bank(String inv_deposit_bank) {
            this.inv_deposit_bank = inv_deposit_bank;
        }

        public String getInv_bank_account() {
            return inv_bank_account;
        }

        public void setInv_bank_account(String inv_bank_account) {
            this.inv_bank_account = inv_bank_account;
        }

        public String getInv_type() {
            return inv_type;
        }

        public void setInv_type(String inv_type) {
            this.inv_type = inv_type;
        }

        public String getInv_content() {
            return inv_content;
        }

        public void setInv_content(String inv_content) {
            this.inv_content = inv_content;
        }
    }
}
