/*
 * Runs the one-tap phone-number login or bind screen. onCreate binds the views, and initEvent
 * reads the isLogin and edata extras, sets the titles and wires the clicks. Once the agreement box
 * is checked, the action button clears the helper's old verify result and asks for the phone
 * number. onOfferNumberListener then shows the number and starts the token request, and
 * onOneKeyAuthTokenListener sends the result to OperatorLogin login or bind depending on isLogin.
 * Failures and the other-number link go to BindPhoneOrLoginActivity, and onDestroy unregisters
 * both listeners from OneKeyLoginHelper.
 */
package com.pelrotia.matchmaker.hongniang.activity

import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.galravan.authbase.IOfferNumberListener
import com.galravan.authbase.ITokenListener
import com.galravan.authlib.AuthManager
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.AppUtils
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.utils.OneKeyLoginHelper
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.mk.MomoMKWebActivity
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.operatorlogin.OperatorLogin
import com.pelrotia.matchmaker.util.ClickThrottle
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.GiftPrefs
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.LoadingDialog

import io.reactivex.disposables.Disposable

import java.net.URLDecoder

/**
 * 一键登录界面
 */
class OneKeyAuthLoginNewActivity : GameBaseActivity() {
    private var agreementTextView: TextView? = null
    private var agreementLayout: LinearLayout? = null
    private var source: String? = null
    /**
     * Only read in onDestroy, where it is disposed and cleared if set.
     */
    private var disposable: Disposable? = null
    private var isNeedPreOfferNumber = false
    /**
     * Passed through unchanged to OperatorLogin bind and to BindPhoneOrLoginActivity when binding
     * falls back to manual entry.
     */
    private var mEdata: String? = null
    private var isLogin = false //是否是登录/绑定   true：登录   false：绑定
    private var oneKeyLoginPhoneTextView: TextView? = null
    private var oneKeyLoginMainTitleTextView: TextView? = null
    private var oneKeyLoginSubTitleTextView: TextView? = null
    private var phoneNumberLoginTextView: TextView? = null
    private var oneKeyLoginActionBtn: TextView? = null
    private var agreementCheckBox: CheckBox? = null
    /**
     * Lowered by preOfferPhoneNumber and raised again when the number callback arrives, so it is
     * false only while a request is pending.
     */
    private var isOfferNumberFinish = true

