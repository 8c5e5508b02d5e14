package com.pelrotia.matchmaker.hongniang.fragment

/**
 * 拍卖房：视频房的一种（CommonRoomActivity 传入 mode "superVideo"）。
 */
class SuperBuyFragment : SuperVideoFragment()
