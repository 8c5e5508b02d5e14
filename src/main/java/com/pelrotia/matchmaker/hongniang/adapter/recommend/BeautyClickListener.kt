/*
 * Callback contract that the beauty list adapter uses to pass video-call and chat button taps out
 * to its host.
 */
package com.pelrotia.matchmaker.hongniang.adapter.recommend

import com.pelrotia.matchmaker.bean.HomeUserResponse.UserResponse

interface BeautyClickListener {
    fun onVideoCallClick(userResponse: UserResponse?)
    fun onChatClick(userResponse: UserResponse?, position: Int)
}
