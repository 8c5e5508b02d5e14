/*
 * Lists intro videos with a first-frame thumbnail from each videoUrl and one of three states set
 * in convert: under review, pinned or unpinned. Delete and pin taps are passed to clickListener by
 * guid, delete only after a confirmation dialog. The adapter changes no data itself, so the host
 * must refresh the list after these callbacks.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.VideoDescListItem
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.util.StatUtil

class VideoIntroduceAdapter(var activity: FragmentActivity?) : BaseQuickAdapter<VideoDescListItem, BaseViewHolder>(R.layout.item_video_intro_layout) {
    var clickListener: VideoClickOption? = null

    override fun convert(helper: BaseViewHolder, item: VideoDescListItem) {
        item.videoUrl?.also {
            VideoThumbnailLoader.loadVideoFrame(helper.getView<View>(R.id.iv_video_first_frame) as ImageView, it)
        }

            // status "0" is checked first, so a video under review shows only the checking icon
            // and no pin or delete controls even when topFlag is 1.
            if (item.status == "0") {
                helper.setVisible(R.id.iv_video_top, true)
                helper.setVisible(R.id.tv_top_status, false)
                helper.setVisible(R.id.btn_delete_video, false)
                helper.setImageResource(R.id.iv_video_top, R.drawable.icon_video_checking)
            } else if (item.topFlag == 1) {
                helper.setVisible(R.id.iv_video_top, true)
                helper.setVisible(R.id.tv_top_status, true)
                helper.setVisible(R.id.btn_delete_video, true)
                helper.setText(R.id.tv_top_status, "取消置顶")
                helper.setImageResource(R.id.iv_video_top, R.drawable.icon_video_top)
            } else {
                helper.setVisible(R.id.tv_top_status, true)
                helper.setVisible(R.id.iv_video_top, false)
                helper.setVisible(R.id.btn_delete_video, true)
                helper.setText(R.id.tv_top_status, "置顶")
            }

        // Listeners are set on every bind, so a recycled row acts on the item currently bound to
        // it.
        helper.getView<TextView>(R.id.btn_delete_video).setOnClickListener { onDeleteClick(item) }
        helper.getView<TextView>(R.id.tv_top_status).setOnClickListener { onTopClick(item) }

    }

    private fun onDeleteClick(item: VideoDescListItem) {
        // The click is logged before the dialog, so it is counted even when the user declines.
        StatUtil.logSimpleClick("my_video_introduction_delete_click")
        CommonDialogs2.showHiddenCloseDialog(activity, "是否删除该视频", "", "是", "否", object : CommonDialogs2.DialogActionListener {
            override fun negativeClick() {

            }

            override fun positiveClick() {
                // A null guid makes confirming do nothing.
                item.guid?.also { guid -> clickListener?.onDelete(guid) }
            }

        })
    }

    private fun onTopClick(item: VideoDescListItem) {
        // topFlag 1 requests 0 (unpin); any other value requests 1 (pin).
        item.guid?.also { guid -> clickListener?.onTopToggle(guid, if (item.topFlag == 1) 0 else 1) }
    }

    interface VideoClickOption {
        fun onTopToggle(guid: String, topFlag: Int)
        fun onDelete(guid: String)
    }
}
