/*
 * Shows a two-seat pairing card: the left person fills the woman name, value and avatar views, and
 * the right person fills the man views. A shared star value and an optional tip bubble sit
 * alongside them. Assigning matchInfo redraws everything through refreshSeats, while the public
 * setters later patch single views without writing into matchInfo. updateSeatState writes isUpSeat
 * back into the same matchInfo object, and the avatar click handlers read that flag to decide
 * whether to post a RoomMessageEvent on the default EventBus.
 */
package com.pelrotia.matchmaker.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.LovePlanetMatchInfo
import com.pelrotia.matchmaker.bean.eventbean.RoomMessageEvent
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.StringUtils

import org.greenrobot.eventbus.EventBus

class LovePlanetMatchView : FrameLayout {
    private lateinit var starValueView: TextView
    private lateinit var starValuePopView: TextView
    private lateinit var manNameView: TextView
    private lateinit var woManNameView: TextView
    private lateinit var manStarValueView: TextView
    private lateinit var woManStarValueView: TextView
    private lateinit var manAvatar: ImageView
    private lateinit var woManAvatar: ImageView

    /**
     * The setter redraws at once; assigning null leaves the previous texts and images on screen
     * because refreshSeats returns early.
     */
    var matchInfo: LovePlanetMatchInfo? = null
        set(value) {
            field = value
            refreshSeats()
        }

    /**
     * 排名
     */
    var rankPosition = 0

    /**
     * Every constructor calls initViews, so the lateinit view fields are set whichever way the
     * view is created.
     */
    constructor(context: Context) : super(context) {
        initViews()
    }

    constructor (context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }

    constructor (context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        // The layout is attached to this FrameLayout first, so the findViewById lookups below can
        // find its children.
        inflate(context, R.layout.view_lovestar_match, this)
        starValuePopView = findViewById(R.id.tv_star_value_pop)
        starValueView = findViewById(R.id.tv_star_value)
        manNameView = findViewById(R.id.tv_man_name)
        woManNameView = findViewById(R.id.tv_woman_name)
        manStarValueView = findViewById(R.id.tv_man_hot_value)
        woManStarValueView = findViewById(R.id.tv_woman_hot_value)
        manAvatar = findViewById(R.id.iv_man_avatar)
        woManAvatar = findViewById(R.id.iv_woman_avatar)

        // The woman avatar is wired to the left person and the man avatar to the right person.
        woManAvatar.setOnClickListener {
            sendLeftSeatEvent(this,it)
        }
        manAvatar.setOnClickListener {
            sendRightSeatEvent(this,it)
        }
    }

    /**
     * 点击女方头像时发送座位事件
     */
    private fun sendLeftSeatEvent(matchView: LovePlanetMatchView, view: View) {
        // 不在麦上时不发送事件
        val isNeedProtect = matchView.matchInfo?.leftPerson?.isUpSeat == false
        // Only an explicit false blocks the event; if matchInfo or the person is null, the
        // comparison is not true and an event with null fields is still posted.
        if (isNeedProtect) {
            return
        }
        val goItem = RoomMessageEvent()
        goItem.id = matchView.matchInfo?.leftPerson?.seatInfo?.uid
        goItem.name = matchView.matchInfo?.leftPerson?.seatInfo?.name
        goItem.avatar = matchView.matchInfo?.leftPerson?.seatInfo?.avatar
        // Both sides post the same fixed eventid, so receivers tell the seats apart only by id,
        // name and avatar.
        goItem.eventid = "10000002"
        EventBus.getDefault().post(goItem)
    }

    /**
     * 点击男方头像时发送座位事件
     */
    private fun sendRightSeatEvent(matchView: LovePlanetMatchView, view: View) {
        // 不在麦上时不发送事件
        val isNeedProtect = matchView.matchInfo?.rightPerson?.isUpSeat == false
        // Same rule as the left side, applied to rightPerson.
        if (isNeedProtect) {
            return
        }
        val goItem = RoomMessageEvent()
        goItem.id = matchView.matchInfo?.rightPerson?.seatInfo?.uid
        goItem.name = matchView.matchInfo?.rightPerson?.seatInfo?.name
        goItem.avatar = matchView.matchInfo?.rightPerson?.seatInfo?.avatar
        goItem.eventid = "10000002"
        EventBus.getDefault().post(goItem)
    }