    //根据运营商不同设置不同的协议链接点击处理
    private val providerPrivacyCustomClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            val operatorType: Int = OneKeyLoginHelper.getOperatorType()
            // Stays empty when the operator type is not 1, 2 or 3, and is then passed to
            // MomoMKWebActivity as it is.
            var url = ""
            when (operatorType) {
                1 -> {
                    //中国移动
                    url = "http://wap.cmpassport.com/resources/html/contract.html"
                }
                3 -> {
                    //中国联通
                    url = "https://opencloud.wostore.cn/authz/resource/html/disclaimer.html?fromsdk=true"
                }
                2 -> {
                    //中国电信
                    url = "https://e.189.cn/sdk/agreement/detail.do?hidetop=true&appKey=YOUR_APP_KEY"
                }
            }
            MomoMKWebActivity.start(baseActivity, url)
        }

        // Sets a fully transparent paint colour and turns off the underline ClickableSpan would
        // otherwise draw.
        override fun updateDrawState(ds: TextPaint) {
            ds.color = Color.parseColor("#00000000")
            ds.isUnderlineText = false
            ds.clearShadowLayer()
        }
    }

    /**
     * Receives the result of preOfferPhoneNumber. It is ignored once the activity is finishing or
     * destroyed, because it may arrive after the screen has gone.
     */
    private val onOfferNumberListener: IOfferNumberListener = IOfferNumberListener { verifyResult ->
        if (isFinishing || isDestroyed) {
            return@IOfferNumberListener
        }
        isOfferNumberFinish = true
        // On success the result is stored in the helper before handleOfferNum reads it back, then
        // the token request starts with the loading dialog still showing.
        if (verifyResult != null && verifyResult.isSuccess) {
            OneKeyLoginHelper.setVerifyResult(verifyResult)
            handleOfferNum()
            handleMainTitle()
            startOneKeyLoginAuth()
        } else {
            LoadingDialog.dismissLoading()
            ToastUtil.show("一键登录获取数据失败，请手动输入手机号登录")
            gotoLogin()
            finish()
        }
    }

    /**
     * Called from the token listener when isLogin is true. It sends the operator request body to
     * OperatorLogin login, and the callback closes the loading dialog before branching.
     */
    private fun bindForApi() {
        EventLogger.logClickWithSource("c_local_mobile", "local_mobile")
        LoadingDialog.showLoading(baseActivity)
        OperatorLogin.getInstance().login({ bean, message ->
            LoadingDialog.dismissLoading()
            if (bean != null) {
                // spam == 1 marks a banned account: the ban dialog is shown and this screen stays
                // open.
                if (bean.spam == 1) {
                    val uid = bean.uid
                    showSpam(uid)
                    return@login
                }
                Toast.makeText(baseActivity, "登录成功", Toast.LENGTH_SHORT).show()
                // A first login goes to InputUserDataActivity with the user and mobile, and this
                // screen finishes. Otherwise the session is stored and the next page opens after a
                // delay.
                if (bean.is_frist_login) {
                    val intent = Intent(AppUtils.getContext(), InputUserDataActivity::class.java)
                    intent.putExtra("loginResult", bean.user)
                    intent.putExtra("isLogin", true)
                    intent.putExtra("inner_source", "other_mobile")
                    val user = bean.user
                    if (user != null) {
                        intent.putExtra("mobile", user.mobile)
                    }
                    startActivity(intent)
                    EventLogger.logClickWithSource("local_mobile", "new_user")
                    EventLogger.logClickWithSource("p_userdata", "local_mobile")
                    finish()
                } else {
                    AppSessionManager.onLoginSuccess(bean)
                    AppSessionManager.delayThenOpenPage(baseActivity)
                    GiftPrefs.putString4(baseActivity, "logSecure", "wxLoginOK")
                    EventLogger.logClickWithSource("local_mobile", "old_user")
                }
            } else {
                // A null bean shows the server message and falls back to manual login.
                Toast.makeText(baseActivity, message, Toast.LENGTH_SHORT).show()
                gotoLogin()
                finish()
            }
        }, AuthManager.getInstance().requestBodyMap)
    }

    /**
     * Bind variant used when isLogin is false. It has the same spam and first-login handling as
     * bindForApi, but it also sends mEdata and finishes in every non-spam case.
     */
    private fun bindLoginApi() {
        EventLogger.logClickWithSource("c_local_mobile", "weixin")
        LoadingDialog.showLoading(baseActivity)
        OperatorLogin.getInstance().bind({ bean, message ->
            LoadingDialog.dismissLoading()
            if (bean != null) {
                if (bean.spam == 1) {
                    val uid = bean.uid
                    showSpam(uid)
                    return@bind
                }
                Toast.makeText(baseActivity, "绑定成功", Toast.LENGTH_SHORT).show()

                if (bean.is_frist_login) {
                    val intent = Intent(AppUtils.getContext(), InputUserDataActivity::class.java)
                    intent.putExtra("loginResult", bean.user)
                    intent.putExtra("isLogin", false)
                    intent.putExtra("inner_source", "other_mobile")
                    val user = bean.user
                    if (user != null) {
                        intent.putExtra("mobile", user.mobile)
                    }
                    startActivity(intent)
                } else {
                    AppSessionManager.onLoginSuccess(bean)
                    AppSessionManager.delayThenOpenPage(baseActivity)
                }
                finish()
            } else {
                // A failed bind drops the message and reopens manual binding with the same edata.
                bindPhone()
                finish()
            }
        }, AuthManager.getInstance().requestBodyMap, mEdata)
    }

    private fun bindPhone() {
        val intent = Intent(AppUtils.getContext(), BindPhoneOrLoginActivity::class.java)
        intent.putExtra("edata", mEdata)
        startActivity(intent)
    }

    /**
     * Appends the operator's title after prefixText and gives only that title the click span and
     * colour. For example, the 7-character prefix from initEvent plus the 12-character type-1
     * title gives a span from 7 to 19. An unknown type appends nothing, so start equals end.
     */
    private fun getAgreementText(prefixText: String): SpannableStringBuilder {
        val ssb = SpannableStringBuilder()
        ssb.append(prefixText)
        val customClickableSpanStart: Int = ssb.length
        val operatorType: Int = OneKeyLoginHelper.getOperatorType()
        when (operatorType) {
            1 -> {
                ssb.append("《中国移动认证服务条款》")
            }
            2 -> {
                ssb.append("《天翼数字生活账号服务与隐私协议》")
            }
            3 -> {
                ssb.append("《中国联通认证服务条款》")
            }
        }
        val customClickableSpanEnd: Int = ssb.length
        ssb.setSpan(
            providerPrivacyCustomClickableSpan,
            customClickableSpanStart,
            customClickableSpanEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        ssb.setSpan(
            ForegroundColorSpan(resources.getColor(R.color.hn_color_bubbleGumYellow)),
            customClickableSpanStart,
            customClickableSpanEnd,
            Spannable.SPAN_INCLUSIVE_EXCLUSIVE
        )
        return ssb
    }

    /**
     * Opens manual login with isLogin forced to true, whatever mode this screen was started in.
     * Callers finish this activity themselves.
     */
    private fun gotoLogin() {
        val intentBackLogin = Intent(AppUtils.getContext(), BindPhoneOrLoginActivity::class.java)
        intentBackLogin.putExtra("isLogin", true)
        startActivity(intentBackLogin)
    }

    private fun handleMainTitle() {
        // Bind mode uses fixed texts. Login mode picks the subtitle by operator type 1, 3 or 2,
        // and any other value shows the placeholder text.
        if (!isLogin) {
            oneKeyLoginSubTitleTextView?.text = "根据国家政策及法律规定，发言等功能需绑定手机号"
            oneKeyLoginMainTitleTextView?.text = "绑定手机号"
            phoneNumberLoginTextView?.text = "绑定其他手机号"
            oneKeyLoginActionBtn?.text = "本机号码一键绑定"
        } else {
            oneKeyLoginMainTitleTextView?.text = "本机号码登录"
            phoneNumberLoginTextView?.text = "使用其他手机号登录"
            oneKeyLoginActionBtn?.text = "本机号码一键登录"
            val operatorType: Int = OneKeyLoginHelper.getOperatorType()
            when (operatorType) {
                1 -> {
                    oneKeyLoginSubTitleTextView?.text = "一键登录服务由中国移动提供"
                }
                3 -> {
                    oneKeyLoginSubTitleTextView?.text = "一键登录服务由中国联通提供"
                }
                2 -> {
                    oneKeyLoginSubTitleTextView?.text = "一键登录服务由中国电信提供"
                }
                else -> {
                    oneKeyLoginSubTitleTextView?.text = "未知"
                }
            }
        }
    }

    /**
     * Shows securityPhone from the helper's stored result, or an empty string when there is no
     * result or the field is null.
     */
    private fun handleOfferNum() {
        if (null != oneKeyLoginPhoneTextView) {
            val result = OneKeyLoginHelper.getVerifyResult()
            var phoneNum = ""
            if (null != result) {
                phoneNum = result.securityPhone ?: ""
            }
            oneKeyLoginPhoneTextView!!.text = phoneNum
        }
    }

    /**
     * Fetches the customer-service link for the banned uid. Only a link whose host is
     * WebView_Page_Protocol is opened. A null bean, missing data or an empty link shows an error
     * toast, and any other host does nothing.
     */
    private fun jumpCustomerService(uid: String) {
        ApiHelper.getApiService().getExtensionV2(true, uid, "xx").compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({ bean ->
                if (bean == null || bean.customerData == null || StringUtils.isEmpty(bean.customerData!!.csCustomerLink)) {
                    ToastUtil.show("数据异常")
                    return@subscribe
                }
                if ("WebView_Page_Protocol" == android.net.Uri.parse(bean.customerData.csCustomerLink).host) {
                    var sourceURL: String = bean.customerData.csCustomerLink
                    sourceURL = sourceURL.replace("goto://WebView_Page_Protocol?sourceURL=", "")
                    try {
                        sourceURL = URLDecoder.decode(sourceURL, "utf-8")
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                    MomoMKWebActivity.start(baseActivity,sourceURL)
                    finish()
                }
            }) { throwable ->
                ToastUtil.show("数据异常")
            }

    }

    private fun onBindView() {
        oneKeyLoginPhoneTextView = findViewById(R.id.new_one_key_login_and_register_phone_number)
        oneKeyLoginMainTitleTextView = findViewById(R.id.new_one_key_login_and_register_title)
        oneKeyLoginSubTitleTextView = findViewById(R.id.new_one_key_login_and_register_desc)
        phoneNumberLoginTextView = findViewById(R.id.new_one_key_login_and_register_other_phone_login)
        oneKeyLoginActionBtn = findViewById(R.id.new_one_key_login_and_register_login_btn)
        agreementCheckBox = findViewById(R.id.cb_agreement_one_key_login_checkbox)
        agreementTextView = findViewById(R.id.tv_agreement_one_key_login_text)
        agreementLayout = findViewById(R.id.layout_agreement)

    }

    /**
     * Clears the helper state and old verify result first, so a stale number can't be shown. The
     * loading dialog stays up until a callback dismisses it.
     */
    private fun preOfferPhoneNumber() {
        OneKeyLoginHelper.reset()
        OneKeyLoginHelper.setVerifyResult(null)
        isOfferNumberFinish = false
        LoadingDialog.showLoading(baseActivity)
        OneKeyLoginHelper.requestPhoneNumber(onOfferNumberListener, this)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Below API 21 this replaces the window flags with FLAG_FULLSCREEN alone rather than
        // adding it to them.
        if (Build.VERSION.SDK_INT < 21) {
            val params = window.attributes
            params.flags = WindowManager.LayoutParams.FLAG_FULLSCREEN
            window.attributes = params
        }
        setContentView(R.layout.activity_new_one_key_login_and_register)
        onBindView()
        // Must run after onBindView, because it uses the views found there.
        initEvent()

    }

    /**
     * Receives the loginAuth2 result. Success calls bindForApi in login mode and bindLoginApi in
     * bind mode. Failure only dismisses the loading dialog and shows a toast, so the user can
     * press the button again.
     */
    private val onOneKeyAuthTokenListener: ITokenListener = ITokenListener { loginResult ->
        isNeedPreOfferNumber = true
        if (loginResult != null && loginResult.isSuccess) {
            if (isLogin) {
                bindForApi()
            } else {
                bindLoginApi()
            }
        } else {
            LoadingDialog.dismissLoading()
            ToastUtil.show("获取数据失败，请重试")
        }
    }

    /**
     * Shows the ban dialog. Its negative button, labelled for customer service, calls
     * jumpCustomerService, and the positive one does nothing beyond what the dialog itself does.
     */
    private fun showSpam(uid: String) {
        LoadingDialog.dismissLoading()
        CommonDialogs2.showCommonDialog(baseActivity, "登录失败", "该账户已封禁，无法登录",
            "取消", "联系客服",
            object : CommonDialogs2.DialogActionListener {
                override fun negativeClick() {
                    jumpCustomerService(uid)
                }

                override fun positiveClick() {

                }
            })
    }

    private fun startOneKeyLoginAuth() {
        LoadingDialog.showLoading(baseActivity)
        OneKeyLoginHelper.loginAuth2(onOneKeyAuthTokenListener)
    }

    /**
     * Fills the phone and title texts before any request is made, using whatever verify result the
     * helper already holds.
     */
    fun initEvent() {
        isLogin = intent.getBooleanExtra("isLogin", false)
        mEdata = intent.getStringExtra("edata")
        handleOfferNum()
        handleMainTitle()
        phoneNumberLoginTextView?.setOnClickListener(View.OnClickListener { view ->
            if (ClickThrottle.tryPass()) {
                return@OnClickListener
            }
            gotoLogin()
            finish()
        })
        oneKeyLoginActionBtn?.setOnClickListener { view ->
            if (ClickThrottle.tryPass()) {
                return@setOnClickListener
            }
            // The number request is blocked until the agreement box is checked.
            if (null != agreementCheckBox && !agreementCheckBox!!.isChecked) {
                ToastUtil.show("请点击确认相关协议和条款")
                return@setOnClickListener
            }
            preOfferPhoneNumber()
        }
        agreementLayout?.setOnClickListener { view ->
            if (null != agreementCheckBox) {
                // Tapping anywhere in the agreement row flips the checkbox.
                agreementCheckBox!!.isChecked = !(null != agreementCheckBox && agreementCheckBox!!.isChecked)
            }
        }
        // LinkMovementMethod is needed for the ClickableSpan to receive taps, and the transparent
        // highlight stops a tint appearing on press.
        agreementTextView?.movementMethod = LinkMovementMethod()
        agreementTextView?.highlightColor = Color.parseColor("#00000000")
        agreementTextView?.text = getAgreementText("我已阅读并同意")

    }

    override fun onDestroy() {
        super.onDestroy()
        if (disposable != null) {
            disposable!!.dispose()
            disposable = null
        }
        // Unregistering both listeners keeps late helper callbacks from reaching this destroyed
        // activity.
        OneKeyLoginHelper.cancelLogin(onOneKeyAuthTokenListener)
        OneKeyLoginHelper.cancelOfferNumber(onOfferNumberListener)
    }
}
