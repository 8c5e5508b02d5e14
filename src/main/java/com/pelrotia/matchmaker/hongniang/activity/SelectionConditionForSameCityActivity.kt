/*
 * Lets the user choose an age range for same-city matching and hand it back to the activity that
 * started it. onCreate reads the starting range from the intent and shows it on item_select_age,
 * keeping the raw "min~max" string in the row's tag and the first displayed text in agesp. Tapping
 * the row opens RangePickerDialog, which rewrites both the text and the tag. The toolbar's right
 * title parses the displayed text and saves it per user in GiftPrefs. Only when that text differs
 * from agesp does it set RESULT_OK with both ages and send them to the server before finishing.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View

import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.CityAddress
import com.pelrotia.matchmaker.bean.CoditionBean
import com.pelrotia.matchmaker.apng.cache.CacheDirs
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils
import com.pelrotia.matchmaker.hongniang.view.dialog.RangePickerDialog
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.GiftPrefs
import com.pelrotia.matchmaker.util.StreamUtil
import com.pelrotia.matchmaker.util.StringUtils

import kotlinx.android.synthetic.main.activity_selection_condition_same_city.*

import java.io.FileInputStream

import org.json.JSONException
import org.json.JSONObject

/**
 * 同城 - 年龄筛选
 */
class SelectionConditionForSameCityActivity : GameBaseActivity(), View.OnClickListener {

    /**
     * Holds the server's perfectProGoto value, written by requestProfile's success callback.
     */
    private var perfect: String? = null
    /**
     * The text shown when the screen opened, for example "25" when both ages are 25 or "20~30"
     * otherwise; confirm compares against it to detect a change.
     */
    lateinit var agesp: String
    /**
     * Makes requestProfile log its event only on the first successful response.
     */
    private var isFirst = true
    /**
     * addressList and addressString are filled in step by showShortCut, so the same index refers
     * to the same area; they are appended to and never cleared.
     */
    private var addressList = ArrayList<CityAddress>()
    private var addressString = ArrayList<String>()

    /**
     * Loads the cached area JSON; a missing file, an empty read or any exception while reading all
     * fall back to MatchmakerConstants.SHORT_CUT_DEFAULT.
     */
    private fun getShortCutFile() {
        val file = CacheDirs.getPropositionFile()
        if (file != null && file.exists()) {
            try {
                val inputStream = FileInputStream(file)
                val bytes = StreamUtil.readStreamToBytes(inputStream)
                val jsonstr = String(bytes)
                if (StringUtils.isNotEmpty(jsonstr)) {
                    showShortCut(jsonstr)
                } else {
                    val defaultJson = MatchmakerConstants.SHORT_CUT_DEFAULT
                    showShortCut(defaultJson)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val defaultJson = MatchmakerConstants.SHORT_CUT_DEFAULT
                showShortCut(defaultJson)
            }

        } else {
            val defaultJson = MatchmakerConstants.SHORT_CUT_DEFAULT
            showShortCut(defaultJson)
        }
    }

    @SuppressLint("CheckResult")
    private fun requestProfile() {
        ApiHelper.getApiService()
            .judgePerfectProfile("judgePerfectProfile")
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleNoToast())
            .subscribe({ t ->
                perfect = t["perfectProGoto"] as String?
                var log = "sxws001"
                // "1" and "2" both show go_to_perfact and switch the log tag; any other value,
                // including null, hides it and keeps "sxws001".
                when (perfect) {
                    "1" -> {
                        log = "sxwws001"
                        go_to_perfact.visibility = View.VISIBLE
                    }
                    "2" -> {
                        log = "sxwws001"
                        go_to_perfact.visibility = View.VISIBLE
                    }
                    else -> {
                        go_to_perfact.visibility = View.GONE
                    }
                }

                if (isFirst) {
                    EventLogger.logSimpleClick(log)
                    isFirst = false
                }
            }, { t -> })
    }

