/*
 * A filter screen where the user picks a preferred region and an age range for matches. The caller
 * opens it through start() with the current values, and onCreate shows them in two rows. The
 * region list comes from a cached JSON file or a bundled default. Each picker dialog writes its
 * choice back into its row, and the region picker also updates addressId. The toolbar's right
 * button stores the row texts and numbers in GiftPrefs under per-uid keys. If a row changed, it
 * also returns the values to the caller and posts them to the server. Each onResume asks the
 * server for profile status to show or hide a prompt.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.apng.cache.CacheDirs
import com.pelrotia.matchmaker.bean.CityAddress
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity
import com.pelrotia.matchmaker.helper.NotifyActionRouter
import com.pelrotia.matchmaker.hongniang.HongNiangConstants
import com.pelrotia.matchmaker.hongniang.UserSession
import com.pelrotia.matchmaker.hongniang.utils.UserFormatUtils
import com.pelrotia.matchmaker.hongniang.view.dialog.OptionPickerDialog
import com.pelrotia.matchmaker.hongniang.view.dialog.RangePickerDialog
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.GiftPrefs
import com.pelrotia.matchmaker.util.StreamUtil
import com.pelrotia.matchmaker.util.StringUtils
import kotlinx.android.synthetic.main.activity_selection_condition.*
import org.json.JSONException
import org.json.JSONObject
import java.io.FileInputStream

/**
 * 筛选
 */
class SelectionConditionActivity : GameBaseActivity(), View.OnClickListener {
    /**
     * Set by requestProfileStatus. "1" and "2" choose where the go_to_perfact click leads, and any
     * other value makes that click do nothing.
     */
    private var perfectGoto: String? = null
    private var address: String = ""
    /**
     * Starts as -1 when the caller passes no id. The address picker replaces it with the chosen
     * city's id, and the save handler stores and returns it.
     */
    private var addressId = -1
    /**
     * Holds the age text shown on entry. The save handler compares the current row text with it to
     * decide whether anything changed.
     */
    lateinit var agesp: String
    /**
     * Lets the status response log its visibility event only once for each instance of this
     * screen, even though a request runs on every resume.
     */
    private var isFirst = true
    /**
     * Kept in step with addressNames: index i in both lists refers to the same city, so a picker
     * position can index either list.
     */
    private var cityAddresses = arrayListOf<CityAddress>()
    private var addressNames = arrayListOf<String>()

    companion object {
        // Each extra put here is read back in onCreate under the same key.
        fun start(activity: Activity, requestCode: Int, address: String, id: Int, minAge: Int, maxAge: Int) {
            val intent = Intent(activity, SelectionConditionActivity::class.java)
            intent.putExtra("address", address)
            intent.putExtra("addressId", id)
            intent.putExtra("minAge", minAge)
            intent.putExtra("maxAge", maxAge)
            activity.startActivityForResult(intent, requestCode)
        }

    }

