/*
 * Carries a red dot count, passed to the only constructor.
 */
package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 红点数量
 */
public class FeedNumEvent {

    public int num;

    public FeedNumEvent(int num) {
        this.num = num;
    }

}
