package com.pelrotia.matchmaker.hongniang.utils

import androidx.fragment.app.FragmentActivity
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.hongniang.UserManager

/**
 * 速配前的用户检查：页面还在、当前不在房间或通话中时，把当前用户的 uid 和性别交给回调，
 * 回调再决定进入速配还是去接收设置。
 */
class UserMatchHelper {
    interface UserMatchListener {
        fun onUserMatchResult(result: Map<*, *>)
    }

    companion object {
        @JvmStatic
        fun matchUser(activity: FragmentActivity?, listener: UserMatchListener?) {
            if (activity == null || activity.isFinishing) return
            // In a room or a call no match may start (the same rule as the video match entry).
            if (UserManager.getInstance().isFeedLoaded) {
                ToastUtil.show("房间内或打电话时候不能速配哦")
                return
            }
            val result = HashMap<String, Any?>()
            result["uid"] = UserManager.getInstance().uid
            result["sex"] = UserManager.getInstance().sex
            listener?.onUserMatchResult(result)
        }
    }
}
