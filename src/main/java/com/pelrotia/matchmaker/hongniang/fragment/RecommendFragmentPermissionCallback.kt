/*
 * After the permission check passes, takes the item at the captured position from the fragment's
 * adapter and starts following that user. The finish and error callbacks do nothing.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.hongniang.utils.PermissionChecker

class RecommendFragmentPermissionCallback(private val fragment: RecommendFragment, private val position: Int) : PermissionChecker.PermissionCallback {
    override fun onSuccess() {
        val homeListAdapter = fragment.homeListAdapter
        val response = homeListAdapter.data[position] as HomeUserResponse.UserResponse
        fragment.followUser(response, position)
    }

    override fun onFinish() {
    }

    override fun onError(thread: Throwable) {
    }

}
