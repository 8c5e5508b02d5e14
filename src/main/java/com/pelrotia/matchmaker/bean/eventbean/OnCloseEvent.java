package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 关闭event
 */

public class OnCloseEvent {

}
