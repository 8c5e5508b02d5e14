/*
 * Holds the recharge price plans in one list of RechargeListDTO entries, and the accessors named
 * rechargeList read and write the infos field. IosRechargeListDTO has the same coin, price,
 * productId, sort and isDefault fields, plus a name.
 */
package com.pelrotia.matchmaker.bean;

import java.util.List;

public class PayConfigBean {

    private List<RechargeListDTO> infos;

    /**
     * Returns the held list itself, not a copy, so changes made through it alter this object's
     * list.
     */
    public List<RechargeListDTO> getRechargeList() {
        return infos;
    }

    public void setRechargeList(List<RechargeListDTO> rechargeList) {
        this.infos = rechargeList;
    }

    /**
     * One price plan: coin is an int, while price stays text, so a value like "12.5" needs parsing
     * before arithmetic; label, extText and bgUrl carry the display extras.
     */
    public static class RechargeListDTO {  //ali

        private int coin;
        private String price;
        private String productId;// ali 支付使用
        private String label;    //  标签 icon
        private int isDefault;
        private String extText;  //  标签描述信息
        private String bgUrl;
        private int sort; //  价格方案展示默认

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        /**
         * An int flag rather than a boolean, so callers compare it with a number.
         */
        public int getIsDefault() {
            return isDefault;
        }

        public void setIsDefault(int isDefault) {
            this.isDefault = isDefault;
        }


        public String getExtText() {
            return extText;
        }

        public void setExtText(String extText) {
            this.extText = extText;
        }

        public String getBgUrl() {
            return bgUrl;
        }

        public void setBgUrl(String bgUrl) {
            this.bgUrl = bgUrl;
        }

        /**
         * A plain int; any ordering of plans by it happens outside this class.
         */
        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

    }


    /**
     * Same shape as RechargeListDTO without label, extText and bgUrl, and with an added name.
     */
    public static class IosRechargeListDTO {   //ios
        /**
         * coin : 1250
         * sort : 1
         * price : 12.5
         * productId : 12.5
         * isDefault : 1
         */

        private int coin;
        private String name;
        private String price;
        private String productId;   // apple iap 支付 使用
        private int sort; //  价格方案展示默认
        private int isDefault;

        public int getCoin() {
            return coin;
        }

        public void setCoin(int coin) {
            this.coin = coin;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getProductId() {
            return productId;
        }

        public void setProductId(String productId) {
            this.productId = productId;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getIsDefault () {
            return isDefault;
        }

        public void setIsDefault (int isDefault) {
            this.isDefault = isDefault;
        }
    }
}
