/*
 * Binds one reply row under a feed comment. convert picks the avatar placeholder and the age
 * badge's background and icon from userSex, shows a deleted label instead of the text when status
 * is "2", and otherwise prefixes the text with the reply target when there is one. Taps on the
 * avatar reach the host through the adapter's child-click listener rather than a listener set
 * here.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.bean.FeedSonComment
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.TimeUtils

class FeedSonAdapter(var mActivity: FragmentActivity?, var uid: String?) : BaseQuickAdapter<FeedSonComment.SonCommentItem, BaseViewHolder>(R.layout.item_feed_son_detail) {
    override fun convert(helper: BaseViewHolder, item: FeedSonComment.SonCommentItem?) {
        if (item != null) {
            val ivAvatar = helper.getView<ImageView>(R.id.iv_feed_comment_user_avatar)
            val tvNickName = helper.getView<TextView>(R.id.tv_feed_comment_user_name)
            val tvAge = helper.getView<TextView>(R.id.tv_sex_age)
            val ivZan = helper.getView<ImageView>(R.id.iv_feed_comment_zan)
            val tvCommentContent = helper.getView<TextView>(R.id.tv_feed_comment_content)
            val tvCommentContentDeleteSon = helper.getView<TextView>(R.id.tv_feed_comment_content_delete_son)
            val feedTimeCity = helper.getView<TextView>(R.id.layout_feed_time_city)
            // Any userSex other than "1" keeps this placeholder, and values other than "1" or "2"
            // leave the badge background and icon as they were.
            var defaultImgId = R.drawable.avatar_default_all_nv
            if ("1" == item.userSex) {
                defaultImgId = R.drawable.avatar_default_all_nan

                tvAge.setBackgroundResource(R.drawable.bg_radius_9dp_soft_bule_two)
                val drawable = mActivity?.resources?.getDrawable(R.drawable.hn_room_sex_men)
                tvAge.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)
            } else if ("2" == item.userSex) {

                tvAge.setBackgroundResource(R.drawable.bg_radius_9dp_buble_gumpink)
                val drawable = mActivity?.resources?.getDrawable(R.drawable.hn_room_sex_women)
                tvAge.setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)

            }
            tvAge.text = item.age
            ImageLoader.loadUrlWithPlaceholder(mActivity, item.avatar, ivAvatar, defaultImgId)
            val showDeleteCommentBtn = item.status == "2"//2:删除
            if (showDeleteCommentBtn) {
                tvCommentContentDeleteSon.visibility = View.VISIBLE
                // INVISIBLE rather than GONE keeps the content view's space in the layout while
                // the deleted label shows.
                tvCommentContent.visibility = View.INVISIBLE
            } else {
                tvCommentContentDeleteSon.visibility = View.GONE
                tvCommentContent.visibility = View.VISIBLE
                if (item.replyUserName.isNullOrEmpty()) {
                    tvCommentContent.text = item.text
                } else {
                    // For replyUserName "X" and text "hi" this shows "回复 X : hi"; a null or empty
                    // replyUserName shows the text alone.
                    tvCommentContent.text = "回复 ${item.replyUserName} : ${item.text}"
                }
            }
            // Appending "" makes a null userName display as the text "null" instead of passing
            // null to setText.
            tvNickName.text = item.userName + ""
            feedTimeCity.text = TimeUtils.formatTimeAgo(item.time)
            // Registers the avatar for child clicks, so the host's child-click listener receives
            // the tap with this row's position.
            helper.addOnClickListener(R.id.iv_feed_comment_user_avatar)
        }
    }

}
