/*
 * Callback contract for selecting a home-list user or performing an integer-coded action on one.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import com.pelrotia.matchmaker.bean.HomeUserResponse

interface HomeUserListener {
    fun onUserSelected(userResponse: HomeUserResponse.UserResponse?)
    fun onUserAction(userResponse: HomeUserResponse.UserResponse?, action: Int)
}
