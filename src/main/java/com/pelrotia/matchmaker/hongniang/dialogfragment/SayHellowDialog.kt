/*
 * Shows a "say hello" dialog with the other user's avatar and a heart-cost line, then plays a
 * heart SVGA animation and closes itself when the animation finishes. The static factories pack
 * the avatar URL and sex into the arguments bundle, attach an optional dismiss listener, and show
 * the dialog on a fragment's or an activity's fragment manager. initViews reads that bundle back,
 * fills the views, hides the cost row when a saved flag is set, and starts the animation.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.talvetra.svgaplayer.SVGAAnimListenerAdapter
import com.talvetra.svgaplayer.view.MomoSVGAImageView
import com.pelrotia.matchmaker.GameApplication
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.image.ImageLoader
import com.pelrotia.matchmaker.hongniang.callback.ChatMessageSender
import com.pelrotia.matchmaker.util.GiftPrefs
import kotlin.jvm.JvmStatic

/**
 * 打招呼弹窗，动画播放结束后自动关闭
 */

class SayHellowDialog : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun showFromFragment(fragment: Fragment?, avatar: String?, sex: String?, dismissListener: DismissListener?){
            // The dialog is always built and given its arguments, but when fragment is null it is
            // never shown, so nothing appears.
            SayHellowDialog().apply {
                val bundle = Bundle().apply {
                    putString("avatar", avatar)
                    putString("sex", sex)
                }
                arguments = bundle
                if(dismissListener != null){
                    setDismissListener(dismissListener)
                }
                if(fragment != null){
                    showDialog(fragment.childFragmentManager)
                }
            }
        }

        /**
         * Same as showFromFragment, but the dialog is attached to the activity's
         * supportFragmentManager instead of a fragment's childFragmentManager.
         */
        @JvmStatic
        fun showFromActivity(activity: FragmentActivity?, avatar: String?, sex: String?,dismissListener: DismissListener?){
            SayHellowDialog().apply {
                val bundle = Bundle().apply {
                    putString("avatar", avatar)
                    putString("sex",sex)
                }
                arguments = bundle
                if(dismissListener != null){
                    setDismissListener(dismissListener)
                }
                if(activity != null){
                    showDialog(activity.supportFragmentManager)
                }
            }
        }
    }

    private var momoSVGAImageView: MomoSVGAImageView? = null

    private var ivAvatar: ImageView? = null


    private fun playSvga() {
        // Dismissing from onFinished is what closes the dialog on its own, so the user does not
        // have to close it by hand.
        momoSVGAImageView!!.startSVGAAnimWithListener("home_red_heart.svga", 1, object : SVGAAnimListenerAdapter(){
            override fun onFinished() {
                super.onFinished()
                dismiss()
            }
        })
    }


    override fun initViews(view: View) {
        // These fields must be set before playSvga runs, because playSvga uses momoSVGAImageView
        // with !! and would throw if it were still null.
        momoSVGAImageView = view.findViewById<View>(R.id.svga_accost_view) as MomoSVGAImageView
        ivAvatar = view.findViewById<View>(R.id.iv_avatar) as ImageView
        val tvFlowerNum = view.findViewById<View>(R.id.tv_flower_num) as TextView
        val parentFlower = view.findViewById<View>(R.id.parent_flower)

        // If there are no arguments, the avatar is not loaded and the cost text keeps whatever the
        // layout defines.
        arguments?.let { bundle ->
            val avatar = bundle.getString("avatar")
            // A sex of "1" picks the avatar_default_all_nan placeholder; any other value,
            // including null, picks avatar_default_all_nv.
            val plachHolder = if("1" == bundle.getString("sex")) R.drawable.avatar_default_all_nan else R.drawable.avatar_default_all_nv
            // The price is read from ChatMessageSender.lastGiftPrice when the views are set up,
            // not from the arguments, so it shows whatever that value holds at that moment.
            tvFlowerNum.text = "消费：爱心 x${ChatMessageSender.lastGiftPrice}"
            ImageLoader.loadFragmentWithPlaceholder(this, avatar, ivAvatar, plachHolder)
        }

        // When the saved boolean "flower_key_send" is true, the whole cost row is removed from the
        // layout.
        if(GiftPrefs.getBoolean(GameApplication.getContext(), "flower_key_send", false)){
            parentFlower.visibility = View.GONE
        }
        playSvga()
    }

    override fun initData() {

    }

    override fun bindListeners() {

    }

    override fun createContentView(inflater: LayoutInflater): View {
        // A null root means no parent layout params are applied to the inflated root view.
        val view = inflater.inflate(
            R.layout.layout_say_dialog, null)
        return view
    }
}
