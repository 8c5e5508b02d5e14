/*
 * Binds each FeedItemData into an item_adapter_dynamic row: author sex styling, avatar and name,
 * expandable text, a time and place line, an image grid, the comment count, a like toggle, the
 * chat icon and an avatar badge that can open a room. The adapter is also the
 * ViewSwitcher.ViewFactory for the like-count TextSwitcher, so makeView builds the two TextViews
 * that switcher flips between. A like tap goes through RealPeopleGuideHelper first; only its
 * onSuccess calls the thumbUp API. On a good response the FeedItemData is changed in place and
 * updateLikeCount redraws the icon and count. mCollapsedStatus is shared by all rows and keyed by
 * adapter position, so expanded text survives view recycling.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.graphics.Color
import android.util.SparseBooleanArray
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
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
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.activity.FeedImagePreviewActivity
import com.pelrotia.matchmaker.hongniang.bean.FeedItemData
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper.RealPeopleGuideCallback
import com.pelrotia.matchmaker.hongniang.utils.RoomRouter
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.RoomStyleBinder
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.TimeUtils
import com.pelrotia.matchmaker.view.ExpandableTextView
import com.pelrotia.matchmaker.view.SquareImageGridLayout

/**
 *
 *  动态信息卡片
 *
 */
class AllFeedAdapter(
    var mActivity: FragmentActivity?,
    /**
     * 是否展示聊天按钮
     */
    var isShowZanChat: Boolean,
    /**
     * 动态类型(1推荐,2关注)
     */
    var dynamicType: Int
) :
    BaseQuickAdapter<FeedItemData, BaseViewHolder>(
        R.layout.item_adapter_dynamic
    ), ViewSwitcher.ViewFactory {
    /**
     * 当前动态所在的来源
     */
    var mInnersouceV2 = ""

    /**
     * 记录用户每一行文字展示与否的状态
     */
    var mCollapsedStatus: SparseBooleanArray = SparseBooleanArray()
    private var zanOrClickListener: OnZanOrCancelClickListener? = null
    /**
     * Set through setOnBigBitmapClickListener; when it is null, tapping an image still opens the
     * preview but sends no callback.
     */
    private var bigCLick: OnBigBitmapClickListener? = null

    /**
     * BaseQuickAdapter calls this for every bound row, and holders are recycled, so each
     * visibility, image and listener is set on every path. A null item leaves the recycled row as
     * it was.
     */
    override fun convert(
        helper: BaseViewHolder,
        data: FeedItemData?
    ) {
        if (null != data) {
            // The female placeholder is the default and is swapped only when userSex is 1.
            var defaultAvaterUrl: Int = R.drawable.avatar_default_all_nv
            val tvsexage: TextView = helper.getView(R.id.tv_sex_age)
            val ivSexLabel: ImageView = helper.getView(R.id.iv_sex_label)
            //展示性别图标
            val linearLayout: View = helper.getView(R.id.layout_sex)
            // Only userSex 1 gets the male icon, background and text colour; any other value, 0
            // included, falls through to the female set.
            if (data.userSex == 1) {
                defaultAvaterUrl = R.drawable.avatar_default_all_nan
                ivSexLabel.setImageResource(R.drawable.chat_ic_sex_sign_man_card)
                linearLayout.setBackgroundResource(R.drawable.bg_feed_detail_sex_man_bg)
                tvsexage.setTextColor(Color.parseColor("#5374FF"))
            } else {
                ivSexLabel.setImageResource(R.drawable.chat_ic_sex_sign_women_card)
                linearLayout.setBackgroundResource(R.drawable.bg_feed_detail_sex_bg)
                tvsexage.setTextColor(Color.parseColor("#FE377F"))
            }
            tvsexage.setText(data.age)
            ImageLoader.loadUrlWithPlaceholder(
                mActivity, data.avatarUrl, helper.getView(
                    R.id.iv_user_head
                ), defaultAvaterUrl
            )
            helper.setText(
                R.id.tv_user_name,
                data.userName + ""
            )
            // The like icon depends on the logged-in user's sex, not the author's: session sex "1"
            // gives hongniang_ic_home_zan, any other value gives say_hellow_for_men.
            val defaultLike: Int
            defaultLike = if (AppSessionManager.getInstance().getSex() == "1") {
                R.drawable.hongniang_ic_home_zan
            } else {
                R.drawable.say_hellow_for_men
            }
            // When the author is followed (follow == 1), bg_si_liao replaces the like icon
            // whatever the session sex is.
            helper.setImageResource(
                R.id.iv_online_icon,
                if (data.follow == 1) R.drawable.bg_si_liao else defaultLike
            )
            (helper.getView<View>(R.id.tv_expanda_content) as ExpandableTextView).setContent(
                data.text, mCollapsedStatus, helper.getPosition()
            )
            // The line begins with the relative time; city and region are each appended after a
            // "·" only when non-empty and accepted by isKnownRegion. If both pass, the line reads
            // time·city·region; if only the region passes, it reads time·region.
            val timeCity = StringBuilder()
            timeCity.append(TimeUtils.formatTimeAgo(data.time))
            if (!data.cityName.isNullOrEmpty() && UserFormatUtils.isKnownRegion(
                    data.cityName
                )
            ) {
                timeCity.append("·" + data.cityName)
            }
            if (!data.regionName.isNullOrEmpty() && UserFormatUtils.isKnownRegion(
                    data.regionName
                )
            ) {
                timeCity.append("·" + data.regionName)
            }
            helper.setText(R.id.layout_feed_time_city, timeCity)

            // 配置图片选择
            val squareImageGridLayout = helper.getView<SquareImageGridLayout>(R.id.commerce_mv_content)
            // 全部均可点击放大
            squareImageGridLayout.setImageClickable(true)
            // 不显示图片数量提示
            squareImageGridLayout.setShowImageCountTip(false)
            // A null list hides the grid; an empty list keeps it visible with no images.
            if (data.picsUrl != null) {
                squareImageGridLayout.setVisibility(View.VISIBLE)
                // Copies the URLs into an Array<String?> of the same size, the form showImages
                // takes.
                val picsUrl = arrayOfNulls<String>(data.picsUrl.size)
                var i = 0
                for (picUrl in data.picsUrl) {
                    picsUrl[i] = picUrl
                    i++
                }
                squareImageGridLayout.showImages(picsUrl, 38, null)
                // On a tap the order is: notify bigCLick with the holder position, log, refill the
                // session bitmap cache with the grid's list, then open the preview with the
                // full-size URLs and the tapped index.
                squareImageGridLayout.setOnImageItemClickListener { view, position, list ->
                    bigCLick?.onBigBitmapClick(helper.getPosition())
                    EventLogger.logNewsClick(
                        "news_pic",
                        mInnersouceV2,
                        data.feedId,
                        data.uid
                    )
                    // Clearing first means the cache holds only this item's images when the
                    // preview starts, not leftovers from an earlier item.
                    AppSessionManager.getInstance().getBitmapCache().clear()
                    val bitmapCache =
                        AppSessionManager.getInstance().getBitmapCache()
                    bitmapCache.addAll(list!!)
                    // 当前item的高清图列表，点击的position，
                    FeedImagePreviewActivity.start(
                        mActivity,
                        data.picsOriginUrl,
                        position,
                        -1
                    )
                }
            } else {
                squareImageGridLayout.setVisibility(View.GONE)
            }
            val tvComment: TextView = helper.getView(R.id.tv_feed_comment)
            // A count of 0 or below shows no number, so the comment icon stands alone.
            if (data.replyNum > 0) {
                tvComment.setText(data.replyNum.toString())
            } else {
                tvComment.setText("")
            }
            // ViewSwitcher holds at most two children, and setFactory adds both, so a second call
            // would throw IllegalStateException. A null currentView means this recycled switcher
            // has never been given its factory.
            val tvLike: TextSwitcher = helper.getView(R.id.tv_feed_like_switcher)
            val currentView = tvLike.currentView
            if (currentView == null) {
                tvLike.setFactory(this)
            }
            //出场退场动画
            tvLike.setInAnimation(mActivity, R.anim.slide_in_from_bottom_for_thumb)
            tvLike.setOutAnimation(mActivity, R.anim.slide_out_to_top_for_thumb)
            // The first draw is not animated, and isClick false makes the like icon visible again
            // on a recycled row.
            val ivLike: View = helper.getView(R.id.feed_like_view)
            // 数据赋值
            updateLikeCount(
                data.like,
                data.thumbNum,
                false,
                false,
                ivLike as ImageView,
                tvLike
            )
            // The tap shows the real-person guide first; onShowGuide and onError do nothing, so
            // the like state changes only after onSuccess.
            ivLike.setOnClickListener(
                View.OnClickListener { v -> //点赞引导判断
                    RealPeopleGuideHelper.showRealPeopleGuide(
                        mActivity as AppCompatActivity?,
                        data.uid,
                        5,
                        "like",
                        object : RealPeopleGuideCallback {
                            override fun onShowGuide() {}
                            override fun onSuccess() {
                                // Sends the state wanted after the tap: 0 to remove an existing
                                // like, 1 to add one.
                                ApiHelper.getApiService().thumbUp(
                                    "thumbUp", data.feedId, if (data.like == 1) 0 else 1
                                )
                                    .compose(ResponseTransformer.handleResult()).compose(
                                        TheadHelper.applySchedulers()
                                    )
                                    .subscribe({ onNext ->
                                        if (data.like == 1) {
                                            // The event name is picked from data.like as it was
                                            // before the toggle below flips it.
                                            EventLogger.logNewsClick(
                                                "news_like",
                                                mInnersouceV2,
                                                data.feedId,
                                                data.uid
                                            )
                                        } else {
                                            EventLogger.logNewsClick(
                                                "news_like_cancel",
                                                mInnersouceV2,
                                                data.feedId,
                                                data.uid
                                            )
                                        }
                                        // The model is changed in place, so a later rebind of this
                                        // row shows the new state without reloading. Worked case:
                                        // liked with thumbNum 5 becomes unliked with 4; a thumbNum
                                        // of 0 would drop to -1 and is clamped to 0.
                                        if (data.like == 1) {
                                            data.thumbNum = data.thumbNum - 1
                                            if (data.thumbNum < 0) {
                                                data.thumbNum = 0
                                            }
                                            data.like = 0
                                            updateLikeCount(
                                                0, data.thumbNum, true, true, ivLike, tvLike
                                            )
                                        } else {
                                            data.thumbNum = data.thumbNum + 1
                                            data.like = 1
                                            // Passing isAnim and isClick as true slides in the new
                                            // count and leaves icon visibility as it is.
                                            updateLikeCount(
                                                1, data.thumbNum, true, true, ivLike, tvLike
                                            )
                                        }
                                    }) { e ->

                                    }
                            }

                            override fun onError(thread: Throwable) {}
                        })
                })
            val ivLoveOnline: View = helper.getView(R.id.iv_online_icon)
            // The chat icon follows isShowZanChat, and the next check hides it on the user's own
            // posts even when that flag is true.
            if (isShowZanChat) {
                ivLoveOnline.visibility = View.VISIBLE
            } else {
                ivLoveOnline.visibility = View.GONE
            }
            //自己的动态，聊按钮不显示
            if (AppSessionManager.isCurrentUser(data.uid)) {
                ivLoveOnline.visibility = View.GONE
            }

            // 公共动态不响应头像点击
            if (dynamicType != 3) {
                //点击头像及用户信息
                helper.addOnClickListener(R.id.iv_user_head)
                // With dynamicType 3 neither view is registered, so taps on the avatar or the user
                // info do not reach the adapter's child click listener.
                helper.addOnClickListener(R.id.layout_feed_userinfo)
            }

            // Types 1 and 2 get the real-person mark and a possible room badge. Any other type
            // only gets bindBadge and leaves the real-person mark's visibility as it was.
            val userHeadSign: ImageView = helper.getView(R.id.iv_avatar_sign)
            val realPeopleResult: ImageView = helper.getView(R.id.tv_reality_men)
            //1推荐，2关注
            if (dynamicType == 1 || dynamicType == 2) {
                // 真人认证标识
                if (data.realPersonStatus == 1) {
                    realPeopleResult.visibility = View.VISIBLE
                } else {
                    realPeopleResult.visibility = View.GONE
                }

                val layoutFeedUserinfo: View = helper.getView(R.id.layout_feed_userinfo)
                // A room needs both roomMode and roomid. The exposure event is logged on every
                // bind, so scrolling the row back into view logs it again.
                if (StringUtils.isNotEmpty(data.roomMode) && StringUtils.isNotEmpty(data.roomid)) {
                    //动态中的房间曝光统计
                    if (dynamicType == 1) {
                        EventLogger.logSimpleClick("p_post_room_rec")
                    } else if (dynamicType == 2) {
                        EventLogger.logSimpleClick("p_post_room_friend")
                    }
                    userHeadSign.visibility = View.VISIBLE
                    RoomStyleBinder.setAvatarImage(userHeadSign, data.roomMode)
                    // A view holds one OnClickListener, and BaseViewHolder.addOnClickListener also
                    // sets one, so this replaces the child-click registration made above for
                    // layout_feed_userinfo. On rows without a room, the registration at the top of
                    // the next bind restores it.
                    layoutFeedUserinfo.setOnClickListener(View.OnClickListener { view ->
                        goRoom(data)
                    })
                    userHeadSign.setOnClickListener(View.OnClickListener { view ->
                        goRoom(data)
                    })

                } else {
                    // Clears the room listener a recycled row may still hold, so a row without a
                    // room cannot open one from the badge.
                    userHeadSign.setOnClickListener(null)
                    userHeadSign.isClickable = false
                    RoomStyleBinder.bindBadge(
                        null, userHeadSign, data.iconBorder, data.iconUrl
                    )
                }
            } else {
                RoomStyleBinder.bindBadge(
                    null, userHeadSign, data.iconBorder, data.iconUrl
                )
            }
            // These child views report taps to the item-child click listener set on the adapter;
            // feed_item_root is registered as a child too.
            helper
                .addOnClickListener(R.id.iv_online_icon)
                .addOnClickListener(R.id.tv_feed_comment)
                .addOnClickListener(R.id.btn_feed_menu)
                .addOnClickListener(R.id.tv_reality_men)
                .addOnClickListener(R.id.feed_item_root)
        }
    }

    /**
     * Called by the TextSwitcher once for each of its two children after setFactory. The text is
     * 13sp in FC6 and wraps its content inside the switcher's FrameLayout.
     */
    override fun makeView(): View {
        val mTextView = TextView(mActivity)
        mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        mTextView.setTextColor(DisplayUtils.getColor(R.color.FC6))
        mTextView.setLayoutParams(
            FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        )
        return mTextView
    }

    /**
     * Replaces any listener set earlier; only the image-tap handler in convert calls it.
     */
    fun setOnBigBitmapClickListener(
        listener: OnBigBitmapClickListener
    ) {
        bigCLick = listener
    }

    interface OnBigBitmapClickListener {
        fun onBigBitmapClick(position: Int)
    }

    interface OnZanOrCancelClickListener {
        /**
         * @param position 选中的position
         * @param feedId   点赞的id
         */
        fun onZanOrCancel(
            position: Int,
            type: Int,
            feedId: String
        )
    }

    /**
     * Stores the listener in zanOrClickListener, replacing any earlier one.
     */
    fun setOnZanOrCancelClickListener(
        listener: OnZanOrCancelClickListener
    ) {
        zanOrClickListener = listener
    }

    /**
     * 去房间
     *
     * @param data
     */
    private fun goRoom(data: FeedItemData) {
        // Types 1 and 2 map to p_news_rec and p_news_friend; any other type passes an empty
        // source. mActivity!! throws if the adapter has no activity.
        var InnerSource = ""
        if (dynamicType == 1) {
            InnerSource = "p_news_rec"
        } else if (dynamicType == 2) {
            InnerSource = "p_news_friend"
        }

        // 需要跳转界面
        RoomRouter.gotoDatingRoom(
            mActivity!!,
            data.roomid,
            data.roomMode,
            InnerSource,
            ""
        )
        //动态-点击进入房间
        if (dynamicType == 1) {
            // The room-entry event is logged after gotoDatingRoom returns, and only for types 1
            // and 2.
            EventLogger.logSimpleClick("c_post_room_rec")
        } else if (dynamicType == 2) {
            EventLogger.logSimpleClick("c_post_room_friend")
        }
    }

    /**
     * Redraws the like icon and count from liked (1 means liked) and count. isAnim chooses an
     * animated setText over setCurrentText, and isClick false forces the icon visible. In each
     * branch the count text is coloured pink when liked and cloudy blue when not.
     */
    private fun updateLikeCount(
        liked: Int,
        count: Long,
        isAnim: Boolean,
        isClick: Boolean,
        ivLike: ImageView,
        tvLike: TextSwitcher
    ) {
        val like = liked == 1
        if (!isClick) {
            ivLike.visibility = View.VISIBLE
        }
        // A positive count is formatted by NumberFormatUtil.getFeedDisplayValue; a count of 0 or
        // below takes the else branch and shows no number.
        if (count > 0) {
            val format: String =
                NumberFormatUtil.getFeedDisplayValue(count)
            tvLike.setSelected(like)
            if (isAnim) {
                // setText moves to the other child before this reads currentView, so the colour
                // lands on the view that just came in, not the one sliding out.
                tvLike.setText(format)
                val currentView = tvLike.currentView as TextView?
                currentView!!.setTextColor(
                    if (like) DisplayUtils.getColor(R.color.hn_color_pink) else DisplayUtils.getColor(
                        R.color.hn_color_cloudyBlue
                    )
                )
            } else {
                // setCurrentText changes the visible child without switching, so binding a row
                // does not play the slide animations.
                tvLike.setCurrentText(format)
                val currentView = tvLike.currentView as TextView?
                currentView!!.setTextColor(
                    if (like) DisplayUtils.getColor(R.color.hn_color_pink) else DisplayUtils.getColor(
                        R.color.hn_color_cloudyBlue
                    )
                )
            }
            if (like) {
                // 换为favorite
                ivLike.setImageResource(R.drawable.feed_like)
            } else {
                // 换为unFavorite
                ivLike.setImageResource(R.drawable.feed_unlike)
            }
        } else {
            // Even a zero count goes through setText, so the switcher flips children. The colour
            // is then set on the new current view, as in the animated branch.
            tvLike.setText("")
            if (like) {
                ivLike.setImageResource(R.drawable.feed_like)
            } else {
                ivLike.setImageResource(R.drawable.feed_unlike)
            }
            val currentView = tvLike.currentView as TextView?
            currentView!!.setTextColor(
                if (like) DisplayUtils.getColor(R.color.hn_color_pink) else DisplayUtils.getColor(
                    R.color.hn_color_cloudyBlue
                )
            )
        }
    }
}
