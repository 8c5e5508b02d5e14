package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 刷新恋爱栏目
 */

public class LoveRoomRefreshEvent {

}
