/*
 * Plain data holder for one page's load timing with app and device details; every field is public
 * and set directly.
 */
package com.talvetra.framework.statistics.pagespeed.bean;

public class PageSpeedRecord {

    public String uid;

    public String appVersionName;

    public int appVersionCode;

    public String brand;

    public String osVersion;

    public long timestamp;

    public String pageSimpleClass;

    public long costInMilliseconds;

    //是否冷启动时创建的Activity
    public boolean isColdLaunch = false;

    @Override
    public String toString() {
        // Only the page class and cost are printed; the other fields are left out.
        return "----> page : " + pageSimpleClass + " cost : " + costInMilliseconds + " ms ";
    }

}
