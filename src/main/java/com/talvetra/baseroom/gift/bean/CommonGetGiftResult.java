/*
 * Holds the gift-list response as Gson reads it: a balance, a token, a cache lifetime, the gift
 * lists grouped in GiftAndPackageData, and operation entries with their version. Unlike BaseGift
 * it is not Serializable. Its two nested types are inner classes, so each of their instances keeps
 * a reference to an enclosing result.
 */
package com.talvetra.baseroom.gift.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommonGetGiftResult {
    @Expose
    private long balance;
    /**
     * Read from cache_ttl, and stays 0 when that key is absent.
     */
    @Expose
    @SerializedName("cache_ttl")
    private int cacheTtl;
    /**
     * Raw flag. isIs_operation treats only 1 as true.
     */
    @Expose
    private int is_operation;
    /**
     * Despite its name this is a single object read from the JSON key list, not a java.util.List.
     * It is null when the key is absent.
     */
    @Expose
    private com.talvetra.baseroom.gift.bean.CommonGetGiftResult.GiftAndPackageData list;
    @Expose
    private long operation_version;
    @Expose
    private List<OperationData> operations;
    @Expose
    private int reddot_package;
    @Expose
    private String token;

    /**
     * Groups gift lists by JSON key: custom, package (mapped to package_gift, since package is a
     * Java keyword) and rich (mapped to bigRichGiftList). It also holds the package_num count.
     */
    public class GiftAndPackageData {
        @Expose
        private List<BaseGift> custom;
        @Expose
        @SerializedName("package")
        private List<BaseGift> package_gift;
        @Expose
        private int package_num;
        @Expose
        @SerializedName("rich")
        private List<BaseGift> bigRichGiftList;

        public List<BaseGift> getCustom() {
            return this.custom;
        }

        public void setCustom(List<BaseGift> custom) {
            this.custom = custom;
        }

        public List<BaseGift> getPackage_gift() {
            return this.package_gift;
        }

        public void setPackage_gift(List<BaseGift> package_gift) {
            this.package_gift = package_gift;
        }

        public int getPackage_num() {
            return this.package_num;
        }

        public void setPackage_num(int package_num) {
            this.package_num = package_num;
        }

        /**
         * bigRichGiftList has no setter, so inside this class only Gson's reflection fills it.
         */
        public List<BaseGift> getBigRichGiftList() {
            return this.bigRichGiftList;
        }
    }

    /**
     * One operation entry: an icon plus a target read from the key goto. That key is a reserved
     * Java word, hence the field name url.
     */
    public class OperationData {
        @Expose
        private String icon;
        @Expose
        @SerializedName("goto")
        private String url;

        public String getIcon() {
            return this.icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public String getUrl() {
            return this.url;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    public long getBalance() {
        return this.balance;
    }

    public String getToken() {
        return this.token;
    }

    public int getIs_operation() {
        return this.is_operation;
    }

    /**
     * Only 1 reads as true; 0 or any other value gives false.
     */
    public boolean isIs_operation() {
        return this.is_operation == 1;
    }

    public void setIs_operation(int is_operation) {
        this.is_operation = is_operation;
    }

    public com.talvetra.baseroom.gift.bean.CommonGetGiftResult.GiftAndPackageData getList() {
        return this.list;
    }

    public List<OperationData> getOperations() {
        return this.operations;
    }

    public int getCacheTtl() {
        return this.cacheTtl;
    }

    public long getOperation_version() {
        return this.operation_version;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setList(com.talvetra.baseroom.gift.bean.CommonGetGiftResult.GiftAndPackageData list) {
        this.list = list;
    }

    public void setOperations(List<OperationData> operations) {
        this.operations = operations;
    }

    public void setCacheTtl(int cacheTtl) {
        this.cacheTtl = cacheTtl;
    }

    public void setOperation_version(long operation_version) {
        this.operation_version = operation_version;
    }

    public int getReddot_package() {
        return this.reddot_package;
    }

    public void setReddot_package(int reddot_package) {
        this.reddot_package = reddot_package;
    }
}
