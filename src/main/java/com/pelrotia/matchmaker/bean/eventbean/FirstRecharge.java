package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 首冲回调
 */

public class FirstRecharge {

}
