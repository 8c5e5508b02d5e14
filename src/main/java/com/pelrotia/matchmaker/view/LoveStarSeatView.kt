/*
 * Renders one seat of a matchmaking room: avatar, badge, name label, seat-number flag, heart
 * value, pick result and a voice indicator. The constructors read sizes from XML attributes, then
 * inflate the layout and apply those sizes as margins. Assigning seatInfo drives the display: a
 * bean fills the seat through updateView, and null resets it through gameOverStatus. In stage 2,
 * updateSelectView uses selectSeatTo, selectSeatFrom, currentUserSeatId and isHoster to choose the
 * pick marker and label. Outside volume updates show or hide whichever animation view volumeView
 * last recorded.
 */
package com.pelrotia.matchmaker.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import com.galravan.mdlog.MDLog
import com.talvetra.svgaplayer.view.MomoSVGAImageView
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.RoomResponse
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.utils.PagDownloader
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.RoomStyleBinder
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.ViewOutlineUtils

import org.libpag.PAGFile
import org.libpag.PAGView

class LoveStarSeatView : FrameLayout {

    /**
     * Extra top offset in pixels for the avatar, the placeholder, both voice animations, the badge
     * and the border. initParams sets it from XML before initLayout applies it.
     */
    private var avatarTopMargin: Int = 0
    private var nameTopMargin: Int =
        ViewOutlineUtils.dpToPx(1f)    // 默认1dp
    /**
     * Background size in pixels, copied into seatBgView's layout params by initLayout. XML
     * attributes override these defaults.
     */
    private var seatBgWidth: Int =
        ViewOutlineUtils.dpToPx(83f)    // 默认83dp
    private var seatBgHeight: Int =
        ViewOutlineUtils.dpToPx(55f)   // 默认55dp
    private var seatBgRes: Int = R.drawable.bg_lovestar_seat_bg
    private lateinit var userOrderInfoLayout: RelativeLayout
    private lateinit var seatBgView: ImageView
    private lateinit var selectResult: TextView
    private lateinit var avatarNoPerson: ImageView
    private lateinit var avatarUserView: ImageView
    private lateinit var borderView: ImageView
    private lateinit var seatFlagView: TextView
    private lateinit var seatUserNameView: TextView
    private lateinit var hotValueView: TextView
    private lateinit var selectedView: ImageView
    /**
     * 固有麦位用svga
     */
    private lateinit var volumeSVGA: MomoSVGAImageView
    /**
     * Holds whichever voice indicator was started last, volumeSVGA or volumePag. setMicStart and
     * setMicSwitch act only on this view, so they do nothing until updateView or the download
     * callback assigns it.
     */
    private var volumeView: View? = null
    private lateinit var volumePag: PAGView

    private lateinit var svgaHead: MomoSVGAImageView

    /**
     * 默认选中的麦序号
     */
    private var seatOrder: String = "0"

    /**
     * 游戏阶段
     */
    var gameStage: Int = 0
        set(value) {
            // Only stage 2 refreshes the pick view here, and only stages 1 and 2 reveal the heart
            // value. Setting 0 hides nothing, so clearHotValue hides those views itself.
            field = value
            // 设置互相选
            if (field == 2) {
                updateSelectView()
            }
            // 设置心动值显示
            if (field in 1..2) {
                hotValueView.visibility = View.VISIBLE
            }
        }

    /**
     * 房间内点击回调
     */
    var listener: ISeatClickListener? = null

    /**
     * 坐位数据
     */
    var seatInfo: RoomResponse.RoomSeatInfosBean? = null
        set(value) {
            // 为空时显示空麦位状态，否则显示用户信息
            if (value == null) {
                // gameOverStatus runs before the field is cleared, so it can still compare the
                // leaving user's uid with the current user.
                gameOverStatus()
                field = null
            } else {
                // Type 1 sets isOnMic to true before updateView reads the new bean.
                seatType = 1
                field = value
                updateView()
            }
        }

