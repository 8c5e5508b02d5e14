/*
 * Configuration holder pairing charmLv and userConfig with a list of PriceSettingItem entries,
 * each a key, a con value and a string value.
 */
package com.pelrotia.matchmaker.bean;

import java.util.ArrayList;

/**
 * Describe: 加价配置
 */
public class PriceSettingV2 {
    public int charmLv;
    public int userConfig;
    public ArrayList<PriceSettingItem> list;
    public static class PriceSettingItem{
        public int key;
        public int con;
        public String value;
    }
}
