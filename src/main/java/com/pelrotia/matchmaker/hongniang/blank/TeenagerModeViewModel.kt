package com.pelrotia.matchmaker.hongniang.blank

import com.pelrotia.matchmaker.bind.base.BaseViewModel

/**
 * 青少年模式首页 VM，开启状态由AppSessionManager读取，页面不需请求
 */
class TeenagerModeViewModel : BaseViewModel()
