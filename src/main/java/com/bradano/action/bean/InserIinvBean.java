/*
 * Parses a response envelope made of an int code, a message and a nested DataBean of String fields
 * from JSON with Gson, and holds the result behind plain getters and setters. Both the envelope
 * and DataBean offer four static helpers. Two parse the whole string, as one object or as a list;
 * the other two first open the string with org.json, take the value under a given key as a string
 * and parse that. The keyed helpers catch only JSONException: they print it and return null for an
 * object or an empty list, while Gson syntax errors still reach the caller.
 */
package com.bradano.action.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class InserIinvBean {

    /**
     * Filled by Gson by exact field name. If the JSON has no code key it stays 0, and a value that
     * cannot be read as an int makes Gson throw.
     */
    private int code;
    private String message;
    private DataBean data;

    /**
     * Each call builds a new default Gson with no naming policy, so JSON keys must match the field
     * names exactly. Malformed input raises JsonSyntaxException, which is not caught here.
     */
    public static InserIinvBean objectFromData(String str) {

        return new Gson().fromJson(str, InserIinvBean.class);
    }

    public static InserIinvBean objectFromData(String str, String key) {

        try {
            // The catch below is reached only when org.json cannot read the outer text or
            // getString fails for the key. Exceptions from the Gson call on the extracted text are
            // not JSONException and escape.
            JSONObject jsonObject = new JSONObject(str);

            return new Gson().fromJson(jsonObject.getString(key), InserIinvBean.class);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Reached only after a JSONException, so a null result means the outer text or the key was
        // bad, not that the data was empty.
        return null;
    }

    public static List<InserIinvBean> arrayInserIinvBeanFromData(String str) {

        // The anonymous TypeToken subclass keeps the generic type ArrayList<InserIinvBean> at
        // runtime. Because of that, Gson builds InserIinvBean elements rather than generic maps,
        // which a raw List type would produce after erasure.
        Type listType = new TypeToken<ArrayList<InserIinvBean>>() {
        }.getType();

        return new Gson().fromJson(str, listType);
    }

    public static List<InserIinvBean> arrayInserIinvBeanFromData(String str, String key) {

        try {
            JSONObject jsonObject = new JSONObject(str);

            Type listType = new TypeToken<ArrayList<InserIinvBean>>() {
            }.getType();

            return new Gson().fromJson(jsonObject.getString(key), listType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike the keyed object helper, this one yields an empty list on failure. A missing key
        // and an empty JSON array therefore look the same to the caller.
        return new ArrayList<>();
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
     * Every field is a String, so numeric-looking values such as timestamp and user_id are kept as
     * text and are never checked for format.
     */
    public static class DataBean {

        private String api_key;
        private String api_sign;
        private String device;
        private String inv_bank_account;
        private String inv_company_name;
        private String inv_content;
        private String inv_deposit_bank;
        private String inv_registration_address;
        private String inv_registration_phone;
        private String inv_taxpayer_id;
        private String inv_type;
        private String timestamp;
        private String user_id;
        private String version;

        public static DataBean objectFromData(String str) {

            return new Gson().fromJson(str, DataBean.class);
        }

        /**
         * Same contract as the envelope's keyed helper: it returns null after a JSONException, and
         * Gson errors still propagate.
         */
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

            // The TypeToken subclass fixes the element type to DataBean, so the list holds
            // DataBean objects rather than maps.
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
            // Returns an empty list on a JSONException, matching the envelope's list helper.
            // Callers should not expect null from it.
            return new ArrayList<>();
        }

        public String getApi_key() {
            return api_key;
        }

        public void setApi_key(String api_key) {
            this.api_key = api_key;
        }

        public String getApi_sign() {
            return api_sign;
        }

        public void setApi_sign(String api_sign) {
            this.api_sign = api_sign;
        }

        public String getDevice() {
            return device;
        }

        public void setDevice(String device) {
            this.device = device;
        }

        public String getInv_bank_account() {
            return inv_bank_account;
        }

        public void setInv_bank_account(String inv_bank_account) {
            this.inv_bank_account = inv_bank_account;
        }

        public String getInv_company_name() {
            return inv_company_name;
        }

        public void setInv_company_name(String inv_company_name) {
            this.inv_company_name = inv_company_name;
        }

        public String getInv_content() {
            return inv_content;
        }

        public void setInv_content(String inv_content) {
            this.inv_content = inv_content;
        }

        public String getInv_deposit_bank() {
            return inv_deposit_bank;
        }

        public void setInv_deposit_bank(String inv_deposit_bank) {
            this.inv_deposit_bank = inv_deposit_bank;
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

        public String getInv_taxpayer_id() {
            return inv_taxpayer_id;
        }

        public void setInv_taxpayer_id(String inv_taxpayer_id) {
            this.inv_taxpayer_id = inv_taxpayer_id;
        }

        public String getInv_type() {
            return inv_type;
        }

        public void setInv_type(String inv_type) {
            this.inv_type = inv_type;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public void setTimestamp(String timestamp) {
            this.timestamp = timestamp;
        }

        public String getUser_id() {
            return user_id;
        }

        public void setUser_id(String user_id) {
            this.user_id = user_id;
        }

        public String getVersion() {
            return version;
        }

        public void setVersion(String version) {
            this.version = version;
        }
    }
}
