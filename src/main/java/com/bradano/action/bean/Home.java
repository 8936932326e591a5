/*
 * Home page payload under data: a head section with banners and icons, three ad lists ad1 to ad3,
 * and a Product list. The ad lists use the top-level com.bradano.action.bean.BannerBean, while
 * head.banner uses the nested HeadBean.BannerBean. The two share a simple name but are different
 * types, so a value of one cannot be assigned to the other.
 */
package com.bradano.action.bean;

import java.util.List;

public class Home {
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private HeadBean head;
        /**
         * Qualified names make clear these three lists hold the package's BannerBean, not
         * HeadBean.BannerBean.
         */
        private List<com.bradano.action.bean.BannerBean> ad1;
        private List<com.bradano.action.bean.BannerBean> ad2;
        private List<com.bradano.action.bean.BannerBean> ad3;
        private List<Product> product;

        public HeadBean getHead() {
            return head;
        }

        public List<com.bradano.action.bean.BannerBean> getAd1() {
            return ad1;
        }

        public List<com.bradano.action.bean.BannerBean> getAd2() {
            return ad2;
        }

        public List<com.bradano.action.bean.BannerBean> getAd3() {
            return ad3;
        }

        public List<Product> getProduct() {
            return product;
        }

        public static class HeadBean {
            private List<BannerBean> banner;
            private List<IconBean> icon;

            public List<BannerBean> getBanner() {
                return banner;
            }

            public List<IconBean> getIcon() {
                return icon;
            }

            /**
             * Banner fields are all strings: code, type, link, name and aid. Nothing here
             * interprets ad_type, so choosing what a banner does is left to the caller.
             */
            public static class BannerBean {
                private String ad_code;
                private String ad_type;
                private String ad_link;
                private String ad_name;
                private String ad_aid;

                public String getAd_code() {
                    return ad_code;
                }

                public String getAd_type() {
                    return ad_type;
                }

                public String getAd_link() {
                    return ad_link;
                }

                public String getAd_name() {
                    return ad_name;
                }

                public String getAd_aid() {
                    return ad_aid;
                }
            }

            /**
             * Menu icon with name, image, type, url and category id; type, menu_url and cat_id are
             * separate strings, and no code here decides which of them applies.
             */
            public static class IconBean {
                private String menu_name;
                private String menu_img;
                private String type;
                private String menu_url;
                private String cat_id;

                public String getMenu_name() {
                    return menu_name;
                }

                public String getMenu_img() {
                    return menu_img;
                }

                public String getType() {
                    return type;
                }

                public String getMenu_url() {
                    return menu_url;
                }

                public String getCat_id() {
                    return cat_id;
                }
            }
        }
    }
}
