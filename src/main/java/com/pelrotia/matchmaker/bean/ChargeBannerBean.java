package com.pelrotia.matchmaker.bean;

/**
 * Banners shown on recharge and rank pages.
 */
public class ChargeBannerBean {
    public java.util.List<BannerBean> bannerConf;

    public ChargeBannerBean() {
    }

    public ChargeBannerBean(java.util.List<BannerBean> bannerConf) {
        this.bannerConf = bannerConf;
    }

    public java.util.List<BannerBean> getBannerConf() {
        return bannerConf;
    }

}
