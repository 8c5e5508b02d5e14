package com.pelrotia.matchmaker.bean;

/**
 * A page of the blacklist; index is the cursor of the next page.
 */
public class BlackInfo {
    public String index;
    public int remain;
    public java.util.List<BlackDataInfo> infos;
}
