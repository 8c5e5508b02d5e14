/*
 * Plain data holder: int ec, String em, and an inner Data object with two ints and two string
 * amounts.
 */
package com.pelrotia.matchmaker.bean;

public class CallEventBean {
    public int ec;
    public String em;
    public Data data;
    public class Data {
        public int now;
        public int endTime;
        public String minIncome;
        public String price;
    }
}
