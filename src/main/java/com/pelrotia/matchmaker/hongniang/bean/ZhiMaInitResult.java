/*
 * Holds four public strings and a boolean that is false by default, with no logic.
 */
package com.pelrotia.matchmaker.hongniang.bean;

public class ZhiMaInitResult {

    public String merchant_id;
    public String biz_no;
    public String name;
    public String cert_no;
    public boolean is_identity;
}
