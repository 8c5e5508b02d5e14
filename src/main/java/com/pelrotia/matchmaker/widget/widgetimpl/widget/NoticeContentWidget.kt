package com.pelrotia.matchmaker.widget.widgetimpl.widget

/**
 * Notice type for the free call time countdown.
 */
const val FREE_CALL_TIME_COUNT_DOWN = 0
// 普通通话时间到
const val NORMAL_CALL_TIME_UP = 1
// 视频弹窗倒计时
const val VIDEO_POP_COUNT_DOWN = 2
