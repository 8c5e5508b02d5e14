/*
 * Lets the user switch one on/off status, sends each change to the server, and hands the last
 * confirmed value back to the screen that opened it. onCreate reads the incoming "loverShowStatus"
 * extra, sets the switch from it, and only then attaches the listener. Each toggle posts "1" or
 * "0" through updateLoverShowStatus. A success stores the server's "flag" value. A failure flips
 * the switch back and sets isError so that this flip's own callback sends nothing. finish() always
 * returns the stored value with RESULT_OK, whichever way the screen is closed.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.CompoundButton
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.LoadingDialog
import kotlinx.android.synthetic.main.activity_lover_setting.*
import org.json.JSONObject
import java.net.SocketTimeoutException
import java.net.UnknownHostException

class LoverSettingActivity : HnBaseActivity() {

    /**
     * Last known status, first taken from the intent and then replaced only by a successful
     * response; finish() returns it.
     */
    private var loverShowStatus: String? = null
    // Set to 1 when the switch is reverted after a failed update, so the resulting callback is skipped
    private var isError: Int = 0

    private fun goBack() {
        onBackPressed()
    }

    /**
     * Every exit route (toolbar back, system back) ends here, so the caller always gets RESULT_OK
     * plus the current status, which may be null if none was passed in.
     */
    override fun finish() {
        val intent = Intent()
        intent.putExtra("loverShowStatus", loverShowStatus)
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_lover_setting)
        toolbar_view.setTitle("设置")
        toolbar_view.setOnBackClickListener { goBack() }
        loverShowStatus = intent.getStringExtra("loverShowStatus")
        // The listener is attached after this line, so setting the starting state does not send a
        // request.
        voice_button.isChecked = StringUtils.isEqual("1", loverShowStatus)
        voice_button.setOnCheckedChangeListener { buttonView, isChecked -> onVoiceSwitchChanged(buttonView, isChecked) }
    }

    override fun reloadData() {

    }


    private fun onVoiceSwitchChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        if (isError == 1) {
            isError = 0
            return
        }
        LoadingDialog.showLoading(this)
        // This local shadows the field, so the field changes only when the server confirms the
        // update.
        val loverShowStatus = if (voice_button.isChecked) "1" else "0"
        ApiHelper.getApiService().updateLoverShowStatus("updateLoverShowStatus", loverShowStatus)
            .compose(TheadHelper.applySchedulers())
            .subscribe({
                onUpdateSuccess(it)
            }, {
                onUpdateError(loverShowStatus, it)
            })
    }

    private fun onUpdateSuccess(string: String) {
        LoadingDialog.dismissLoading()
        // org.json getters throw if "ec", "em" or "data" is missing.
        val json = JSONObject(string)
        val ec = json.getInt("ec")
        val em = json.getString("em")
        val data = json.getJSONObject("data")
        if (ec == 0) {
            ToastUtil.show("设置完成")
            // Stores the server's flag instead of the requested value.
            if (data != null) loverShowStatus = data.getString("flag")
        } else {
            ToastUtil.show(em)
        }
    }

    private fun onUpdateError(loverShowStatus: String, it: Throwable) {
        LoadingDialog.dismissLoading()
        isError = 1
        // Example: a failed request for "1" sets the switch to unchecked; that change fires the
        // listener, which sees isError == 1, resets it and returns without sending a request.
        voice_button.isChecked = !StringUtils.isEqual(loverShowStatus, "1")
        // Any other error type shows no toast.
        when (it) {
            is UnknownHostException, is SocketTimeoutException -> {
                ToastUtil.show("当前无网络，请检查网络连接")
            }
            is ApiException -> {
                ToastUtil.show(it.displayMessage)
            }
            else -> {
            }
        }
    }
}