    private fun refreshSeats() {
        // Works on a local snapshot so the null check holds for the rest of the method.
        val info = matchInfo ?: return
        if (StringUtils.isNotEmpty(info.starTip)) {
            starValuePopView.visibility = View.VISIBLE
            starValuePopView.text = matchInfo?.starTip
        } else {
            starValuePopView.visibility = View.GONE
            starValuePopView.text = ""
        }
        starValueView.text = "星动值：" + matchInfo?.starValue
        // The sex check picks the placeholder: "1" selects the nan drawable, any other value,
        // including null, selects the nv drawable.
        var defaultAvatar = R.drawable.avatar_default_all_nan
        info.leftPerson?.let {
            defaultAvatar = if (StringUtils.isEqual(matchInfo?.leftPerson?.seatInfo?.sex, "1")) R.drawable.avatar_default_all_nan else R.drawable.avatar_default_all_nv
            ImageLoader.loadWithPlaceholder(context, it.seatInfo?.avatar, woManAvatar, defaultAvatar)
            val leftName = it.seatInfo?.name
            // Names longer than four characters are cut, e.g. "Alexandra" becomes "Alex...", while
            // "Anna" is shown unchanged.
            if (leftName != null && leftName.length > 4) {
                woManNameView.text = leftName.substring(0, 4) + "..."
            } else {
                woManNameView.text = it.seatInfo?.name
            }
            woManStarValueView.text = it.starValue
        }

        // Reuses the defaultAvatar variable declared above; the ternary reassigns it before use,
        // so the left branch's value does not carry over.
        info.rightPerson?.let {
            defaultAvatar = if (StringUtils.isEqual(matchInfo?.leftPerson?.seatInfo?.sex, "1")) R.drawable.avatar_default_all_nan else R.drawable.avatar_default_all_nv
            ImageLoader.loadWithPlaceholder(context, it.seatInfo?.avatar, manAvatar, defaultAvatar)
            val rightName = it.seatInfo?.name
            if (rightName != null && rightName.length > 4) {
                manNameView.text = rightName.substring(0, 4) + "..."
            } else {
                manNameView.text = it.seatInfo?.name
            }
            manStarValueView.text = it.starValue
        }
    }

    // 包含男或者女
    fun containsUser(userId: String?): Boolean {
        // A null or empty id never matches either seat.
        if (StringUtils.isEmpty(userId)) {
            return false
        }
        // True if the id belongs to either seat.
        if (StringUtils.isEqual(matchInfo?.leftPerson?.seatInfo?.uid, userId) ||
                StringUtils.isEqual(matchInfo?.rightPerson?.seatInfo?.uid, userId)) {
            return true
        }
        return false
    }

    // 更新座位上麦下麦标识
    fun updateSeatState(isUp: Boolean, userId: String?) {
        if (StringUtils.isEmpty(userId)) {
            return
        }
        //女
        if (StringUtils.isEqual(matchInfo?.leftPerson?.seatInfo?.uid, userId)) {
            // Changes matchInfo in place without calling its setter, so no full refresh runs; the
            // click handlers see the new flag right away.
            matchInfo?.leftPerson?.isUpSeat = isUp
            if (isUp) {
                val defaultAvatar = if (StringUtils.isEqual(matchInfo?.leftPerson?.seatInfo?.sex, "1")) R.drawable.avatar_default_all_nan else R.drawable.avatar_default_all_nv
                ImageLoader.loadWithPlaceholder(context, matchInfo?.leftPerson?.seatInfo?.avatar, woManAvatar, defaultAvatar)
            } else {
                // While off seat the avatar shows a fixed leave icon; coming back reloads the real
                // avatar with the sex-based placeholder.
                woManAvatar.setImageResource(R.drawable.icon_loveplanet_leave)
            }
        }
        //男
        if (StringUtils.isEqual(matchInfo?.rightPerson?.seatInfo?.uid, userId)) {
            matchInfo?.rightPerson?.isUpSeat = isUp

            if (isUp) {
                val defaultAvatar = if (StringUtils.isEqual(matchInfo?.leftPerson?.seatInfo?.sex, "1")) R.drawable.avatar_default_all_nan else R.drawable.avatar_default_all_nv
                ImageLoader.loadWithPlaceholder(context, matchInfo?.rightPerson?.seatInfo?.avatar, manAvatar, defaultAvatar)
            } else {
                manAvatar.setImageResource(R.drawable.icon_loveplanet_leave)
            }
        }
    }

    /**
     * Uses the same show/hide rule as refreshSeats but does not store the tip, so the next
     * matchInfo assignment replaces it.
     */
    fun setStarTip(tip: String?) {
        if (StringUtils.isNotEmpty(tip)) {
            starValuePopView.visibility = View.VISIBLE
            starValuePopView.text = tip
        } else {
            starValuePopView.visibility = View.GONE
            starValuePopView.text = ""
        }
    }

    /**
     * Only the text views change; the per-person starValue inside matchInfo keeps its old value.
     */
    fun setStarValues(starValue: String?, userId: String?) {
        // 女
        if(StringUtils.isEqual(matchInfo?.leftPerson?.seatInfo?.uid,userId)) {
            woManStarValueView.text = starValue
        }
        // 男
        if(StringUtils.isEqual(matchInfo?.rightPerson?.seatInfo?.uid,userId)) {
            manStarValueView.text = starValue
        }
    }

    fun setStarValue(starValue: String?){
        // Uses the same prefix as refreshSeats, so the total reads the same whichever path set it.
        starValueView.text  = "星动值："+ starValue
    }


    /**
     * 清除视图缓存
     */
    fun clearViewCache() {
        // Needed when child views are replaced, otherwise findCachedView keeps returning the old
        // instances.
        viewCache.clear()
    }

    @JvmField
    val viewCache: MutableMap<Int, View> = LinkedHashMap()

    fun findCachedView(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById(resId)
            // Only hits are stored; a missing id is looked up again on every call.
            if (view != null) viewCache.put(resId, view)
        }
        return view
    }
}
