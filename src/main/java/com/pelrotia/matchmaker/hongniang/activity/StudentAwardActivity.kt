/*
 * Shows the signed-in user's matchmaker reward summary under two tabbed fragments, award and task,
 * and lets the user send an apprentice invite by ID. onCreate binds views first, then initData
 * clears restored tab fragments, shows the award tab and starts the reward request, whose result
 * fills the header; a failed request closes the screen. Tab clicks restyle the tab labels and
 * underlines, then call switchFragment, which adds each fragment once and afterwards only hides
 * and shows it, tracking the visible one in currentFragment. The invite dialog checks the entered
 * ID, disables its send button while a request runs and re-enables it on failure or new input.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.google.android.material.appbar.AppBarLayout
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.AwardMaterData
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.fragment.AwardFragment
import com.pelrotia.matchmaker.hongniang.fragment.TaskFragment
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.mk.MomoMKWebActivity
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.BaseResponse
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.ClickThrottle
import com.pelrotia.matchmaker.util.LevelIcons
import com.pelrotia.matchmaker.util.StringUtils
import kotlinx.android.synthetic.main.activity_student_award.*

class StudentAwardActivity : HnBaseActivity(), View.OnClickListener {
    // The fragment currently shown in the tab container; null until the first switchFragment call,
    // and used to decide what to hide on the next switch.
    private var currentFragment: Fragment? = null
    private lateinit var appBarLayout: AppBarLayout
    private lateinit var ivBack: ImageView
    private lateinit var ivAvatar: ImageView
    private lateinit var ivLever: ImageView

    private lateinit var tvName: TextView
    private lateinit var tvWeekAward: TextView
    private lateinit var tvStudentOutAward: TextView
    private lateinit var tvStudentNum: TextView

    private lateinit var tvRule: View
    private lateinit var tvStudent: TextView

    private lateinit var viewAwardTab: TextView
    private lateinit var viewTaskTab: TextView
    private lateinit var lineAward: View
    private lateinit var lineTask: View

    private val mainTabs = ArrayList<Fragment>()
    // Single instances reused for the whole activity, so switching tabs keeps each fragment's
    // state instead of recreating it.
    private var awardFragment = AwardFragment()
    private var taskFragment = TaskFragment()


    override fun reloadData() {


    }


    companion object {
        /**
         * A null activity is ignored, so callers can pass a possibly detached host without
         * checking it.
         */
        fun start(activity: Activity?) {
            if (activity == null) {
                return
            }
            val intent = Intent(activity, StudentAwardActivity::class.java)
            activity.startActivity(intent)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_student_award)

        // Views must be looked up before initData, because initData starts the request whose
        // callback writes into these fields.
        initView()

        initData()

        iniListener()
    }

    @SuppressLint("CheckResult")
    private fun downloadData() {
        // Results arrive through the schedulers from TheadHelper, and bindData touches views in
        // the success callback; any error takes the error branch instead.
        ApiHelper.getApiService().getMasterReward("getMasterReward")
                .compose(ResponseTransformer.handleResult())
                .compose(TheadHelper.applySchedulers())
                .subscribe({ response ->
                    bindData(response)
                }, { e ->
                    handleDownloadError(e)
                })
    }

    private fun bindData(awardMaterData: AwardMaterData) {
        val userEntity = AppSessionManager.getInstance().user
        val sex = userEntity?.userProfile?.sex
        // Only the profile sex value "2" selects the female placeholder; any other value, or a
        // missing user or profile, falls back to the male one.
        val placer = if ("2" == sex) {
            R.drawable.avatar_default_all_nv
        } else {
            R.drawable.avatar_default_all_nan
        }

        ImageLoader.loadUrlWithPlaceholder(baseActivity, awardMaterData.avatarUrl, ivAvatar, placer)
        tvName.text = awardMaterData.userName
        tvWeekAward.text = awardMaterData.totalReward.toString()
        tvStudentOutAward.text = awardMaterData.apprenticeReward.toString()
        tvStudentNum.text = awardMaterData.apprenticeNums.toString()
        tv_week_all_time.text = awardMaterData.liveTime.toString()

        // A weekly online time of 15 or less is shown in bold red
        val liveTime = awardMaterData.liveTime
        // For example, a liveTime of 15 turns the text bold red, while 15.5 keeps the layout's
        // default style.
        if (liveTime.toDouble() <= 15) {
            tv_week_all_time.setTextColor(0xffff0000.toInt())
            tv_week_all_time.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        }

        val userSex = AppSessionManager.getInstance().user?.userProfile?.sex
        val isFemale = "2" == userSex

        // The badge choice is delegated with the raw sex string and the level from the response.
        LevelIcons.setLevelBadgeByStringSex(userSex, awardMaterData.makerLevel, ivLever)
    }

    private fun handleDownloadError(e: Throwable) {
        // Any failure of the reward request closes the screen rather than showing an empty header.
        finish()
    }

    private fun iniListener() {
        // All five views share this activity's onClick, which tells them apart by reference.
        viewAwardTab.setOnClickListener(this)
        viewTaskTab.setOnClickListener(this)
        ivBack.setOnClickListener(this)
        tvStudent.setOnClickListener(this)
        tvRule.setOnClickListener(this)
    }

    private fun initData() {
        // Tab fragments restored by the system are removed so only the fresh instances are shown.
        val restoredTabs = supportFragmentManager.fragments.filter { it is AwardFragment || it is TaskFragment }
        if (restoredTabs.isNotEmpty()) {
            val removeTrans: FragmentTransaction = supportFragmentManager.beginTransaction()
            restoredTabs.forEach { removeTrans.remove(it) }
            // commitNow runs the removal synchronously, so the stale fragments are gone before
            // switchFragment adds the fresh award fragment into the same container.
            removeTrans.commitNow()
        }
        // The award tab is shown first, matching the tab styling the layout is expected to start
        // with.
        switchFragment(awardFragment)

        downloadData()
    }

    private fun initView() {
        appBarLayout = findViewById(R.id.appbar_id)
        ivBack = findViewById(com.pelrotia.xintian.R.id.iv_back)
        ivAvatar = findViewById(com.pelrotia.xintian.R.id.iv_user_avatar)
        ivLever = findViewById(R.id.iv_level)
        tvName = findViewById(R.id.tv_name)
        tvWeekAward = findViewById(R.id.tv_week_award)
        tvStudentOutAward = findViewById(R.id.tv_week_student_award)
        tvStudentNum = findViewById(R.id.tv_student_num)

        viewAwardTab = findViewById(R.id.tab_item_award)
        viewTaskTab = findViewById(R.id.tab_item_task)
        lineAward = findViewById(R.id.view_line_award)
        lineTask = findViewById(R.id.view_line_task)

        tvRule = findViewById(R.id.tv_rule)
        tvStudent = findViewById(R.id.tv_student)
    }

    @SuppressLint("CheckResult")
    private fun inviteStudent() {
        // No message text is passed, so the dialog's info line is hidden by showInviteAlertDialog.
        showInviteAlertDialog(baseActivity, "收徒邀请", "", "请输入徒弟ID号", "发送邀请")
    }

    private fun showInviteAlertDialog(activity: Activity, title: String?, msg: String?, hintMsg: String?,
                                      positiveText: String?) {

        val inflate = LayoutInflater.from(activity).inflate(R.layout.layout_dialog_invite_for_student, null)
        val tvDialogTitle = inflate.findViewById<TextView>(R.id.tv_dialog_title)
        val tvDialogInfo = inflate.findViewById<TextView>(R.id.tv_dialog_info)
        val etText = inflate.findViewById<EditText>(R.id.et_text)
        val tvBtnPositive = inflate.findViewById<TextView>(R.id.tv_btn_positive)
        // Empty title or message hides its view entirely instead of leaving a blank gap; empty
        // hint or button text keeps the layout's own value.
        if (StringUtils.isNotEmpty(title)) {
            tvDialogTitle.text = title
        } else {
            tvDialogTitle.visibility = View.GONE
        }

        if (StringUtils.isNotEmpty(msg)) {
            tvDialogInfo.text = msg
        } else {
            tvDialogInfo.visibility = View.GONE
        }

        if (StringUtils.isNotEmpty(hintMsg)) {
            etText.hint = hintMsg
        }

        if (!StringUtils.isEmpty(positiveText)) {
            tvBtnPositive.text = positiveText
        }

        // Any edit to the ID field re-enables the send button, so a user can retry after a failed
        // request by changing the input.
        etText.addTextChangedListener(ButtonEnableWatcher(tvBtnPositive))

        val builder = AlertDialog.Builder(activity)
        builder.setView(inflate)
        val alert = builder.create()

        // A transparent window background lets the inflated layout's own shape show instead of the
        // default dialog frame.
        alert.window?.setBackgroundDrawableResource(android.R.color.transparent)
        alert.show()

        // Listeners are attached after show; the dialog stays open until a successful invite or
        // the close icon dismisses it.
        tvBtnPositive.setOnClickListener { view ->
            sendInvite(etText, tvBtnPositive, alert, view)
        }

        inflate.findViewById<View>(com.pelrotia.xintian.R.id.iv_dialog_close).setOnClickListener { view ->
            closeDialog(alert, view)
        }


    }

    private fun sendInvite(etText: EditText, tvBtnPositive: TextView, alert: AlertDialog, view: View) {
        // The trimmed ID must have at least 7 characters: "123456" is rejected with a toast and no
        // request, while "1234567" is sent.
        if (etText.text.toString().trim().length < 7) {
            ToastUtil.show("请输入正确的数字ID")
        } else {
            // Disabling the button before the request prevents a second tap from sending a
            // duplicate invite while the first is in flight.
            tvBtnPositive.isEnabled = false
            ApiHelper.getApiService().inviteApprentice("inviteApprentice", etText.text.toString().trim())
                    .compose(TheadHelper.applySchedulers())
                    .subscribe({ response ->
                        handleInviteResponse(alert, tvBtnPositive, response)
                    }, { e ->
                        handleInviteError(tvBtnPositive, e)
                    })
        }

    }

    private fun handleInviteResponse(alert: AlertDialog, tvBtnPositive: TextView, response: BaseResponse<*>) {
        // Only code 0 counts as success and closes the dialog; any other code shows the server
        // message and lets the user try again.
        if (response.code == 0) {
            ToastUtil.show("提交成功")
            alert.dismiss()
        } else {
            ToastUtil.show(response.msg)
            tvBtnPositive.isEnabled = true
        }
    }

    private fun handleInviteError(tvBtnPositive: TextView, e: Throwable?) {
        e.toString()
        // A network or parsing error re-enables the button without closing the dialog, so the
        // entered ID can be resent.
        tvBtnPositive.isEnabled = true
    }

    private fun closeDialog(alert: AlertDialog, view: View?) {
        alert.dismiss()
    }

    // Only onTextChanged acts; the other two callbacks are required by TextWatcher and do nothing
    // here.
    private class ButtonEnableWatcher constructor(private val view: TextView) : TextWatcher {
        override fun afterTextChanged(editable: Editable) {

        }

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {

        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            view.isEnabled = true
        }
    }


    private fun switchFragment(target: Fragment) {
        // Selecting the tab already shown is a no-op, so repeated taps create no transactions.
        if (currentFragment === target) {
            return
        }
        // First visit: the fragment is added into the tabcontent container and the previous one
        // hidden in the same transaction, so both never show at once.
        if (!target.isAdded) {
            val trans: FragmentTransaction = supportFragmentManager.beginTransaction()
            trans.add(R.id.tabcontent, target, currentFragment?.javaClass?.name)
            if (currentFragment != null) {
                trans.hide(currentFragment!!)
            }
            trans.commit()
            currentFragment = target
        } else {
            // Already added: only visibility changes, which keeps the fragment's views and loaded
            // data.
            supportFragmentManager
                    .beginTransaction()
                    .hide(currentFragment!!)
                    .show(target)
                    .commit()
            currentFragment = target
        }
    }

    override fun onClick(view: View?) {
        // When the throttle returns true the click is dropped, so rapid taps cannot open several
        // dialogs or switch tabs twice.
        if (ClickThrottle.tryPass()) {
            return
        }
        if (view === viewTaskTab) {
            // The chosen tab gets the dusk colour, 18sp bold text and a visible underline; the
            // other gets cloudyBlue, 14sp normal text and a hidden underline.
            viewTaskTab.setTextColor(resources.getColor(R.color.hn_color_dusk))
            lineAward.visibility = View.GONE
            lineTask.visibility = View.VISIBLE
            viewAwardTab.setTextColor(resources.getColor(R.color.hn_color_cloudyBlue))

            viewAwardTab.textSize = 14F
            viewTaskTab.textSize = 18F
            viewTaskTab.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            viewAwardTab.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            switchFragment(taskFragment)
        } else if (view === viewAwardTab) {
            viewTaskTab.textSize = 14F
            viewAwardTab.textSize = 18F
            viewAwardTab.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
            viewTaskTab.typeface = Typeface.defaultFromStyle(Typeface.NORMAL)
            lineAward.visibility = View.VISIBLE
            lineTask.visibility = View.GONE
            viewTaskTab.setTextColor(resources.getColor(R.color.hn_color_cloudyBlue))
            viewAwardTab.setTextColor(resources.getColor(R.color.hn_color_dusk))
            switchFragment(awardFragment)
        } else if (view === ivBack) {
            finish()
        } else if (view === tvStudent) {
            inviteStudent()
        } else if (view === tvRule) {
            // The rule page opens in a web activity with the reward rule URL from
            // MatchmakerConstants.
            MomoMKWebActivity.start(baseActivity, MatchmakerConstants.rewardRuleUrl)
        }
    }

    // Swipe-back is turned off for this screen through the base activity's hook.
    override fun isSupportSwipeBack() = false
}
