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
    public int audioNoDisturbSwitch;
    public int videoNoDisturbSwitch;

    public static class PriceConfig {
        public int charmLv;
        public java.util.List<String> list;
    }
}
