/*
 * Carries the result of creating a family as an integer status.
 */
package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 创建部落结果
 */
public class CreateFamilyEvent {

    public CreateFamilyEvent(int statu) {
        this.statu = statu;
    }

    /**
     * 1创建成功，0创建失败
     */
    public int statu;
}
