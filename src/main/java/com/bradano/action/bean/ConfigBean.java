/*
 * Holds app configuration as a tree of plain beans: a login section with entries for UMeng, JPush,
 * Wechat, QQ and Weibo, a payment section with Wechat credentials, and a dongda string. The nested
 * classes are static, so each can be built alone and attached through its parent's setter. Getters
 * return the stored reference unchanged. Every field except dongda stays null until set, so code
 * that walks from login or payment down to a key must check each level for null.
 */
package com.bradano.action.bean;

public class ConfigBean {

    private LoginEntity login;
    private PaymentEntity payment;

    /**
     * Starts as "1" rather than null, unlike every other field in this tree; setDongda can still
     * store null or any other string.
     */
    private String dongda = "1";

    public String getDongda() {
        return dongda;
    }

    public void setDongda(String dongda) {
        this.dongda = dongda;
    }

    public void setLogin(LoginEntity login) {
        this.login = login;
    }

    public void setPayment(PaymentEntity payment) {
        this.payment = payment;
    }

    public LoginEntity getLogin() {
        return login;
    }

    public PaymentEntity getPayment() {
        return payment;
    }

    /**
     * The payment section holds only a Wechat entry, whose class differs from
     * LoginEntity.WechatEntity even though both are named WechatEntity.
     */
    public static class PaymentEntity {
        private WechatEntity Wechat;

        public void setWechat(WechatEntity Wechat) {
            this.Wechat = Wechat;
        }

        public WechatEntity getWechat() {
            return Wechat;
        }

        /**
         * Payment-side Wechat credentials with AppId, MchId and AppSecret. Refer to it as
         * PaymentEntity.WechatEntity so it is not confused with the login-side class.
         */
        public static class WechatEntity {
            private String AppId;
            private String MchId;
            private String AppSecret;

            public void setAppId(String AppId) {
                this.AppId = AppId;
            }

            public void setMchId(String MchId) {
                this.MchId = MchId;
            }

            public void setAppSecret(String AppSecret) {
                this.AppSecret = AppSecret;
            }

            public String getAppId() {
                return AppId;
            }

            public String getMchId() {
                return MchId;
            }

            public String getAppSecret() {
                return AppSecret;
            }
        }
    }

    /**
     * The login section has one entry per service, each its own nested class, and any of the five
     * can be null independently of the others.
     */
    public static class LoginEntity {
        private UMengEntity UMeng;
        private JPushEntity JPush;
        private WechatEntity Wechat;
        private QQEntity QQ;
        private WeiboEntity Weibo;

        public void setUMeng(UMengEntity UMeng) {
            this.UMeng = UMeng;
        }

        public void setJPush(JPushEntity JPush) {
            this.JPush = JPush;
        }

        public void setWechat(WechatEntity Wechat) {
            this.Wechat = Wechat;
        }

        public void setQQ(QQEntity QQ) {
            this.QQ = QQ;
        }

        public void setWeibo(WeiboEntity Weibo) {
            this.Weibo = Weibo;
        }

        public UMengEntity getUMeng() {
            return UMeng;
        }

        public JPushEntity getJPush() {
            return JPush;
        }

        public WechatEntity getWechat() {
            return Wechat;
        }

        public QQEntity getQQ() {
            return QQ;
        }

        public WeiboEntity getWeibo() {
            return Weibo;
        }

        public static class UMengEntity {
            private String AppKey;

            public void setAppKey(String AppKey) {
                this.AppKey = AppKey;
            }

            public String getAppKey() {
                return AppKey;
            }
        }

        /**
         * JPushEntity has the same single AppKey field as UMengEntity but is a distinct type, so
         * one cannot be passed where the other is expected.
         */
        public static class JPushEntity {
            private String AppKey;

            public void setAppKey(String AppKey) {
                this.AppKey = AppKey;
            }

            public String getAppKey() {
                return AppKey;
            }
        }

        /**
         * The login-side Wechat entry uses AppKey with AppSecret, while the payment-side entry
         * uses AppId.
         */
        public static class WechatEntity {
            private String AppKey;
            private String AppSecret;

            public void setAppKey(String AppKey) {
                this.AppKey = AppKey;
            }

            public void setAppSecret(String AppSecret) {
                this.AppSecret = AppSecret;
            }

            public String getAppKey() {
                return AppKey;
            }

            public String getAppSecret() {
                return AppSecret;
            }
        }

        public static class QQEntity {
            private String AppId;
            private String AppKey;

            public void setAppId(String AppId) {
                this.AppId = AppId;
            }

            public void setAppKey(String AppKey) {
                this.AppKey = AppKey;
            }

            public String getAppId() {
                return AppId;
            }

            public String getAppKey() {
                return AppKey;
            }
        }

        /**
         * Weibo's second field is named AppScr, not AppSecret as in the Wechat entries, so its
         * accessors are getAppScr and setAppScr.
         */
        public static class WeiboEntity {
            private String AppKey;
            private String AppScr;

            public void setAppKey(String AppKey) {
                this.AppKey = AppKey;
            }

            public void setAppScr(String AppScr) {
                this.AppScr = AppScr;
            }

            public String getAppKey() {
                return AppKey;
            }

            public String getAppScr() {
                return AppScr;
            }
        }
    }
}
