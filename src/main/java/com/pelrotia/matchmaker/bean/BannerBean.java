package com.pelrotia.matchmaker.bean;

/**
 * One banner: picture and the goto link it opens.
 */
public class BannerBean {
    public String pic_url;
    public String goto_url;

    public BannerBean() {
    }

    public BannerBean(String pic_url, String goto_url) {
        this.pic_url = pic_url;
        this.goto_url = goto_url;
    }

    public String getPic_url() {
        return pic_url;
    }

    public String getGoto_url() {
        return goto_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public void setGoto_url(String goto_url) {
        this.goto_url = goto_url;
    }

}
