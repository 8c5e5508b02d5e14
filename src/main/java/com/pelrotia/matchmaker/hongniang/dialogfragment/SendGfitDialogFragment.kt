/*
 * Shows a dialog for taking a remote user in a room on a date by sending them one gift, then sends
 * that gift and reacts to the server's answer. newInstance packs the arguments into a Bundle,
 * initData reads them back into fields and fills the views, and onClick sends taps either to a
 * dismiss, a detail dialog or sendGfit. A response code of 508 leads to showChongZhiDialog, which
 * offers a recharge or the task centre. The fragment registers on EventBus when its view is
 * inflated and unregisters in onDestroy, so SuperBuyDestory events can close it while it is open.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import com.google.gson.Gson
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.eventbean.SuperBuyDestory
import com.pelrotia.matchmaker.databinding.DialogSendGiftBinding
import com.pelrotia.matchmaker.hongniang.MatchmakerConstants
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.data.AutoPollingManager
import com.pelrotia.matchmaker.hongniang.utils.ActivityNameHelper
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.mk.MomoMKWebActivity
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils
import com.pelrotia.matchmaker.view.LoadingDialog
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.HashMap
import java.util.Random

class SendGfitDialogFragment : BaseDialogFragment(), View.OnClickListener {

    companion object {

        /**
         * Each value is stored under a key equal to its parameter name, and initData reads the
         * same keys back, so a renamed key must change in both places.
         */
        fun newInstance(
            roomId: String,
            remoteId: String,
            remoteAvatar: String,
            giftAvatar: String,
            giftMoney: String,
            giftId: String,
            isOnMic: Boolean,
            sex: String,
            time: String,
            name: String
        ): SendGfitDialogFragment {
            val fragment = SendGfitDialogFragment()
            val bundle = Bundle()
            bundle.putString("roomId", roomId)
            bundle.putString("remoteId", remoteId)
            bundle.putString("giftAvatar", giftAvatar)
            bundle.putString("giftMoney", giftMoney)
            bundle.putString("giftId", giftId)
            bundle.putString("remoteAvatar", remoteAvatar)
            bundle.putBoolean("isOnMic", isOnMic)
            bundle.putString("sex", sex)
            bundle.putString("time", time)
            bundle.putString("name", name)
            fragment.arguments = bundle
            return fragment
        }
    }


    /**
     * Assigned in setContentView; reading it before inflation throws
     * UninitializedPropertyAccessException.
     */
    lateinit var bind: DialogSendGiftBinding

    /**
     * Filled from the arguments in initData; sendGfit force-unwraps roomId, remoteId and giftId,
     * so a missing one throws NullPointerException there.
     */
    var roomId: String? = null
    var remoteId: String? = null
    var giftAvatar: String? = null
    var giftMoney: String? = null
    var giftId: String? = null
    var sex: String? = null
    var time: String? = null
    var name: String? = null

    var remoteAvatar: String? = null

    /**
     * When true, initData disables tvGiftName, which is the only view that triggers sendGfit.
     */
    var isOnMic = false

    /**
     * The Disposable returned by subscribe is not kept, which is what the CheckResult suppression
     * covers.
     */
    @SuppressLint("CheckResult")
    private fun sendGfit() {
        StatUtil.logSimpleClick("c_dateinfo")

        // Both the success and error callbacks below dismiss this loading dialog, whatever the
        // response code.
        LoadingDialog.showLoading(activity)

        val random = Random()
        // This map is serialized with Gson into the request's "ext" field; generate_id is a random
        // int from 0 up to 999999999.
        val map = HashMap<String, Any>()
        map["sceneType"] = 1
        ActivityNameHelper.collectActivityNames(map)
        map["generate_id"] = random.nextInt(1000000000)

        val abConfig = AutoPollingManager.getInstance().abConfig
        if (abConfig != null) {
            val abStrategy = abConfig["ab_strategy"]
            // Only a non-empty String value is forwarded; any other type under ab_strategy is
            // ignored.
            if (abStrategy != null && abStrategy is String && StringUtils.isNotEmpty(abStrategy)) {
                map["_ab_strategy_"] = abStrategy
            }
        }

        val sendGiftMap: MutableMap<String, Any> = HashMap()
        sendGiftMap["remote_id"] = remoteId!!
        // The same 11023 is passed as the last argument to RechargeDialogFragment in
        // showChongZhiDialog.
        sendGiftMap["category"] = 11023
        sendGiftMap["gift_id"] = giftId!!
        sendGiftMap["scene_id"] = roomId!!
        val sendRequestJson = Gson().toJson(map)
        sendGiftMap["ext"] = sendRequestJson
        sendGiftMap["num"] = 1

        val requestApiName = "sendGift"
        // The success branch keys on response.code. On 0 it logs success and dismisses. On 508 it
        // keeps this dialog and opens the recharge prompt. On 50203 it shows the message but
        // leaves the dialog open. Every other code shows the message and dismisses.
        ApiHelper.getGiftService().getLastRepeat(requestApiName, sendGiftMap)
            .compose(TheadHelper.applySchedulers())
            .subscribe(
                { response ->
                    if (response.code == 0) {
                        StatUtil.logSimpleClick("c_dateinfo_done")
                        dismiss()
                    } else if (response.code == 508) {
                        StatUtil.logClickWithSource("c_dateinfo_fail", "4")
                        // showChongZhiDialog calls requireActivity, which throws once the fragment
                        // is detached, hence the isAdded guard.
                        if (isAdded) showChongZhiDialog()
                    } else if (response.code == 50203) {
                        StatUtil.logClickWithSource("c_dateinfo_fail", "6")
                        ToastUtil.show(response.msg)
                    } else if (response.code == 50202) {
                        StatUtil.logSimpleClick("c_dateinfo_off")
                        StatUtil.logClickWithSource("c_dateinfo_fail", "2")
                        dismiss()
                        ToastUtil.show(response.msg)
                    } else if (response.code == 50205) {
                        StatUtil.logClickWithSource("c_dateinfo_fail", "3")
                        dismiss()
                        ToastUtil.show(response.msg)
                    } else if (response.code == 50204) {
                        StatUtil.logSimpleClick("c_dateinfo_off")
                        StatUtil.logClickWithSource("c_dateinfo_fail", "5")
                        dismiss()
                        ToastUtil.show(response.msg)
                    } else {
                        // Uses the same source "6" as code 50203, but unlike that branch it closes
                        // the dialog.
                        StatUtil.logClickWithSource("c_dateinfo_fail", "6")
                        dismiss()
                        ToastUtil.show(response.msg)
                    }

                    // Runs after whichever code branch was taken.
                    LoadingDialog.dismissLoading()
                },
                {
                    // The dialog stays open on a transport error, so the user can tap send again.
                    ToastUtil.show("网络错误，请稍后重试")
                    LoadingDialog.dismissLoading()
                }
            )
    }

    override fun initView(view: View) {

    }

    override fun initData() {
        roomId = requireArguments().getString("roomId")
        remoteId = requireArguments().getString("remoteId")
        giftAvatar = requireArguments().getString("giftAvatar")
        giftMoney = requireArguments().getString("giftMoney")
        giftId = requireArguments().getString("giftId")
        sex = requireArguments().getString("sex")
        time = requireArguments().getString("time")
        name = requireArguments().getString("name")
        remoteAvatar = requireArguments().getString("remoteAvatar")

        isOnMic = requireArguments().getBoolean("isOnMic", false)

        // dismiss does not return early, so the avatar and text setup below still runs for an
        // invalid request.
        if (remoteId.isNullOrEmpty()) {
            dismiss()
        } else if (giftId.isNullOrEmpty()) {
            dismiss()
        }

        // Own placeholder follows UserManager.isFemale() and the remote one follows sex == "2";
        // both choose from the same two drawables in swapped order.
        val meDefaultIcon = if (UserManager.isFemale()) {
            R.drawable.avatar_default_all_nan
        } else {
            R.drawable.avatar_default_all_nv
        }

        val otherDefauleIcon = if (StringUtils.equals(sex, "2")) {
            R.drawable.avatar_default_all_nv
        } else {
            R.drawable.avatar_default_all_nan
        }
        ImageLoader.loadFragmentWithPlaceholder(
            this,
            UserManager.getInstance().getPassAvatarUrl(),
            bind.civAvatar1,
            meDefaultIcon
        )
        ImageLoader.loadFragmentWithPlaceholder(
            this,
            remoteAvatar,
            bind.civAvatar2,
            otherDefauleIcon
        )
        ImageLoader.loadFragment(this, giftAvatar, bind.ivAvatar2)


        // Values are inserted as received, so a missing argument shows up as the text "null".
        bind.tvGiftPrice.text = "${giftMoney}爱心"
        bind.tvNumberName.text = "不少于${time}分钟私密聊天"
        if (isOnMic) bind.tvGiftName.isEnabled = false
        bind.tvTitle.text = "带 ${name} 去甜蜜约会"
    }

    override fun initListener() {
        bind.rlRoot.setOnClickListener(this)
        bind.tvGiftName.setOnClickListener(this)
        bind.ivAvatar1.setOnClickListener(this)
    }

    /**
     * Inflated with a null parent, and the fragment registers on EventBus here; onDestroy does the
     * matching unregister.
     */
    override fun setContentView(inflater: LayoutInflater) =
        DataBindingUtil.inflate<DialogSendGiftBinding>(inflater, R.layout.dialog_send_gift, null, false).also {
            bind = it

            EventBus.getDefault().register(this)
        }.root

    /**
     * Dispatch compares the tapped view with the binding's views by equality; any other view does
     * nothing.
     */
    override fun onClick(v: View?) {
        if (v == bind.rlRoot) {
            StatUtil.logSimpleClick("c_dateinfo_doingoff")
            dismiss()
        } else if (v == bind.ivAvatar1) {
            // Opened on the child fragment manager, so it belongs to this dialog.
            CpddDetailBuyFragment.instance.showDialog(childFragmentManager)
        } else if (v == bind.tvGiftName) {
            sendGfit()
        }
    }

    /**
     * Picks the pronoun from sex == "1" (any other value, null included, gives the other one) and
     * fires payNotice("3"), whose handlers do nothing. It then shows a two-button dialog. Both
     * buttons first dismiss this fragment: the positive one opens the recharge dialog with source
     * "c_date_recharge", and the negative one opens the task centre web page.
     */
    fun showChongZhiDialog() {
        val rechargeName: String = if (sex == "1") {
            "他"
        } else {
            "她"
        }
        ApiHelper.getApiService().payNotice("3")
            .compose(TheadHelper.applySchedulers())
            .subscribe(
                { response: String -> onPayNoticeSuccess(response) },
                { throwable: Throwable ->
                    onPayNoticeError(
                        throwable
                    )
                }
            )
        CommonDialogs2.showCommonDialog(requireActivity(), "您的爱心余额不足", "为表诚意，赠送" + giftMoney + "爱心礼物就能带走" + rechargeName + "！", "为" + rechargeName + "充值", "免费赚爱心", object : CommonDialogs2.DialogActionListener {
            override fun positiveClick() {
                dismiss()
                RechargeDialogFragment.showRechargeDialog(null, "", "c_date_recharge", activity, 11023)
            }

            override fun negativeClick() {
                dismiss()
                MomoMKWebActivity.start(activity, MatchmakerConstants.taskCenterUrl)
            }
        })
    }

    /**
     * Supplying an error consumer, even an empty one, keeps RxJava from routing the failure to its
     * global error handler.
     */
    private fun onPayNoticeError(throwable: Throwable) {}

    private fun onPayNoticeSuccess(response: String) {}

    override fun onDestroy() {
        super.onDestroy()
        EventBus.getDefault().unregister(this)
    }

    /**
     * Delivered on the main thread. Types 1 and 3 always dismiss, while 2 and 4 dismiss only when
     * event.userId equals remoteId. "c_dateinfo_off" is logged before the switch and again in each
     * dismissing branch, so a dismissal logs it twice. Types outside 1 to 4 log it once and do
     * nothing else.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEnterRoomEvent(event: SuperBuyDestory) {
        StatUtil.logSimpleClick("c_dateinfo_off")
        when (event.type) {
            1 -> {
                ToastUtil.show("房间模式已改变")
                StatUtil.logSimpleClick("c_dateinfo_off")
                dismiss()
            }
            2 -> {
                if (StringUtils.equals(event.userId, remoteId)) {
                    StatUtil.logSimpleClick("c_dateinfo_off")
                    ToastUtil.show("对方已下麦，下次要快一些哦~")
                    dismiss()
                }
            }

            3 -> {
                ToastUtil.show("主持人已下播，本轮约会结束")
                StatUtil.logSimpleClick("c_dateinfo_off")
                dismiss()
            }
            4 -> {
                if (StringUtils.equals(event.userId, remoteId)) {
                    ToastUtil.show("对方被别人约走了，下次要快一些哦~")
                    StatUtil.logSimpleClick("c_dateinfo_off")
                    dismiss()
                }
            }
        }
    }
}
