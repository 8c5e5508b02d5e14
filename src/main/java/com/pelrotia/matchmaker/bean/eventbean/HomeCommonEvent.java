/*
 * Carries an integer guide type, set by the only constructor.
 */
package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 线上升级首页引导
 */

public class HomeCommonEvent {

    /**
     * 0:随机推荐引导
     */
    public int type;

    public HomeCommonEvent(int type) {
        this.type = type;
    }

}
