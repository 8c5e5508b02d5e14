package com.pelrotia.matchmaker.hongniang.bean

/**
 * 语音介绍的一条提示文案（voice_text_map 中的 id/title/text）
 */
data class VoiceIntroduceData(val id: String, val title: String, val text: String)
