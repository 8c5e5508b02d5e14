/*
 * Shows a warning dialog with a message and a countdown on its title button; once the countdown
 * finishes, the button turns into a dismiss button. show() stores the message and the countdown in
 * the arguments, and initData reads them. initData shows the starting number and starts the
 * once-per-second ticks.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.FragmentActivity
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.databinding.FragmentReportWarnBinding
import com.pelrotia.matchmaker.util.StringUtils
import kotlin.jvm.JvmStatic

class ReportWarnDialog : BaseDialogFragment() {

    companion object {

        @JvmStatic
        fun show(activity: FragmentActivity, warnInfo: String?, countDown: Int = 3) {
            val dialog = ReportWarnDialog()
            val bundle = Bundle()
            bundle.putInt("countDown", countDown)
            bundle.putString("warnInfo", warnInfo)
            dialog.arguments = bundle
            dialog.showDialog(activity.supportFragmentManager)
        }
    }

    lateinit var binding: FragmentReportWarnBinding
    private var warnInfo: String? = null
    private var countDown = 3

    override fun setContentView(inflater: LayoutInflater): View {
        binding = FragmentReportWarnBinding.inflate(inflater)
        return binding.root
    }

    override fun initListener() {}

    // Ticks once per second; when the count passes zero the button becomes a dismiss button
    private fun countDown() {
        // Each call posts a single tick that schedules the next one. With countDown 3 the text
        // shows 3, 2, 1, 0, and at -1 the button is enabled, so dismissing becomes possible after
        // four seconds.
        binding.warnTitleText.postDelayed({
            countDown--
            if (countDown <= -1) {
                binding.warnTitleText.setEnabled(true)
                binding.warnTitleText.text = "我知道了"
                binding.warnTitleText.setOnClickListener { dismiss() }
            } else {
                binding.warnTitleText.text = countDown.toString()
                countDown()
            }
        }, 1000)
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
        arguments?.let {
            // Overwrites the default field value; Bundle.getInt returns 0 for a missing key.
            countDown = it.getInt("countDown")
        }
        warnInfo = arguments?.getString("warnInfo")
        binding.warnTitleText.text = countDown.toString()
        if (StringUtils.isEmpty(warnInfo)) {
            binding.warnContentText.text = this.getString(R.string.report_warn_string)
        } else {
            binding.warnContentText.text = warnInfo.toString()
        }
        // A count of 0 or less never starts the ticks, so no dismiss listener is attached here.
        if (countDown > 0) {
            countDown()
        }
    }

    override fun initView(view: View) {}
}
