/*
 * Recharge page configuration: a list of banners and one RechargeConf holding main text, secondary
 * text and a goto_url target.
 */
package com.pelrotia.matchmaker.bean;

import java.util.List;

public class RechargeSettingBean {

    public List<BannerBean> bannerConf;
    public RechargeConf rechargeConf;

    public static class RechargeConf {
        public String mainText;
        public String deputyText;
        public String goto_url;
    }

}
