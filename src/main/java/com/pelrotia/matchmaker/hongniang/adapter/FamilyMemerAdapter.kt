/*
 * Binds one family member row: an avatar with a placeholder chosen by sex, the name, an age label
 * tinted by sex, a role badge picked from item.type, and a medal image. The settings button shows
 * only when the viewer's own role in familyReponse.type may manage the row's role. Weekly and
 * total activity counts are hidden for guests or when showActive is false. Clicks on the settings
 * button, the row root and the avatar are all registered for the adapter's child-click listener,
 * so the caller tells them apart by view id.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FamilyMember
import com.pelrotia.matchmaker.bean.FamilyReponse
import com.pelrotia.matchmaker.image.ImageLoader

/**
 * description 家族成员适配器
 */
class FamilyMemerAdapter(var actvity: Context, var familyReponse: FamilyReponse?, var guest: Boolean, var showActive: Boolean) : BaseQuickAdapter<FamilyMember.FamilyMemberItem, BaseViewHolder>(R.layout.item_familymember_list) {
    /**
     * Rows are recycled, so any view whose state differs between members must be set again on
     * every call.
     */
    override fun convert(helper: BaseViewHolder, item: FamilyMember.FamilyMemberItem) {
        val iv_avatar: ImageView = helper.getView(R.id.iv_avatar)
        val tv_user_name: TextView = helper.getView(R.id.tv_user_name)
        val tv_user_address: TextView = helper.getView(R.id.tv_user_address)
        val tv_setting: ImageView = helper.getView(R.id.tv_setting)
        val itemWeek: TextView = helper.getView(R.id.family_menber_item_week)
        val itemWeekTotal: TextView = helper.getView(R.id.family_menber_item_week_total)
        val ivWorkCaifu: View = helper.getView(R.id.iv_famliy_work_caifu)


        if (guest == true || showActive== false) {
            itemWeek.visibility = View.GONE
            itemWeekTotal.visibility = View.GONE
        }

        // Only sex 2 gets the female placeholder; any other value, including 0, gets the male one.
        val placeImage = if (item.sex == 2) R.drawable.avatar_default_all_nv else R.drawable.avatar_default_all_nan
        ImageLoader.loadWithPlaceholder(actvity, item.avatar, iv_avatar, placeImage)
        tv_user_name.text = item.userName


        val userStr = StringBuffer()
        if (!item.provinceName.isNullOrEmpty() && "未知"!= item.provinceName) {
            userStr.append(item.provinceName)
            userStr.append(" / ")
        }
        userStr.append(if (item.sex == 2) "女" else "男").append(" / ").append(item.age).append("岁")
        if (item.sex == 2) {
            tv_user_address.background = actvity.getDrawable(R.drawable.bg_family_member_nv)
            tv_user_address.setTextColor(Color.parseColor("#FE377F"))
        } else {
            tv_user_address.background = actvity.getDrawable(R.drawable.bg_family_member_nan)
            tv_user_address.setTextColor(Color.parseColor("#5374FF"))
        }
        // The label shows only the age, so age 25 gives "25岁".
        tv_user_address.text = "${item.age}岁"
        // In BaseViewHolder.setGone, true shows the badge and false hides it. Type 0 hides it, and
        // types 1 to 3 show a leader, deputy or elder image; any other type leaves the badge view
        // as it was.
        when (item.type) {
            0 -> {
                helper.setGone(R.id.iv_famliy_work, false)//成员
            }
            1 -> {
                helper.setGone(R.id.iv_famliy_work, true)//族长
                helper.setImageResource(R.id.iv_famliy_work, R.drawable.bg_family_leader)
            }
            2 -> {
                helper.setGone(R.id.iv_famliy_work, true)//副族长
                helper.setImageResource(R.id.iv_famliy_work, R.drawable.bg_family_below_leader)
            }
            3 -> {
                helper.setGone(R.id.iv_famliy_work, true)//长老
                helper.setImageResource(R.id.iv_famliy_work, R.drawable.bg_family_long_old)
            }
        }

        // A null familyReponse means the viewer's own role is unknown, so the settings button
        // stays hidden.
        if (familyReponse == null) {
            tv_setting.visibility = View.GONE
        } else {
           if (!item.onlineTimes.isNullOrEmpty()){
               userStr.append(" · ").append(item.onlineTimes)
           }

            // A viewer of type 1 sees settings on every row except type 1 rows. A viewer of type 2
            // sees them only on rows outside types 1 to 3, such as type 0. Any other viewer type
            // never sees them.
            when (familyReponse?.type) {
                0 -> {//成员，不显示设置按钮
                    tv_setting.visibility = View.GONE
                }
                1 -> {//族长，除自己外均显示设置按钮
                    if (item.type == 1) {
                        tv_setting.visibility = View.GONE
                    } else {
                        tv_setting.visibility = View.VISIBLE
                    }
                }
                2 -> {//副族，除族长、副族长和长老外显示设置按钮
                    if (item.type == 1 || item.type == 2 || item.type == 3) {
                        tv_setting.visibility = View.GONE
                    } else {
                        tv_setting.visibility = View.VISIBLE
                    }
                }
                else -> {
                    tv_setting.visibility = View.GONE
                }
            }
        }


        helper.addOnClickListener(R.id.tv_setting)
            .addOnClickListener(R.id.famliy_item_root)
            .addOnClickListener(R.id.iv_avatar)
        // The counts are turned into strings so the number itself is shown as text.
        itemWeekTotal.text = "${item.totalActive}"
        itemWeek.text = "${item.weekActive}"
        // The medal view is reset to GONE first, so a recycled row whose member has no medals does
        // not keep the previous member's image.
        ivWorkCaifu.visibility = View.GONE
        if (item.medals != null) {

            if ( item.medals!!.size > 0 ){
                ivWorkCaifu.visibility = View.VISIBLE
                // Only the first medal is shown; an empty list leaves the view hidden.
                var per = item.medals!!.get(0)
                ImageLoader.loadStringInto(
                    actvity,
                    per.url,
                    ivWorkCaifu as ImageView
                )
            }
        }
    }
}
