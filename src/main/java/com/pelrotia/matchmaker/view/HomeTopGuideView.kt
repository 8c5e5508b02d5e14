/*
 * Shows a room invitation banner with a title, a large avatar, up to three small participant
 * avatars, a hot-chat count and two buttons. Each constructor calls initLayout, which inflates the
 * layout and caches the child views; this must happen before updateViewInfo can fill them.
 * updateViewInfo fills the views, wires both buttons, makes the banner visible, logs an exposure
 * stat and schedules autoHide 5000 ms later. The accept button hides the banner and then either
 * shows a toast, when the session reports a feed already loaded, or routes to a room URI.
 */
package com.pelrotia.matchmaker.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isVisible
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.helper.NotifyActionRouter
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.view.roundedimageview.RoundedImageView
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils

class HomeTopGuideView : FrameLayout {

    /**
     * The child views are nullable because they are assigned only after inflation in initLayout.
     * Every use goes through ?., so an id missing from the layout leaves that part of the banner
     * untouched.
     */
    private var focusAvatar: ImageView?=null
    private var focusContent: TextView?=null
    private var userOne: RoundedImageView?=null
    private var userTwo: RoundedImageView?=null
    private var userThree: RoundedImageView?=null
    private var hotCount: TextView?=null
    private var buttonIgnore: TextView?=null
    private var buttonReceive: TextView?=null

    private fun initLayout() {
        inflate(context, R.layout.layout_home_top_guide, this)
        focusAvatar=findViewById(R.id.iv_focus_avatar)
        focusContent=findViewById(R.id.tv_focus_name)
        userOne=findViewById(R.id.iv_user_one)
        userTwo=findViewById(R.id.iv_user_two)
        userThree=findViewById(R.id.iv_user_three)
        hotCount=findViewById(R.id.tv_hot_count)
        buttonIgnore=findViewById(R.id.button_ignore)
        buttonReceive=findViewById(R.id.button_receive)

    }

    constructor(context: Context) : super(context) {
        initLayout()
    }

    constructor(context: Context, attributeSet: AttributeSet) : super(context, attributeSet) {
        initLayout()
    }

    constructor(context: Context, attributeSet: AttributeSet, defStyleAttr: Int) : super(
        context,
        attributeSet,
        defStyleAttr
    ) {
        initLayout()
    }

    fun updateViewInfo(
        title: String?, popType: String?, userCount: String?,
        bigAvatar: String?,
        roomId: String?,
        mode: String?,
        avatarList: List<String>?
    ) {
        // An invitation that arrives while a banner is showing is dropped rather than replacing
        // it. The visible banner keeps its own text, listeners and timer.
        if (isVisible)return
        focusContent?.text=title
        hotCount?.text="${userCount}人正在热聊"
        ImageLoader.loadStringInto(context,bigAvatar,focusAvatar)
        // The small avatars fill slots in list order, and slots past the list size are hidden. For
        // example, a list of 2 shows userOne and userTwo and hides userThree. Entries after the
        // third are ignored.
        if (avatarList != null && avatarList.isNotEmpty()){
            userOne?.visibility= View.VISIBLE
            ImageLoader.loadStringInto(context,avatarList[0],userOne)
            if (avatarList.size>1){
                userTwo?.visibility= View.VISIBLE
                ImageLoader.loadStringInto(context,avatarList[1],userTwo)
                if (avatarList.size>2){
                    userThree?.visibility= View.VISIBLE
                    ImageLoader.loadStringInto(context,avatarList[2],userThree)
                }else{
                    userThree?.visibility= View.GONE
                }
            }else{
                userTwo?.visibility= View.GONE
                userThree?.visibility= View.GONE
            }
        }else{
            userOne?.visibility= View.GONE
            userTwo?.visibility= View.GONE
            userThree?.visibility= View.GONE
        }
        // A popType of "3" selects the reject/accept labels and the "rank" stat source. Any other
        // value gives the ignore/join labels and the "friend" source.
        if (StringUtils.isSame(popType, "3")){
            buttonIgnore?.text="拒绝"
            buttonReceive?.text="接受"
        }else{
            buttonIgnore?.text="忽略"
            buttonReceive?.text="加入"
        }
        // The listeners are set again on every shown invitation, so each click uses the popType,
        // roomId and mode from that call.
        buttonIgnore?.setOnClickListener {
            StatUtil.logClickWithSource("c_roominvited_refuse", if (StringUtils.isSame(popType, "3")) "rank" else "friend")
            visibility = View.GONE
        }
        buttonReceive?.setOnClickListener {
            // The banner is hidden before the session check, so an accept that is blocked still
            // dismisses it.
            visibility = View.GONE
            if (AppSessionManager.getInstance().isFeedLoaded) {
                ToastUtil.show("你正在房间内，暂时无法前往")
                return@setOnClickListener
            }
            StatUtil.logClickWithSource("c_roominvited_agree", if (StringUtils.isSame(popType, "3")) "rank" else "friend")
            val url = "goto://Dating_Room_Protocol?roomId=$roomId&mode=$mode&innerSource=p_roominvited"
            NotifyActionRouter.handleUri(getContext(), url)
        }
        visibility= View.VISIBLE
        StatUtil.logClickWithSource("p_roominvited", if (StringUtils.isSame(popType, "3")) "rank" else "friend")
        postDelayed({ autoHide() }, 5000)
    }

    /**
     * Only hides the banner if it is still visible. If a button already dismissed it, this does
     * nothing.
     */
    private fun autoHide() {
        if (this.visibility == View.VISIBLE) {
            visibility = View.GONE
        }
    }
}
