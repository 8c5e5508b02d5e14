package com.pelrotia.matchmaker.bean;

/**
 * Price settings of messages and calls, with the do-not-disturb switches.
 */
public class AllPriceConfigBean {
    public PriceConfig messageConfig;
    public PriceConfig audioConfig;
    public PriceConfig videoConfig;
    public PriceConfig audioMatchConfig;
    public PriceConfig videoMatchConfig;
    public String audioNoDisturbSwitch;
    public String videoNoDisturbSwitch;

    public static class PriceConfig {
        public int charmLv;
        public int userConfig;
        public java.util.List<PriceSettingV2.PriceSettingItem> list;
    }
}
