/*
 * Binds one row per friend's family, showing names, avatars, intimacy icon, member count and the
 * share of members who have the current user's sex. getSexRate turns the counts into a
 * whole-number percentage and returns an empty string when it has nothing to show, which convert
 * uses to hide the label. Taps on tv_go_open go to the host through the child-click listener.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FamilyFriendInfo
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.StringUtils

class FriendFamilyAdapter(var activity: FragmentActivity?) : BaseQuickAdapter<FamilyFriendInfo, BaseViewHolder>(R.layout.item_friend_family_layout) {
    /**
     * Integer percentage of members matching the current user's sex, e.g. femaleCount 3 of count 8
     * gives 300 / 8 = 37 → "37%".
     */
    private fun getSexRate(data: FamilyFriendInfo): String {
        var details = ""
        // A zero count returns early, which avoids dividing by zero.
        if (data.count == 0) {
            return ""
        }
        if (UserManager.isFemale()) {
            // A zero matching count leaves details empty, so the label is hidden rather than
            // showing "0%".
            if (data.femaleCount != 0) {
                details = (data.femaleCount * 100 / data.count).toString() + "%"
            }
        } else {
            if (data.maleCount != 0) {
                details = (data.maleCount * 100 / data.count).toString() + "%"
            }
        }
        return details
    }

    override fun convert(helper: BaseViewHolder, item: FamilyFriendInfo) {

        val sexString = if (UserManager.isFemale()) "女" else "男"
        helper.setText(R.id.tv_friend_name, item.userName)
        helper.setText(com.pelrotia.xintian.R.id.tv_family_name, item.familyName)

        // The empty check hides the label; otherwise the sex character is appended, e.g. "37%女".
        if (StringUtils.isEmpty(getSexRate(item))) {
            helper.setText(R.id.tv_sex_rate, "")
            helper.setVisible(R.id.tv_sex_rate, false)
        } else {
            helper.setText(R.id.tv_sex_rate, getSexRate(item) + sexString)
            helper.setVisible(R.id.tv_sex_rate, true)
        }

        helper.setText(R.id.tv_member_count, item.count.toString() + "人")
        helper.setText(R.id.tv_family_lable, "他的家族")
        helper.addOnClickListener(R.id.tv_go_open)

        ImageLoader.loadUrlWithPlaceholder(activity, item.familyAvatar, helper.getView<ImageView>(com.pelrotia.xintian.R.id.iv_family_avatar), R.drawable.icon_family_avatar_default)
        ImageLoader.loadUrlWithPlaceholder(activity, item.avatar, helper.getView<ImageView>(R.id.iv_friend_avator), R.drawable.icon_family_avatar_default)
        ImageLoader.loadUrl(activity, item.intimacyLvUrl, helper.getView<ImageView>(R.id.iv_friend_intimacy))
    }
}
