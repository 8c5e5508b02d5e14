/*
 * Runs a real-name check: the user enters a name and an ID number, the number's gender digit is
 * tested, a confirm dialog and the camera permission follow, and then the server returns a verify
 * token that RPVerify.startByNative uses for a face check. On AUDIT_PASS the activity reports
 * success to the server using the bizId kept from the token response. If that call returns ec 0,
 * the activity finishes with RESULT_OK. The fields bizId, status and innerSource carry state
 * across these asynchronous steps, so the token request must complete before the success call
 * reads bizId. Each outcome is logged under c_real_name_auth with the innerSource taken from the
 * intent.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.RelativeLayout
import com.alibaba.security.realidentity.RPEventListener
import com.alibaba.security.realidentity.RPResult
import com.alibaba.security.realidentity.RPVerify
import com.galravan.mdlog.MDLog
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.PermissionDescBean
import com.pelrotia.matchmaker.bean.PermissionType
import com.pelrotia.matchmaker.bean.ShowPermissionDesc
import com.pelrotia.matchmaker.framework.baseview.HnBaseActivity
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.view.ToolBarView
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.AppConfig2
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.widget.widgetimpl.manager.PermissionWidgetManager
import com.tbruyelle.rxpermissions2.RxPermissions
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

class RealNameActivity : HnBaseActivity() {
    /**
     * Bound to this activity at construction; it gets its entry layout only in onCreate, through
     * setViewEnter.
     */
    private val widgetManager = PermissionWidgetManager(this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The flag stays true for as long as this screen exists and is reset to false in
        // onDestroy.
        UserManager.isPermissionDialogShown = true
        setContentView(R.layout.activity_real_name)
        // The caller must supply the innerSource extra or the !! throws. It is read before any
        // logging because every later log and the certifySuccess request send it.
        innerSource = intent.getStringExtra("innerSource")!!
        EventLogger.logClick("p_real_name_auth", innerSource)
        initViews()
        findViewById<ToolBarView>(R.id.toolbar_title).setOnBackClickListener {
            onBackPressed()
        }
        widgetManager.setViewEnter(findViewById<RelativeLayout>(R.id.rl_widget_entry))
    }

    override fun onDestroy() {
        super.onDestroy()
        UserManager.isPermissionDialogShown = false
    }

    override fun onRetry() {

    }

    /**
     * Filled from the token response and sent by requestCertifySuccess. Until a token arrives it
     * is the initial empty string.
     */
    private var bizId: String? = ""

    /**
     * 开始认证
     */
    private fun initViews() {
        findViewById<LinearLayout>(R.id.goto_face).setOnClickListener {
            // While the user is in a room, verification is refused with a toast and nothing else
            // runs.
            if (UserManager.getInstance().inRoom) {
                ToastUtil.show("正在房间中，请稍后再来")
            } else {
                // This trimmed value feeds both the gender-digit check and the non-empty check
                // below.
                val realcodestr: String =
                    findViewById<EditText>(R.id.ed_real_code).text.toString().trim()

                // The gender digit sits at index 16 of an 18-character number and at index 14 of a
                // 15-character one. An odd digit means male and an even one means female. For
                // example, a digit of 7 with a female account shows the mismatch toast and stops.
                // Lengths other than 18 or 15 skip this check entirely.
                if (realcodestr.length == 18) {
                    val newCode = realcodestr[16]
                    // Subtracting '0' turns the character into its digit value; for example, '7' -
                    // '0' gives 7.
                    val code: Int =  newCode - '0'

                        if (UserManager.isFemale()) {
                            if (code % 2 == 0) {
                                ToastUtil.show("您输入的身份证号为女性，与" + AppConfig2.getAppDisplayName() + "账号性别不符，请重新输入")
                                return@setOnClickListener
                            }
                        } else {
                            if (code % 2 != 0) {
                                ToastUtil.show("您输入的身份证号位男性，与" + AppConfig2.getAppDisplayName() + "账号性别不符，请重新输入")
                                return@setOnClickListener
                            }
                        }
                } else if (realcodestr.length == 15) {
                    val newCode = realcodestr[14]
                    val code: Int =   newCode - '0'
                        if (UserManager.isFemale()) {
                            if (code % 2 == 0) {
                                ToastUtil.show("您输入的身份证号为女性，与" + AppConfig2.getAppDisplayName() + "账号性别不符，请重新输入")
                                return@setOnClickListener
                            }
                        } else {
                            if (code % 2 != 0) {
                                ToastUtil.show("您输入的身份证号位男性，与" + AppConfig2.getAppDisplayName() + "账号性别不符，请重新输入")
                                return@setOnClickListener
                            }
                        }
                }



                // The name is read only after the gender check, so a mismatch returns before the
                // name is looked at.
                val realNameStr: String =
                    findViewById<EditText>(R.id.ed_real_name).text.toString().trim()
                // Both fields must be non-empty to reach the confirm dialog; otherwise the toast
                // in the else branch asks for both.
                if (!StringUtils.isEmpty(realNameStr) && !StringUtils.isEmpty(realcodestr)) {
                    // The dialog warns that the bound ID cannot be changed later. Only the
                    // positive button continues to the camera and token steps.
                    CommonDialogs2.showConfirmCancelDialog(
                        this, "提示",
                        "证件信息绑定后将不能修改，请填写本人实名信息，如非本人实名将无法提现，账号丢失也无法找回账号",
                        object : CommonDialogs2.DialogActionListener {
                            override fun positiveClick() {
                                val rxPermission =
                                    RxPermissions(baseActivity)
                                // The camera explanation is posted only when the permission is not
                                // yet granted. After any answer, ShowPermissionDesc(false) is
                                // posted to hide it.
                                if (!rxPermission.isGranted(Manifest.permission.CAMERA)) {
                                    EventBus.getDefault().post(
                                        PermissionDescBean(
                                            PermissionType.PERMISSION_DESC_CAMERA
                                        )
                                    )
                                }
                                // The subscriber receives a single granted flag. A refusal only
                                // shows a toast, so the user can tap again.
                                rxPermission.request(Manifest.permission.CAMERA)
                                    .subscribe { granted ->
                                        EventBus.getDefault().post(ShowPermissionDesc(false))
                                        if (granted) {
                                            // Both fields are read and trimmed again here, so the
                                            // token request uses the values as they stand when
                                            // permission is granted.
                                            callRequestAliToken(
                                                findViewById<EditText>(R.id.ed_real_name).text.toString()
                                                    .trim(),
                                                findViewById<EditText>(R.id.ed_real_code).text.toString()
                                                    .trim()
                                            )
                                        } else {
                                            //权限问题
                                            ToastUtil.show("请打开相机权限")
                                        }
                                    }
                            }

                            // Cancelling leaves the screen unchanged.
                            override fun negativeClick() {}
                        })
                } else {
                    showToast("请输入真实姓名和身份证号码")
                }
            }
        }
    }

    /**
     * Holds "1" after AUDIT_PASS and "0" after AUDIT_FAIL or AUDIT_NOT. For any other result it
     * keeps its previous value, which starts as "".
     */
    private var status: String = ""
    private fun startVerify(verifyToken: String) {
        // Set to true for the duration of the face check; onFinish sets it back to false.
        UserManager.isNetworkAvailable = true
        RPVerify.startByNative(this, verifyToken, object : RPEventListener {

            override fun onFinish(result: RPResult?, code: String?, msg: String?) {
                UserManager.isNetworkAvailable = false
                dismissLoading()
                // Only AUDIT_PASS goes on to the server. Other results just toast, and every
                // result still reaches the log below.
                when (result) {
                    RPResult.AUDIT_PASS -> {
                        status = "1"
                        callCertifySuccess()
                    }
                    RPResult.AUDIT_FAIL -> {
                        status = "0"
                        dismissLoading()
                        showToast("认证失败，请重试")
                        MDLog.i("edwin->", "认证不通过" + code)
                    }
                    RPResult.AUDIT_NOT -> {
                        status = "0"
                        dismissLoading()
                        showToast("认证失败，请重试")
                        MDLog.i("edwin->", "未认证" + code)
                    }
                    else -> {}
                }
                // The log carries status, the SDK code as "state" and, only when msg is non-empty,
                // msg as "reason".
                val extMap = HashMap<String, Any?>()
                extMap["status"] = status
                if (StringUtils.isNotEmpty(msg)) {
                    extMap["reason"] = msg!!
                }
                extMap["state"] = code
                EventLogger.logButtonExtWithSource("c_real_name_auth", extMap, innerSource)
            }
        })
    }

    private var innerSource: String = ""

    /**
     * Calls cancelLoading before the request; the later success and error handlers call
     * dismissLoading.
     */
    private fun callRequestAliToken(realName: String, realCode: String) {
        cancelLoading()
        requestAliToken(realName, realCode)
    }

    @SuppressLint("CheckResult")
    private fun requestAliToken(realName: String, realCode: String) {
        // The request goes through ResponseTransformer.handleResult and
        // TheadHelper.applySchedulers. On success, bizId is saved before verification starts so
        // requestCertifySuccess can send it.
        ApiHelper.getApiService().getAliToken(realName, realCode)
            .compose(ResponseTransformer.handleResult())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ aliTokenResponse ->
                bizId = aliTokenResponse.bizId
                // The token is handed unchanged to RPVerify through startVerify.
                val verifyToken = aliTokenResponse.verifyToken
                startVerify(verifyToken)
            }, { throwable ->
                dismissLoading()
                // Only an ApiException shows its displayMessage; any other error fails without a
                // toast.
                if (throwable is ApiException) {
                    showToast(throwable.displayMessage)
                }
                // A failed token request is logged with status "0" only, with no reason or state.
                val extMap = HashMap<String, Any>()
                extMap["status"] = "0"
                EventLogger.logButtonExtWithSource("c_real_name_auth", extMap, innerSource)
            })
    }

    private fun callCertifySuccess() {
        requestCertifySuccess()
    }

    @SuppressLint("CheckResult")
    private fun requestCertifySuccess() {
        // Unlike the token request, this response is not passed through ResponseTransformer. The
        // raw string is parsed as JSON here.
        ApiHelper.getApiService().certifySuccess(bizId, innerSource)
            .compose(TheadHelper.applySchedulers())
            .subscribe({ s ->
                dismissLoading()
                val jsonObject = JSONObject(s)
                // optInt returns 0 when "ec" is absent, so a response without "ec" takes the
                // success branch.
                val errCode = jsonObject.optInt("ec")
                val errMsg = jsonObject.optString("em")
                if (errCode == 0) {
                    //认证成功
                    val data = Intent()
                    data.putExtra("certify", 1)
                    // The caller receives RESULT_OK with the extra certify = 1, and the activity
                    // then closes.
                    setResult(RESULT_OK, data)
                    finish()
                } else {
                    // Any non-zero ec leaves the user on this screen and shows the server's "em"
                    // text.
                    showToast(errMsg)
                }
            }, { throwable ->
                dismissLoading()
                if (throwable is ApiException) {
                    showToast(throwable.displayMessage)
                }
            })
    }
}
