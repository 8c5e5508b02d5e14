/*
 * Binds each user card in a list of user profiles: avatar, name cut to four characters, age, style
 * tags, real-person and new-user badges, and a say-hello and video-call button pair whose look
 * depends on pricing state. The host pushes that state through setPriceInfo or setChatList, and
 * convert reads it for every row, so a change only shows once rows are rebound. Taps are routed
 * back out. The card logs a stat event and opens the profile screen. The two buttons call the
 * BeautySquareVideoCallListener given to setGoVideoClick.
 */
package com.pelrotia.matchmaker.hongniang.adapter

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.HomeUserResponse
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.ViewOutlineUtils

class BeautyGirlSquareAdapter(mContext: Context?, list: List<HomeUserResponse.UserResponse>?) :
        BaseMultiItemQuickAdapter<HomeUserResponse.UserResponse, BaseViewHolder>(list) {
    /**
     * Receives both button taps; while it is null, taps on either button do nothing.
     */
    private var goVideoListener: BeautySquareVideoCallListener? = null
    /**
     * Per-minute video price; zero or less clears the price label.
     */
    private var videoPrice = 0

    //语音通话是否免费
    private var isVideoFree = false

    //是否是男性的颜值黑板，打招呼免费的情况下需要
    private var isNewUser = false

    //用户今天是否免费打过招呼
    private var hasFreeChat = false

    //新颜值新添加，关注人的列表，需要判断是否已聊天
    private var chatList: MutableList<String> = mutableListOf()

    /**
     * Only view type 0 is registered, so every item is expected to report that type to get the
     * card layout; the stored context serves the drawable and colour lookups below.
     */
    init {
        addItemType(0, R.layout.beauty_girl_square_list_item)
        this.mContext = mContext
    }

    /**
     * Appends one pill-shaped tag, 16dp tall with a 4dp end margin, to the flexbox; the horizontal
     * padding of 20 is in raw pixels, not dp.
     */
    private fun addStyleView(group: ViewGroup, data: String) {
        val userNewStyle = TextView(mContext)
        userNewStyle.background = mContext.getDrawable(R.drawable.bg_user_new_style)
        userNewStyle.text = data
        userNewStyle.gravity = Gravity.CENTER
        userNewStyle.setTextColor(0xFFFFFFFF.toInt())
        userNewStyle.textSize = 10f
        userNewStyle.setPadding(20, 0, 20, 0)
        val layoutParams = FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewOutlineUtils.dpToPx(16f))
        layoutParams.marginEnd = ViewOutlineUtils.dpToPx(4f)
        group.addView(userNewStyle, layoutParams)

    }

    /**
     * Fills one recycled card. Each branch sets icon, text colour and background again because
     * holders are reused, and a card that kept a previous row's settings would show stale state.
     */
    private fun setBeautyGirlSquareItemData(
            baseViewHolder: BaseViewHolder?,
            item: HomeUserResponse.UserResponse?
    ) {
        ImageLoader.loadWithPlaceholder(
                this.mContext,
                item?.iconUrl,
                baseViewHolder?.getView<ImageView>(com.pelrotia.xintian.R.id.iv_user_avatar),
                R.drawable.room_avatar_deflaut_nv
        )

        // In the isNewUser mode the video button is hidden and only the say-hello button varies:
        // users already in chatList get a chat-in-progress label with no icon, others get a
        // greeting label marked free when hasFreeChat is set.
        if (isNewUser) {
            baseViewHolder?.getView<View>(R.id.ll_go_video)?.visibility = View.GONE
            if (isChating(item?.uid)) {
                baseViewHolder?.setText(R.id.tv_zan, "热聊中")
                (baseViewHolder?.getView<View?>(R.id.iv_zan_icon) as? ImageView)?.setImageDrawable(null)
                baseViewHolder?.setTextColor(R.id.tv_zan, mContext.resources.getColor(R.color.white))
                baseViewHolder?.getView<View>(R.id.ll_say_hello)?.background = mContext.getDrawable(R.drawable.bg_next_circle_red)
            } else {
                if (hasFreeChat) {
                    baseViewHolder?.setText(R.id.tv_zan, "打招呼(免费)")
                    (baseViewHolder?.getView<View?>(R.id.iv_zan_icon) as? ImageView)?.setImageResource(R.drawable.icon_beauty_zan_white)
                    baseViewHolder?.setTextColor(R.id.tv_zan, mContext.resources.getColor(R.color.white))
                    baseViewHolder?.getView<View>(R.id.ll_say_hello)?.background = mContext.getDrawable(R.drawable.bg_next_circle_red)
                } else {
                    baseViewHolder?.setText(R.id.tv_zan, "打招呼")
                    (baseViewHolder?.getView<View?>(R.id.iv_zan_icon) as? ImageView)?.setImageResource(R.drawable.icon_beauty_zan_white)
                    baseViewHolder?.setTextColor(R.id.tv_zan, mContext.resources.getColor(R.color.white))
                    baseViewHolder?.getView<View>(R.id.ll_say_hello)?.background = mContext.getDrawable(R.drawable.bg_next_circle_red)
                }
            }
        } else {
            (baseViewHolder?.getView<View?>(R.id.iv_zan_icon) as? ImageView)?.setImageResource(R.drawable.icon_beauty_zan)
            baseViewHolder?.setTextColor(R.id.tv_zan, mContext.resources.getColor(R.color.hn_new_home_table_selected_1))
            baseViewHolder?.getView<View>(R.id.ll_say_hello)?.background = mContext.getDrawable(R.drawable.bg_ele_for)

            baseViewHolder?.getView<View>(R.id.ll_go_video)?.visibility = View.VISIBLE
            baseViewHolder?.setText(R.id.tv_videocall_price, "打招呼")

            ImageLoader.loadStringInto(
                    this.mContext,
                    "https://s.cdn.example/s1/u/iieabcaec/icon_video_call.gif",
                    baseViewHolder?.getView(R.id.iv_video_icon)
            )
            // Example: price 5 and not free gives "(5爱心/分钟)"; with isVideoFree the label is "(免费)"
            // whatever the positive price; price 0 clears the label.
            if (videoPrice > 0) {
                if (isVideoFree) {
                    baseViewHolder?.setText(R.id.tv_videocall_price, "(免费)")
                } else {
                    baseViewHolder?.setText(R.id.tv_videocall_price, "(${videoPrice}爱心/分钟)")
                }

            } else {
                baseViewHolder?.setText(R.id.tv_videocall_price, "")
            }
        }


        // Each badge shows only when its flag equals exactly 1; a null item hides both.
        baseViewHolder?.getView<ImageView>(R.id.iv_real_person)
                ?.run { visibility = if (item?.realPersonStatus == 1) View.VISIBLE else View.GONE }
        baseViewHolder?.getView<ImageView>(R.id.iv_new_user)
                ?.run { visibility = if (item?.isNewUser == 1) View.VISIBLE else View.GONE }


        // Names longer than four characters keep the first four plus an ellipsis, so a
        // six-character name shows its first four and "..."; a null name clears the text so a
        // reused holder does not keep the old one.
        if (item?.userName == null) {
            baseViewHolder?.getView<TextView>(R.id.tv_user_name)?.text = ""
        }
        item?.userName?.let { userName ->
            if (userName.length > 4) {
                baseViewHolder?.getView<TextView>(R.id.tv_user_name)?.text =
                    "${userName.subSequence(0, 4)}..."
            } else {
                baseViewHolder?.getView<TextView>(R.id.tv_user_name)?.text = userName
            }
        }
        // Tags are removed first because holders are reused, and tags from earlier rows would
        // otherwise pile up.
        baseViewHolder?.getView<FlexboxLayout?>(R.id.ll_woman_style)?.let { femaleStyle ->
            femaleStyle.removeAllViews()
            if (ListUtils.isNotEmpty(item?.styleNew)) item?.styleNew?.forEach { style ->
                addStyleView(femaleStyle, style)
            }
        }
        // A null item or age renders as the text null followed by the age suffix.
        baseViewHolder?.getView<TextView>(R.id.tv_user_age)?.text = "${item?.age}岁"

        // Listeners are reattached on every bind so they capture the current item instead of the
        // one the holder showed before.
        baseViewHolder?.itemView?.setOnClickListener { onItemClick(this, item, it) }
        baseViewHolder?.getView<View>(R.id.ll_go_video)?.setOnClickListener { onGoVideoClick(this, item, it) }
        baseViewHolder?.getView<View>(R.id.ll_say_hello)?.setOnClickListener { onSayHelloClick(this, item, baseViewHolder, it) }
    }

    private fun onItemClick(adapter: BeautyGirlSquareAdapter, item: HomeUserResponse.UserResponse?, view: View) {
        // Stat fields use 1 for yes and 2 for no; style is the first tag, or empty when there are
        // none.
        val sex = if (adapter.isNewUser) "1" else "2"
        val is_new = if (item?.isNewUser == 1) "1" else "2"
        val photo_lv = "${item?.faceLv}"
        val style = if (ListUtils.isEmpty(item?.styleNew)) "" else item?.styleNew?.get(0)
        StatUtil.logStateEvent("msg_page_looks_banner_click", sex, is_new, photo_lv, style, item?.uid)
        PersonProfilerActivity.launchWithDiscover(adapter.mContext, item?.uid, "FACESCORE", "from_looks")
    }

    private fun onGoVideoClick(adapter: BeautyGirlSquareAdapter, item: HomeUserResponse.UserResponse?, view: View) {
        adapter.goVideoListener?.onUserSelected(item)
    }

    private fun onSayHelloClick(adapter: BeautyGirlSquareAdapter, item: HomeUserResponse.UserResponse?, baseViewHolder: BaseViewHolder?, view: View) {
        // Passes the holder's current adapter position so the listener can act on that row.
        adapter.goVideoListener?.onUserAction(item, baseViewHolder!!.adapterPosition)
    }

    override fun convert(baseViewHolder: BaseViewHolder?, item: HomeUserResponse.UserResponse?) {
        setBeautyGirlSquareItemData(baseViewHolder, item)
    }

    fun getChatList(): MutableList<String> = chatList

    /**
     * False for a null or empty uid; otherwise true only when the uid is in chatList.
     */
    fun isChating(uid: String?): Boolean {
        if (StringUtils.isEmpty(uid)) return false

        return chatList.size > 0 && chatList.contains(uid)
    }

    /**
     * Keeps the caller's list itself, so later changes made by either side are shared.
     */
    fun setChatList(uids: MutableList<String>) {
        chatList = uids
    }

    fun setGoVideoClick(listener: BeautySquareVideoCallListener?) {
        goVideoListener = listener
    }

    /**
     * 接口返回的价格等信息
     */
    fun setPriceInfo(isVFree: Boolean, price: Int, isNewMale: Boolean, isCFree: Boolean, chatArray: MutableList<String>) {
        // Copies chatArray into the list already held instead of keeping it, so later edits to
        // chatArray do not reach the adapter; rows reflect these values only after they are
        // rebound.
        this.isVideoFree = isVFree
        this.videoPrice = price
        this.isNewUser = isNewMale
        this.hasFreeChat = isCFree
        this.chatList.clear()
        this.chatList.addAll(chatArray)
    }
}
