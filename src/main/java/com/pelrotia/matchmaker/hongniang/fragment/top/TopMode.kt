package com.pelrotia.matchmaker.hongniang.fragment.top

/**
 * 聊天顶部栏的文案：title 邀请关注价，subtitle 交换微信价，tag 通话价格或收益，selected 是否女用户
 */
class TopMode {
    var selected: Boolean = false
    var title: String? = null
    var subtitle: String? = null
    var tag: String? = null
}
