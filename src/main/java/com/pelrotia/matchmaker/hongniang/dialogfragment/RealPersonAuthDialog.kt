/*
 * Shows a dialog asking the current user to finish real-person verification before an action.
 * newInstance stores a scene number in the fragment arguments. initData reads the scene back,
 * loads the user's avatar, picks the notice line for that scene and fills the two benefit slots by
 * the user's gender. Both buttons dismiss the dialog and post a GotoRealPersonAuthEvent carrying
 * the scene; only the go button also opens RealPersonAuthActivity.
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
import com.pelrotia.matchmaker.util.TrackUtils

import org.greenrobot.eventbus.EventBus

class RealPersonAuthDialog : BaseDialogFragment() {

    /**
     * View references are filled by initView and stay null until then; every use goes through ?.,
     * so an unbound or missing view is skipped instead of crashing.
     */
    private var mAvatarView : CircleImageView? = null
    private var mTvUnAuthNotice : TextView? = null
    private var mIvBenefitFirst : ImageView? = null
    private var mIvBenefitSecond : ImageView? = null
    private var mIvClose : ImageView? = null
    private var mTvBenefitDescFirst : TextView? = null
    private var mTvBenefitDescSecond : TextView? = null
    private var mTvGoAuth : TextView? = null
    /**
     * Scene number read from the arguments; it stays 0 until initData runs, and values outside 1
     * to 6 leave the notice text as the layout set it.
     */
    private var scene : Int = 0

    companion object {
        private const val SCENE_KEY = "scene"
        /**
         * The scene goes into the arguments Bundle, not a constructor, so it is still there when
         * the system recreates the fragment.
         */
        fun newInstance(scene :Int) : RealPersonAuthDialog{
            val f = RealPersonAuthDialog()
            val args = Bundle()
            args.putInt(SCENE_KEY, scene)
            f.arguments = args
            return f
        }
    }

    /**
     * Sets the benefit icons and captions for a male user, writing into views that initView must
     * already have bound.
     */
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
        // requireArguments throws if the dialog was built without arguments; a missing key reads
        // as 0, which lands in the empty else branch below.
        scene = requireArguments().getInt(SCENE_KEY)
        // The placeholder matches the user's gender, so a user with no avatar URL still gets a
        // fitting default image.
        val defaultAvatar =
            if (UserManager.getInstance().isMale()) R.drawable.avatar_default_all_nan else R.drawable.avatar_default_all_nv
        ImageLoader.loadUrlWithPlaceholder(
            requireActivity(),
            UserManager.getInstance().passAvatarUrl,
            mAvatarView,
            defaultAvatar
        )

        // Scenes 1 and 4 show the same text; only scene 5 also records a tracking event, once each
        // time initData runs.
        when (scene) {
            1 -> {
                mTvUnAuthNotice?.text = "完成真人认证后才可打招呼"
            }
            2 -> {
                mTvUnAuthNotice?.text = "完成真人认证后才可发消息"
            }
            3 -> {
                mTvUnAuthNotice?.text = "完成真人认证后才可发图片"
            }
            4 -> {
                mTvUnAuthNotice?.text = "完成真人认证后才可打招呼"
            }
            5 -> {
                TrackUtils.trackEvent("p_quickmsg_verify")
                mTvUnAuthNotice?.text = "完成真人认证后才可用快捷消息"
            }
            6 -> {
                mTvUnAuthNotice?.text = "完成真人认证后才能视频聊天"
            }
            else -> {
            }
        }

        if (UserManager.getInstance().isMale){
            showRealPersonAuthWithMan()
        }else{
            showRealPersonAuthWithWoman()
        }
    }

    override fun initListener() {
        mTvGoAuth?.setOnClickListener {
            // scene 5 is the quick message scene
            if (scene == 5) {
                TrackUtils.trackEvent("c_quickmsg_verify_go")
            }
            // The verification screen is started from the hosting activity, and the event is
            // posted after dismiss in both handlers, so receivers get the same scene whether the
            // user went to verify or closed the dialog.
            RealPersonAuthActivity.start(requireActivity(), "realpersontag", 1)
            dismiss()
            EventBus.getDefault().post(GotoRealPersonAuthEvent(scene))
        }

        mIvClose?.setOnClickListener {
            dismiss()
            EventBus.getDefault().post(GotoRealPersonAuthEvent(scene))
        }
    }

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
        // inflater!! throws if no inflater is passed; inflating with a null parent means layout
        // params on the XML root are not applied.
        return inflater!!.inflate(R.layout.dialog_realperson_auth_layout, null)
    }
}
