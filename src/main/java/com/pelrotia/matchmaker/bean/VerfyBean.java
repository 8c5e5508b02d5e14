package com.pelrotia.matchmaker.bean;

/**
 * 实名认证
 */

public class VerfyBean {
}
