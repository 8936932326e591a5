/*
 * Holds one banner entry as seven String fields, each with a plain getter and setter. Every field
 * is null until its setter runs, and no accessor checks or converts its value.
 */
package com.bradano.action.bean;

public class BannerBean {
    private String ad_name;
    private String img_url;
    /**
     * image and img_url are separate fields with independent setters, so setting one leaves the
     * other unchanged.
     */
    private String image;
    private String ad_link;

    public String getAd_name() {
        return ad_name;
    }

    public void setAd_name(String ad_name) {
        this.ad_name = ad_name;
    }

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
    /**
     * These three fields are declared among the accessors, but they behave like the fields above
     * and also start as null.
     */
    private String ad_code;
    private String ad_type;
    private String ad_aid;

    public void setAd_link(String ad_link) {
        this.ad_link = ad_link;
    }

    public void setAd_code(String ad_code) {
        this.ad_code = ad_code;
    }

    public String getAd_link() {
        return ad_link;
    }

    public String getAd_code() {
        return ad_code;
    }

    public void setAd_type(String ad_type) {
        this.ad_type = ad_type;
    }

    public void setAd_aid(String ad_aid) {
        this.ad_aid = ad_aid;
    }

    public String getAd_type() {
        return ad_type;
    }

    public String getAd_aid() {
        return ad_aid;
    }

}
