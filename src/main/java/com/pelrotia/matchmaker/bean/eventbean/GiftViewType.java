/*
 * Holds integer codes for gift display levels; the numbers do not follow declaration order, so
 * compare by constant, not by position.
 */
package com.pelrotia.matchmaker.bean.eventbean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 礼物类型
 */
public class GiftViewType {
     public static final int NORMAL = 0;//常规礼物
     public static final int SUPER_RICH = 3;//豪华礼物
     public static final int ADVANCED = 1;//高级礼物(礼物流)
     public static final int SUPER_ADVANCED = 2;//炫酷高级礼物（飘特效或轨迹礼物等）

     public static final int SUPER_GIFT = 4;  //豪华礼物,无底部弹框
     public static final int SUPER_GIFT_NO_BANNER = 5;//豪华礼物，无屏幕包裹

    /**
     * Retained only in source, so it is gone at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface GiftLevelType {}
}
