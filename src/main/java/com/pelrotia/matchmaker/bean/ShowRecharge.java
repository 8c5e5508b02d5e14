package com.pelrotia.matchmaker.bean;

/**
 * Recharge display flags.
 */
public class ShowRecharge {
    public int isShow;
    public boolean androidDisccount;//是否显示2.5折的支付
    public int androidDisccountVersion; //是否显示关闭微信支付 0 关闭  1 开启
}
