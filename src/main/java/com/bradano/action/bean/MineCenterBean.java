/*
 * Holds a parsed response made of a String code, a message and a DataBean of account fields and
 * counts. DataBean in turn refers to InvBean, a sibling class that carries only inv_taxpayer_id.
 * Only InvBean has static parse helpers: each builds a default Gson and parses either a whole
 * string or the value under a given key, as one object or as a list. On a JSONException those
 * helpers print it and return null or an empty list. The envelope and DataBean have no helpers, so
 * they are filled by code outside this class.
 */
package com.bradano.action.bean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MineCenterBean {

    /**
     * Kept as a String here, whereas InserIinvBean keeps code as an int. A numeric comparison
     * therefore needs parsing and a null check.
     */
    private String code;
    private String message;
    private DataBean data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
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

    public static class DataBean {

        /**
         * Its type is InvBean, the static class declared beside DataBean in MineCenterBean, not a
         * class nested inside DataBean. The field stays null if it is never set.
         */
        private InvBean inv;
        private String rank_name;
        private String user_name;
        private String surplus;
        private String integral;
        private String sex;
        private String last_time;
        /**
         * All counts are Strings. A caller that needs a number must parse them and handle null
         * when a count was never set.
         */
        private String bonus_count;
        private String unconfirmed_count;
        private String ship_count;
        private String shipped_count;
        private String collect_count;
        private String message_count;
        private String validated;
        private String is_validate;
        private String status;
        private String shop_name;
        private String headimg;
        private String mobile_phone;
        private String pay_count;//待支付
        private String evaluate_count;//待评价
        /**
         * This is a separate field from integral, with its own accessors. The two are never
         * synchronized, and the capitalized name is used exactly as written.
         */
        private String Stringegral;
        private String email;
        public String getMessage_count() {
            return message_count;
        }

        public void setMessage_count(String message_count) {
            this.message_count = message_count;
        }

        public InvBean getInv() {
            return inv;
        }

        public void setInv(InvBean inv) {
            this.inv = inv;
        }

        public String getRank_name() {
            return rank_name;
        }

        public void setRank_name(String rank_name) {
            this.rank_name = rank_name;
        }

        /**
         * Returns integral, not Stringegral, and the two fields may hold different values.
         */
        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getShop_name() {
            return shop_name;
        }

        public void setShop_name(String shop_name) {
            this.shop_name = shop_name;
        }

        public String getHeadimg() {
            return headimg;
        }

        public void setHeadimg(String headimg) {
            this.headimg = headimg;
        }

        public String getUser_name() {
            return user_name;
        }

        public void setUser_name(String user_name) {
            this.user_name = user_name;
        }

        public String getBonus_count() {
            return bonus_count;
        }

        public void setBonus_count(String bonus_count) {
            this.bonus_count = bonus_count;
        }

        public String getSurplus() {
            return surplus;
        }

        public void setSurplus(String surplus) {
            this.surplus = surplus;
        }

        public String getStringegral() {
            return Stringegral;
        }

        /**
         * The parameter starts in lower case, so it differs from the field and the assignment
         * needs no this prefix. Renaming the parameter to Stringegral would make this line assign
         * the parameter to itself and leave the field unchanged.
         */
        public void setStringegral(String stringegral) {
            Stringegral = stringegral;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getLast_time() {
            return last_time;
        }

        public void setLast_time(String last_time) {
            this.last_time = last_time;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getIs_validate() {
            return is_validate;
        }

        public void setIs_validate(String is_validate) {
            this.is_validate = is_validate;
        }

        public String getMobile_phone() {
            return mobile_phone;
        }

        public void setMobile_phone(String mobile_phone) {
            this.mobile_phone = mobile_phone;
        }

        public String getValidated() {
            return validated;
        }

        public void setValidated(String validated) {
            this.validated = validated;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public String getUnconfirmed_count() {
            return unconfirmed_count;
        }

        public void setUnconfirmed_count(String unconfirmed_count) {
            this.unconfirmed_count = unconfirmed_count;
        }

        public String getEvaluate_count() {
            return evaluate_count;
        }

        public void setEvaluate_count(String evaluate_count) {
            this.evaluate_count = evaluate_count;
        }

        public String getPay_count() {
            return pay_count;
        }

        public void setPay_count(String pay_count) {
            this.pay_count = pay_count;
        }

        public String getShip_count() {
            return ship_count;
        }

        public void setShip_count(String ship_count) {
            this.ship_count = ship_count;
        }

        public String getShipped_count() {
            return shipped_count;
        }

        public void setShipped_count(String shipped_count) {
            this.shipped_count = shipped_count;
        }

        public String getCollect_count() {
            return collect_count;
        }

        public void setCollect_count(String collect_count) {
            this.collect_count = collect_count;
        }
    }

    /**
     * Declared static, so it can be created and parsed on its own, as its helpers do, without a
     * MineCenterBean instance.
     */
    public static class InvBean {

        private String inv_taxpayer_id;

        /**
         * Each call builds a new default Gson, which maps JSON keys to field names exactly.
         * Malformed JSON throws JsonSyntaxException, which is not caught.
         */
        public static InvBean objectFromData(String str) {

            return new Gson().fromJson(str, InvBean.class);
        }

        public static InvBean objectFromData(String str, String key) {

            // Only text that org.json cannot read, or a missing key, lands in the catch. Gson
            // errors on the extracted text are not JSONException and pass through to the caller.
            try {
                JSONObject jsonObject = new JSONObject(str);

                return new Gson().fromJson(jsonObject.getString(key), InvBean.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // null here signals a JSONException. Callers that read getInv_taxpayer_id from the
            // result must check for null first.
            return null;
        }

        public static List<InvBean> arrayInvBeanFromData(String str) {

            // The TypeToken subclass keeps ArrayList<InvBean> at runtime, so the list elements
            // become InvBean objects.
            Type listType = new TypeToken<ArrayList<InvBean>>() {
            }.getType();

            return new Gson().fromJson(str, listType);
        }

        public static List<InvBean> arrayInvBeanFromData(String str, String key) {

            try {
                JSONObject jsonObject = new JSONObject(str);

                Type listType = new TypeToken<ArrayList<InvBean>>() {
                }.getType();

                return new Gson().fromJson(jsonObject.getString(key), listType);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Failure gives an empty list rather than null, unlike the keyed objectFromData.
            return new ArrayList<>();
        }

        public String getInv_taxpayer_id() {
            return inv_taxpayer_id;
        }

        /**
         * Stores the value as given, with no format or length check.
         */
        public void setInv_taxpayer_id(String inv_taxpayer_id) {
            this.inv_taxpayer_id = inv_taxpayer_id;
        }
    }
}
