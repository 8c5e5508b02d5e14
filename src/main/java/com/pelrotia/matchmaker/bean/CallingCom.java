/*
 * Holds money amounts, times and display flags for a call as public fields.
 */
package com.pelrotia.matchmaker.bean;

public class CallingCom {

    public double callAwardMoney;
    public double callGiftMoney;
    public double callMoney;
    public String callAwardMoneyIntegral;
    public double callGiftMoneyIntegral;
    public double callMoneyIntegral;
    public long ptime;
    public long callTime;
    /**
     * Boxed Long, unlike ptime and callTime, so it may be null, and unboxing a null into long
     * throws.
     */
    public Long callStartTime;
    public Long callEndTime;

    public int isRating;

    public String tips;
    public String isShow;
}
