/*
 * Builds a popup showing a profile owner's avatar next to either the viewer's avatar or the
 * current Guarder's avatar, plus a prompt and action label chosen by who that Guarder is.
 * newInstance packs the inputs into the fragment arguments and stores the result callback in the
 * companion object. initData copies the arguments back into fields, and onActivityCreated uses
 * those fields to fill the views and attach click handlers. Both close views only dismiss the
 * popup, while the action label dismisses it and then reports to the stored callback.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.android.view.CircleImageView
import com.pelrotia.matchmaker.bean.UserBaseInfo
import com.pelrotia.matchmaker.hongniang.UserManager
import com.pelrotia.matchmaker.hongniang.callback2.ResultCallback
import com.pelrotia.matchmaker.image.ImageLoader

/**
 * describe  语聊室 守护他么 弹窗
 */
class GuardHeForChatFragment : BaseDialogFragment() {

    /**
     * Stays null when no Guarder was passed, which sends onActivityCreated down its first branch.
     */
    var guarder: UserBaseInfo.Guarder? = null
    var userName: String?=null
    var uid: String? =null
    var sex: String?=null
    var mFollow: String?=null
    var avatarUrl: String?=null
    var guadeHe: String=""
    var guadeReplaceHe: String=""
    private var netLog: String = ""

    companion object {
        /**
         * Static and shared by every instance, so each newInstance call replaces it and an older
         * open popup will report to the newest callback.
         */
        var commonCallback: ResultCallback? = null
        @JvmStatic
        fun newInstance(guarder: UserBaseInfo.Guarder?, uid: String?, userName: String?, sex: String?, follow: String?,avatarUrl: String?, onCommonCallback: ResultCallback): GuardHeForChatFragment {
            val fragment = GuardHeForChatFragment()
            val bundle = Bundle()
            bundle.putSerializable("guarder", guarder)
            bundle.putString("uid", uid)
            bundle.putString("userName", userName)
            bundle.putString("sex", sex)
            bundle.putString("follow", follow)
            bundle.putString("avatarUrl", avatarUrl)
            fragment.arguments = bundle
            commonCallback = onCommonCallback
            return fragment
        }
    }

    override fun initData() {
        // Only assigns when the key holds a value, so an absent Guarder leaves the field at null.
        if (arguments != null && arguments!!.getSerializable("guarder") != null) {
            guarder = arguments!!.getSerializable("guarder") as UserBaseInfo.Guarder?
        }
        // Keys that were never put or were put as null read back as null.
        if (arguments != null) {
            userName = requireArguments().getString("userName")
            uid = requireArguments().getString("uid")
            sex = requireArguments().getString("sex")
            avatarUrl = requireArguments().getString("avatarUrl")
            mFollow = requireArguments().getString("follow")
        }
    }

    override fun setContentView(inflater: LayoutInflater): View {
        return View.inflate(activity, R.layout.fragment_guard_he, null)
    }

    override fun initListener() {}

    override fun initView(view: View) {}

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Sex "1" picks 他 for the profile owner; any other value, null included, picks 她.
        val otherInfo = sex == "1"
        val otherSex = if (otherInfo) "他" else "她"

        val guarderSex = if (guarder != null && guarder!!.sex != "1") "她" else "他"

        var defaultAvatar: Int

        // Three cases follow: no usable Guarder, the Guarder is the current user, or someone else
        // is the Guarder.
        if(guarder ==null || guarder!!.uid == null){
            netLog = "click_visit_guardbutton_1"
            // With needCost null the prompt omits an amount; with needCost 520 it reads
            // "赠送520爱心以上的礼物…".
            guadeHe = if (guarder?.needCost != null) "赠送${guarder?.needCost}爱心以上的礼物，就能成为对方守护" else "赠送礼物，就能成为对方守护"
            defaultAvatar = if ("2" == UserManager.getInstance().passAvatarUrl) R.drawable.avatar_default_all_nv else R.drawable.avatar_default_all_nan
            // With no Guarder, this slot shows the current user's avatar instead of a Guarder's.
            ImageLoader.loadUrlWithPlaceholder(activity, UserManager.getInstance().passAvatarUrl, requireView().findViewById<CircleImageView>(R.id.iv_me_or_guader), defaultAvatar)
            requireView().findViewById<TextView>(R.id.tv_guard_content).text =guadeHe
            requireView().findViewById<TextView>(R.id.iv_guard_he).text ="守护" + otherSex
        }else{
            // The current user already holds the role, so the prompt is fixed text and the label
            // keeps the owner's pronoun.
            if (UserManager.isCurrentUser(guarder?.uid)) {
                requireView().findViewById<TextView>(R.id.tv_guard_content).text ="你已经是对方守护啦，继续保持哦~"
                requireView().findViewById<TextView>(R.id.iv_guard_he).text ="守护" + otherSex
                netLog = "click_visit_guardbutton_3"
            } else {
                val guarderSexS = if (guarder?.sex != "2") "他" else "她"
                guadeReplaceHe="赠送${guarder?.needCost}爱心以上的礼物取代${guarderSexS}成为守护"
                requireView().findViewById<TextView>(R.id.iv_guard_he).text ="取代" + guarderSex
                requireView().findViewById<TextView>(R.id.tv_guard_content).text =guadeReplaceHe
                netLog = "click_visit_guardbutton_2"
            }

            // Guarder sex "2" picks the avatar_default_all_nv placeholder; any other value picks
            // avatar_default_all_nan.
            defaultAvatar = if ("2" == guarder?.sex) R.drawable.avatar_default_all_nv else R.drawable.avatar_default_all_nan
            ImageLoader.loadUrlWithPlaceholder(activity, guarder?.avatar, requireView().findViewById<CircleImageView>(R.id.iv_me_or_guader), defaultAvatar)

        }
        // Runs in every branch: the owner's avatar is always loaded, with a null sex falling to
        // avatar_default_all_nan.
        defaultAvatar = if ("2" != sex) R.drawable.avatar_default_all_nan else R.drawable.avatar_default_all_nv
        ImageLoader.loadUrlWithPlaceholder(activity, avatarUrl, requireView().findViewById<CircleImageView>(R.id.iv_guard_master), defaultAvatar)

        requireView().findViewById<TextView>(R.id.iv_close_know).setOnClickListener{
            dismiss()
        }
        requireView().findViewById<ImageView>(R.id.iv_close).setOnClickListener{
            dismiss()
        }
        // Dismisses first, then reports code 0 with an empty message; nothing is reported if no
        // callback was stored.
        requireView().findViewById<TextView>(R.id.iv_guard_he).setOnClickListener{
            dismiss()
            commonCallback?.onResult(0,"")
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
