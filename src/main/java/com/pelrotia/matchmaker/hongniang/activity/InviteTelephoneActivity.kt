/*
 * Shows and changes an on/off setting for receiving incoming call invitations, and keeps the
 * switch, the server and the caller's result in step. The screen starts from the intent's status
 * and flag, and reloads both from the server on every later resume. A user's tap goes through the
 * checked-change listener: turning on needs microphone permission and a checkFlag check, and
 * turning off needs confirmation in a dialog. Changes made by code go through
 * setSwitchCheckedSilently, or through the errorState flag, so the listener skips them. The last
 * known status is returned to the caller when the screen finishes.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.talvetra.mmutil.toast.ToastUtil
import com.tbruyelle.rxpermissions2.RxPermissions
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.eventbean.FreeCallEvent
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.framework.utils.mfrpermission.MfrPermission
import com.pelrotia.matchmaker.framework.utils.mfrpermission.MfrPermissionGuard
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.dialogfragment.NeedRealDialogFragment
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.view.LoadingDialog
import kotlinx.android.synthetic.main.activity_invite_telepthone.*
import org.greenrobot.eventbus.EventBus

class InviteTelephoneActivity : HnBaseActivity() {
    /**
     * saveSwitchSetting sets this to 1 on failure just before flipping the switch back; the
     * listener sees 1, resets it to 0 and ignores that one change, so the revert does not start
     * another save.
     */
    private var errorState = 0
    /**
     * True only while setSwitchCheckedSilently changes the switch, so the listener returns early
     * for that change.
     */
    private var suppressListener = false
    /**
     * "1" means on; set from the intent, from the server refresh or after a successful save, and
     * handed back to the caller in finish.
     */
    private var switchStatus: String = ""
    /**
     * "0" lets the switch be saved at once, "1" means the feature is restricted, and "2" means
     * real-person verification is needed.
     */
    private var checkFlag: String? = ""

    /**
     * Lets onResume skip the first resume, because onCreate has already applied the intent values.
     */
    private var isFirstEnter = true


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_invite_telepthone)
        toolbar_view.setTitle("缘分来电开关")
        toolbar_view.setOnBackClickListener { onBackPressed() }
        switchStatus = intent?.getStringExtra("switchStatus") ?: ""
        checkFlag = intent.getStringExtra("checkFlag")
        if (StringUtils.isEqual("1", switchStatus)) invite_button.isChecked = true else invite_button.isChecked = false
        tv_desc.text = "开启缘分来电，会收到男性来电邀请\n接听可获得${UserManager.getInstance().dataConfig?.conf?.voiceMatchPriceFemale}元/分钟通话收益"
        invite_button.setOnCheckedChangeListener { buttonView, isChecked ->
            if (errorState == 1) {
                errorState = 0
            } else {
                if (suppressListener) {
                    // 代码设置开关状态时不处理
                    return@setOnCheckedChangeListener
                }
                // Inside the listener, isChecked already holds the new value, so true means the
                // user has just turned the switch on.
                if (invite_button.isChecked) {
                    //麦克风权限申请
                    RxPermissions(this).request(Manifest.permission.RECORD_AUDIO)
                        .subscribe {
                            // it is the grant result for the microphone permission; if it is
                            // denied, the switch goes back off and a permission guide dialog is
                            // shown.
                            if (it) {
                                if (StringUtils.isEqual(checkFlag, "0")) {
                                    //直接设置
                                    saveSwitchSetting()
                                } else if (StringUtils.isEqual(checkFlag, "1")) {
                                    //功能受限
                                    setSwitchCheckedSilently(false)
                                    ToastUtil.showToast("功能受限，暂时无法开启")
                                } else if (StringUtils.isEqual(checkFlag, "2")) {
                                    //需要真人认证
                                    setSwitchCheckedSilently(false)
                                    NeedRealDialogFragment.newInstance("c_quickmatch_follow03").showDialog(supportFragmentManager)
                                }
                            } else {
                                setSwitchCheckedSilently(false)
                                MfrPermissionGuard.showDialog(MfrPermission.Microphone)
                            }
                        }
                } else {
                    // The switch is put back on silently while the dialog is open; the positive
                    // button leaves it on and saves nothing.
                    setSwitchCheckedSilently(true)
                    CommonDialogs.showCommonDialog(
                        this,
                        null,
                        "关闭缘分来电将无法收到男性邀请，影响通话收益",
                        "继续开启",
                        "放弃收益",
                        object : CommonDialogs.DialogActionListener {
                            override fun positiveClick() {

                            }

                            override fun negativeClick() {
                                // The switch must be off before saving, because saveSwitchSetting
                                // reads it to build the request and here must send "0".
                                setSwitchCheckedSilently(false)
                                this@InviteTelephoneActivity.saveSwitchSetting()

                            }
                        })

                }
            }
        }
    }

    override fun onRetry() {
    }

    override fun onResume() {
        super.onResume()
        if (isFirstEnter){
            isFirstEnter = false
        }else{
            // Later resumes reload the status from the server, since it may have changed while
            // this screen was in the background.
            requestSwitchStatus()
        }
    }


    @SuppressLint("CheckResult")
    private fun requestSwitchStatus() {
        LoadingDialog.showLoading(this)
        // Fetches the current status and checkFlag; on failure only the loading dialog is closed.
        ApiHelper.getApiService().generalApi("getUserMatchCallSwitch")
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                LoadingDialog.dismissLoading()
                // A result that is not a map leaves the switch and both fields unchanged.
                if (it is Map<*, *>) {
                    // The server values replace the intent values. The switch is set silently
                    // here, so the listener does not run for this change.
                    switchStatus = it["switchStatus"] as String
                    checkFlag = it["checkFlag"] as String?
                    if (StringUtils.isEqual("1", switchStatus)) {
                        setSwitchCheckedSilently(true)
                    } else {
                        setSwitchCheckedSilently(false)
                    }
                }
            }, {
                LoadingDialog.dismissLoading()
            })
    }

    @SuppressLint("CheckResult")
    private fun saveSwitchSetting() {
        LoadingDialog.showLoading(this)
        // Taken from the switch itself: checked gives "1", unchecked gives "0".
        val targetStatus = if (invite_button.isChecked) "1" else "0"
        StatUtil.logSimpleClick(if (invite_button.isChecked) "c_recall_on" else "c_recall_off")
        ApiHelper.getApiService().generalApi(HashMap<String, String>().apply {
            put("action", "setUserMatchCallSwitch")
            put("switchStatus", targetStatus)

        })
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                LoadingDialog.dismissLoading()
                ToastUtil.showToast("设置完成")
                // 同步最新状态
                switchStatus = targetStatus
                // Tells other subscribers that the setting has changed.
                EventBus.getDefault().post(FreeCallEvent())
            }, {
                LoadingDialog.dismissLoading()
                errorState = 1
                // 接口失败时回退开关状态
                invite_button.isChecked = !StringUtils.isEqual(targetStatus, "1")
            })
    }

    /**
     * Changes the switch without running the listener's permission, dialog or save logic.
     */
    private fun setSwitchCheckedSilently(checked: Boolean) {
        suppressListener = true
        invite_button.isChecked = checked
        suppressListener = false
    }

    override fun finish() {
        // Returns the last confirmed status with RESULT_OK, whether or not it changed.
        var intent = Intent()
        intent.putExtra("switchStatus", switchStatus);
        setResult(Activity.RESULT_OK, intent)
        super.finish()
    }

}
