/*
 * Plain data holder: one ShowRecharge value and a list of AndroidConf entries, each holding price,
 * disccount and productId strings.
 */
package com.pelrotia.matchmaker.bean;

import java.util.ArrayList;

public class FirstRechargeConfig {
    public  ShowRecharge mShowRecharge;
    public  ArrayList<AndroidConf> androidConf;
    public  class AndroidConf{
        public String price;
        public String disccount;
        public String productId;
    }
}
