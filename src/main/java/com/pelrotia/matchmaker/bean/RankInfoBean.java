package com.pelrotia.matchmaker.bean;

/**
 * Rank entry of the room centre.
 */
public class RankInfoBean {
    public String rankGoto;
    public String rankSvga;
}
