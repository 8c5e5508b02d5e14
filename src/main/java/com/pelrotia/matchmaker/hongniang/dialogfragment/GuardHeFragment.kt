/*
 * Shows a dialog inviting the viewer to become the guard of a profile's owner. Its texts and
 * avatars depend on whether a guard exists and whether that guard is the current user. newInstance
 * packs the inputs into a Bundle, initData copies them into fields, and onActivityCreated builds
 * the texts, loads both avatars, picks the event name to log and wires the buttons. Pressing the
 * guard button runs guardHe and then logs that event name. guardHe branches on mFollow: "0" first
 * sends a greeting through ChatMessageSender, and any other value opens the chat at once.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.android.view.CircleImageView
import com.pelrotia.matchmaker.bean.UserBaseInfo
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import com.pelrotia.matchmaker.hongniang.activity.PersonProfilerActivity
import com.pelrotia.matchmaker.hongniang.activity.chat.ChatActivity
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.hongniang.callback.UploadCallback
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.view.LoadingDialog

class GuardHeFragment : BaseDialogFragment() {

    var guarder: UserBaseInfo.Guarder? = null
    var userName: String? = null
    var uid: String? = null
    var sex: String? = null
    var mFollow: String? = null
    var avatarUrl: String? = null
    var guadeHe: String = ""
    var guadeReplaceHe: String = ""
    private var netLog: String = ""

    companion object {
        @JvmStatic
        fun newInstance(guarder: UserBaseInfo.Guarder?, uid: String?, userName: String?, sex: String?, follow: String?, avatarUrl: String?): GuardHeFragment {
            val fragment = GuardHeFragment()
            val args = Bundle()
            // The keys used here must match the ones initData reads back; guarder needs
            // putSerializable because it is an object rather than a string.
            args.putSerializable("guarder", guarder)
            args.putString("uid", uid)
            args.putString("userName", userName)
            args.putString("sex", sex)
            args.putString("follow", follow)
            args.putString("avatarUrl", avatarUrl)
            fragment.arguments = args

            return fragment
        }

    }

    override fun initData() {
        arguments?.apply {
            // When the key is absent, guarder keeps its current value instead of being reset to
            // null.
            if (getSerializable("guarder") != null)
                guarder = getSerializable("guarder") as UserBaseInfo.Guarder?
        }

        arguments?.apply {
            // requireArguments cannot throw here, because this block runs only when arguments is
            // non-null.
            userName = requireArguments().getString("userName")
            uid = requireArguments().getString("uid")
            sex = requireArguments().getString("sex")
            avatarUrl = requireArguments().getString("avatarUrl")
            mFollow = requireArguments().getString("follow")
        }
    }

    override fun initView(view: View) {
    }

    override fun initListener() {
    }

    override fun setContentView(inflater: LayoutInflater): View {
        return View.inflate(activity, R.layout.fragment_guard_he, null)
    }


    /**
     * Reads the fields that initData filled; a missing argument leaves its field null and falls
     * into the default cases below.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Only "1" gives 他, so a null or unknown sex gives 她. The avatar below tests "2" instead,
        // so a null sex gets the male default picture.
        val guarderString = if (sex == "1") "他" else "她"
        val guarderMeString = if (guarder?.sex == "1") "他" else "她"
        val avatarDef = if ("2" == sex) R.drawable.avatar_default_all_nv else R.drawable.avatar_default_all_nan
        //守护ta

        if (guarder?.uid != null) {
            //曾被 uid 守护的ta

            //本人守护
            if (AppSessionManager.isCurrentUser(guarder?.uid)) {
                // The current user already guards this person, so the button keeps the plain "守护"
                // label.
                requireView().findViewById<TextView>(R.id.tv_guard_content).text = "你已经是对方守护啦，继续保持哦~"
                requireView().findViewById<TextView>(R.id.iv_guard_he).text = "守护${guarderString}"
                netLog = "click_visit_guardbutton_3"
            } else {
                // This test is on "2", so a guarder with a null sex is called 他 here, while the
                // button label from the line-83 test calls the same guarder 她.
                val needCostString = if (guarder?.sex == "2") "她" else "他"
                //他人守护的ta
                guadeReplaceHe = "赠送${guarder?.needCost}爱心以上的礼物取代${needCostString}成为守护"
                requireView().findViewById<TextView>(R.id.iv_guard_he).text = "取代${guarderMeString}"
                // For example, needCost 520 with a male guarder gives "赠送520爱心以上的礼物取代他成为守护".
                requireView().findViewById<TextView>(R.id.tv_guard_content).text = guadeReplaceHe
                netLog = "click_visit_guardbutton_2"
            }

            // The fallback picture follows the guarder's sex, not the profile owner's.
            var avatarDefauit = if ("2" == guarder?.sex) R.drawable.avatar_default_all_nv else R.drawable.avatar_default_all_nan

            ImageLoader.loadUrlWithPlaceholder(activity, guarder?.avatar, requireView().findViewById<CircleImageView>(R.id.iv_me_or_guader), avatarDefauit)
        } else {

            // Each branch stores its own event name; nothing is sent until onGuardHeClick logs it.
            netLog = "click_visit_guardbutton_1"

            // Reached only when guarder is null or has no uid; without a cost the text names no
            // amount, as the chat's guard dialog does.
            guadeHe = if (guarder?.needCost != null) "赠送${guarder?.needCost}爱心以上的礼物，就能成为对方守护" else "赠送礼物，就能成为对方守护"
            val geuraderAvatarDef = if ("2" == AppSessionManager.getInstance().passAvatarUrl) R.drawable.avatar_default_all_nv else R.drawable.avatar_default_all_nan
//进入页面没有守护
            ImageLoader.loadUrlWithPlaceholder(activity,AppSessionManager.getInstance().passAvatarUrl,  requireView().findViewById<CircleImageView>(R.id.iv_me_or_guader), geuraderAvatarDef)

            requireView().findViewById<TextView>(R.id.tv_guard_content).text = guadeHe
            requireView().findViewById<TextView>(R.id.iv_guard_he).text = "守护${guarderString}"
        }

        //自己要守护的人

        ImageLoader.loadUrlWithPlaceholder(activity,avatarUrl,  requireView().findViewById<CircleImageView>(R.id.iv_guard_master), avatarDef)
        // Both close controls only dismiss; no event is logged for them.
        requireView().findViewById<TextView>(R.id.iv_close_know).setOnClickListener { v ->
            onCloseKnowClick(v)
        }
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener { v ->
            onCloseClick(v)
        }

        requireView().findViewById<TextView>(R.id.iv_guard_he).setOnClickListener { v ->
            onGuardHeClick(v)
        }
    }

    private fun onCloseKnowClick(view: View) {
        dismiss()
    }


    private fun onCloseClick(view: View) {
        dismiss()
    }

    private fun onGuardHeClick(view: View) {
        guardHe()
        // Logged after guardHe starts, using whichever name onActivityCreated stored.
        EventLogger.collectDeviceInfo(netLog)
    }

    /**
     * 守护ta：未关注时先送心再进入聊天，已关注时直接进入聊天
     */
    fun guardHe() {
        // Only the exact text "0" takes the greeting path; null or any other value opens the chat
        // directly.
        if ("0" == mFollow) {
            EventLogger.logEvent("zan")
            LoadingDialog.showLoading(activity)

            // In Kotlin, a null avatarUrl + "" becomes the text "null", which is what is passed on
            // here.
            ChatMessageSender.accost(activity as AppCompatActivity?, uid, "0", userName, sex, avatarUrl
                    + "", "likeis001", "guard", true, object : UploadCallback {
                // Setting mFollow to "1" makes a second press skip the greeting and go straight to
                // the chat.
                override fun onStart() {
                    LoadingDialog.dismissLoading()
                    mFollow = "1"
                    LoadingDialog.dismissLoading()
                    val activity: FragmentActivity? = activity
                    if (activity is PersonProfilerActivity) {
                        activity.onLikeSuccess()
                    }
                }

                // A failure closes both this dialog and the loading indicator, so the greeting
                // dialog is not shown on this path.
                override fun onError(throwable: Throwable) {
                    dismiss()
                    LoadingDialog.dismissLoading()
                    if (throwable is ApiException) {
                        throwable.code
                    }
                }

                // The chat opens only from the greeting dialog's callback, and this dialog is
                // dismissed only after the chat has been started.
                override fun onFinish() {
                    activity?.let {
                        SayHellowDialog.showFromActivity(it, avatarUrl, sex) {
                            if (it is PersonProfilerActivity) {
                                it.markNeedRefresh()
                            }
                            ChatActivity.startChatWithShowGift(it, uid, userName, avatarUrl
                                    + "", "msg", "1", "ownPage", "guard")
                            dismiss()
                        }
                    }
                }
            })
        } else {
            // Any exception raised while starting the chat is caught and printed, so the press
            // cannot crash the host.
            dismiss()
            try {
                val activity: FragmentActivity? = activity
                if (activity is PersonProfilerActivity) {
                    activity.markNeedRefresh()
                }
                ChatActivity.startChatWithShowGift(activity, uid, userName, avatarUrl
                        + "", "msg", "1", "ownPage", "guard")
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
