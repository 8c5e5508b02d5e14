/*
 * Drives a two-person room screen: it reads the partner's uid, name and scene from the launch
 * intent, passes the uid to LoveRoomViewModel and asks it for money-box data. The view model
 * answers through LiveData observers registered in initView, and each observer routes to one
 * handler here that fills views or opens a dialog, so most user actions are a view-model request
 * followed by an observer callback. Two self-rescheduling one-second Runnables keep the
 * elapsed-relationship clock and the withdrawal countdown ticking from fields that
 * bindMoneyBoxInfo resets. EventBus events, registered in onCreate and removed in onDestroy,
 * trigger a call, a refresh or closing the screen, but only while this activity is on top.
 */
package com.pelrotia.matchmaker.hongniang.activity.loveroom

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.talvetra.mmutil.toast.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.android.view.CircleImageView
import com.pelrotia.matchmaker.bean.CallInfo
import com.pelrotia.matchmaker.bean.LoveRoomDrawBean
import com.pelrotia.matchmaker.bean.LoveRoomDrawCashBean
import com.pelrotia.matchmaker.bean.MoneyBoxInfo
import com.pelrotia.matchmaker.bean.eventbean.LoveRoomCloseEvent
import com.pelrotia.matchmaker.bean.eventbean.LoveRoomRefreshEvent
import com.pelrotia.matchmaker.bean.eventbean.LoveRoomVideoCallEvent
import com.pelrotia.matchmaker.bind.base.BaseMVVMActivity
import com.pelrotia.matchmaker.databinding.ActivityLoveRoomBinding
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.activity.BeforVideoRoomActiviy
import com.pelrotia.matchmaker.hongniang.activity.VideoCallActivity
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.dialogfragment.LoveRoomNoMoneyDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.LoveRoomPiggyBankUpdateLevelDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.LoveRoomSaveMoneyDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeNewDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.TakeConditionDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.TakeSelectDialog
import com.pelrotia.matchmaker.hongniang.dialogfragment.TakeSuccessDialog
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.util.SpUtil
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

/**
 * Gender decides the layout variant in initView and the money labels in bindMoneyBoxInfo, so both
 * UserManager.isFemale() checks must stay in step with each other.
 */
