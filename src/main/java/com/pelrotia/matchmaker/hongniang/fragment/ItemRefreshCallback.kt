/*
 * Once the permission check passes, re-runs the fragment's follow action for the user at the
 * stored list position; errors and finish are ignored.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.hongniang.utils.PermissionChecker

class ItemRefreshCallback(
    private val fragment: SameProvinceFragment,
    private val position: Int
) : PermissionChecker.PermissionCallback {

    override fun onSuccess() {
        val listAdapter = fragment.provinceListAdapter
        // The item is read from the adapter at callback time, not captured when the callback was
        // created.
        val currentUserResponse = listAdapter.data[position] as HomeUserResponse.UserResponse
        fragment.onFollowClick(currentUserResponse, position)
    }

    override fun onError(e: Throwable) {}

    override fun onFinish() {}
}
