package com.pelrotia.matchmaker.hongniang.blank

import com.pelrotia.matchmaker.bind.base.BaseViewModel

/**
 * 设置青少年密码第一步 VM，输入的密码交给确认页校验，这里不请求
 */
class TeenagerPasswordViewModel : BaseViewModel()
