/*
 * Carries an integer init type, set by the only constructor.
 */
package com.pelrotia.matchmaker.bean.eventbean;

public class InitDynamicLoadEvent {

    /**
     * 1匹配悸动瀑布流初始化
     */

    public int initType;

    public InitDynamicLoadEvent(int initType) {
        this.initType = initType;
    }

}