    @SuppressLint("CheckResult")
    private fun saveNetSelect(minAge: Int, maxAge: Int) {
        val map = HashMap<String, String>()
        map["action"] = "updateMatchQualification"
        // The server receives the range as one string, for example 20 and 30 become "20~30".
        map["age"] = "$minAge~$maxAge"
        ApiHelper.getApiService()
            .updateMatchQualification(map)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ bean: CoditionBean? ->

            }, { t: Throwable? ->
            })
    }

    private fun showRangePicker() {
        EventLogger.logSimpleClick("ageqr001")
        // The tag holds the last raw range, which preselects the dialog; with no tag an empty
        // string is passed.
        val selected = if (item_select_age.tag != null && !StringUtils.isEmpty(item_select_age.tag.toString())) {
            item_select_age.tag.toString()
        } else {
            ""
        }
        val dialog = RangePickerDialog(this, "请选择年龄区间", 2, selected, false)
        dialog.setSelectListener { selecttitle ->
            var content = selecttitle
            // A lower bound of -1 from the picker is treated as 18, so "-1~-1" becomes "18~18" and
            // "-1~35" becomes "18~35".
            if ("-1~-1" == content) {
                content = "18~18"
            } else {
                if (content.contains("-1~")) {
                    content = content.replace("-1~", "18~")
                }
            }
            val contentLabel = UserFormatUtils.toRangeLabel(content)
            val split = contentLabel.split("~")
            // A range with equal ends, such as "25~25", is shown as the single number "25", the
            // same form onCreate uses.
            if (split[0] == split[1]) {
                item_select_age.setRightText(split[1])
            } else {
                item_select_age.setRightText(contentLabel)
            }
            // The tag keeps the normalized raw range rather than the formatted label, so the next
            // dialog opens on it.
            item_select_age.tag = content
            EventLogger.logSimpleClick("ageqr002")
        }
        dialog.activate()
    }

    private fun showShortCut(jsonstr: String) {
        try {
            val jsonObject = JSONObject(jsonstr)
            // Each entry of home_area_map supplies a name and an id; optString and optInt give ""
            // and 0 when a field is missing.
            val serverr = jsonObject.optJSONArray("home_area_map")
            for (i in 0 until serverr.length()) {
                val obj = serverr.getJSONObject(i)
                val name = obj.optString("name")
                val id = obj.optInt("id")
                val address = CityAddress()
                address.id = id
                address.name = name
                addressList.add(address)
                addressString.add(name)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }

    }

    companion object {
        /**
         * The caller receives the chosen ages in onActivityResult as intent_min_age and
         * intent_max_age.
         */
        fun startForResult(activity: Activity, requestCode: Int, minAge: Int, maxAge: Int) {
            val intent = Intent(activity, SelectionConditionForSameCityActivity::class.java)
            intent.putExtra("minAge", minAge)
            intent.putExtra("maxAge", maxAge)
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun onClick(v: View?) {
        if (v == item_select_age) {
            showRangePicker()
        }
    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selection_condition_same_city)
        // Without extras the range defaults to 18 to 70.
        val minAge = intent.getIntExtra("minAge", 18)
        val maxAge = intent.getIntExtra("maxAge", 70)
        item_select_age.setOnClickListener(this)
        // Equal ages display as one number, while the tag still stores "min~max" for the picker.
        if (minAge == maxAge) {
            item_select_age.setRightText(maxAge.toString())
            item_select_age.tag = "$minAge~$maxAge"
            agesp = minAge.toString()
        } else {
            agesp = "$minAge~$maxAge"
            item_select_age.setRightText(agesp)
            item_select_age.tag = agesp
        }
        item_select_age.setRightText(agesp)
        UserFormatUtils.toRangeLabel(agesp)
        getShortCutFile()
        toolbar_select.setOnBackClickListener { finish() }
        toolbar_select.setOnRightTitleClickListener {
            GiftPrefs.putString4(
                this,
                "key_select_age" + UserManager.getInstance().getUid(),
                item_select_age.rightText
            )
            // "20~30" parses to 20 and 30; a single "25" parses the start, throws on index 1, and
            // sets the end to 25; if the start fails too, both stay 18.
            var age_start = 18
            var age_end: Int
            try {
                age_start =
                    item_select_age.rightText.split("~")[0].toInt()
                age_end =
                    item_select_age.rightText.split("~")[1].toInt()
            } catch (ignored: Exception) {
                age_end = age_start
            }

            // Keys end with the user id, so each account keeps its own saved range.
            GiftPrefs.putInt4(this, "key_select_age_max" + UserManager.getInstance().getUid(), age_end)
            GiftPrefs.putInt4(this, "key_select_age_min" + UserManager.getInstance().getUid(), age_start)

            // If the text is unchanged, no result is set, so the caller gets the default
            // RESULT_CANCELED and the server is not updated.
            if (agesp != item_select_age.rightText) {
                val intent = Intent()
                intent.putExtra("intent_max_age", age_end)
                intent.putExtra("intent_min_age", age_start)
                setResult(Activity.RESULT_OK, intent)
                saveNetSelect(age_start, age_end)
            }
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
    }
}