class LoveRoomActivity : BaseMVVMActivity<ActivityLoveRoomBinding, LoveRoomViewModel>() {
    /**
     * Queue of guide pages: it starts with one shared image, initView appends one more by gender,
     * and showUserGuide and onUserGuideClick take pages from the front until it is empty.
     */
    private val guideImages = mutableListOf(R.drawable.bg_loveroom_guide)
    /**
     * Set from the intent, then replaced by bindMoneyBoxInfo when the server sends a non-empty uid
     * or name; chat, dialogs and calls read whichever value is current.
     */
    private var remoteUid: String? = ""
    private var userName: String? = ""
    /**
     * Seconds left before a withdrawal is allowed; set from the server, decremented by
     * takeMoneyTick, and onWithdrawClick blocks while it is above zero.
     */
    private var countDownTime: Long = 0
    /**
     * Source tag from the last LoveRoomVideoCallEvent that carried one, passed to whichever call
     * screen opens; stays empty otherwise.
     */
    private var videoCallFrom = ""
    /**
     * Elapsed seconds shown as day, hour, minute and second fields; loveDurationTick adds one per
     * second.
     */
    private var loveDuration: Long = 0
    /**
     * Launch scene, default 1, used here only as the source value of the show statistic.
     */
    private var scene = 1
    /**
     * Held as fields so removeCallbacks can find the same instances and cancel a pending tick
     * before a new one is posted.
     */
    private val loveDurationTick = Runnable { tickLoveDuration(this@LoveRoomActivity) }
    private val takeMoneyTick = Runnable { tickTakeMoneyCountdown(this@LoveRoomActivity) }
    override fun initLayoutId() = R.layout.activity_love_room
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On Lollipop and later the content is laid out under a transparent status bar; older
        // versions fall back to the translucent status flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val window = window
            val decorView = window.decorView
            decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        } else {
            val window = window
            val attributes = window.attributes
            attributes.flags = attributes.flags or WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS
            window.attributes = attributes
        }
        // Registered here and removed in onDestroy, so the three @Subscribe handlers only receive
        // events between those two points.
        EventBus.getDefault().register(this)
        // initData runs first so remoteUid, userName and scene are set before the views, observers
        // and listeners that read them.
        initData()
        initView()
        initListener()
    }

    override fun onDestroy() {
        super.onDestroy()
        // The isRegistered check keeps unregister from running for an instance EventBus does not
        // hold.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun initData() {
        // These extra keys must match the ones written by start in the companion object.
        scene = intent.getIntExtra("scene", 1)
        remoteUid = intent.getStringExtra("remoteUid")
        userName = intent.getStringExtra("userName")
        StatUtil.logClickWithSource("truelovehome_show", scene.toString())
        // Published to the view model's LiveData; bindMoneyBoxInfo overwrites it later when the
        // server sends a non-empty uid.
        viewModel.getRemoteUid().value = remoteUid
    }

    private fun initView() {
        // When isFemale() is true, the man-styled background and avatar ring are used, and the
        // room-list entry, take and today rows and save rules are hidden, leaving only the
        // love-count row; the else branch is the mirror image.
        if (UserManager.isFemale()) {
            guideImages.add(R.drawable.bg_loveroom_guide_man)
            binding.rootView.background = ContextCompat.getDrawable(this, R.drawable.bg_love_room_man)
            binding.ivLoverRoomListEnter.visibility = View.GONE
            binding.ivAvatarBgLeft.setImageResource(R.drawable.bg_circle_man)
            binding.llWomanTake.visibility = View.GONE
            binding.llWomanToday.visibility = View.GONE
            binding.llManLoveCount.visibility = View.VISIBLE
            findViewById<View>(R.id.ll_save_rules).visibility = View.GONE
        } else {
            guideImages.add(R.drawable.bg_loveroom_guide_woman)
            binding.rootView.background = ContextCompat.getDrawable(this, R.drawable.bg_love_room_woman)
            binding.ivLoverRoomListEnter.visibility = View.VISIBLE
            binding.ivAvatarBgLeft.setImageResource(R.drawable.bg_circle_woman)
            binding.llWomanTake.visibility = View.VISIBLE
            binding.llWomanToday.visibility = View.VISIBLE
            binding.llManLoveCount.visibility = View.GONE
            findViewById<View>(R.id.ll_save_rules).visibility = View.VISIBLE
        }
        // Observers are tied to this lifecycle, so an update that arrives while the screen is
        // stopped is delivered on return. Withdraw flow: getCashContent leads to
        // handleCanDrawCash, which may call drawCash, whose result then arrives at
        // showTakeSuccess.
        viewModel.getDrawCashBean().observe(this) { loveRoomDrawCashBean: LoveRoomDrawCashBean? -> showTakeSuccess(this@LoveRoomActivity, loveRoomDrawCashBean) }
        viewModel.getCashContent().observe(this) { json: JSONObject? -> handleCanDrawCash(this@LoveRoomActivity, json) }
        viewModel.moneyBoxInfo2.observe(this) { info: MoneyBoxInfo -> bindMoneyBoxInfo(this@LoveRoomActivity, info) }
        viewModel.getNoMoneyInfo().observe(this) {s: String? -> showNoMoneyDialog(this@LoveRoomActivity, s) }
        viewModel.getCallInfo().observe(this) { info: CallInfo -> startVideoCallFromObserver(this@LoveRoomActivity, info) }
        viewModel.getPiggyBankLevelInfo().observe(this) { bean: LoveRoomDrawBean -> handleDrawResult(this@LoveRoomActivity, bean) }
        // First money-box load; its result reaches bindMoneyBoxInfo through the moneyBoxInfo2
        // observer above.
        viewModel.fetchMoneyBoxInfo()
        // Runs after the gender branch added the second guide image, so the queue already holds
        // both pages.
        showUserGuide()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A result code of 9528 from a launched screen closes this room as well.
        if (resultCode == 9528) {
            finish()
        }
    }

    override fun onBackPressed() {
        // Leaving with back first opens the chat with the partner, but only when both uid and name
        // are known; the avatar may be null if no money-box data has arrived yet.
        if (StringUtils.isNotEmpty(remoteUid) && StringUtils.isNotEmpty(userName)) {
            ChatActivity.startChat(this, remoteUid, userName, viewModel.moneyBoxInfo2.value?.loveHouse?.remoteUserAvatar)
        }
        super.onBackPressed()
    }

    private fun showNoMoneyDialog(activity: LoveRoomActivity, nodeMoneyInfo: String?) {
        // An empty message means no dialog is shown; otherwise the text is passed to
        // LoveRoomNoMoneyDialog as it is.
        if (StringUtils.isNotEmpty(nodeMoneyInfo)) {
            LoveRoomNoMoneyDialog.newInstance(activity.userName,
                    activity.remoteUid, activity.viewModel.moneyBoxInfo2.value?.loveHouse?.remoteUserAvatar, nodeMoneyInfo).showDialog(activity.supportFragmentManager)
        }
    }

    /**
     * EventBus picks the handler by parameter type, so the two showChatTypeBottomDialog overloads
     * receive different events despite sharing a name.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showChatTypeBottomDialog(event: LoveRoomVideoCallEvent) {
        // Ignored unless this screen is the top activity, so a room covered by a call or chat
        // screen does not react.
        if (UserManager.getTopActivity() is LoveRoomActivity) {
            if (StringUtils.isNotEmpty(event.from)) {
                videoCallFrom = event.from
            }
            // The call info comes back through getCallInfo to startVideoCallFromObserver, which
            // carries on in startVideoCall.
            viewModel.fetchCallInfo()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun showChatTypeBottomDialog(event: LoveRoomRefreshEvent) {
        if (UserManager.getTopActivity() is LoveRoomActivity) {
            // Reloads the money-box and partner data; bindMoneyBoxInfo binds the result again.
            viewModel.fetchMoneyBoxInfo()
        }
    }

    /**
     * 退出真爱小屋
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun goToChat(event: LoveRoomCloseEvent) {
        // Only a room on top closes; an instance further down the stack stays open.
        if (UserManager.getTopActivity() is LoveRoomActivity) {
            finish()
        }
    }

    /**
     * Fills two separate sections: moneyBox sets the level image, countdown and cash labels, and
     * loveHouse sets avatars, counters, the duration clock and the partner identity. A null
     * section is skipped and its views keep their previous values.
     */
    private fun bindMoneyBoxInfo(activity: LoveRoomActivity, info: MoneyBoxInfo?) {
        if (info!!.moneyBox != null) {
            ImageLoader.loadUrl(activity.baseActivity, info.moneyBox!!.levelPic, activity.findViewById<View?>(R.id.iv_piggybank_level) as ImageView?)
            activity.countDownTime = info.moneyBox!!.countDownTime
            // A positive countdown shows the timer and starts its loop; zero or less restores the
            // plain button look and hides the timer.
            if (activity.countDownTime > 0) {
                activity.findViewById<View?>(R.id.ll_take_reward)!!.background = ContextCompat.getDrawable(activity, R.drawable.btn_click_enable_loveroom)
                activity.findViewById<View?>(R.id.tv_take_money)!!.visibility = View.VISIBLE
                activity.updateTakeMoneyCountdown()
            } else {
                activity.findViewById<View?>(R.id.ll_take_reward)!!.background = ContextCompat.getDrawable(activity, R.drawable.bg_love_room_button)
                activity.findViewById<View?>(R.id.tv_take_money)!!.visibility = View.GONE
            }
            // Same gender split as initView: on the isFemale() side drawCash goes into the
            // love-count row, on the other side it goes with today's amount into the take and
            // today rows.
            if (UserManager.isFemale()) {
                activity.findViewById<TextView?>(R.id.tv_man_love_count)!!.text = info.moneyBox!!.drawCash
            } else {
                activity.findViewById<TextView?>(R.id.tv_woman_reward_take)!!.text = info.moneyBox!!.drawCash
                activity.findViewById<TextView?>(R.id.tv_woman_reward_today)!!.text = info.moneyBox!!.todayDrawCash
            }
            activity.findViewById<TextView?>(R.id.tv_room_notice)!!.text = info.moneyBox!!.upLevelDes
        }
        if (info.loveHouse != null) {
            ImageLoader.loadAvatar(activity.baseActivity, info.loveHouse!!.remoteUserAvatar, activity.findViewById<View?>(R.id.iv_avatar_right) as CircleImageView?, info.loveHouse!!.remoteSex)
            ImageLoader.loadAvatar(activity.baseActivity, info.loveHouse!!.userAvatar, activity.findViewById<View?>(R.id.iv_avatar_left) as CircleImageView?, UserManager.getInstance().sex)
            // Remote sex "1" picks the man-styled ring behind the right avatar; any other value
            // picks the woman style.
            if (StringUtils.equals(info.loveHouse!!.remoteSex, "1")) {
                activity.findViewById<ImageView?>(R.id.iv_avatar_bg_right)!!.setImageResource(R.drawable.bg_circle_man)
            } else {
                activity.findViewById<ImageView?>(R.id.iv_avatar_bg_right)!!.setImageResource(R.drawable.bg_circle_woman)
            }
            // loveCallTime is divided by 60 to fill the minute label.
            activity.findViewById<TextView?>(R.id.tv_call_time)!!.text = "恋爱通话 " + info.loveHouse!!.loveCallTime / 60 + " 分钟"
            activity.findViewById<TextView?>(R.id.tv_message_count)!!.text = "恋爱消息 " + info.loveHouse!!.loveMessageNum + " 条"
            // Resetting loveDuration and calling refreshLoveDuration restarts the clock from the
            // server value without adding a second tick chain.
            activity.loveDuration = info.loveHouse!!.loveDuration
            refreshLoveDuration()
            // Partner uid and name are overwritten only with non-empty values, so an empty server
            // field keeps the values from the intent.
            if (StringUtils.isNotEmpty(info.loveHouse!!.remoteUid)) {
                activity.remoteUid = info.loveHouse!!.remoteUid
                activity.viewModel.getRemoteUid().value = info.loveHouse!!.remoteUid
            }
            if (StringUtils.isNotEmpty(info.loveHouse!!.remoteUserName)) {
                activity.userName = info.loveHouse!!.remoteUserName
            }
        }
    }

    /**
     * Answer to onFreeUpgradeClick, delivered through getPiggyBankLevelInfo. At the top level a
     * one-button notice shows; when both needSuccessDraw and upLevelId are present the upgrade
     * dialog opens; anything else shows an upgrade error toast.
     */
    private fun handleDrawResult(activity: LoveRoomActivity, bean: LoveRoomDrawBean?) {
        if (bean!!.highEst) {
            showPiggyBankLevelMax()
        } else if (StringUtils.isNotEmpty(bean.needSuccessDraw) && StringUtils.isNotEmpty(bean.upLevelId)) {
            LoveRoomPiggyBankUpdateLevelDialog.create(activity.userName, bean.needSuccessDraw, bean.upLevelId, "1", bean.extraRateUp, bean.cashUp)
                    .showDialog(activity.supportFragmentManager)
        } else {
            ToastUtil.show("升级异常")
        }
    }

    private fun showPiggyBankLevelMax() {
        StatUtil.logSimpleClick("truelovehome_freeupgrade_toplevel_show")
        CommonDialogs2.showOneButtonDialog(this@LoveRoomActivity,
                "当前存钱罐已到最高等级",
                "确认",
                null)
    }

    /**
     * The stored flag is set as soon as the guide first shows, so later visits skip it even if the
     * user left before paging through.
     */
    private fun showUserGuide() {
        if (SpUtil.getBoolean(this, "love_room_user_guide", false)) {
            binding.ivUserGuide.visibility = View.GONE
        } else {
            StatUtil.logSimpleClick("Im_msg_truelove_rule_show")
            binding.ivUserGuide.visibility = View.VISIBLE
            // Shows the first page and removes it, leaving the rest of the queue for
            // onUserGuideClick.
            if (guideImages.size > 0) {
                binding.ivUserGuide.setImageResource(guideImages[0])
                guideImages.removeAt(0)
            }
            binding.ivUserGuide.setOnClickListener { v: View -> onUserGuideClick(this@LoveRoomActivity, v) }
            SpUtil.putBoolean(this, "love_room_user_guide", true)
        }
    }

    /**
     * Each tap shows the next queued page, and a tap on an empty queue hides the guide. With the
     * two pages from initView, the guide closes on the second tap.
     */
    private fun onUserGuideClick(activity: LoveRoomActivity, view: View?) {
        if (activity.guideImages.size > 0) {
            binding.ivUserGuide.setImageResource(activity.guideImages[0])
            activity.guideImages.removeAt(0)
        } else {
            binding.ivUserGuide.visibility = View.GONE
        }
    }

    private fun startVideoCallFromObserver(activity: LoveRoomActivity, info: CallInfo) {
        activity.startVideoCall(info)
    }


    /**
     * A successful draw reloads the money box so balances and countdown update, then shows the
     * amount received.
     */
    private fun showTakeSuccess(activity: LoveRoomActivity, drawcashBean: LoveRoomDrawCashBean?) {
        if (null != drawcashBean) {
            activity.viewModel.fetchMoneyBoxInfo()
            TakeSuccessDialog.newInstance(drawcashBean.heartCashNums)
                    .showDialog(activity.supportFragmentManager)
        }
    }

    /**
     * Server verdict on a withdrawal request. optBoolean gives false and optString gives an empty
     * string for missing keys, so a partial reply falls into the condition dialog.
     */
    private fun handleCanDrawCash(activity: LoveRoomActivity, cashContentJson: JSONObject?) {
        if (null != cashContentJson) {
            val canDrawCash = cashContentJson.optBoolean("canDrawCash")
            val needCallTime = cashContentJson.optString("needCallTime")
            val canDrawCashNums = cashContentJson.optString("canDrawCashNums")
            val doubleRewardDes = cashContentJson.optString("doubleDrawCashDes")
            val upgradeTips = cashContentJson.optString("curLevelMsg")
            // On the isFemale() side a permitted draw happens at once through drawCash, while the
            // other side chooses in TakeSelectDialog. When a draw is not allowed, both sides show
            // TakeConditionDialog with the required call minutes.
            if (UserManager.isFemale()) {
                if (canDrawCash) {
                    activity.viewModel.drawCash()
                } else {
                    TakeConditionDialog.newInstance(1, activity.userName, "${needCallTime}分钟", canDrawCashNums, upgradeTips)
                            .showDialog(activity.supportFragmentManager)
                }
            } else {  //是否具备取款条件
                if (canDrawCash) {
                    TakeSelectDialog.newInstance(1, activity.remoteUid, canDrawCashNums, doubleRewardDes)
                            .showDialog(activity.supportFragmentManager)
                } else {
                    TakeConditionDialog.newInstance(1, activity.userName, "${needCallTime}分钟", canDrawCashNums, upgradeTips)
                            .showDialog(activity.supportFragmentManager)
                }
            }
        }
    }

    /**
     * Splits loveDuration into two-digit fields and removes each unit's share before the next.
     * Example: 90061 seconds gives 1 day, leaving 3661, then 1 hour, leaving 61, then 1 minute,
     * leaving 1, shown as 01 01 01 01. Days of 100 or more print all their digits.
     */
    private fun refreshLoveDuration() {
        var minutes: Long = 0
        val days: Long
        var hour: Long = 0
        // Only this local copy is reduced; loveDuration itself changes only in tickLoveDuration
        // and bindMoneyBoxInfo.
        var seconds = loveDuration
        days = seconds / (3600 * 24)
        if (days >= 10) {
            binding.tvLoveDurationDay.text = days.toString()
            seconds -= days * 3600 * 24
        } else if (days == 0L) {
            binding.tvLoveDurationDay.text = "00"
        } else {
            binding.tvLoveDurationDay.text = "0$days"
            seconds -= days * 3600 * 24
        }
        hour = seconds / 3600
        if (hour >= 10) {
            binding.tvLoveDurationHour.text = hour.toString()
            seconds -= hour * 3600
        } else if (hour == 0L) {
            binding.tvLoveDurationHour.text = "00"
        } else {
            binding.tvLoveDurationHour.text = "0$hour"
            seconds -= hour * 3600
        }
        minutes = seconds / 60
        if (minutes >= 10) {
            binding.tvLoveDurationMin.text = minutes.toString()
            seconds -= minutes * 60
        } else if (minutes == 0L) {
            binding.tvLoveDurationMin.text = "00"
        } else {
            binding.tvLoveDurationMin.text = "0$minutes"
            seconds -= minutes * 60
        }
        if (seconds >= 10) {
            binding.tvLoveDurationSec.text = seconds.toString()
        } else if (seconds == 0L) {
            binding.tvLoveDurationSec.text = "00"
        } else {
            binding.tvLoveDurationSec.text = "0$seconds"
        }
        // This re-schedules itself every second through tickLoveDuration. Any pending tick is
        // removed first, so only one chain runs even when bindMoneyBoxInfo is called again.
        binding.tvLoveDurationDay.removeCallbacks(loveDurationTick)
        binding.tvLoveDurationDay.postDelayed(loveDurationTick, 1000)
    }

    /**
     * One clock tick: add a second and redraw, which also posts the next tick.
     */
    private fun tickLoveDuration(activity: LoveRoomActivity) {
        activity.loveDuration += 1
        activity.refreshLoveDuration()
    }

    /**
     * Click callbacks given to the layout through binding.listener; initListener creates the
     * implementation.
     */
    interface ClickProxy {
        fun onChatClick()
        fun onMoreFeatureClick()
        fun onFreeUpgradeClick()
        fun onWithdrawClick()
        fun onSaveRuleClick()
    }

    /**
     * Shows countDownTime as hh:mm:ss and posts the next tick; at zero or below it restores the
     * normal button and hides the timer instead.
     */
    private fun updateTakeMoneyCountdown() {
        if (countDownTime <= 0) {
            findViewById<View>(R.id.ll_take_reward).background = ContextCompat.getDrawable(this, R.drawable.bg_love_room_button)
            binding.tvTakeMoney.visibility = View.GONE
            return
        }
        val time = formatTime(countDownTime)
        binding.tvTakeMoney.text = time
        // This is also a self-scheduling one-second loop. Any pending tick is removed first, so
        // a second bindMoneyBoxInfo while countDownTime > 0 keeps a single loop on the counter.
        binding.tvTakeMoney.removeCallbacks(takeMoneyTick)
        binding.tvTakeMoney.postDelayed(takeMoneyTick, 1000)
    }

    /**
     * Decrements, then either redraws or, below zero, resets the button. Example: at 1 the tick
     * leaves 0, and updateTakeMoneyCountdown sees zero and ends the loop, so the else branch runs
     * only when the value was already zero or less.
     */
    private fun tickTakeMoneyCountdown(activity: LoveRoomActivity) {
        activity.countDownTime -= 1
        if (activity.countDownTime >= 0) {
            activity.updateTakeMoneyCountdown()
        } else {
            findViewById<View>(R.id.ll_take_reward).background = ContextCompat.getDrawable(activity, R.drawable.bg_love_room_button)
            binding.tvTakeMoney.visibility = View.GONE
        }
    }

    /**
     * Formats seconds as zero-padded hh:mm:ss, and zero or negative input gives 00:00:00. Example:
     * 3725 gives hour 1, minute (3725 - 3600) / 60 = 2 and second 3725 % 60 = 5, so 01:02:05.
     * Hours above 99 print all their digits.
     */
    private fun formatTime(time: Long): String {
        val builder = StringBuilder()
        if (time <= 0) {
            return "00:00:00"
        }
        val hour = time / 3600
        if (hour >= 10) {
            builder.append(hour).append(":")
        } else {
            builder.append("0").append(hour).append(":")
        }
        val minute = (time - hour * 3600) / 60
        if (minute >= 10) {
            builder.append(minute).append(":")
        } else {
            builder.append("0").append(minute).append(":")
        }
        // time % 60 equals the seconds left after whole hours and minutes, because an hour is a
        // whole number of minutes.
        val second = time % 60
        if (second >= 10) {
            builder.append(second)
        } else {
            builder.append("0").append(second)
        }
        return builder.toString()
    }

    /**
     * Checks run in order, and each one stops the call: the isNewUserGuideShown flag and an open
     * audio/video room each show a toast, missing video info returns silently, and a switchOn of
     * "1" opens the do-not-disturb dialog.
     */
    private fun startVideoCall(info: CallInfo?) {
        if (UserManager.isNewUserGuideShown) {
            ToastUtil.show("正在通话中，无法进入")
            return
        }
        if (UserManager.getInstance().isFeedLoaded) {
            ToastUtil.show("您正在音视频房间，请退出后再发起通话")
            return
        }
        if (info?.video == null) {
            return
        }
        if (StringUtils.equals("1", info.video!!.switchOn)) {
            CommonDialogs2.showNotDisturbDialog(baseActivity, null)
            return
        }
        // RxPermissions emits one Boolean for both permissions together, true only when both are
        // granted.
        RxPermissions(baseActivity)
                .request(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
                .subscribe { granted: Boolean -> onCallPermissionResult(info, this@LoveRoomActivity, granted) }
    }

    /**
     * Gender picks the route. On the isFemale() side, a balanceEnough of "0" opens a recharge
     * dialog with the price from the call info, otherwise VideoCallActivity starts directly. The
     * other side goes through BeforVideoRoomActiviy with the partner's sex. Both routes pass
     * videoCallFrom as the source.
     */
    private fun onCallPermissionResult(info: CallInfo, activity: LoveRoomActivity, granted: Boolean) {
        if (granted) { //跳转到视频通话界面
            if (UserManager.isFemale()) {
                if (StringUtils.equals(info.video!!.balanceEnough, "0")) {
                    RechargeNewDialog(activity.baseActivity, String.format("当前余额不足%s爱心", info.video!!.price), "from_videochat",
                            activity.viewModel.moneyBoxInfo2.value?.loveHouse?.remoteUserAvatar, "2", activity.remoteUid, RechargeNewDialog.RechargeType.VideoBefor, object : RechargeNewDialog.PayCallback {
                        override fun paySuccess() {
                            ToastUtil.show("充值成功")
                        }

                        override fun close(duration: Int) {
                        }
                    }).show()
                } else {
                    VideoCallActivity.startCall(activity.baseActivity, activity.remoteUid, 0, activity.videoCallFrom)
                }
            } else {
                BeforVideoRoomActiviy.launch(activity.baseActivity, 0, info.video, activity.remoteUid,
                        activity.viewModel
                                .moneyBoxInfo2.value?.loveHouse?.remoteSex, false, activity.videoCallFrom)
            }
        } else {
            ToastUtil.show("请打开相机、录音权限")
        }
    }

    /**
     * Opens LoveRoomListActivity; its button is visible only in the non-isFemale() layout.
     */
    private fun openLoveRoomList(activity: LoveRoomActivity, view: View) {
        StatUtil.logSimpleClick("truelovehome_rightcorner_click")
        LoveRoomListActivity.start(activity)
    }

    private fun initListener() {
        binding.ivLoverRoomListEnter.setOnClickListener {v: View -> openLoveRoomList(this@LoveRoomActivity, v) }
        // Listener handed to the data-binding layout, which calls these methods on clicks.
        binding.listener = object : ClickProxy {
            override fun onChatClick() {
                // Opens the chat when uid and name are known and always closes the room, so with
                // missing data the button only exits.
                if (StringUtils.isNotEmpty(remoteUid) && StringUtils.isNotEmpty(userName)) {
                    ChatActivity.startChat(baseActivity, remoteUid, userName, viewModel.moneyBoxInfo2.value?.loveHouse?.remoteUserAvatar)
                }
                finish()
            }

            override fun onMoreFeatureClick() {
                ToastUtil.show("真爱小屋更多功能敬请期待")
            }

            override fun onFreeUpgradeClick() {
                StatUtil.logSimpleClick("truelovehome_freeupgrade_click")
                viewModel.queryUpLevel()
            }

            override fun onWithdrawClick() {
                StatUtil.logClickWithSource("truelovehome_withdraw_click", "1")
                // Withdrawing is blocked while the countdown runs. Otherwise beforeWithDrawCash
                // asks the server, and the reply comes back through getCashContent into
                // handleCanDrawCash.
                if (countDownTime > 0) {
                    StatUtil.logClickWithSource("truelovehome_withdraw_toast_show", "1")
                    ToastUtil.show("倒计时结束后才可取款")
                } else {
                    viewModel.beforeWithDrawCash()
                }
            }

            override fun onSaveRuleClick() {
                StatUtil.logSimpleClick("truelovehome_saverule_click")
                // Nothing opens unless the current money box has at least one guide tip; the tips
                // are copied in order into a String array for the dialog.
                if (viewModel.moneyBoxInfo2.value?.moneyBox?.guideTips != null && viewModel.moneyBoxInfo2.value?.moneyBox?.guideTips!!.size > 0) {
                    val items = Array(viewModel.moneyBoxInfo2.value?.moneyBox?.guideTips!!.size) {
                        ""
                    }
                    var count = 0
                    for (tip in viewModel.moneyBoxInfo2.value!!.moneyBox!!.guideTips) {
                        items[count++] = tip
                    }
                    LoveRoomSaveMoneyDialog.create(userName,
                            viewModel.moneyBoxInfo2.value?.loveHouse?.remoteUid,
                            viewModel.moneyBoxInfo2.value?.loveHouse?.remoteUserAvatar,
                            viewModel.moneyBoxInfo2.value?.moneyBox?.curExtraIncomeRate,
                            items).showDialog(supportFragmentManager)
                }
            }
        }
    }

    companion object {
        /**
         * Builds the intent with the three extras that initData reads back, then starts the room
         * from the given activity.
         */
        fun start(scene: Int, activity: Activity, remoteUid: String?, userName: String?) {
            val intent = Intent(activity, LoveRoomActivity::class.java)
            intent.putExtra("remoteUid", remoteUid)
            intent.putExtra("scene", scene)
            intent.putExtra("userName", userName)
            activity.startActivity(intent)
        }
    }
}
