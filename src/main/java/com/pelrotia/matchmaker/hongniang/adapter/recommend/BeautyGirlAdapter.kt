/*
 * Binds each UserResponse into a list row that shows the avatar, online, real-person and new-user
 * badges, a shortened name, style tags, age and declaration. Three fields set together by
 * setFreeData (isNewMale, isFree, chatList) are read on every bind. They decide whether the row
 * shows the video-call button or the chat button, and which label the chat button gets. A tap on
 * the row logs an event and opens the profile. Button taps go to the BeautyClickListener given to
 * setGoVideoClick, and they do nothing while no listener is set.
 */
package com.pelrotia.matchmaker.hongniang.adapter.recommend

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.flexbox.FlexboxLayout
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.HomeUserResponse.UserResponse
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.ViewOutlineUtils

class BeautyGirlAdapter(mContext: Context?, list: List<UserResponse?>?) :
    BaseMultiItemQuickAdapter<UserResponse?, BaseViewHolder?>(list) {
    /**
     * Picks the chat-button layout instead of the video-call one, and is logged as "1" or "2" on
     * profile clicks.
     */
    private var isNewMale = false
    /**
     * Only read when isNewMale is true and the user is not in chatList.
     */
    private var isFree = false
    private var clickListener: BeautyClickListener? = null
    /**
     * Uids that count as already chatting; setFreeData replaces the whole list.
     */
    var chatList: MutableList<String> = mutableListOf()

    init {
        // Type 0 is the only item type registered, so rows bound here use this layout.
        addItemType(0, R.layout.beauty_girl_list_item)
        // The base adapter's mContext is set here because tag views, image loading and profile
        // launch all read it.
        this.mContext = mContext
    }

    /**
     * Adds one white 10sp tag that is 16dp tall with a 4dp end margin. The horizontal padding of
     * 20 is in raw pixels, not dp.
     */
    private fun addStyleView(flexLayout: ViewGroup, name: String) {
        val s = TextView(mContext)
        s.background = mContext.getDrawable(R.drawable.bg_user_new_style)
        s.text = name
        s.gravity = Gravity.CENTER
        s.setTextColor(Color.WHITE)
        s.textSize = 10f
        s.setPadding(20, 0, 20, 0)
        val lp = FlexboxLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewOutlineUtils.dpToPx(16f)
        )
        lp.marginEnd = ViewOutlineUtils.dpToPx(4f)
        flexLayout.addView(s, lp)
    }

    private fun setBeautyGirlData(
        viewHolder: BaseViewHolder?,
        userResponse: UserResponse?
    ) {
        ImageLoader.loadWithPlaceholder(
            mContext,
            userResponse?.iconUrl,
            viewHolder?.getView<ImageView>(com.pelrotia.xintian.R.id.iv_user_avatar),
            R.drawable.room_avatar_deflaut_nv
        )
        viewHolder?.setVisible(
            R.id.layout_online,
            StringUtils.isEqual(userResponse?.online, "1")
        )

        viewHolder?.getView<ImageView>(R.id.iv_real_person)?.visibility = if (userResponse?.realPersonStatus == 1) View.VISIBLE else View.GONE
        viewHolder?.getView<ImageView>(R.id.iv_new_user)?.visibility = if (userResponse?.isNewUser == 1) View.VISIBLE else View.GONE
        // Rows are recycled, so a null name clears the text; otherwise the previous user's name
        // would stay.
        if (userResponse?.userName == null) viewHolder?.getView<TextView>(R.id.tv_user_name)?.text = ""
        userResponse?.userName?.run {
            // Names longer than four characters keep the first four plus an ellipsis, so "Annabel"
            // becomes "Anna...".
            if (length > 4) {
                viewHolder?.getView<TextView>(R.id.tv_user_name)?.text =
                    subSequence(0,4).toString() + "..."
            } else {
                viewHolder?.getView<TextView>(R.id.tv_user_name)?.text = userResponse?.userName
            }
        }

        viewHolder?.getView<FlexboxLayout>(R.id.ll_woman_style)?.run {
            // Old tags are removed first so that tags from a recycled row don't pile up.
            removeAllViews()
            if (ListUtils.isNotEmpty(userResponse?.styleNew)) {
                userResponse?.styleNew?.forEach {
                    addStyleView(this, it)
                }
            }
        }

        viewHolder?.getView<TextView>(R.id.tv_user_age)?.text = "${userResponse?.age}岁"
        viewHolder?.getView<TextView>(R.id.tv_user_desc)?.text = userResponse?.declaration?.toString() ?: ""

        viewHolder?.itemView?.setOnClickListener {
            openProfile(userResponse, it)
        }
        // Only one button is visible per row, either chat or video call.
        if (isNewMale) {
            viewHolder?.getView<View>(R.id.tv_go_videocall)?.visibility = View.GONE
            viewHolder?.getView<View>(R.id.tv_go_chat)?.visibility = View.VISIBLE
            // A user found in chatList gets "热聊中" even when isFree is true.
            if (isChating(userResponse?.uid)) {
                viewHolder?.setText(R.id.tv_go_chat, "热聊中")
            } else {
                if (isFree) viewHolder?.setText(R.id.tv_go_chat, "免费聊") else viewHolder?.setText(R.id.tv_go_chat, "打招呼")
            }
        } else {
            viewHolder?.getView<View>(R.id.tv_go_videocall)?.visibility = View.VISIBLE
            viewHolder?.getView<View>(R.id.tv_go_chat)?.visibility = View.GONE
            viewHolder?.setText(R.id.tv_go_chat, "去约会")
        }

        viewHolder?.getView<View>(R.id.tv_go_videocall)?.setOnClickListener {
            dispatchVideoCall(userResponse, it)
        }

        viewHolder?.getView<View>(R.id.tv_go_chat)?.setOnClickListener {
            dispatchChatClick(userResponse, viewHolder, it)
        }
    }

    private fun openProfile(userResponse: UserResponse?, view: View) {
        val male = if (isNewMale) "1" else "2"
        val isNew = if (userResponse?.isNewUser == 1) "1" else "2"

        // Logs the male flag, the new-user flag, faceLv as a string, the first style or an empty
        // string, and the uid.
        EventLogger.logStateEvent("homepage_looks_banner_click", male, isNew, userResponse?.faceLv.toString(), if (ListUtils.isEmpty(userResponse?.styleNew)) "" else userResponse?.styleNew?.get(0), userResponse?.uid)
        PersonProfilerActivity.launchWithDiscover(
            mContext,
            userResponse?.uid,
            "FACESCORE",
            "from_looks"
        )
    }

    private fun dispatchVideoCall(userResponse: UserResponse?, view: View) {
        clickListener?.onVideoCallClick(userResponse)
    }

    private fun dispatchChatClick(userResponse: UserResponse?, viewHolder: BaseViewHolder, view: View) {
        // The position is read at tap time, not at bind time, so it follows later moves.
        // RecyclerView gives -1 if the row was already removed.
        clickListener?.onChatClick(userResponse, viewHolder.adapterPosition)
    }

    override fun convert(helper: BaseViewHolder?, item: UserResponse?) {
        setBeautyGirlData(helper, item)
    }

    fun isChating(uid: String?): Boolean {
        // An empty or null uid never counts as chatting.
        if (StringUtils.isEmpty(uid)) return  false
        if (chatList.size <= 0) return false
        return chatList.contains(uid)
    }

    /**
     * Rows already on screen are not refreshed here and keep their old labels until they are bound
     * again.
     */
    fun setFreeData(isNewMale: Boolean, isFree: Boolean, data: MutableList<String>) {
        this.isNewMale = isNewMale
        this.isFree = isFree
        chatList.clear()
        chatList.addAll(data)
    }

    /**
     * Passing null removes the listener, and both buttons then do nothing.
     */
    fun setGoVideoClick(listener: BeautyClickListener?) {
        clickListener = listener
    }
}
