/*
 * Binds each love-room item to one list row, showing the remote user's avatar and name and a
 * reward button. The button is enabled and shows the remaining points when canReceive is true, and
 * is disabled with a different label otherwise. Taps on the reward button and on the row root are
 * registered as child clicks, so whatever holds the adapter receives them by view id.
 */
package com.pelrotia.matchmaker.hongniang.activity.loveroom

import android.widget.ImageView

import androidx.fragment.app.FragmentActivity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.LoveRoomListBean
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.hongniang.view.BoldTextView
import com.pelrotia.matchmaker.util.StringUtils

class LoveRoomListAdapter(var activity: FragmentActivity?) : BaseQuickAdapter<LoveRoomListBean.LoveRoomItem, BaseViewHolder>(R.layout.love_room_list_item) {


    override fun convert(helper: BaseViewHolder, itemBean: LoveRoomListBean.LoveRoomItem) {
        ImageLoader.loadAvatar(activity, itemBean.remoteUserAvatar,helper.getView<ImageView>(com.pelrotia.xintian.R.id.iv_user_avatar),itemBean.remoteSex)
        if (StringUtils.isNotEmpty(itemBean.remoteUserName)){
            // Names longer than seven characters keep their first seven plus "...". A
            // ten-character name shows seven characters and the dots. The length counts UTF-16
            // units.
            if (itemBean.remoteUserName.length>7){
                helper.setText(R.id.tv_user_name,itemBean.remoteUserName.substring(0,7)+"...")
            }else{
                helper.setText(R.id.tv_user_name,itemBean.remoteUserName)
            }
        }else{
            // Setting blank text clears the name a recycled row may still hold from an earlier
            // item.
            helper.setText(R.id.tv_user_name,"")
        }
        // Both branches set the enabled state and both texts, so a recycled row never keeps the
        // other branch's state.
        if (itemBean.canReceive){
            helper.getView<BoldTextView>(R.id.tv_take_rewards).isEnabled = true
            helper.setText(R.id.tv_take_value,itemBean.remain.toString()+"积分")
            helper.setText(R.id.tv_take_rewards,"可取钱")
        }else{
            helper.getView<BoldTextView>(R.id.tv_take_rewards).isEnabled = false
            helper.setText(R.id.tv_take_value,"额外"+itemBean.noReceiveDetail+"收益")
            helper.setText(R.id.tv_take_rewards,"今日已领取")
        }
        helper.addOnClickListener(R.id.tv_take_rewards)
        helper.addOnClickListener(R.id.cl_root_view)
    }
}
