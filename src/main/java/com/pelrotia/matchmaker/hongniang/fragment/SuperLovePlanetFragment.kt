package com.pelrotia.matchmaker.hongniang.fragment

/**
 * 恋爱星球房：语音房的一种（CommonRoomActivity 传入 mode "superVoice"）。
 */
class SuperLovePlanetFragment : SuperVoiceFragment()
