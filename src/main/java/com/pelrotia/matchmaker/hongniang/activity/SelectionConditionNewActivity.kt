/*
 * Lets the user choose a partner age range and an only-verified-real-person filter, and returns
 * the choice to the calling screen when the user leaves. The start helper passes the current ages
 * in, and onCreate shows them on the age row and records the starting text. The picker dialog
 * rewrites the row's text and tag. On back, the row text is parsed into integer bounds and saved
 * to preferences per user id; if anything changed, the bounds go into the result and are also sent
 * to the server. Each onResume asks the server whether a profile-completion link should be shown.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity
import com.pelrotia.matchmaker.helper.NotifyActionRouter
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.dialogfragment.UpAvatarDialog
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils
import com.pelrotia.matchmaker.hongniang.view.CustomSettingItemView
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.hongniang.view.dialog.RangePickerDialog
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.SpUtil
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils
import kotlinx.android.synthetic.main.activity_selection_condition_new.*

class SelectionConditionNewActivity : GameBaseActivity(), View.OnClickListener {

    // Age text as first shown, either "min~max" or one number when both ends match; onBackPressed
    // compares the row's final text against it to decide whether to return a result.
    lateinit var agesp: String
    private var isFirst = true
    // Server code from requestProfile: "1" opens profile editing, "2" follows a route URI, and any
    // other value hides the link.
    private var perfect: String? = null

    private var isOnline = false
    private var isRealMan = false

    private var isOnlineChanged = false
    private var isRealPersonChanged = false


    companion object {
        /**
         * The caller reads the result in onActivityResult under this requestCode; a zero age is
         * treated as unset by onCreate.
         */
        fun start(activity: Activity, requestCode: Int, startAge: Int, endAge: Int) {
            val intent = Intent(activity, SelectionConditionNewActivity::class.java)
            intent.putExtra("minAge", startAge)
            intent.putExtra("maxAge", endAge)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onBackPressed() {
        // The raw row text is stored as well as the parsed bounds below.
        SpUtil.putString4(
            this,
            "key_select_age" + UserManager.getInstance().uid,
            findViewById<CustomSettingItemView>(R.id.item_select_age).rightText
        )

        var startAge = 18
        var endAge = 70
        // Example: "20~35" gives 20 and 35, while "25" fails on index 1 and the catch makes it
        // 25~25; text whose first part is not a number leaves startAge at 18, so both bounds
        // become 18.
        try {
            val rangeStr = findViewById<CustomSettingItemView>(R.id.item_select_age).rightText
            startAge = rangeStr.split("~")[0].toInt()
            endAge = rangeStr.split("~")[1].toInt()
        } catch (e: Exception) {
            // a single age has no upper part, so it is used for both bounds
            endAge = startAge
        }

        SpUtil.putInt4(
            this,
            "key_select_age_max" + UserManager.getInstance().uid,
            endAge
        )
        SpUtil.putInt4(
            this,
            "key_select_age_min" + UserManager.getInstance().uid,
            startAge
        )


        // setResult is called only inside this branch, so an unchanged screen returns the
        // activity's default result to the caller.
        if (agesp != findViewById<CustomSettingItemView>(R.id.item_select_age).rightText
            || isOnlineChanged
            || isRealPersonChanged
        ) {
            // Read from preferences rather than from the switch, because the switch value is
            // stored only for verified users.
            val realPerson = SpUtil.getBoolean(
                this,
                "key_select_age_only_real" + UserManager.getInstance().uid, false
            )
            val intent = Intent()
            intent.putExtra("intent_max_age", endAge)
            intent.putExtra("intent_min_age", startAge)
            intent.putExtra("intent_on_line", false)
            intent.putExtra("intent_real_person", realPerson)
            setResult(Activity.RESULT_OK, intent)
            // A single age is sent as "25~25".
            saveNetSelect(startAge, endAge)
        }
        StatUtil.simpleClick("baocun001")
        super.onBackPressed()
    }


    override fun onClick(v: View?) {
        when (v) {
            item_select_age -> showRangePicker()
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selection_condition_new)

        val startAge = intent.getIntExtra("minAge", 18)
        val endAge = intent.getIntExtra("maxAge", 70)

        // Zero counts as unset and falls back to the same 18 and 70 defaults as the missing
        // extras.
        val minAge = if (startAge == 0) 18 else startAge
        val maxAge = if (endAge == 0) 70 else endAge
        item_select_age.setOnClickListener(this)

        // The tag always holds the full "min~max" form, even when only one number is shown,
        // because showRangePicker uses the tag as the picker's start value.
        if (minAge == maxAge) {
            item_select_age.setRightText(maxAge.toString())
            item_select_age.tag = "${minAge}~${maxAge}"
            agesp =minAge.toString()
        } else {
            agesp = "${minAge}~${maxAge}"
            item_select_age.setRightText(
                "${minAge}~${maxAge}")
            item_select_age.tag = "${minAge}~${maxAge}"
        }
        item_select_age.setRightText(agesp)
        toolbar_select.setOnBackClickListener { onBackPressed() }

        tv_onley_person.text = getString(R.string.only_person)
        go_to_perfact.setOnClickListener {
            StatUtil.simpleClick("qws001")
            if (perfect == "1") {
                val intent = Intent(this, PersonalProfileEditActivity::class.java)
                startActivity(intent)

            } else if (perfect == "2") {
                NotifyActionRouter.handleUri(this, "goto://Blind_Date_Condition_Page_Protocol")
            }
        }

        // The stored value is the baseline the switch listener compares against to set
        // isRealPersonChanged.
        isRealMan = SpUtil.getBoolean(
            this,
            "key_select_age_only_real" + UserManager.getInstance().uid,
            false
        )
        sb_only_only_real_person.isChecked = isRealMan

        sb_only_only_real_person.setOnCheckedChangeListener { buttonView, isChecked ->
            StatUtil.logClickWithSource("realperson", if (isChecked) "open" else "close")
            // Recomputed on every toggle, so switching on and back off again counts as no change.
            isRealPersonChanged = isRealMan != isChecked
            val user = UserManager.getInstance().user
            val approveInfo = user?.userApproveInfo
            val realPerson =
                user != null && approveInfo != null && approveInfo.realPersonStatus == 1
            // Only users with realPersonStatus 1 have their choice persisted; for anyone else the
            // preference keeps its previous value.
            if (realPerson) {
                SpUtil.putBoolean4(
                    this,
                    "key_select_age_only_real" + UserManager.getInstance().uid,
                    isChecked
                )
            } else if (isChecked) {
                // Unverified users cannot keep the filter on: the switch is flipped back and a
                // dialog offers to open the verification screen.
                sb_only_only_real_person.isChecked = false
                CommonDialogs2.showCommonDialog(baseActivity, "真人认证筛选",
                    "为了保证交友公正和真实性，你需要完成真人认证才能查看真人用户", "去认证", "取消", object : CommonDialogs2.DialogActionListener {
                    override fun positiveClick() {
                        val intent = Intent(baseActivity, RealPersonAuthActivity::class.java)
                        startActivity(intent)
                    }
                    override fun negativeClick() {}
                })
            }
        }
       UpAvatarDialog.show(this, UpAvatarDialog.getTypeOnline(), null)
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the link's visibility reflects any profile edits made on the
        // screens it opens.
        requestProfile()
    }

    @SuppressLint("CheckResult")
    private fun requestProfile() {
        // Errors are dropped by the empty error handler, which leaves the previous value of
        // perfect and the link's current visibility in place.
        ApiHelper.getApiService().judgePerfectProfile("judgePerfectProfile")
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleNoToast())
            .subscribe({ it ->
                perfect = it["perfectProGoto"] as String?
                val keyName: String
                if (perfect == "1") {
                    go_to_perfact.visibility = View.VISIBLE
                    keyName = "sxwws001"
                } else if (perfect == "2") {
                    go_to_perfact.visibility = View.VISIBLE
                    keyName = "sxwws001"
                } else {
                    go_to_perfact.visibility = View.GONE
                    keyName = "sxws001"
                }
                // isFirst limits the view statistic to the first successful response for this
                // activity instance.
                if (isFirst) {
                    StatUtil.simpleClick(keyName)
                    isFirst = false
                }
            }, {})
    }

    @SuppressLint("CheckResult")
    private fun saveNetSelect(minAge: Int, maxAge: Int) {
        val req = java.util.HashMap<String, String>()
        req["action"] = "updateMatchQualification"
        req["age"] = "${minAge}~${maxAge}"
        // The request is not tied to the screen's lifetime, and failures are ignored, so the saved
        // preferences are not rolled back if the upload fails.
        ApiHelper.getApiService().updateMatchQualification(req)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({}, {})

    }


    private fun showRangePicker() {
        StatUtil.simpleClick("ageqr001")
        val range: String
        // A missing or empty tag becomes "", which is passed to the picker as its starting range.
        if (item_select_age.tag == null
            || StringUtils.isEmpty(
                item_select_age.tag.toString()
            )
        ) {
            range = ""
        } else {
            range = item_select_age.tag.toString()
        }
        val picker = RangePickerDialog(this, "请选择年龄区间", 2, range, false)
        picker.setSelectListener { selected ->
            // an unset lower bound (-1) is replaced by 18
            val range1 = if (selected == "-1~-1") "18~18" else if (selected.contains("-1~")) selected.replace(
                "-1~",
                "18~"
            ) else selected
            val label = UserFormatUtils.toRangeLabel(range1)
            val ages = label.split("~")
            val startAge = ages[0]
            val endAge = ages[1]
            // Equal ends show one number, matching the single-number form onBackPressed expects;
            // the tag keeps range1, not the label, so the picker reopens with the raw range.
            if (startAge == endAge) {
                item_select_age.setRightText(endAge)
            } else {
                item_select_age.setRightText(label)
            }
            item_select_age.tag = range1
            StatUtil.simpleClick("ageqr002")
        }
        picker.activate()
    }



}
