/*
 * Carries a uid and an integer type for a home refresh.
 */
package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 刷新线上升级首页
 */
public class RefreshHomeEvent {

    // type == 0减一，1清零，2加一
    public int type;
    /**
     * uid; 点亮刷列表
     */
    public String uid;

    /**
     * Leaves type at 0, the same value that means decrement.
     */
    public RefreshHomeEvent(String uid) {
        this.uid = uid;
    }
    public RefreshHomeEvent(int type, String uid) {
        this.type = type;
        this.uid = uid;
    }

}
