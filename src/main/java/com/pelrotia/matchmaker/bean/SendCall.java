/*
 * Plain data holder: two double income values, string ec, em, callTraceId and sender, and an int
 * price.
 */
package com.pelrotia.matchmaker.bean;

public class SendCall {
    public double secIncome;
    public double minIncome;
    public String ec;
    public String em;
    public String callTraceId;
    public String sender;
    public int price;
}
