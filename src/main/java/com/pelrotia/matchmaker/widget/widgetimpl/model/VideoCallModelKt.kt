/*
 * Video call constants: call types, scene types and two error codes that name specific call-send
 * failures.
 */
@file:JvmName("VideoCallModelKt")

package com.pelrotia.matchmaker.widget.widgetimpl.model

const val CALL_TYPE_VIDEO_MATCH = 3//速配(发起)
const val CALL_TYPE_VIDEO_ONE = 2//专属视频通话(发起)
const val CALL_TYPE_VIDEO_BEAUTY = 4//贴身高清美女(发起)

const val SCENE_TYPE_ROOM = 1//直播间
const val SCENE_TYPE_LOBBY = 2//发现页

const val SEND_CALL_ERROR_CODE_NO_MONEY = 50146

const val SEND_CALL_ERROR_CODE_REALPERSON = 50207
