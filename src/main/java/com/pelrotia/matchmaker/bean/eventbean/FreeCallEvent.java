package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 广播免费通话，通知录音
 */

public class FreeCallEvent {

}
