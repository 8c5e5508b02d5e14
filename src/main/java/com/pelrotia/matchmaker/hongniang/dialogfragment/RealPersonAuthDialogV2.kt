/*
 * Shows the same real-person verification prompt as the first dialog, but with its own scene texts
 * and an extra isSwitch flag that picks between two sets of notices. newInstance packs the scene
 * and the flag into the arguments. initData reads both, loads the avatar, sets the notice and
 * fills the benefits by gender. Both buttons dismiss and post GotoRealPersonAuthEvent with the
 * scene; the go button first clears UserManager.isVipUser and opens RealPersonAuthActivity.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.android.view.CircleImageView
import com.pelrotia.matchmaker.bean.GotoRealPersonAuthEvent
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.hongniang.activity.RealPersonAuthActivity
import com.pelrotia.matchmaker.hongniang.UserManager

import org.greenrobot.eventbus.EventBus

class RealPersonAuthDialogV2 : BaseDialogFragment() {

    private var mAvatarView: CircleImageView? = null
    private var mTvUnAuthNotice: TextView? = null
    private var mIvBenefitFirst: ImageView? = null
    private var mIvBenefitSecond: ImageView? = null
    private var mIvClose: ImageView? = null
    private var mTvBenefitDescFirst: TextView? = null
    private var mTvBenefitDescSecond: TextView? = null
    private var mTvGoAuth: TextView? = null
    private var scene: Int = 0
    /**
     * When true, the texts for scenes 3 and 5 ask for real-person verification only; when false,
     * those two texts also accept voice verification. Scenes 4 and 6 and the fallback read the
     * same either way.
     */
    private var isSwitch = false

    companion object {
        private const val SCENE_KEY = "scene"
        private const val SWITCH_KEY = "isSwitch"
        /**
         * Both values go into the arguments Bundle so they survive recreation of the fragment by
         * the system.
         */
        fun newInstance(scene: Int,isSwitch: Boolean): RealPersonAuthDialogV2 {
            val f = RealPersonAuthDialogV2()
            val args = Bundle()
            args.putInt(SCENE_KEY, scene)
            args.putBoolean(SWITCH_KEY, isSwitch)
            f.arguments = args
            return f
        }
    }

    private fun showRealPersonAuthWithMan() {
        mIvBenefitFirst?.setImageResource(R.drawable.icon_friend_double)
        mIvBenefitSecond?.setImageResource(R.drawable.icon_love_reward)
        mTvBenefitDescFirst?.text = "交友成功率\n翻10倍"
        mTvBenefitDescSecond?.text = "爱心奖励"
    }

    private fun showRealPersonAuthWithWoman() {
        mIvBenefitFirst?.setImageResource(R.drawable.icon_profit_double)
        mIvBenefitSecond?.setImageResource(R.drawable.icon_money_reward)
        mTvBenefitDescFirst?.text = "收益翻倍"
        mTvBenefitDescSecond?.text = "现金奖励"
    }

    override fun initData() {
        scene = requireArguments().getInt(SCENE_KEY)
        // getBoolean returns false when the key is absent, so a bundle without the flag falls to
        // the non-switch texts.
        isSwitch = requireArguments().getBoolean(SWITCH_KEY)
        val defaultAvatar =
            if (UserManager.getInstance().isMale()) R.drawable.avatar_default_all_nan else R.drawable.avatar_default_all_nv
        ImageLoader.loadUrlWithPlaceholder(
            requireActivity(),
            UserManager.getInstance().passAvatarUrl,
            mAvatarView,
            defaultAvatar
        )
        if(isSwitch){
            // when is used as an expression here, so every scene sets some text; for example,
            // scene 2 or 0 gets the generic prompt from the else branch.
            mTvUnAuthNotice?.text = when (scene) {
                3 -> {
                    "完成真人认证后才可发动态"
                }
                4 -> {
                    "完成真人认证后才可评论"
                }
                5 -> {
                    "完成真人认证后才可点赞"
                }
                6 -> {
                    "完成真人认证后才可关注"
                }
                else -> {
                    "需完成真人认证"
                }
            }
        }else{
            mTvUnAuthNotice?.text = when (scene) {
                3 -> {
                    "发布动态需完成真人认证或语音认证"
                }
                4 -> {
                    "完成真人认证后才可评论"
                }
                5 -> {
                    "动态点赞需完成真人认证或语音认证"
                }
                6 -> {
                    "完成真人认证后才可关注"
                }
                else -> {
                    "需完成真人认证"
                }
            }
        }

        // Chooses the benefit set by the user's gender, as the avatar placeholder above does, so
        // the icons and captions agree with the default avatar.
        if (UserManager.getInstance().isMale()) {
            showRealPersonAuthWithMan()
        } else {
            showRealPersonAuthWithWoman()
        }
    }

    override fun initListener() {
        mTvGoAuth?.setOnClickListener {
            // This writes shared user state before leaving. Any later reader of
            // UserManager.isVipUser sees false until something sets it again, even if the user
            // abandons the verification screen.
            UserManager.isVipUser = false
            RealPersonAuthActivity.start(requireActivity(), "realpersontag", 1)
            dismiss()
            EventBus.getDefault().post(GotoRealPersonAuthEvent(scene))
        }

        // Closing posts the same event as the go button, so a receiver cannot tell the two choices
        // apart from the event alone.
        mIvClose?.setOnClickListener {
            dismiss()
            EventBus.getDefault().post(GotoRealPersonAuthEvent(scene))
        }
    }

    /**
     * Binds the views that initData and initListener use; with a null view, the ?. calls leave
     * every field null, and those methods then skip all view updates.
     */
    override fun initView(view: View?) {
        mIvClose = view?.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close)
        mAvatarView = view?.findViewById(R.id.iv_avatar_view)
        mTvUnAuthNotice = view?.findViewById(R.id.tv_unauth_notice)
        mIvBenefitFirst = view?.findViewById(R.id.iv_benefit_first)
        mIvBenefitSecond = view?.findViewById(R.id.iv_benefit_second)
        mTvBenefitDescFirst = view?.findViewById(R.id.tv_benefit_desc_first)
        mTvBenefitDescSecond = view?.findViewById(R.id.tv_benefit_desc_second)
        mTvGoAuth = view?.findViewById(R.id.tv_go_auth)
    }

    override fun setContentView(inflater: LayoutInflater?): View {
        // Inflating with a null parent means layout params on the root of the layout are not
        // applied; inflater!! throws if no inflater is given.
        return inflater!!.inflate(R.layout.dialog_realperson_auth_layout, null)
    }
}
