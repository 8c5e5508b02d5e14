package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 恋爱房间页关闭的通知
 */

public class LoveRoomCloseEvent {

}