    /**
     * initParams is skipped here, so the field defaults stay in force: a 1dp name margin, an
     * 83x55dp background and no avatar offset.
     */
    constructor(context: Context) : super(context) {
        initLayout()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        // Attributes must be read before initLayout, because initLayout copies the margins, sizes
        // and seat number into the child views only once.
        initParams(attrs)
        initLayout()
    }


    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initParams(attrs)
        initLayout()
    }

    /**
     * 麦位点击回调
     */
    interface ISeatClickListener {
        /**
         * 麦位点击
         * @param type 麦位类型
         * @param position 麦位id
         */
        fun onSeatClick(type: Int, position: String)
    }

    /**
     * 麦位类型
     * 1： 有坐位用户
     * 2： 无坐位用户
     */
    var seatType: Int = 2
        set(value) {
            field = value

            MDLog.i("---------->", "set seat type $value")
            // Types 1 and 3 both count as on the mic. Any other value makes setMicStart hide the
            // indicator, including the 2 that gameOverStatus sets.
            if (field == 3 || field == 1) {
                isOnMic = true
            } else {
                isOnMic = false
            }
        }

    /**
     * 被选中的麦位号
     */
    var selectSeatTo: String = ""
        set(value) {
            // Both "" and "-1" are stored as "", so later checks only need isEmpty. For example,
            // assigning "-1" makes updateSelectView show no pick marker.
            field = if (StringUtils.isEmpty(value) || value == "-1") {
                ""
            } else {
                value
            }
        }

    private fun clearSelectFrom() {
        selectSeatFrom.clear()
    }

    /**
     * Restores the empty-seat look: placeholder avatar, stopped voice and badge animations, a
     * white flag with dark text, the empty-seat name and type 2.
     */
    private fun gameOverStatus() {
        avatarUserView.visibility = View.INVISIBLE
        borderView.visibility = View.INVISIBLE
        avatarNoPerson.visibility = View.VISIBLE
        selectResult.visibility = View.INVISIBLE
        volumeSVGA.visibility = View.INVISIBLE

        volumePag.visibility = View.INVISIBLE
        volumePag.stop()
        svgaHead.visibility = View.INVISIBLE
        svgaHead.stopAnimation()
        borderView.visibility = View.INVISIBLE
        seatFlagView.setBackgroundResource(R.drawable.bg_lovestar_seat_order_white)
        seatFlagView.setTextColor(Color.parseColor("#ff34384c"))
        // seatInfo still holds the leaving user here; when it is the current user, clearing
        // currentUserSeatId also rewrites the name label through its setter, so the empty-seat
        // text is set after it.
        if (seatInfo?.uid == UserManager.getInstance().uid) {
            currentUserSeatId = ""
        }
        seatUserNameView.text = "虚位以待"
        seatType = 2
        // clearHotValue also empties selectSeatFrom and selectSeatTo and resets gameStage, so the
        // next occupant starts with no pick state.
        clearHotValue()
    }

    /**
     * 当前用户所在的麦位id，默认为空
     */
    var currentUserSeatId: String = ""
        set(value) {
            // Every assignment relabels the seat. It shows "我" when the id equals this seat's
            // seatid, otherwise the occupant's name or the empty-seat text. It does not redraw the
            // pick label, which also reads this id.
            field = value
            val uid = if (field == seatInfo?.seatid) {
                "我"
            } else { // 非我的麦位
                if (StringUtils.isNotEmpty(seatInfo?.name)) {
                    seatInfo?.name
                } else {
                    "虚位以待"
                }
            }
            seatUserNameView.text = uid
        }

    var isOnMic: Boolean = false

    /**
     * 是否为主持人麦位
     */
    var isHoster: Boolean = false

    /**
     * 选中来源
     */
    private val selectSeatFrom = ArrayList<String>()


    private fun initLayout() {
        // Inflating into this FrameLayout attaches the children, so each findViewById below
        // resolves inside this seat.
        View.inflate(context, R.layout.item_lovestar_seatview, this)
        userOrderInfoLayout = findViewById(R.id.layout_user_order_info)
        seatBgView = findViewById(R.id.iv_seat_bg)
        selectResult = findViewById(R.id.tv_select_result)
        avatarNoPerson = findViewById(R.id.iv_no_person)
        avatarUserView = findViewById(com.pelrotia.xintian.R.id.iv_user_avatar)
        borderView = findViewById(com.pelrotia.xintian.R.id.iv_avatar_border)
        seatFlagView = findViewById(R.id.tv_seat_flag)
        seatUserNameView = findViewById(R.id.tv_seat_username)
        hotValueView = findViewById(R.id.tv_hot_value)
        selectedView = findViewById(R.id.iv_user_select)
        volumeSVGA = findViewById(R.id.svg_volumn)
        svgaHead = findViewById(R.id.svga_angel_love_seat)
        volumePag = findViewById(com.pelrotia.xintian.R.id.pag_volumn)

        // 显示设置
        // 位置修正
        val layoutParams =
            userOrderInfoLayout.layoutParams as MarginLayoutParams
        layoutParams.topMargin = nameTopMargin
        userOrderInfoLayout.layoutParams = layoutParams

        seatBgView.setImageResource(seatBgRes)
        val seatBgLayoutParams = seatBgView.layoutParams as MarginLayoutParams
        seatBgLayoutParams.height = seatBgHeight
        seatBgLayoutParams.width = seatBgWidth
        seatBgView.layoutParams = seatBgLayoutParams

        val layoutParams2 =
            avatarUserView.layoutParams as MarginLayoutParams
        // The avatar and the empty placeholder both use the offset plus 9dp, so they stay aligned.
        // For example, with avatarTopMargin 20px and dpToPx(9f) returning 27, both sit at 47px.
        layoutParams2.topMargin = avatarTopMargin + ViewOutlineUtils.dpToPx(9f)
        avatarUserView.layoutParams = layoutParams2

        val layoutSvgParams =
            volumeSVGA.layoutParams as MarginLayoutParams
        // The SVGA indicator replaces its margin with the offset exactly, and the PAG one sits 2
        // pixels higher. The badge and border below add the offset to their XML margins instead of
        // replacing them.
        layoutSvgParams.topMargin = avatarTopMargin
        volumeSVGA.layoutParams = layoutSvgParams

        val layoutPagParams =
            volumePag.layoutParams as MarginLayoutParams
        layoutPagParams.topMargin = avatarTopMargin - 2
        volumePag.layoutParams = layoutPagParams

        val svgaLayoutParams =
            svgaHead.layoutParams as MarginLayoutParams
        svgaLayoutParams.topMargin = svgaLayoutParams.topMargin  + avatarTopMargin
        svgaHead.layoutParams = svgaLayoutParams

        val avatarLayoutParams =
            borderView.layoutParams as MarginLayoutParams
        avatarLayoutParams.topMargin = avatarLayoutParams.topMargin + avatarTopMargin
        borderView.layoutParams = avatarLayoutParams

        val noPersonLayoutParams =
            avatarNoPerson.layoutParams as MarginLayoutParams
        noPersonLayoutParams.topMargin = avatarTopMargin + ViewOutlineUtils.dpToPx(9f)
        avatarNoPerson.layoutParams = noPersonLayoutParams


        // setting
        seatFlagView.text = seatOrder

        // 回调设置
        volumePag.addListener(HideOnEndListener())

        // Reports the current seatType and the occupant's seat id. The id is "" when no bean is
        // set or its seatid is empty.
        setOnClickListener(OnClickListener {
            listener?.onSeatClick(
                seatType, if (seatInfo != null && !StringUtils.isEmpty(seatInfo?.seatid!!)) {
                    seatInfo?.seatid!!
                } else {
                    ""
                }
            )
        })
    }

    private fun initParams(attrs: AttributeSet) {
        // Attributes are read by position: 0 avatar offset, 1 name margin, 2 background drawable,
        // 3 height, 4 width. Each default equals the matching field default.
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.LoveStarSeatView)

        avatarTopMargin = typedArray.getDimensionPixelSize(
            0,
            0
        )

        nameTopMargin = typedArray.getDimensionPixelSize(
            1,
            ViewOutlineUtils.dpToPx(1f)
        )

        seatBgWidth =
            typedArray.getDimensionPixelSize(
                4,
                ViewOutlineUtils.dpToPx(83f)
            )

        seatBgHeight = typedArray.getDimensionPixelSize(
            3,
            ViewOutlineUtils.dpToPx(55f)
        )

        seatBgRes = typedArray.getResourceId(
            2,
            R.drawable.bg_lovestar_seat_bg
        )

        // The seat number comes from the seatOrder attribute, and initLayout writes it to the flag
        // once.
        seatOrder = typedArray.getString(R.styleable.LoveStarSeatView_seatOrder)!!
    }

    private fun showPagResource(id: String?, url: String?) {
        // With neither a URL nor an id there is nothing to download, so the bundled SVGA voice
        // animation is used instead.
        if (StringUtils.isEmpty(url) && StringUtils.isEmpty(id)) {
            volumeSVGA.startSVGAAnim("svg_voice.svga", 1)
            volumeView = volumeSVGA
            return
        }
        // Every outcome assigns volumeView. A failed download or an empty path falls back to the
        // SVGA animation, and a loaded file switches to volumePag.
        PagDownloader.getInstance()!!.download(url, id, object : PagDownloader.DownloadCallback {
            override fun onFail() {
                volumeSVGA.startSVGAAnim("svg_voice.svga", 1)
                volumeView = volumeSVGA
            }

            override fun onSuccess(filePath: String) {
                if (StringUtils.isNotEmpty(filePath)) {
                    volumePag.setComposition(PAGFile.Load(filePath))
                    // The composition plays once. HideOnEndListener, added in initLayout, hides
                    // volumePag when it ends, and setMicStart replays it when the volume rises
                    // again.
                    volumePag.setRepeatCount(1)
                    volumePag.play()
                    volumePag.visibility = View.VISIBLE
                    volumeView = volumePag
                } else {
                    volumeSVGA.startSVGAAnim("svg_voice.svga", 1)
                    volumeView = volumeSVGA
                }
            }
        })
    }

    /**
     * 更新坐位详情
     */
    private fun updateView() {
        // The pick view is redrawn first, using the new seatInfo and the current gameStage.
        // Outside stage 2 this only hides the marker and label.
        updateSelectView()

        avatarNoPerson.visibility = View.INVISIBLE
        avatarUserView.visibility = View.VISIBLE
        // Sex "1" selects the male default avatar as the placeholder; any other value, null
        // included, gets the female one.
        if (seatInfo?.sex == "1") {
            ImageLoader.loadWithPlaceholder(
                context,
                seatInfo?.avatar,
                avatarUserView,
                R.drawable.avatar_default_all_nan
            )
        } else {
            ImageLoader.loadWithPlaceholder(
                context,
                seatInfo?.avatar,
                avatarUserView,
                R.drawable.avatar_default_all_nv
            )
        }
        // Passes the head animation view, the border view and the bean's iconBorder and iconUrl to
        // RoomStyleBinder.bindBadge.
        RoomStyleBinder.bindBadge(
            svgaHead, borderView,
            seatInfo!!.iconBorder,
            seatInfo!!.iconUrl
        )

        if (currentUserSeatId == seatInfo?.seatid) {
            seatUserNameView.text = "我"
        } else {
            if (StringUtils.isNotEmpty(seatInfo?.name)) {
                seatUserNameView.text = seatInfo?.name
            } else {
                seatUserNameView.text = "虚位以待"
            }

        }
        // The flag turns blue for sex "1" and pink otherwise, with white text in both cases.
        // gameOverStatus restores the white flag with dark text.
        if (seatInfo?.sex.equals("1")) {
            seatFlagView.setBackgroundResource(R.drawable.bg_lovestar_seat_order_blue)
        } else {
            seatFlagView.setBackgroundResource(R.drawable.bg_lovestar_seat_order_pink)
        }
        seatFlagView.setTextColor(Color.WHITE)


        // A non-empty micUrl goes through the download path; otherwise the SVGA animation starts
        // directly.
        if (StringUtils.isNotEmpty(seatInfo!!.micUrl)) {
            showPagResource(seatInfo!!.micId, seatInfo!!.micUrl)
        } else {
            volumeSVGA.startSVGAAnim("svg_voice.svga", 1)
            volumeView = volumeSVGA
        }
    }



    /**
     * Records a seat that picked this one and ignores duplicates. Neither overload redraws, so
     * updateSelectView must run afterwards to show the new label.
     */
    fun addSelectFrom(seatId: String) {
        if (selectSeatFrom.contains(seatId)) {    // 重复元素
            return
        }
        selectSeatFrom.add(seatId)
    }

    fun addSelectFrom(seatIdList: MutableList<String>?) {
        // A null or empty list adds nothing. Each id goes through the single-seat overload, so
        // duplicates within the list are dropped too.
        if (ListUtils.isEmpty(seatIdList)) {
            return
        }
        for (seatID in seatIdList!!) {
            addSelectFrom(seatID)
        }
    }

    /**
     * 清除心动值
     */
    fun clearHotValue() {
        // Clears the label and hides it, and resets the heart value to "0". Setting gameStage to 0
        // at the end triggers neither branch of its setter, so these views stay hidden until stage
        // 1 or 2.
        selectResult.text = ""
        selectResult.visibility = View.INVISIBLE
        hotValueView.text = "0"
        hotValueView.visibility = View.INVISIBLE
        selectedView.visibility = View.GONE
        clearSelectFrom()
        selectSeatTo = ""
        gameStage = 0
    }

    /**
     * 有坐位用户下麦
     */
    fun onSeatDown(seatId: String) {
        // 清除选中
        var uiRefresh = false
        // Drops the leaving seat from this seat's own pick and from the picks it received, and
        // redraws only if either changed. For example, if this seat picked 4 and seat 4 leaves,
        // selectSeatTo is cleared and the view redraws.
        if (selectSeatTo == seatId) {
            selectSeatTo = ""
            uiRefresh = true
        }
        if (selectSeatFrom.contains(seatId)) {
            selectSeatFrom.remove(seatId)
            uiRefresh = true
        }
        if (uiRefresh) {
            updateSelectView()
        }
    }

    fun removeSelectFrom(seatId: String) {
        // Unlike addSelectFrom, removal redraws at once, but only when the id was present.
        if (selectSeatFrom.contains(seatId)) {
            selectSeatFrom.remove(seatId)
            updateSelectView()
        }
    }

    fun updateHotValue(hotValue: String?) {
        // Outside stages 1 and 2 the value is dropped, and a later stage change does not restore
        // it. An empty value or the literal "null" shows "0".
        if (gameStage in 1..2) {
            if (StringUtils.isNotEmpty(hotValue) && hotValue != "null") {
                hotValueView.text = hotValue
            } else {
                hotValueView.text = "0"
            }
        }
    }

    fun updateSelectView() {
        // Outside stage 2 both the marker and the label are hidden, whatever the selection state.
        if (gameStage != 2) {
            selectedView.visibility = View.GONE
            selectResult.visibility = View.GONE
            return
        }
        if (!isHoster) {
            // A seated viewer sees "你的星动" on another occupant's seat when the viewer's seat picked
            // that one, and a "pick him" or "pick her" prompt otherwise. The viewer's own seat
            // shows no label.
            if (StringUtils.isNotEmpty(currentUserSeatId)) {
                selectedView.visibility = View.GONE
                if (seatInfo != null) {
                    if (seatInfo?.uid.equals(UserManager.getInstance().uid)) {
                        selectResult.visibility = View.GONE
                    } else {
                        if (selectSeatTo.isNotEmpty()) {
                            selectedView.visibility = View.VISIBLE
                        }
                        if (selectSeatFrom.isNotEmpty()) {
                            if (selectSeatFrom.contains(currentUserSeatId)) {
                                selectResult.visibility = View.VISIBLE
                                selectResult.text = "你的星动"
                            } else {
                                selectResult.visibility = View.VISIBLE
                                if (seatInfo?.sex.equals("1")) {

                                    selectResult.text = "选他"
                                } else {
                                    selectResult.text = "选她"
                                }
                            }
                        } else {
                            selectResult.visibility = View.VISIBLE
                            if (seatInfo?.sex.equals("1")) {

                                selectResult.text = "选他"
                            } else {
                                selectResult.text = "选她"
                            }
                        }
                    }
                } else {
                    selectResult.visibility = View.GONE
                }

            } else {
                // A viewer without a seat gets no label, only the marker when this seat has picked
                // someone.
                selectResult.visibility = View.GONE
                if (selectSeatTo.isNotEmpty()) {
                    selectedView.visibility = View.VISIBLE
                } else {
                    selectedView.visibility = View.GONE
                }
            }
        } else {    // 主持人的状态
            // With isHoster set, the label reports this seat's pick: "a,b互选" when the picked seat
            // also picked this one, otherwise "选了N号". A seat that has only received picks shows
            // nothing.
            selectedView.visibility = View.GONE
            if (seatInfo == null) {
                selectResult.visibility = View.GONE
            } else if (selectSeatFrom.isNotEmpty()) {
                if (StringUtils.isNotEmpty(selectSeatTo)) {
                    selectedView.visibility = View.VISIBLE
                    if (selectSeatFrom.contains(selectSeatTo)) {
                        selectResult.visibility = View.VISIBLE
                        // Ids are compared as numbers so the smaller comes first. For example,
                        // seat 9 picking 10, with 10 in selectSeatFrom, gives "9,10互选".
                        if (selectSeatTo.toInt() > seatInfo!!.seatid!!.toInt()) {
                            selectResult.text = "${seatInfo?.seatid},${selectSeatTo}互选"
                        } else {
                            selectResult.text = "${selectSeatTo},${seatInfo?.seatid}互选"
                        }
                    } else {
                        selectResult.visibility = View.VISIBLE
                        selectResult.text = "选了${selectSeatTo}号"
                    }
                } else {
                    selectResult.visibility = View.GONE
                }
            } else {
                if (StringUtils.isNotEmpty(selectSeatTo)) {
                    selectedView.visibility = View.VISIBLE
                    selectResult.visibility = View.VISIBLE
                    selectResult.text = "选了${selectSeatTo}号"
                } else {
                    selectResult.visibility = View.GONE
                }
            }
        }
    }

    /**
     * 点亮麦位
     */
    fun setMicStart(volume: String) {
        // Off the mic, the indicator is hidden regardless of volume.
        if (!isOnMic) {
            volumeView?.visibility = View.GONE
            return
        }
        try {
            val volumeValue = volume.toDouble()
            // Volumes up to 0.02 count as silence: "0.015" hides the indicator and "0.5" shows it.
            if (volumeValue <= 0.02) {
                volumeView?.visibility = View.GONE
            } else {
                // A PAG indicator is replayed only when stopped, after its single run has ended.
                // An SVGA indicator restarts on every loud update.
                if (volumeView is PAGView && !(volumeView as PAGView).isPlaying) {
                    (volumeView as PAGView).play()
                }
                if (volumeView is MomoSVGAImageView) {
                    (volumeView as MomoSVGAImageView).startSVGAAnim("svg_voice.svga", 1)
                }
                volumeView?.visibility = View.VISIBLE
            }
        } catch (e: Exception) {

        }
    }

    /**
     * 开关麦位
     */
    fun setMicSwitch(isOpen: Boolean) {
        // Unlike setMicStart, this ignores isOnMic and the volume level. It does nothing before
        // volumeView is assigned.
        if (isOpen) {
            volumeView?.visibility = View.VISIBLE
        } else {
            volumeView?.visibility = View.GONE
        }
    }

    /**
     * Same as assigning listener directly; the click handler set in initLayout reads it on every
     * click.
     */
    fun setOnSeatClickListener(callback: ISeatClickListener) {
        listener = callback
    }


}
