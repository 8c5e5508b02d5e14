package com.pelrotia.matchmaker.hongniang.bean;

/**
 * The blind box's progress, answered by GiftV2Service.querySchedule; nothing reads its fields yet.
 */
public class BoxLevelInfo {
}