    @SuppressLint("CheckResult")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_selection_condition)
        address = intent.getStringExtra("address")
        addressId = intent.getIntExtra("addressId", -1)
        // If the caller gave no ages, the range defaults to 18 to 70.
        val minAge = intent.getIntExtra("minAge", 18)
        val maxAge = intent.getIntExtra("maxAge", 70)

        item_select_address.setRightText(address)
        item_select_address.setOnClickListener(this)
        item_select_age.setOnClickListener(this)

        // For a single age the row shows one number, but the tag keeps the full form, so the
        // picker still opens on a range. For example, 25 and 25 give the text "25" and the tag
        // "25~25".
        if (minAge == maxAge) {
            item_select_age.setRightText(maxAge.toString())
            item_select_age.setTag(minAge.toString() + "~" + maxAge.toString())

            agesp = minAge.toString()
        } else {
            agesp = "$minAge~$maxAge"
            item_select_age.setRightText(agesp)
            item_select_age.setTag(agesp)
        }
        item_select_age.setRightText(agesp)

        UserFormatUtils.toRangeLabel(agesp)

        loadShortCut()

        toolbar_select.setOnBackClickListener {
            this@SelectionConditionActivity.finish()
        }
        // Saves the choices and closes the screen. The stored values and the returned extras come
        // from the row texts, not from the tags.
        toolbar_select.setOnRightTitleClickListener {
            GiftPrefs.putString4(
                this@SelectionConditionActivity,
                "key_select_address${UserSession.getInstance().uid}",
                item_select_address.getRightText()
            )
            GiftPrefs.putString4(
                this@SelectionConditionActivity,
                "key_select_age${UserSession.getInstance().uid}",
                item_select_age.getRightText()
            )
            GiftPrefs.putInt4(
                this@SelectionConditionActivity,
                "key_select_address_id${UserSession.getInstance().uid}",
                addressId
            )
            val cityId = addressId
            // Parses the age text. "20~30" gives min 20 and max 30. "25" gives min 25, then index
            // 1 throws and max becomes 25. If the first part is not a number, min stays 18 and max
            // becomes 18.
            var min = 18
            var max: Int
            try {
                val ageRange = item_select_age.getRightText().split("~")
                min = ageRange[0].toInt()
                max = item_select_age.getRightText().split("~")[1].toInt()
            } catch (e: Exception) {
                max = min
            }
            GiftPrefs.putInt4(
                this@SelectionConditionActivity,
                "key_select_age_max${UserSession.getInstance().uid}",
                max
            )
            GiftPrefs.putInt4(
                this@SelectionConditionActivity,
                "key_select_age_min${UserSession.getInstance().uid}",
                min
            )

            // The result and the server update happen only when a row's text differs from its
            // value on entry. Otherwise no result is set, so the caller gets Android's default
            // RESULT_CANCELED.
            if (address != item_select_address.getRightText() || agesp != item_select_age.getRightText()) {
                val intent = Intent()
                intent.putExtra("intent_max_age", max)
                intent.putExtra("intent_min_age", min)
                intent.putExtra("intent_city_id", cityId)
                setResult(Activity.RESULT_OK, intent)

                saveMatchQualification(min, max, cityId)
            }
            EventLogger.logSimpleClick("baocun001")

            // The screen closes whether or not anything changed.
            finish()
        }
        go_to_perfact.setOnClickListener {
            EventLogger.logSimpleClick("qws001")
            // "1" opens the profile editing screen and "2" routes a goto URI through
            // NotifyActionRouter.
            when (perfectGoto) {
                "1" -> {//PerfectProGoto 1-个人信息汇总页面，2-征婚资格设置页面 ;
                    val intent = Intent(this@SelectionConditionActivity, PersonalProfileEditActivity::class.java)
                    startActivity(intent)
                }
                "2" -> {//PerfectProGoto 1-个人信息汇总页面，2-征婚资格设置页面 ;
                    NotifyActionRouter.handleUri(
                            this@SelectionConditionActivity,
                            "goto://" + "Blind_Date_Condition_Page_Protocol"
                        )
                }
            }
        }

    }

    private fun loadShortCut() {
        // Reads the region list from the cached file. It falls back to the bundled default when
        // the file is missing, empty or cannot be read.
        var propositionFile = CacheDirs.getPropositionFile()
        if (propositionFile != null && propositionFile.exists()) {
            try {
                var readStreamToBytes = StreamUtil.readStreamToBytes(FileInputStream(propositionFile))
                var propositionStr = String(readStreamToBytes)
                if (StringUtils.isNotEmpty(propositionStr)) {
                    loadAddresses(propositionStr)
                } else {
                    loadAddresses(HongNiangConstants.SHORT_CUT_DEFAULT)
                }
            } catch (e: Exception) {
                e.printStackTrace()
                loadAddresses(HongNiangConstants.SHORT_CUT_DEFAULT)
            }
        } else {
            loadAddresses(HongNiangConstants.SHORT_CUT_DEFAULT)
        }
    }

    /**
     *  判断  是否填写
     *
     *  * PerfectProGoto 1-个人信息汇总页面，2-征婚资格设置页面 ;
     */

    @SuppressLint("CheckResult")
    private fun requestProfileStatus() {
        // Runs on every resume, so the prompt reflects changes the user made in the screens it
        // opens. Errors are ignored and leave the prompt as it was.
        ApiHelper.getApiService()
            .judgePerfectProfile("judgePerfectProfile")
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleNoToast())
            .subscribe(
                {
                    // Any value other than "1" or "2", including null, hides the prompt and logs a
                    // different event on the first response.
                    perfectGoto = it["perfectProGoto"] as String?
                    when (perfectGoto) {
                        "1" -> {//PerfectProGoto 1-个人信息汇总页面，2-征婚资格设置页面 ;
                            go_to_perfact.visibility = View.VISIBLE
                            if (isFirst) {
                                EventLogger.logSimpleClick("sxwws001")
                                isFirst = false
                            }
                        }
                        "2" -> {//PerfectProGoto 1-个人信息汇总页面，2-征婚资格设置页面 ;
                            go_to_perfact.visibility = View.VISIBLE
                            if (isFirst) {
                                EventLogger.logSimpleClick("sxwws001")
                                isFirst = false
                            }
                        }
                        else -> {
                            go_to_perfact.visibility = View.GONE
                            if (isFirst) {
                                EventLogger.logSimpleClick("sxws001")
                                isFirst = false
                            }
                        }
                    }
                },
                {
                }
            )
    }

    @SuppressLint("CheckResult")
    private fun saveMatchQualification(minAge: Int, maxAge: Int, addressId: Int) {
        // Sends the region as its display name, together with the age range in "min~max" form.
        val params = HashMap<String, String>()
        params["action"] = "updateMatchQualification"
        params["workPlace"] = item_select_address.getRightText()
        params["age"] = minAge.toString() + "~" + maxAge.toString()
        // Both result handlers are empty, so the user sees no success or failure from this
        // request.
        ApiHelper.getApiService().updateMatchQualification(params)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({
            }, {
            })
    }


    override fun onResume() {
        super.onResume()
        requestProfileStatus()
    }

    private fun showAgePicker() {
        EventLogger.logSimpleClick("ageqr001")
        val tag = item_select_age.getTag()
        // The tag gives the dialog's starting selection. A missing or empty tag becomes an empty
        // string.
        val selectAgeRange = if (tag != null && !StringUtils.isEmpty(item_select_age.getTag().toString())) {
            item_select_age.getTag().toString()
        } else ""
        val dialog = RangePickerDialog(
            this@SelectionConditionActivity, "请选择年龄区间", 2,
            selectAgeRange,
            false
        )
        dialog.setSelectListener {
            var result = it
            // -1 as the lower bound is treated as unset and replaced with 18. "-1~-1" becomes
            // "18~18", and "-1~40" becomes "18~40".
            if (result == "-1~-1") {
                result = "18~18"
            } else if (result.contains("-1~")) {
                result = result.replace("-1~", "18~")
            }
            // The label is split on "~". When both ends are equal, the row shows only one number,
            // while the tag always stores the adjusted raw result for the next time the picker
            // opens.
            val ageRangeLabel = UserFormatUtils.toRangeLabel(result)
            val split = ageRangeLabel.split("~")
            val age1 = split[0]
            val age2 = split[1]
            if (age1 == age2) {
                item_select_age.setRightText(age2)
            } else {
                item_select_age.setRightText(ageRangeLabel)
            }
            item_select_age.setTag(result)
            EventLogger.logSimpleClick("ageqr002")
        }
        dialog.activate()
    }

    /**
     * Appends one entry to both lists for each item in the "home_area_map" array, taking its name
     * and id. A JSONException part way through keeps the entries added so far.
     */
    private fun loadAddresses(addressStr: String) {
        try {
            val obj = JSONObject(addressStr)
            val list = obj.optJSONArray("home_area_map")
            for (i in 0 until list.length()) {
                val jsonObj = list.getJSONObject(i)
                val name = jsonObj.optString("name")
                val id = jsonObj.optInt("id")
                val address = CityAddress()
                address.id = id
                address.name = name
                cityAddresses.add(address)
                addressNames.add(name)
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
    }

    private fun showAddressPicker() {
        EventLogger.logSimpleClick("location002")
        val dialog = OptionPickerDialog(
            this@SelectionConditionActivity, addressNames, item_select_address.getRightText(), "请选择你的择偶地区"
        )
        // The chosen position indexes both lists, which works because loadAddresses fills them in
        // the same order.
        dialog.setSelectListener { pos ->
            item_select_address.setRightText(addressNames[pos])
            addressId = cityAddresses[pos].id
            EventLogger.logSimpleClick("location003")
        }
        dialog.activate()
    }


    /**
     * Matches the clicked view by identity against the two rows. Any other view is ignored.
     */
    override fun onClick(v: View?) {
        when (v) {
            item_select_address -> {
                showAddressPicker()
            }
            item_select_age -> {
                showAgePicker()
            }
        }
    }

}
