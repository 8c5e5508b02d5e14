/*
 * A BaseQuickAdapter that binds RewardItemData rows into item_award_student. The type given at
 * construction is compared against the AllStudentFragment type constants to choose the layout.
 * convert looks up the row's views and sets the sex icon, the fallback avatar and the completion
 * badge, then branches on type. The income and live-time types show income and live hours. The
 * apply type shows the application date. Any other type shows income, the badge, the live hours, a
 * date range and a shortened name. The rank shown is the holder position plus one.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.graphics.Color
import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.RewardItemData
import com.pelrotia.matchmaker.hongniang.fragment.AllStudentFragment
import com.pelrotia.matchmaker.image.ImageLoader
import java.text.SimpleDateFormat

/**
 * The constructor's type is copied into the type property in init, and convert reads that
 * property.
 */
class AllAwardAdapter(var mActivity: FragmentActivity?, type: Int) : BaseQuickAdapter<RewardItemData, BaseViewHolder>(R.layout.item_award_student) {
    override fun convert(helper: BaseViewHolder, item: RewardItemData?) {
        // A null item binds nothing, so the recycled views keep their earlier content.
        item?.let {data->
            val vh = helper
            val ivHead: ImageView = vh.getView<View>(R.id.iv_avatar) as ImageView
            val ivSex: ImageView = vh.getView<View>(R.id.iv_item_sex_sign) as ImageView
            val tvName: TextView = vh.getView<View>(R.id.tv_user_name) as TextView
            val tvId: TextView = vh.getView<View>(R.id.tv_user_id) as TextView
            val tvFav: TextView = vh.getView<View>(R.id.tv_user_incomming) as TextView
            val follow: TextView = vh.getView<View>(R.id.tv_living_time_grey) as TextView
            val followGreen: TextView = vh.getView<View>(R.id.tv_living_time_lv) as TextView
            val followCircle: TextView = vh.getView<View>(R.id.tv_living_tiem_cycle) as TextView
            val tvComplete: TextView = vh.getView<View>(com.pelrotia.xintian.R.id.tv_complete) as TextView
            val tvRankingNumber: TextView = vh.getView<View>(R.id.tv_rank_numer) as TextView
            val tvNoHaveAward: TextView = vh.getView<View>(R.id.tv_no_have_award) as TextView
            // The female placeholder is the default and "1" switches it to the male one. A userSex
            // other than "1" or "2" leaves ivSex as it was.
            var defaultRes = R.drawable.avatar_default_all_nv
            if ("1" == data.userSex) {
                defaultRes = R.drawable.avatar_default_all_nan
                ivSex.setImageResource(R.drawable.guard_sex_men)
            } else if ("2" == data.userSex) {
                ivSex.setImageResource(R.drawable.guard_sex_women)
            }

            // Only a taskStatus of 1 gets the completed badge; every other value gets the pending
            // badge.
            if (data.taskStatus === 1) {
                tvComplete.setBackgroundResource(R.drawable.bg_textview_yuelao)
                tvComplete.setText("已完成")
            } else {
                tvComplete.setBackgroundResource(R.drawable.bg_textview_wei)
                tvComplete.setText("未完成")
            }

            ImageLoader.loadUrlWithPlaceholder(mActivity, data.avatarUrl, ivHead, defaultRes)

            // The yyyy.MM.dd pattern is used for the start and end dates here and for the apply
            // date below.
            val fmt = SimpleDateFormat("yyyy.MM.dd")
            val startTime = fmt.format(data.startTime)
            val endTime = fmt.format(data.endTime)
            var userName = data.userName

            tvId.setText("[ID:" + data.uid +"]")
            // The rank comes from the holder position, so the third row shows "3".
            tvRankingNumber.setText((vh.position + 1).toString())
            if (type === AllStudentFragment.incomeType() ||  type === AllStudentFragment.liveTimeType()) {
                followCircle.setVisibility(View.GONE)
                follow.setVisibility(View.GONE)
                tvFav.setText("收益: " + data.income + "元")
                tvComplete.setVisibility(View.GONE)
                tvNoHaveAward.setVisibility(View.GONE)
                // A null liveTime hides the green text entirely.
                if (data.liveTime != null) {
                    if (type === AllStudentFragment.liveTimeType()) {
                        // Above 10 hours, the text is plain blue and normal weight. At 10 or less,
                        // for example 8, the hours are highlighted in red bold.
                        if (data.liveTime.toDouble() > 10) {
                            followGreen.setTextColor(mContext.getResources().getColor(R.color.hn_color_softblueTwo))
                            followGreen.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
                            followGreen.setText("开播时长：" + data.liveTime + "小时")
                        } else {
                            // Highlight the live duration in red bold between the blue label texts
                            val mlivingtime: String = data.liveTime.toString()
                            val sb: SpannableStringBuilder = SpannableStringBuilder("开播时长：")
                            // The label is 5 characters, so 0..5 covers it, and the number starts
                            // at index 5.
                            sb.setSpan(ForegroundColorSpan(Color.parseColor("#5374ff")), 0, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                            sb.append(mlivingtime)
                            // With a liveTime string of "8.0", red and bold cover 5..8.
                            // End-inclusive spans stretch over later appends, so the span added
                            // afterwards for each range is the one that colours it.
                            sb.setSpan(ForegroundColorSpan(Color.parseColor("#ff0000")), 5, sb.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                            sb.setSpan(StyleSpan(Typeface.BOLD), 5, sb.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                            sb.append("小时")
                            // The suffix span starts at 5 plus the number's length, 8 in the
                            // example, and runs to the end.
                            sb.setSpan(ForegroundColorSpan(Color.parseColor("#5374ff")), 5 + mlivingtime.length, sb.length, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
                            followGreen.setText(sb)
                        }
                    } else {
                        // The income type shows live hours with no highlighting.
                        followGreen.setText("开播时长：" + data.liveTime + "小时")
                    }
                    followGreen.setVisibility(View.VISIBLE)
                } else {
                    followGreen.setVisibility(View.GONE)
                }
                tvName.setText(userName)
            } else if (type === AllStudentFragment.applyType()) {
                follow.setVisibility(View.GONE)
                followCircle.setVisibility(View.GONE)
                tvComplete.setVisibility(View.GONE)
                tvNoHaveAward.setVisibility(View.GONE)
                // The apply type replaces income with the formatted application time.
                tvFav.setText("申请时间：" + fmt.format(data.applyTime))
                tvName.setText(userName)
            } else {
                tvFav.setText("收益: " + data.income + "元")
                tvComplete.setVisibility(View.VISIBLE)

                // For the reward type, a hasReward of 0 shows the no-award label. Names longer
                // than 3 characters are cut to 3 plus "...", so a 5-character name shows its first
                // 3 and then "...".
                if (type === AllStudentFragment.rewardType()) {
                    if (data.hasReward === 0) {
                        tvNoHaveAward.setVisibility(View.VISIBLE)
                    } else {
                        tvNoHaveAward.setVisibility(View.GONE)
                    }
                    if (userName.length > 3) {
                        userName = userName.subSequence(0, 3).toString() + "..."
                    }
                } else {
                    // For other types, the limit is 5, so a 7-character name becomes its first 5
                    // plus "...".
                    if (userName.length > 5) {
                        userName = userName.substring(0, 5)
                        userName = userName + "..."
                    }

                }
                // Live hours move to the grey text, and the date range is shown as start-end in
                // the yyyy.MM.dd pattern.
                followGreen.setVisibility(View.GONE)
                follow.setText("开播时长：" + data.liveTime + "小时")
                followCircle.setText(startTime + "-" + endTime)
                tvName.setText(userName)
            }
        }
    }

     var type : Int

    init {
        this.type = type
    }

}
