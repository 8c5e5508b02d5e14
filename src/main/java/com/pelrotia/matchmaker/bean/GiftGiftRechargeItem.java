package com.pelrotia.matchmaker.bean;

/**
 * < 礼物充值的item >
 */
public class GiftGiftRechargeItem {
    /**
     * Prices and amounts are strings; parse them before doing arithmetic.
     */
    public String coin;//play币数量
    public String name;//toast
    public String price;//价格
    public String productId;//产品ID
    public boolean select;//是否选中
    /**
     * is_default uses 0 and 1 without a constant.
     */
    public int is_default;//是否默认選中0 默认 1
    public String disccount;
    public String disccountPrice;
    /**
     * Both productId and product_id exist; they are separate fields mapped from different keys.
     */
    public String product_id;
    public int first_charge;//1 为首充
}
