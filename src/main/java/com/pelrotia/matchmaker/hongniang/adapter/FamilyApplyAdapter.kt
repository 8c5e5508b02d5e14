/*
 * Binds each row of a family join-request list: a placeholder avatar chosen by sex, the user name,
 * a combined province/sex/age line, the application date, and either the accept and reject buttons
 * or a status label. Taps on the accept button, the reject button and the row root are all
 * registered as child clicks, so the caller tells them apart by view id in the base adapter's
 * child-click listener.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.app.Activity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.FamilyMember
import com.pelrotia.matchmaker.image.ImageLoader
import java.text.SimpleDateFormat

/**
 * 家族审核列表 适配器
 *
 */
class FamilyApplyAdapter(var activity: Activity) : BaseQuickAdapter<FamilyMember.FamilyMemberItem, BaseViewHolder>(R.layout.item_family_apply_list) {
    override fun convert(helper: BaseViewHolder, item: FamilyMember.FamilyMemberItem) {
        val mAvatar = helper.getView<ImageView>(R.id.iv_avatar)
        val mUserName = helper.getView<TextView>(R.id.tv_user_name)
        val mUserAddress = helper.getView<TextView>(R.id.tv_user_address)
        val mAgree = helper.getView<TextView>(R.id.tv_agree)
        val mNoAgree = helper.getView<TextView>(R.id.tv_no_agree)
        val mApplyState = helper.getView<TextView>(R.id.tv_apply_state)
        val mUserAddressAndAge = helper.getView<TextView>(R.id.tv_user_address_age)
        // Sex 2 picks the female placeholder, and every other value falls back to the male one.
        if (item.sex == 2) {
            ImageLoader.loadUrlWithPlaceholder(activity, item.avatar, mAvatar, R.drawable.avatar_default_all_nv)
        } else {
            ImageLoader.loadUrlWithPlaceholder(activity, item.avatar, mAvatar, R.drawable.avatar_default_all_nan)
        }
        mUserName.text = item.userName

        // 拼接 地址 和 年龄
        val stringBuffer = StringBuffer()
        // A missing or unknown province is left out, so for sex 2 and age 25 the line reads 女 /
        // 25岁, and with a province P it reads P / 女 / 25岁.
        if (item.provinceName.isNullOrEmpty() || item.provinceName == "未知") {
            // 不展示地址
        } else {
            stringBuffer.append(item.provinceName).append(" / ")
        }
        stringBuffer.append(if (item.sex == 2) "女" else "男").append(" / ").append(item.age).append("岁")
        mUserAddressAndAge.text = stringBuffer
        mUserAddress.text = formatDate(item.applyTime) + " " + "请求加入家族"

        // Only status 0 (pending) offers the accept and reject buttons, while statuses 1, 2 and 3
        // hide them and show agreed, rejected or expired instead.
        when (item.status) {
            0 -> {
                mAgree.visibility = View.VISIBLE
                mNoAgree.visibility = View.VISIBLE
                mApplyState.visibility = View.GONE
            }
            1 -> {
                mAgree.visibility = View.GONE
                mNoAgree.visibility = View.GONE
                mApplyState.visibility = View.VISIBLE
                mApplyState.text = "已同意"
            }
            2 -> {
                mAgree.visibility = View.GONE
                mNoAgree.visibility = View.GONE
                mApplyState.visibility = View.VISIBLE
                mApplyState.text = "已拒绝"
            }
            3 -> {
                mAgree.visibility = View.GONE
                mNoAgree.visibility = View.GONE
                mApplyState.visibility = View.VISIBLE
                mApplyState.text = "已过期"
            }
        }
        // 点击事件：同意、条目、拒绝
        helper.addOnClickListener(R.id.tv_agree)
                .addOnClickListener(R.id.famliy_item_root)
                .addOnClickListener(R.id.tv_no_agree)
    }

    /**
     * applyTime is taken as epoch milliseconds and shown as month-day in the device's default time
     * zone, so no year appears.
     */
    fun formatDate(time: Long): String {
        val sdf = SimpleDateFormat("MM-dd")
        return sdf.format(time)
    }
}
