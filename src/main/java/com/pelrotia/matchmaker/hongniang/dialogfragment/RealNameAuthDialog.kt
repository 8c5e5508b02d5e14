/*
 * Asks the user to complete real-name verification before an action; createInstance passes an
 * integer scene that selects which action is blocked. initView looks up the views, and initData
 * reads the scene, loads the session avatar with a gender-specific placeholder, picks the notice
 * text and fills in gender-specific benefit icons and labels. initListener wires the two buttons.
 * The go-verify button and the close button both dismiss the dialog and post a
 * GotoRealPersonAuthEvent with the same scene, so subscribers receive it on either path.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.android.view.CircleImageView
import com.pelrotia.matchmaker.bean.GotoRealPersonAuthEvent
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.hongniang.activity.RealNameActivity
import com.pelrotia.matchmaker.hongniang.AppSessionManager
import org.greenrobot.eventbus.EventBus

class RealNameAuthDialog : BaseDialogFragment() {

    companion object{
        private const val SCENE_KEY = "scene"

        /**
         * This always sets arguments, so requireArguments in initData finds a bundle; a dialog
         * built with the bare constructor would throw there instead.
         */
        fun createInstance(scene:Int):RealNameAuthDialog{
            val instance = RealNameAuthDialog()
            val args = Bundle()
            args.putInt(SCENE_KEY, scene)
            instance.arguments = args
            return instance
        }
    }

    private var scene = 0
    /**
     * Every view is nullable and used only through safe calls, so an id missing from the layout,
     * or a null root view, leaves that part unset instead of crashing.
     */
    private var closeIcon: ImageView? = null
    private var avatarView: CircleImageView? = null
    private var unauthNoticeView: TextView? = null
    private var benefitFirstIcon: ImageView? = null
    private var benefitSecondIcon: ImageView? = null
    private var benefitFirstText: TextView? = null
    private var benefitSecondText: TextView? = null
    private var goAuthText: TextView? = null

    override fun initView(view: View?) {
        // The close icon id comes from a different R class than the other views; if that id is not
        // in the inflated layout, closeIcon stays null and no close listener is attached.
        closeIcon = view?.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close)
        avatarView = view?.findViewById(R.id.iv_avatar_view)
        unauthNoticeView = view?.findViewById(R.id.tv_unauth_notice)
        benefitFirstIcon = view?.findViewById(R.id.iv_benefit_first)
        benefitSecondIcon = view?.findViewById(R.id.iv_benefit_second)
        benefitFirstText = view?.findViewById(R.id.tv_benefit_desc_first)
        benefitSecondText = view?.findViewById(R.id.tv_benefit_desc_second)
        goAuthText = view?.findViewById(R.id.tv_go_auth)
    }

    override fun initData() {
        scene = requireArguments().getInt(SCENE_KEY)
        // The placeholder resource is chosen from the session gender, giving a male or a female
        // default avatar.
        val defaultAvatarRes = if (AppSessionManager.getInstance().isMale) R.drawable.avatar_default_all_nan else
            R.drawable.avatar_default_all_nv
        ImageLoader.loadUrlWithPlaceholder(requireActivity(), AppSessionManager.getInstance().passAvatarUrl, avatarView, defaultAvatarRes)
        // Scenes 1 and 4 share the greeting text; any value outside 1–6 leaves the notice text as
        // the layout defines it.
        when(scene){
            1 -> {
                unauthNoticeView?.text = "完成实名认证后才可打招呼"
            }
            2 ->{
                unauthNoticeView?.text = "完成实名认证后才可发消息"
            }
            3 ->{
                unauthNoticeView?.text = "完成实名认证后才可发图片"
            }
            4 ->{
                unauthNoticeView?.text = "完成实名认证后才可打招呼"
            }
            5 ->{
                unauthNoticeView?.text = "完成实名认证后才可用快捷消息"
            }
            6 -> {
                unauthNoticeView?.text = "完成实名认证后才能视频聊天"
            }
        }
        if (AppSessionManager.getInstance().isMale) {
            showMaleBenefits()
        } else {
            showFemaleBenefits()
        }
    }

    override fun initListener() {
        goAuthText?.setOnClickListener {
            val intent = Intent(activity, RealNameActivity::class.java)
            intent.putExtra("innerSource","realnametag")
            // The activity is started with request code 300 before the dialog dismisses, and the
            // event is posted last with the scene read in initData.
            startActivityForResult(intent, 300)
            dismiss()
            EventBus.getDefault().post(GotoRealPersonAuthEvent(scene))
        }
        closeIcon?.setOnClickListener {
            dismiss()
            EventBus.getDefault().post(GotoRealPersonAuthEvent(scene))
        }
    }

    private fun showMaleBenefits() {
        benefitFirstIcon?.setImageResource(R.drawable.icon_friend_double)
        benefitSecondIcon?.setImageResource(R.drawable.icon_love_reward)
        benefitFirstText?.text = "交友成功率\n翻10倍"
        benefitSecondText?.text = "爱心奖励"
    }

    private fun showFemaleBenefits() {
        benefitFirstIcon?.setImageResource(R.drawable.icon_profit_double)
        benefitSecondIcon?.setImageResource(R.drawable.icon_money_reward)
        benefitFirstText?.text = "收益翻倍"
        benefitSecondText?.text = "现金奖励"
    }

    override fun setContentView(inflater: LayoutInflater?): View {
        // With a null root, the layout's own root layout parameters are not applied; a null
        // inflater throws here.
        return inflater!!.inflate(R.layout.dialog_realname_auth_layout, null)
    }
}
