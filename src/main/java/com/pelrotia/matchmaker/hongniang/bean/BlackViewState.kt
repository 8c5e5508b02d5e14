package com.pelrotia.matchmaker.hongniang.bean

/**
 * 黑名单页发给BlackViewModel的意图
 */
sealed class BlackViewState {
    /** 加载黑名单列表，isRefresh为true时从第一页开始 */
    data class GetBlankList(val isRefresh: Boolean, val lastUid: String? = "") : BlackViewState()

    /** 移除position处的黑名单用户 */
    data class RemoveBlackList(val uid: String?, val position: Int) : BlackViewState()

    /** 页面状态：0加载中 1空 2失败 3内容 */
    data class PageState(val state: Int) : BlackViewState()
}
