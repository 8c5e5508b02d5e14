/*
 * Shows a dialog stating the daily number of heart-beat chances, read from the "times" argument.
 * When its data is initialized, it stores the "heart_beat" preference flag as true. The close
 * image and the title text each notify an optional listener and then dismiss the dialog. The
 * companion show method is the only place that sets the arguments and the listener, and it logs a
 * display event. setContentView must run before initView and initListener, because both use the
 * lateinit binding it assigns.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.fragment.app.FragmentActivity

import com.pelrotia.matchmaker.databinding.LayoutDialogHeartBeatBinding
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.GiftPrefs

class HeartBeatDialog : BaseDialogFragment(), View.OnClickListener {

    private var mCommonDialogListener: HeartDialogListener? = null
    /**
     * Private, so only show can attach a listener, and the listener may be null.
     */
    private fun setOnCommonDialogListener(dialogListener: HeartDialogListener?) {
        mCommonDialogListener = dialogListener
    }

    override fun initData() {
        GiftPrefs.putBoolean4(activity, "heart_beat", true)
    }

    override fun initListener() {
        binding.rightImage.setOnClickListener(this)
        binding.titleText.setOnClickListener(this)
    }

    override fun initView(view: View?) {
        if (arguments != null){
            // For example, times = 3 gives "每日心动机会：3次". If the bundle lacks "times", getInt yields
            // 0.
            binding.subtitleText.text = "每日心动机会：" + requireArguments().getInt("times") + "次"
        }
    }

    lateinit var binding: LayoutDialogHeartBeatBinding
    override fun setContentView(inflater: LayoutInflater): View {
        binding = LayoutDialogHeartBeatBinding.inflateView(
            inflater,
            null,
            false
        )
        return binding.root
    }

    /**
     * The dialog is dismissed whether or not a listener is set. Only the title-text path logs a
     * click event.
     */
    override fun onClick(v: View?) {
        if (v == binding.rightImage) {
            if (mCommonDialogListener != null) {
                mCommonDialogListener!!.onCloseClicked()
            }
            dismiss()
        } else if (v == binding.titleText) {
            if (mCommonDialogListener != null) {
                mCommonDialogListener!!.onHelloClicked()
            }
            dismiss()
            EventLogger.logSimpleClick("b_heartbeat_hello")
        }
    }

    interface HeartDialogListener {
        fun onHelloClicked()
        fun onCloseClicked()
    }


    companion object {
        /**
         * Logs the display event right after the show request.
         */
        fun show(
            activity: FragmentActivity,
            times: Int,
            listener: HeartDialogListener?
        ) {
            val dialog = HeartBeatDialog()
            val args = Bundle()
            args.putInt("times",times)
            dialog.arguments = args
            dialog.setOnCommonDialogListener(listener)
            dialog.showDialog(activity.supportFragmentManager)

            //打点
            EventLogger.logSimpleClick("p_heartbeat_hello")
        }
    }
}
