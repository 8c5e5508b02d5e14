package com.pelrotia.matchmaker.bean;

/**
 * Headline price options ("value,price,seconds;...") and whether the sender is hidden ("1").
 */
public class HeadLineConfigBean {
    public String config;
    public String hidden;
}
