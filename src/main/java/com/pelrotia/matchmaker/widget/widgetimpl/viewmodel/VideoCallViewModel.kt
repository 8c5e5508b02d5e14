/*
 * Integer codes for the LACK_SCENE values and for the video call types.
 */
package com.pelrotia.matchmaker.widget.widgetimpl.viewmodel

const val LACK_SCENE_SEND_GIFT = 0
const val LACK_SCENE_ENTER_ROOM = 1

const val VIDEO_CALL_TYPE_NORMAL = 0
const val VIDEO_CALL_TYPE_MATCH = 1
