package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 开玩按钮
 */

public class HomePlayLoveEvent {

}
