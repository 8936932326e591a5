/*
 * Holds a payment start reply: a prepay_id, a PrepayBean whose six string fields (appid,
 * partnerid, prepayid, noncestr, timestamp, sign) are read together, and an error string.
 */
package com.bradano.action.bean;

public class PaymentBean {
    private String prepay_id;
    private PrepayBean prepay;
    /**
     * error sits beside the payment data, so a caller can check it before using prepay.
     */
    private String error;

    public String getPrepay_id() {
        return prepay_id;
    }

    public PrepayBean getPrepay() {
        return prepay;
    }

    public String getError() {
        return error;
    }

    public static class PrepayBean {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        /**
         * timestamp stays a string, so it needs parsing if used as a number.
         */
        private String timestamp;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getSign() {
            return sign;
        }
    }
}
