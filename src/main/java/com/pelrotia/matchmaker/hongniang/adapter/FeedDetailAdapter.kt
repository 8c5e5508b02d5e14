/*
 * Binds each comment of a feed's detail list into an item row: author avatar, sex and age badge,
 * text or a deleted notice, a like counter, a time stamp and a nested list of replies. The adapter
 * also supplies the TextViews for each row's TextSwitcher through makeView, so the like count can
 * animate when it changes. setLikeCount is the single place that draws the like icon and count,
 * both on binding and after a like request succeeds. A tap on the like icon runs a guide check and
 * then a server request; the result updates the item object in place before redrawing.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.graphics.Color
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.talvetra.baseroom.drawable.NumberFormatUtil
import com.talvetra.framework.utils.DisplayUtils
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.bean.FeedCommentBean
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.TimeUtils

/**
 * 动态详情的adapter
 */
class FeedDetailAdapter(var mActivity: FragmentActivity?, var feedId: String) : BaseQuickAdapter<FeedCommentBean.FeedCommentItem, BaseViewHolder>(R.layout.item_feed_detail), ViewSwitcher.ViewFactory {

    /**
     * Draws the like state from liked (1 means liked) and count. A count of zero or less clears
     * the text, sets the icon and colour, and returns early. Otherwise the count is formatted by
     * NumberFormatUtil and either animated in (showAnim) or swapped in without animation. The
     * colour is applied to currentView after the text change, which is the view now on screen.
     */
    private fun setLikeCount(liked: Int, count: Long, showAnim: Boolean, fromClick: Boolean, likeImageView: ImageView, tvLike: TextSwitcher) {
        val isLiked = (liked == 1)
        // Only a plain bind forces the icon visible; a redraw after a click leaves visibility as
        // it is.
        if (!fromClick) {
            likeImageView.visibility = View.VISIBLE
        }

        // For example, unliking a comment with one like brings the count to 0, so the number
        // disappears instead of showing "0".
        if (count <= 0) {
            tvLike.setText("")
            if (isLiked) {
                likeImageView.setImageResource(R.drawable.feed_like)
            } else {
                likeImageView.setImageResource(R.drawable.feed_unlike)
            }
            (tvLike.currentView as TextView).setTextColor(if (isLiked) DisplayUtils.getColor(R.color.hn_color_pink)
            else DisplayUtils.getColor(R.color.hn_color_cloudyBlue))
            return
        }

        val s = NumberFormatUtil.getFeedDisplayValue(count)
        tvLike.setSelected(isLiked)

        // setText runs the in and out animations set in convert. setCurrentText replaces the
        // visible text without them, so rebinding a row on scroll does not animate.
        if (showAnim) {
            tvLike.setText(s)
            (tvLike.getCurrentView() as TextView).setTextColor(if (isLiked) DisplayUtils.getColor(R.color.hn_color_pink)
            else DisplayUtils.getColor(R.color.hn_color_cloudyBlue))
        } else {
            tvLike.setCurrentText(s)
            (tvLike.getCurrentView() as TextView).setTextColor(if (isLiked) DisplayUtils.getColor(R.color.hn_color_pink)
            else DisplayUtils.getColor(R.color.hn_color_cloudyBlue))
        }

        if (isLiked) {
            likeImageView.setImageResource(R.drawable.feed_like)
        } else {
            likeImageView.setImageResource(R.drawable.feed_unlike)
        }

    }

