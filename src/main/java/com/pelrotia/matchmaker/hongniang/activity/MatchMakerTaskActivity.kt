/*
 * Shows a matchmaker center screen. onCreate inflates the layout, makes this activity the click
 * listener for six views and requests the page info once. A successful response fills the level
 * header, badge background and upgrade hint from the TaskBean, and stores its userSex and gotoStr
 * in fields. A null bean, a failed request or an incomplete bean shows line_view instead, and the
 * task and upgrade taps do nothing until a load has stored non-empty values.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.helper.NotifyActionRouter
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.bean.TaskBean
import com.pelrotia.matchmaker.hongniang.view.BoldTextView
import com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.GotoUrlUtils
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.platform.system.PermissionChecker

class MatchMakerTaskActivity : HnBaseActivity(), View.OnClickListener {
    /**
     * Target of the task entry, converted by GotoUrlUtils.toGotoUrl on tap; it stays null until a
     * successful load, and while null or empty the tap is ignored.
     */
    private var gotoStr: String? = null
    /**
     * userSex from the last successful load; the upgrade entry only checks that it is non-empty
     * and never reads its value.
     */
    private var mSex: String? = null

    /**
     * Each id that onClick handles needs its listener set here, because a view without one never
     * reaches onClick.
     */
    private fun initViews() {
        this.findViewById<ImageView>(R.id.iv_back).setOnClickListener(this)
        this.findViewById<CustomSettingItemView>(R.id.md_accept_apprentice).setOnClickListener(this)
        this.findViewById<CustomSettingItemView>(R.id.md_task).setOnClickListener(this)
        this.findViewById<CustomSettingItemView>(R.id.md_data).setOnClickListener(this)
        this.findViewById<RelativeLayout>(R.id.md_update_level).setOnClickListener(this)
        this.findViewById<CustomSettingItemView>(R.id.md_relation_official)
            .setOnClickListener(this)

    }

    @SuppressLint("CheckResult")
    private fun loadDate() {
        cancelLoading()
        // The server call is named by the string argument; handleResult is composed before
        // applySchedulers, and the success and error callbacks below are where all view updates
        // happen.
        ApiHelper.getApiService().getMatcherCenterPageInfo("matcherCenterPageInfo")
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({//success
                dismissLoading()
                // A null bean takes the same fallback as the error callback, so both show
                // line_view.
                if (null != it) {
                    // The fields are stored before setMatchMakerLevel runs, so the clickable
                    // entries work even when that method returns early.
                    mSex = it.userSex
                    gotoStr = it.gotoStr
                    setMatchMakerLevel(it)
                } else {
                    showLayoutView(findViewById<LinearLayout>(R.id.line_view))
                }
            }, {//error
                dismissLoading()
                showLayoutView(findViewById<LinearLayout>(R.id.line_view))
            })
    }

    @SuppressLint("SetTextI18n")
    private fun setMatchMakerLevel(bean: TaskBean) {
        // An empty userSex or a makerLevel below 1 (for example 0) shows line_view and leaves
        // every header view as the layout set it.
        if (StringUtils.isEmpty(bean.userSex) || bean.makerLevel < 1) {
            showLayoutView(findViewById<LinearLayout>(R.id.line_view))
            return
        }
        // Only an apprenticeEntrance of exactly 1 shows the apprentice entry; 0 or any other value
        // hides it with GONE.
        if (bean.apprenticeEntrance == 1) {
            this.findViewById<CustomSettingItemView>(R.id.md_accept_apprentice).visibility =
                View.VISIBLE
        } else {
            this.findViewById<CustomSettingItemView>(R.id.md_accept_apprentice).visibility =
                View.GONE
        }
        // The same exact-1 rule controls the level-up marker.
        if (bean.levelUp == 1) {
            this.findViewById<BoldTextView>(R.id.tv_show_up_level).visibility = View.VISIBLE
        } else {
            this.findViewById<BoldTextView>(R.id.tv_show_up_level).visibility = View.GONE
        }
        // Only "1" and "2" pick a text and drawable set. Any other non-empty userSex skips both
        // branches, so title, description and background keep their layout values, while the
        // upgrade hint below still runs and gets the "红娘" suffix.
        if (bean.userSex == "1") {
            this.findViewById<TextView>(R.id.tv_description).text =
                "成为月老的第${bean.days}天"
            // makerLevel 3, 2 and 1 pick the gold, silver and bronze header. Any other value that
            // passed the guard, for example 4, falls into else and gets the 王牌 header.
            when (bean.makerLevel) {
                3 -> {
                    this.findViewById<LinearLayout>(R.id.lin_title)
                        .setBackgroundResource(R.drawable.iv_gold_sex_man)
                    this@MatchMakerTaskActivity.findViewById<TextView>(R.id.tv_title).text =
                        "你是金牌月老"
                }
                2 -> {
                    this.findViewById<LinearLayout>(R.id.lin_title)
                        .setBackgroundResource(R.drawable.iv_silver_sex_man)
                    this@MatchMakerTaskActivity.findViewById<TextView>(R.id.tv_title).text =
                        "你是银牌月老"
                }
                1 -> {
                    this.findViewById<LinearLayout>(R.id.lin_title)
                        .setBackgroundResource(R.drawable.iv_bronze_sex_man)
                    this@MatchMakerTaskActivity.findViewById<TextView>(R.id.tv_title).text =
                        "你是铜牌月老"
                }
                else -> {
                    this.findViewById<LinearLayout>(R.id.lin_title)
                        .setBackgroundResource(R.drawable.iv_joker_sex_man)
                    this@MatchMakerTaskActivity.findViewById<TextView>(R.id.tv_title).text =
                        "你是王牌月老"
                }

            }
        } else if (bean.userSex == "2") {
            this.findViewById<TextView>(R.id.tv_description).text =
                "成为红娘的第${bean.days}天"
            when (bean.makerLevel) {
                3 -> {
                    this.findViewById<LinearLayout>(R.id.lin_title)
                        .setBackgroundResource(R.drawable.iv_gold_sex_women)
                    this@MatchMakerTaskActivity.findViewById<TextView>(R.id.tv_title).text =
                        "你是金牌红娘"
                }
                2 -> {
                    this.findViewById<LinearLayout>(R.id.lin_title)
                        .setBackgroundResource(R.drawable.iv_silver_sex_women)
                    this@MatchMakerTaskActivity.findViewById<TextView>(R.id.tv_title).text =
                        "你是银牌红娘"
                }
                1 -> {
                    this.findViewById<LinearLayout>(R.id.lin_title)
                        .setBackgroundResource(R.drawable.iv_bronze_sex_women)
                    this@MatchMakerTaskActivity.findViewById<TextView>(R.id.tv_title).text =
                        "你是铜牌红娘"
                }
                else -> {
                    this.findViewById<LinearLayout>(R.id.lin_title)
                        .setBackgroundResource(R.drawable.iv_joker_sex_women)
                    this@MatchMakerTaskActivity.findViewById<TextView>(R.id.tv_title).text =
                        "你是王牌红娘"
                }

            }
        }
        // nextLevel picks the upgrade hint: 1 gives silver, 2 gives gold, and 3 gives 王牌 with the
        // apprentice line. Any other value, for example 0, says the user is already at 王牌 level.
        // The suffix only compares userSex with "1", so any other sex string gets "红娘".
        when (bean.nextLevel) {
            3 -> {
                this.findViewById<BoldTextView>(R.id.tv_up_level).text =
                    "如何升级王牌" + if (StringUtils.equals(
                            "1",
                            bean.userSex
                        )
                    ) "月老" else "红娘"
                this.findViewById<TextView>(R.id.tv_up_level_des).text = "收徒弟,享受更多高额收益"
            }
            2 -> {

                this.findViewById<BoldTextView>(R.id.tv_up_level).text =
                    "如何升级金牌" + if (StringUtils.equals(
                            "1",
                            bean.userSex
                        )
                    ) "月老" else "红娘"
                this.findViewById<TextView>(R.id.tv_up_level_des).text = "享受更多高额收益"
            }
            1 -> {
                this.findViewById<BoldTextView>(R.id.tv_up_level).text =
                    "如何升级银牌" + if (StringUtils.equals(
                            "1",
                            bean.userSex
                        )
                    ) "月老" else "红娘"
                this.findViewById<TextView>(R.id.tv_up_level_des).text = "享受更多高额收益"
            }
            else -> {
                this.findViewById<BoldTextView>(R.id.tv_up_level).text =
                    "当前已经是王牌" + if (StringUtils.equals("1", bean.userSex)) "月老" else "红娘"
                this.findViewById<TextView>(R.id.tv_up_level_des).text = "已拥有收徒权限"
            }
        }

    }

    /**
     * Sends the same request through loadDate, so a repeat load updates the fields and views the
     * same way as the first one.
     */
    override fun reloadData() {
        loadDate()
    }

    /**
     * On API 21 and above, LAYOUT_FULLSCREEN with LAYOUT_STABLE draws the content under the status
     * bar. On 21–22 the bar color is 0 or color_statusbar1, depending on PermissionChecker; from
     * 23 it is transparent. Below 21 nothing changes.
     */
    override fun initStatusBar() {
        if (Build.VERSION.SDK_INT >= 21) {
            val decorView = window.decorView
            val option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            decorView.systemUiVisibility = option
            if (Build.VERSION.SDK_INT in 21..22) {
                if (PermissionChecker.isTransparentStatusBarSupported()) {
                    window.statusBarColor = 0
                } else {
                    window.statusBarColor = resources.getColor(R.color.color_statusbar1)
                }
            } else {
                window.statusBarColor = Color.TRANSPARENT
            }
            // statusBarColor only takes effect with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and
            // FLAG_TRANSLUCENT_STATUS cleared, so both flags are set here after the color.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            setSystemUiDark(false)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.iv_back -> {
                onBackPressed()
            }
            R.id.md_accept_apprentice -> {//月老收徒奖励
                StudentAwardActivity.start(this)
                EventLogger.logSimpleClick("c_apprentice_rewards")
            }
            R.id.md_task -> {//月老任务
                // A tap before a successful load, or with an empty gotoStr, does nothing and logs
                // no event.
                if (StringUtils.isNotEmpty(gotoStr)) {
                    NotifyActionRouter.handleUri(this, GotoUrlUtils.toGotoUrl(gotoStr))
                    EventLogger.logSimpleClick("c_task")
                }
            }
            R.id.md_data -> {//撮合数据
                // This uri is fixed and does not depend on loaded data, so this entry works before
                // the load finishes.
                NotifyActionRouter.handleUri(this, "goto://Match_Maker_Date_Page_Protocol")
                EventLogger.logSimpleClick("c_broadcast")
            }
            R.id.md_update_level -> {//如何升级
                //跳转
                if (StringUtils.isNotEmpty(mSex)) {
                    NotifyActionRouter.handleUri(
                        baseActivity,
                        "goto://WebView_Page_Protocol?sourceURL=" + GotoUrlUtils.encodeUrl(
                            MatchmakerConstants.makerUpgradeUrl
                        )
                    )
                    EventLogger.logSimpleClick("c_how_upgrade")
                }
            }
            R.id.md_relation_official -> {//联系官方月老
                // Opens a chat with fixed arguments that do not depend on loaded data, so it works
                // before the load finishes.
                ChatActivity.startChatWithGiftPanel(
                    this,
                    "1000000",
                    "官方红娘月老招募",
                    "http://cdn.example/avatar/1D/4F/1D4F3925-C445-BA74-13B7-715ED634F97820191029_S.jpg",
                    "msg",
                    "mineTab",
                    "p_matchmaker_center"
                )
                EventLogger.logSimpleClick("c_official")
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout must be set before initViews, because findViewById needs inflated views.
        // loadDate runs last so its callbacks find the views it fills.
        setContentView(R.layout.hongniang_activity_match_maker_task_layout)
        initViews()
        loadDate()
    }
}
