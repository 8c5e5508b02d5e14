package com.pelrotia.matchmaker.bean;

/**
 * One headline price option: value, price text, duration text.
 */
public class ConfigItemBean {
    public int value;
    public String price;
    public String time;

    public ConfigItemBean(int value, String price, String time) {
        this.value = value;
        this.price = price;
        this.time = time;
    }

}
