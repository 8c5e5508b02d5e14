package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 首冲礼包
 */
public class FirstPayEvent {

}