    /**
     * A null item binds nothing, so the holder keeps whatever it showed before. Every other view
     * is reset on each call because holders are recycled between items.
     */
    override fun convert(helper: BaseViewHolder, feedItemData: FeedCommentBean.FeedCommentItem?) {
        feedItemData?.run {
            val ivAvatar = helper.getView<ImageView>(R.id.iv_feed_comment_user_avatar)
            val tvUserName = helper.getView<TextView>(R.id.tv_feed_comment_user_name)
            val tvSexAge = helper.getView<TextView>(R.id.tv_sex_age)
            val ivZan = helper.getView<ImageView>(R.id.iv_feed_comment_zan)
            val tvLike = helper.getView<View>(R.id.tv_feed_like_switcher)

            val tvContent = helper.getView<TextView>(R.id.tv_feed_comment_content)
            val tvContentDelete = helper.getView<TextView>(R.id.tv_feed_comment_content_delete)
            val tvContentDeleteSon = helper.getView<TextView>(R.id.tv_feed_comment_content_delete_son)
            val tvCommentAll = helper.getView<TextView>(R.id.tv_comment_all)
            val llCommentSonParent = helper.getView<LinearLayout>(R.id.ll_comment_son_parent)
            val tvTimeCity = helper.getView<TextView>(R.id.layout_feed_time_city)
            // Picks the placeholder avatar and styles the badge by userSex. "1" and "2" set their
            // own background and icon. Any other value only falls back to the same avatar as "2"
            // and leaves the badge styling untouched.
            val avatarDefaultResId = when (userSex) {
                "1" -> {
                    tvSexAge.setBackgroundResource(R.drawable.bg_radius_9dp_soft_bule_two)
                    tvSexAge.setCompoundDrawablesRelativeWithIntrinsicBounds(mActivity?.resources?.getDrawable(R.drawable.hn_room_sex_men), null, null, null)
                    R.drawable.avatar_default_all_nan
                }
                "2" -> {
                    tvSexAge.setBackgroundResource(R.drawable.bg_radius_9dp_buble_gumpink)
                    tvSexAge.setCompoundDrawablesRelativeWithIntrinsicBounds(mActivity?.resources?.getDrawable(R.drawable.hn_room_sex_women), null, null, null)
                    R.drawable.avatar_default_all_nv
                }
                else -> {
                    R.drawable.avatar_default_all_nv
                }
            }
            tvSexAge.setText(age)

            ImageLoader.loadUrlWithPlaceholder(mActivity, avatar, ivAvatar, avatarDefaultResId)

            tvUserName.setText("$userName")

            // 只有被删除的评论的情况，才展示 tvContentDelete ，
            if ("2" == status) {
                tvContentDelete.visibility = View.VISIBLE
                tvContent.visibility = View.INVISIBLE
            } else {
                tvContentDelete.visibility = View.GONE
                tvContent.visibility = View.VISIBLE
                tvContent.setText(text)
            }

            // setFactory adds two child views, and a ViewSwitcher refuses a third. So the factory
            // is installed only on a switcher that has no current view yet, and a recycled row
            // reuses its children.
            var tvLikeNum = (tvLike as TextSwitcher)
            if (tvLikeNum.currentView == null) {
                tvLikeNum.setFactory(this@FeedDetailAdapter)
            }
            tvLikeNum.setInAnimation(mActivity, R.anim.slide_in_from_bottom_for_thumb)
            tvLikeNum.setOutAnimation(mActivity, R.anim.slide_out_to_top_for_thumb)

            // Binding always draws without animation and is not treated as a click.
            setLikeCount(like, thumbNum, false, false, ivZan, tvLikeNum)

            /**
             * 赞
             */
            fun onZanClick(item: FeedCommentBean.FeedCommentItem, commentItem: FeedCommentBean.FeedCommentItem) {
                RealPeopleGuideHelper.showRealPeopleGuide(mActivity as AppCompatActivity?, item.uid, 5, "like_comment", object : RealPeopleGuideHelper.RealPeopleGuideCallback {
                    override fun onShowGuide() {}

                    override fun onError(thread: Throwable) {

                    }

                    override fun onSuccess() {
                        // The request sends 0 to cancel an existing like and 1 to add one.
                        var typeCancellike = if (commentItem.like == 1) 0 else 1
                        ApiHelper.getApiService().commentThumbUp("commentThumbUp", this@FeedDetailAdapter.feedId, commentItem.commentId, typeCancellike)
                                .compose(ResponseTransformer.handleResult())
                                .compose(TheadHelper.applySchedulers())
                                .subscribe({ response ->
                                    if (commentItem.like == 1) {
                                        commentItem.thumbNum = commentItem.thumbNum - (1)
                                        // Keeps the count from going below zero when the server
                                        // and local counts differ.
                                        if (commentItem.thumbNum < 0) {
                                            commentItem.thumbNum = 0
                                        }
                                        commentItem.like = 0
                                        setLikeCount(commentItem.like, commentItem.thumbNum, true, true, ivZan, tvLikeNum)
                                    } else {
                                        commentItem.thumbNum = commentItem.thumbNum + (1)
                                        commentItem.like = 1
                                        setLikeCount(commentItem.like, commentItem.thumbNum, true, true, ivZan, tvLikeNum)
                                    }
                                }, { throwable: Throwable? ->
                                    if (throwable is ApiException) {
                                        // Only an ApiException with code 40005 has an effect, and
                                        // it closes the hosting activity. Every other error is
                                        // ignored and leaves the like state unchanged.
                                        if (throwable.code == 40005) {
                                            mActivity?.finish()
                                        }
                                    }
                                })
                    }

                })
            }

            ivZan.setOnClickListener {

                onZanClick(this@run, this@run)
            }

            // 清除子评论内容
            llCommentSonParent.removeAllViews()
            // The single-deleted-reply notice is hidden first, so a recycled row cannot keep it
            // from an earlier item.
            tvContentDeleteSon.visibility = View.GONE;
            if (sons == null || sons.isEmpty()) {
                llCommentSonParent.visibility = View.GONE
            } else {
                // 判断只有一条的情况，并且是被删除的，有一个大的UI展现
                if (sons.size == 1 && "2" == sons[0].status) {
                    llCommentSonParent.visibility = View.GONE;
                    tvContentDeleteSon.visibility = View.VISIBLE;
                    tvContentDeleteSon.text = userName + " : " + "该条评论已删除";
                } else {
                    llCommentSonParent.visibility = View.VISIBLE
                    var index = 0
                    // index rises only while it is at most 3, so at most four replies (indices 0
                    // to 3) are drawn. Deleted replies count toward that limit.
                    sons.forEach { commentSon ->
                        if (index <= 3) {
                            // If mActivity is null, no reply view is built, but index still
                            // advances.
                            mActivity?.run {
                                if (commentSon.status != "2") {
                                    val commentTv = TextView(this)
                                    commentTv.setTextColor(resources.getColor(R.color.hn_color_dusk))
                                    commentTv.maxLines = 3
                                    commentTv.ellipsize = TextUtils.TruncateAt.END
                                    commentTv.textSize = 12f
                                    commentTv.setLineSpacing(DisplayUtils.dpToPx(2.5f).toFloat(), 1.0f)
                                    var spannableString = SpannableString("")
                                    if (commentSon.replyUserName.isNullOrEmpty()) {
                                        val tempUserName = commentSon.userName + ": "
                                        spannableString = SpannableString(tempUserName + commentSon.text)
                                        val userNameSpan = ForegroundColorSpan(Color.parseColor("#aeb3cf"))
                                        // Without a reply target the text is "name: text" and only
                                        // the name with its colon and space is greyed.
                                        spannableString.setSpan(userNameSpan, 0, tempUserName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                    } else {

                                        val tempUserName = commentSon.userName + " 回复 " + commentSon.replyUserName + " : "
                                        spannableString = SpannableString(tempUserName + commentSon.text)
                                        val userNameSpan = ForegroundColorSpan(Color.parseColor("#aeb3cf"))
                                        val replayUserNameSpan = ForegroundColorSpan(Color.parseColor("#aeb3cf"))
                                        spannableString.setSpan(userNameSpan, 0, commentSon.userName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                        // The offset +4 skips the four characters " 回复 " after the
                                        // author's name. For userName "Ann" and replyUserName
                                        // "Bo", tempUserName is 12 characters long. The spans then
                                        // cover 0 to 3 ("Ann") and 7 to 12 ("Bo : ").
                                        spannableString.setSpan(replayUserNameSpan, commentSon.userName.length + 4, tempUserName.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                                    }
                                    commentTv.text = spannableString
                                    llCommentSonParent.addView(commentTv)
                                } else {
                                    val commentTv = TextView(this)
                                    commentTv.setTextColor(resources.getColor(R.color.hn_color_cloudyBlue))
                                    commentTv.maxLines = 3
                                    commentTv.textSize = 10f
                                    commentTv.setPadding(0, 6, 0, 0)
                                    commentTv.setBackgroundResource(R.drawable.comment_delete_bg)
                                    commentTv.setPadding(DisplayUtils.dpToPx(10.0f), DisplayUtils.dpToPx(5.0f), DisplayUtils.dpToPx(10.0f), DisplayUtils.dpToPx(5.0f))
                                    commentTv.text = commentSon.userName + " : " + "该条评论已删除"
                                    llCommentSonParent.addView(commentTv)
                                }
                            }
                            index++
                        }
                    }


                    // The total-count footer depends on sonNum from the server, not on the size of
                    // sons. A comment whose sons list is null or empty never gets it, because this
                    // branch runs only when sons holds replies.
                    if (sonNum > 3) {
                        val commentTv = TextView(mActivity)
                        commentTv.setTextColor(mActivity!!.resources.getColor(R.color.hn_color_softblueTwo))
                        commentTv.maxLines = 3
                        commentTv.textSize = 12f
                        commentTv.setPadding(0, 6, 0, 0)
                        commentTv.text = "共${sonNum}条回复 >"
                        llCommentSonParent.addView(commentTv)
                    }

                }

            }
            tvTimeCity.text = TimeUtils.formatTimeAgo(time)

            // These ids are routed to the adapter's item-child click and long-click listeners. The
            // host handles avatar, content, reply list and row taps there, while the like icon is
            // handled directly above.
            helper.addOnClickListener(R.id.iv_feed_comment_user_avatar)
                    .addOnClickListener(R.id.tv_feed_comment_content)
                    .addOnClickListener(R.id.ll_comment_son_parent)
                    .addOnClickListener(R.id.ll_item_root_feed)
                    .addOnLongClickListener(R.id.iv_feed_comment_user_avatar)
                    .addOnLongClickListener(R.id.tv_feed_comment_content)
                    .addOnLongClickListener(R.id.ll_item_root_feed)
        }
    }

    /**
     * Called by each row's TextSwitcher through setFactory to build its two child views. They are
     * 13sp, with FrameLayout wrap_content params (-2), as the switcher is a FrameLayout.
     */
    override fun makeView(): View {
        val t = TextView(mActivity)
        t.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13.0f)
        t.setTextColor(DisplayUtils.getColor(R.color.FC6))
        t.layoutParams = FrameLayout.LayoutParams(-2, -2)
        return t
    }

    private fun zanOrCancel(like: Int, feedId: String, commentId: String) {
    }
}
