/*
 * Binds one nearby-family card with the family name, icon, member count, description and a
 * red-packet marker. It also shows the share of members whose sex matches the current user, taken
 * from UserManager.isFemale(). Only the tv_go_open button is registered as a child click.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FamilyHotBean
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.StringUtils

class FamilyNearbyAdapter(var activity: FragmentActivity?) : BaseQuickAdapter<FamilyHotBean, BaseViewHolder>(R.layout.item_near_family_layout) {
    //与当前用户同性别的成员所占百分比，没有则为空
    private fun getSexRate(item: FamilyHotBean): String {
        // A zero count returns "", which also avoids dividing by zero. Integer division truncates,
        // so femaleCount 3 out of count 7 gives 300 / 7 = 42, which is "42%".
        return if (item.count != 0) {
            if (UserManager.isFemale()) {
                if (item.femaleCount == 0) {
                    ""
                } else {
                    "${item.femaleCount * 100 / item.count}%"
                }
            } else {
                if (item.maleCount == 0) {
                    ""
                } else {
                    "${item.maleCount * 100 / item.count}%"
                }
            }
        } else {
            ""
        }
    }
    override fun convert(helper: BaseViewHolder, item: FamilyHotBean) {
        val sexStr = if (UserManager.isFemale()) "女" else "男"
        helper.setText(com.pelrotia.xintian.R.id.tv_family_name, item.name)
        // An empty rate hides the label; otherwise the sex character is appended, giving for
        // example "42%女".
        if (StringUtils.isEmpty(getSexRate(item))) {
            helper.setText(R.id.tv_sex_rate, "")
            helper.setVisible(R.id.tv_sex_rate, false)
        } else {
            helper.setText(R.id.tv_sex_rate, getSexRate(item) + sexStr)
            helper.setVisible(R.id.tv_sex_rate, true)
        }
        helper.setText(R.id.tv_member_count, "${item.count}人")
        helper.setText(R.id.tv_family_desc, item.desc)
        helper.addOnClickListener(R.id.tv_go_open)
        ImageLoader.loadUrlWithPlaceholder(activity,item.icon , helper.getView<ImageView>(com.pelrotia.xintian.R.id.iv_family_avatar),R.drawable.icon_family_avatar_default)
        // BaseViewHolder.setVisible hides the view with INVISIBLE, so the red-packet icon keeps
        // its space in the layout.
        helper.setVisible(R.id.iv_redbag, item.isShowRedPacket)

    }
}
