/*
 * Shows a new-user reward popup whose picture and extra tip depend on a scene argument, over a
 * background image that spins for as long as the view lives. The companion's showDialog packs
 * scene, reward text and an optional description into the fragment arguments, which initData reads
 * back. initData and initListener only act on views that initView has looked up; before that every
 * field is null and the safe calls do nothing. The endless rotation animator started in initData
 * is kept in a field so onDestroyView can cancel it.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.animation.ValueAnimator
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.util.StringUtils

class NewUserRewardDialog : BaseDialogFragment() {

    private var closeIcon: ImageView? = null

    private var contentImg: ImageView? = null

    private var goOpen: TextView? = null

    private var content: TextView? = null

    private var sunBg: ImageView? = null

    private var rewardTip: TextView? = null

    private var useTip: TextView? = null

    private var loveRewardTip: TextView? = null

    /**
     * Holds the same default that initData falls back to when no scene is passed.
     */
    private var scene: String = "1"

    private var rotateAnimator: ValueAnimator? = null

    override fun setContentView(inflater: LayoutInflater?): View {
        return inflater!!.inflate(R.layout.dialog_new_user_reward_layout, null)
    }

    override fun initData() {
        // getString with a default also covers a stored null, so showDialog(activity, null, ...)
        // ends up as scene "1" and the love image. The !! only fails when no arguments Bundle was
        // set at all.
        scene = arguments?.getString("scene", "1")!!
        val rewardContent = arguments?.getString("rewardContent")
        val extDesc = arguments?.getString("extDesc")
        // The use tip is replaced only when a description is given; otherwise the layout's own
        // text stays.
        if (StringUtils.isNotEmpty(extDesc)) {
            useTip?.text = extDesc
        }
        content?.text = rewardContent

        // Any scene outside "1" to "5" keeps the layout's default image and makes no extra tip
        // visible.
        when(scene) {
            "1" -> {
                contentImg?.setImageResource(R.drawable.icon_new_user_reward_love)
                loveRewardTip?.visibility = View.VISIBLE
            }
            "2" -> {
                contentImg?.setImageResource(R.drawable.icon_new_user_reward_gold)
            }
            "3", "4", "5" -> {
                contentImg?.setImageResource(R.drawable.icon_newuser_reward_chat)
                rewardTip?.visibility = View.VISIBLE
            }
        }
        //弹窗刚弹出的时候，设置无穷旋转动画
        val va: ValueAnimator = ValueAnimator.ofFloat(0f, 360f)
        va.repeatMode = ValueAnimator.RESTART
        va.repeatCount = ValueAnimator.INFINITE
        // One full turn takes 10000 ms. A null interpolator gives linear timing, so the speed
        // stays even and each restart from 0 to 360 lines up without a visible jump.
        va.duration = 10000
        va.interpolator = null
        va.addUpdateListener {
            //这里设置背景View的旋转角度
            sunBg?.rotation = it.animatedValue as Float
        }
        va.start()
        rotateAnimator = va
    }

    override fun onDestroyView() {
        // Cancelling here stops the endless animator from firing updates on sunBg after the view
        // is gone.
        rotateAnimator?.cancel()
        rotateAnimator = null
        super.onDestroyView()
    }

    override fun initListener() {
        closeIcon?.setOnClickListener {
            sunBg?.clearAnimation()
            dismiss()
        }
        goOpen?.setOnClickListener {
            sunBg?.clearAnimation()
            dismiss()
        }
    }

    override fun initView(view: View?) {
        // The match is case sensitive, so only model names containing lowercase "meizu" get the
        // translucent dark root background.
        if (Build.MODEL.contains("meizu")) {
            view?.setBackgroundColor(Color.parseColor("#66000000"))
        }

        // A tap on the root area that no child consumes also closes the dialog.
        view?.setOnClickListener {
            dismiss()
        }

        // This id and tv_content come from the other module's R class, so they must exist in that
        // module's resources.
        closeIcon = view?.findViewById(com.pelrotia.xintian.R.id.iv_dialog_close)
        contentImg = view?.findViewById(R.id.iv_content_img)
        goOpen = view?.findViewById(R.id.tv_go_open)
        content = view?.findViewById(com.pelrotia.xintian.R.id.tv_content)
        sunBg = view?.findViewById(R.id.iv_sun_turn)
        rewardTip = view?.findViewById(R.id.tv_reward_tip)
        useTip = view?.findViewById(R.id.tv_use_tip)
        loveRewardTip = view?.findViewById(R.id.tv_love_reward_tip)
    }

    companion object {
        /**
         * scene and extDesc may be null; rewardContent is always put, though the dialog shows
         * whatever it holds.
         */
        fun showDialog(activity: FragmentActivity, scene: String?, rewardContent: String, extDesc: String?) {
            val dialog = NewUserRewardDialog()
            val bundle = Bundle()
            bundle.putString("scene", scene)
            bundle.putString("extDesc", extDesc)
            bundle.putString("rewardContent", rewardContent)
            dialog.arguments = bundle
            dialog.showDialog(activity.supportFragmentManager)
        }
    }
}
