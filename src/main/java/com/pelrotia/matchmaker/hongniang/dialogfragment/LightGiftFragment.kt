/*
 * A dialog fragment that shows one gift-wall gift and lets the user send one unit of it to a
 * remote user. newInstance packs the gift bean and the recipient and scene strings into the
 * arguments. initData reads them back, fills in the name, price and received-count text and the
 * icon, then calls packageCheck when a gift is present. packageCheck asks the server whether the
 * gift can be sent in this category, and only after that does it wire the send button to sendGift.
 * A 508 reply from sendGift starts the recharge path through getRechargeSet, which falls back to
 * showRechargeDialog. The private fields are set only in initData, so the network methods read
 * whatever initData stored.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import com.google.gson.Gson
import com.talvetra.baseroom.utils.NumberParser
import com.talvetra.mmutil.toast.Toaster
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.databinding.FragmentLightGiftBinding
import com.pelrotia.matchmaker.hongniang.activity.gift.EmptyGiftWallMarker
import com.pelrotia.matchmaker.hongniang.activity.gift.GiftWallSendGiftFamilyBean
import com.pelrotia.matchmaker.hongniang.activity.gift.NormalGiftBean
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.GotoUrlUtils
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.GotoUrlFormatter
import com.pelrotia.matchmaker.util.RechargeDialogHelper
import com.pelrotia.matchmaker.util.StringUtils
import org.greenrobot.eventbus.EventBus
import java.util.HashMap
import java.util.Random

class LightGiftFragment : BaseDialogFragment() {
    private var giftItemBean: NormalGiftBean? = null
    private var categoryId: String? = null
    private var remoteId: String? = null
    private var scene: String? = null
    private var sceneId: String? = null
    private var userAvatar: String? = null
    private var userName: String? = null
    private var userSex: String? = null


    /**
     * Assigned in setContentView. initData and the packageCheck callback write to its views, so
     * reading it before that assignment throws.
     */
    lateinit var binding: FragmentLightGiftBinding


    /**
     * Validates the gift, sends its bid and categoryId to the server, and uses the reply to choose
     * the button's look and to attach its click behaviour.
     */
    private fun packageCheck(){
        if (giftItemBean==null||StringUtils.isEmpty(giftItemBean?.bid)){
            Toaster.show("礼物信息为空")
            return
        }
        ApiHelper.getApiService().packageCheck(giftItemBean?.bid,categoryId)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({ bean ->
                var useYou=bean!=null
                if (giftItemBean!=null&&giftItemBean?.type==1){
                    useYou=bean!=null&&bean.canUsed
                }
                // The usable branch is empty, so the layout's own background stays. Only the grey
                // case changes the drawable.
                if (useYou&&!StringUtils.isEmpty(bean?.productId)){
                    //立即送出
                }else {
                    //灰色态
                    binding.lightText.background=context?.resources?.getDrawable(R.drawable.bg_textview_wei_gray)
                }
                // The click handler is attached only inside this success callback. Until the reply
                // arrives, or after an error, tapping the button does nothing here.
                binding.lightText.setOnClickListener {
                    // The checks run in order: a missing productId first, then a type 1 gift that
                    // cannot be used. Each one shows a toast and closes the dialog. With a null
                    // reply, no branch runs and the click is ignored.
                    if (bean!=null&&StringUtils.isEmpty(bean.productId)){
                        Toaster.show("此礼物在该场景不支持赠送")
                        dismiss()
                        return@setOnClickListener
                    }
                    if (bean!=null&&!bean.canUsed&&giftItemBean!=null&&giftItemBean?.type==1){
                        Toaster.show("赠送失败，需先获取该礼物")
                        dismiss()
                        return@setOnClickListener
                    }

                    if (bean!=null&&StringUtils.isNotEmpty(bean.productId)) {
                        EventLogger.logEvent(
                            "giftwall_send_click",
                            if (StringUtils.isEqual(scene.toString(), "0")) "1" else "2",
                            giftItemBean?.productId,
                            "","",""
                        )
                        // The id passed on comes from the check reply, not from giftItemBean.
                        sendGift(bean.productId)
                    }
                }

            },{e->
                if (e is ApiException){
                    Toaster.show(e.displayMessage)
                }else{
                    Toaster.show(e?.message)
                }
            })
    }


    /**
     * The three guards below make the later non-null assertions on remoteId and categoryId hold.
     */
    private fun sendGift(productId: String?) {
        if (giftItemBean==null){
            Toaster.show("礼物信息为空")
            return
        }
        if (StringUtils.isEmpty(categoryId)){
            Toaster.show("categoryId为空")
            return
        }
        if (StringUtils.isEmpty(remoteId)){
            Toaster.show("收礼方用户uid为空")
            return
        }
        val random = Random()
        // These entries are serialized to JSON and sent as the "ext" form field, not as separate
        // form fields.
        val bodyMap: HashMap<String, Any> = HashMap()
        bodyMap["to_role"] = "0"
        // The AB strategy is copied only when the config holds a non-empty String under
        // "ab_strategy". Other types are ignored.
        val abConfig = AutoPollingManager.getInstance().abConfig
        if (abConfig != null) {
            val s = abConfig["ab_strategy"]
            if (s != null && s is String && StringUtils.isNotEmpty(s)) {
                bodyMap["_ab_strategy_"] = s
            }
        }
        // A random value in the range 0 to 999,999,999 is generated per send.
        bodyMap["generate_id"] = random.nextInt(1000000000)
        bodyMap["source"] = "giftwall"
        val formMap: HashMap<String, String> = HashMap()
        formMap["remote_id"] = remoteId!!
        formMap["category"] = categoryId!!
        // A null or empty productId is sent as an empty string rather than as the text "null".
        if (StringUtils.isEmpty(productId)) {
            formMap["gift_id"] = ""
        }else{
            formMap["gift_id"] = "$productId"
        }
        if (StringUtils.isNotEmpty(sceneId)) {
            formMap["scene_id"] = sceneId!!
        }
        // sceneType is 1 only for scene "2". Scenes "0", "1", null or anything else give 2.
        if (StringUtils.isEqual(scene, "2")) {
            bodyMap["sceneType"] = 1
        } else {
            bodyMap["sceneType"] = 2
        }

        // A null gift type is sent as the string "null".
        formMap["is_package"] =giftItemBean?.type.toString()
        val json: String = Gson().toJson(bodyMap)
        formMap["ext"] = json
        formMap["num"] = "1"
        // No ResponseTransformer is applied here, so the raw response code is examined below.
        ApiHelper.getGiftService().sendGift(formMap)
            .compose(TheadHelper.applySchedulers())
            .subscribe({ response ->
                if (response == null) {
                    Toaster.show("网络错误，请稍后重试")
                    return@subscribe
                }
                // Each code ends with a toast and a dismiss, except 508. Its return skips the
                // dismiss so the recharge UI can follow.
                when (response.code) {
                    400 -> Toaster.show("赠送失败")
                    508-> {
                        getRechargeSet()
                        return@subscribe
                    }
                    0 -> {
                        Toaster.show("赠送成功")
                        EventBus.getDefault().post(EmptyGiftWallMarker())

                        // Scene "0" sends a gift-card chat message to the recipient. Scene "1"
                        // posts a family event instead. Other scenes only get the
                        // EmptyGiftWallMarker event.
                        if (scene =="0"){
                            giftItemBean?.let {
                                ChatMessageSender.sendGiftCardMessage(it.productId!!,it.name,it.giveDesc,"${it.price}爱心",it.image,"1",remoteId,userName,userSex,userAvatar)
                            }

                        }else if (scene == "1"){
                            EventBus.getDefault().post(GiftWallSendGiftFamilyBean(remoteId,userName,userAvatar,userSex,giftItemBean))
                        }
                    }
                    else -> Toaster.show(response.msg)
                }
                // This runs for every non-null response except 508, which keeps the dialog open
                // for the recharge flow. On a network error the dialog stays open.
                dismiss()
            }
            ) { throwable ->
                if (throwable is ApiException) {
                    Toaster.show(throwable.displayMessage)
                } else {
                    Toaster.show(throwable.message)
                }
            }
    }

    private fun showRechargeDialog() {
        // categoryId is parsed to an int, giving 0 when it is unparseable, and is sent with the
        // fixed source tag "paysource013".
        RechargeDialogHelper.showRechargePrompt(activity,"",giftItemBean?.price,NumberParser.parseIntOrZero(categoryId),"paysource013",null)
    }



    @SuppressLint("SetTextI18n")
    override fun initData() {
        // These argument keys must match the ones written in newInstance.
        giftItemBean = arguments?.getSerializable("giftModel") as NormalGiftBean?
        remoteId = arguments?.getString("remoteId")
        scene = arguments?.getString("scene")
        sceneId = arguments?.getString("sceneId")
        categoryId = arguments?.getString("categoryId")
        userSex = arguments?.getString("userSex")
        userAvatar = arguments?.getString("userAvatar")
        userName = arguments?.getString("userName")
        if (StringUtils.isNotEmpty(giftItemBean?.name)){
            binding.giftName.text = giftItemBean?.name
        }
        val strBuf=StringBuffer()
        // Example: price "10" and num "3" give "10爱心 | 收到3个". A num that is empty or parses to 0
        // or less takes the else suffix. An empty price makes the text start with " | ".
        if (StringUtils.isNotEmpty(giftItemBean?.price)){
            strBuf.append("${giftItemBean?.price}爱心")
        }
        if (StringUtils.isNotEmpty(giftItemBean?.num) && NumberParser.parseIntOrZero(giftItemBean?.num) > 0) {
            strBuf.append(" | 收到${giftItemBean?.num}个")
        } else {
            strBuf.append(" | ${"未点亮"}")
        }
        binding.giftInfo.text=strBuf.toString()

        ImageLoader.loadStringInto(context,giftItemBean?.image,binding.giftIcon)
        // With no gift, packageCheck never runs, so the send button never gets its click handler.
        if (giftItemBean!=null){
            packageCheck()
        }
    }

    override fun initView(view: View) {
        binding.dialogClose.setOnClickListener { dismiss() }
    }

    override fun setContentView(inflater: LayoutInflater): View {
        binding = FragmentLightGiftBinding.inflate(inflater)
        return binding.root
    }

    override fun initListener() {

    }


    /**
     * Fetches recharge setting 15 with no error toast. When a goto_url exists, it logs an event
     * carrying that URL's banner_type and type parameters and offers a confirm dialog. Otherwise,
     * and on any error, it shows the generic recharge prompt.
     */
    fun getRechargeSet() {
        ApiHelper.getApiService().rechargeSetting(15)
            .compose(ResponseTransformer.handleNoToast())
            .compose(TheadHelper.applySchedulers())
            .subscribe({ result ->
                if (result?.rechargeConf != null && !StringUtils.isEmpty(result.rechargeConf.goto_url)) {
                    EventLogger.logEvent(
                        "first_charge_pecialpackage_source_show",
                        parseUrlParams(result.rechargeConf.goto_url, "banner_type"),
                        parseUrlParams(result.rechargeConf.goto_url, "type"),
                        "", "", "light"
                    )
                    // The price text is added only when price is non-empty. With an empty
                    // template, String.format ignores the argument.
                    val content = "当前余额不足" +
                            String.format(if (TextUtils.isEmpty(giftItemBean?.price)) "" else "%s爱心", giftItemBean?.price) +
                            "，是否立即充值"
                    val rechargeConf = result.rechargeConf
                    CommonDialogs2.showConfirmDialog(activity, content, rechargeConf.mainText, rechargeConf.deputyText,
                        object : CommonDialogs2.ConfirmListener {
                            // The negative button opens RechargeDialogFragment with the same
                            // source tag. The positive button follows the configured goto_url.
                            override fun negativeClick() {
                                RechargeDialogFragment.showWithListener({ }, "", "paysource013", activity,
                                    NumberParser.parseIntOrZero(categoryId), null)
                            }

                            override fun positiveClick() {
                                GotoUrlUtils.goToUrl(activity, GotoUrlFormatter.format(result.rechargeConf.goto_url))
                            }
                        })
                } else {
                    showRechargeDialog()
                }
            }, { throwable ->
                showRechargeDialog()
            })
    }



    /**
     * Returns the value of one query parameter, and "" when the URL or the value is empty or
     * missing.
     */
    private fun parseUrlParams(goto_url: String?, params: String): String? {
        if (StringUtils.isEmpty(goto_url)) return ""
        var uri: Uri? = null
        var paramValue: String? = null
        // When the URL contains "sourceURL=", only the text from that marker onward is parsed.
        // Otherwise the whole URL is parsed. For example, "page?type=2" with params "type" yields
        // "2".
        if (goto_url != null && goto_url.contains("sourceURL=")) {
            val substring = goto_url.substring(goto_url.indexOf("sourceURL="))
            uri = Uri.parse(substring)
            paramValue = uri.getQueryParameter(params)
        } else {
            uri = Uri.parse(goto_url)
            paramValue = uri.getQueryParameter(params)
        }
        return if (StringUtils.isNotEmpty(paramValue)) paramValue else ""
    }

    companion object {
        /**
         * Stores every value as a fragment argument, so initData can read it back.
         */
        @JvmStatic
        fun newInstance(
            giftBean: NormalGiftBean?,
            userSex: String?,
            userAvatar: String?,
            scene: String?,
            remoteId: String?,
            userName: String?,
            categoryId: String?,
            sceneId: String?
        ): LightGiftFragment {
            val fragment = LightGiftFragment()
            val args = Bundle()
            args.apply {
                putSerializable("giftModel", giftBean)
                putString("remoteId", remoteId)
                putString("scene", scene)
                putString("userAvatar", userAvatar)
                putString("userSex", userSex)
                putString("userName", userName)
                putString("categoryId", categoryId)
                putString("sceneId", sceneId)
            }
            fragment.arguments = args
            return fragment
        }

    }


}
