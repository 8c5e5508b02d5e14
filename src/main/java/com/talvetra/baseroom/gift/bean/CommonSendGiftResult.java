/*
 * Holds the response to sending a gift as Gson reads it: a balance, a token, two text lines, a
 * label, the package count left, and a repeat id and count. errMsg and rawData have no @Expose.
 * With a Gson built to require @Expose they stay null unless their setters are called. The class
 * is Serializable, so those two fields travel with the rest under Java serialization.
 */
package com.talvetra.baseroom.gift.bean;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class CommonSendGiftResult implements Serializable {
    @Expose
    private long balance;
    private String errMsg;
    @Expose
    @SerializedName("gift_text1")
    private String giftText1;
    @Expose
    @SerializedName("gift_text2")
    private String giftText2;
    @Expose
    private String label;
    /**
     * Deprecated and only stored; read from next_package_id.
     */
    @Deprecated @Expose
    @SerializedName("next_package_id")
    private String nextPackageId;
    /**
     * Read from package_remain. It is 0 both when the key is absent and when the server sends 0,
     * so this class cannot tell the two cases apart.
     */
    @Expose
    @SerializedName("package_remain")
    private int packageRemain;
    private String rawData;
    @Expose
    @SerializedName("repeat_id")
    private String repeatId;
    /**
     * Read from repeat_times and kept alongside repeat_id. Both are only stored here.
     */
    @Expose
    @SerializedName("repeat_times")
    private int repeatTimes;
    @Expose
    private String token;

    public long getBalance() {
        return this.balance;
    }

    public void setBalance(long balance) {
        this.balance = balance;
    }

    public String getLabel() {
        return this.label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getGiftText1() {
        return this.giftText1;
    }

    public void setGiftText1(String giftText1) {
        this.giftText1 = giftText1;
    }

    public String getGiftText2() {
        return this.giftText2;
    }

    public void setGiftText2(String giftText2) {
        this.giftText2 = giftText2;
    }

    @Deprecated public String getNextPackageId() {
        return this.nextPackageId;
    }

    @Deprecated public void setNextPackageId(String nextPackageId) {
        this.nextPackageId = nextPackageId;
    }

    public int getPackageRemain() {
        return this.packageRemain;
    }

    public void setPackageRemain(int packageRemain) {
        this.packageRemain = packageRemain;
    }

    public int getRepeatTimes() {
        return this.repeatTimes;
    }

    public void setRepeatTimes(int repeatTimes) {
        this.repeatTimes = repeatTimes;
    }

    public String getToken() {
        return this.token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getRepeatId() {
        return this.repeatId;
    }

    public void setRepeatId(String repeatId) {
        this.repeatId = repeatId;
    }

    public String getErrMsg() {
        return this.errMsg;
    }

    public void setErrMsg(String errMsg) {
        this.errMsg = errMsg;
    }

    public String getRawData() {
        return this.rawData;
    }

    public void setRawData(String rawData) {
        this.rawData = rawData;
    }
}
