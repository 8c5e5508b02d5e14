/*
 * Holds three verification status values as strings, each null until assigned.
 */
package com.pelrotia.matchmaker.bean;

public class ApproveInfo {
    public String realNameStatus;
    public String avatarStatus;
    //实人认证
    public String realPersonStatus;
}
