package com.pelrotia.matchmaker.hongniang.fragment

/**
 * 超级语音房：只有声音的座位，房间逻辑全在 BaseRoomFragment。
 */
open class SuperVoiceFragment : BaseRoomFragment()
