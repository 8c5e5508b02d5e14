package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 线上升级弹窗
 */

public class HomeGuideEvent {

    /**
     * 直播开玩按钮
     */

    public boolean isShow;
}
