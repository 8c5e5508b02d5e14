/*
 * Shows a dialog describing a timed random task and counts its remaining time down once per
 * second. newInstance stores the title, the reward message and an absolute expiry time in epoch
 * milliseconds in the arguments. initView reads them back, fills in the task line and starts the
 * countdown. updateCountdown reposts itself on the text view every 1000 ms until the expiry is
 * reached, then shows a zeroed time and stops. Tapping the icon or the title dismisses the dialog.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.pelrotia.matchmaker.databinding.FragmentRandomtaskNoticeBinding

class RandomTaskNoticeDialog : BaseDialogFragment() {
    
    /**
     * Assigned only in setContentView, but read by initView and initListener; reading this
     * lateinit property before inflation throws.
     */
    lateinit var binding: FragmentRandomtaskNoticeBinding
    
    private var taskTitle = ""
    private var taskMessage = ""
    /**
     * An absolute deadline in epoch milliseconds, compared directly with
     * System.currentTimeMillis(), so the default 0 counts as already expired.
     */
    private var expireTime = 0L

    companion object{

        @JvmStatic
        fun newInstance(title:String?,message: String?,time:Long):RandomTaskNoticeDialog{

            return RandomTaskNoticeDialog().apply {
                arguments = Bundle().apply {
                    putString("taskMessage",message)
                    putString("taskTitle",title)
                    putLong("expireTime",time)
                }
            }
        }
    }


    override fun initListener() {
        binding.ivIcon.setOnClickListener{
            dismiss()
        }
        binding.tvTitle.setOnClickListener { 
            dismiss()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
    }

    override fun initView(view:View) {

        arguments?.apply {
            taskTitle = this.getString("taskTitle", "")
            // A null or missing reward falls back to "0", so the line reads 奖励0 rather than
            // showing an empty reward.
            taskMessage = this.getString("taskMessage", "0")
            expireTime = this.getLong("expireTime", 0)
        }
        binding.tvSecond.text = "2.当前任务:${taskTitle},奖励${taskMessage};"

        // 更新当前倒计时
        updateCountdown()
    }

    override fun setContentView(inflater: LayoutInflater): View {

        binding = FragmentRandomtaskNoticeBinding.inflate(inflater)
        
        return binding.root
    }

    /**
     * 更新当前倒计时
     */
    private fun updateCountdown() {
        // The expired branch shows only the zeroed time, without the rule text, and returns
        // without posting again, which ends the loop.
        if (System.currentTimeMillis() >= expireTime) {
            binding.tvFirst.text = "00分00秒"
            return
        }
        
        // Integer division drops partial seconds: 125,400 ms left gives 125 s, which is 2 minutes
        // and 5 seconds and displays as 02分05秒.
        val remainingTimeInSeconds = (expireTime - System.currentTimeMillis()) / 1000
        
        // 转换为分钟和秒
        val minutes = remainingTimeInSeconds / 60

        
        // 构建时间字符串
        val timeString = StringBuilder()
        var leftSeconds = remainingTimeInSeconds
        // 处理分钟
        if (minutes >= 10) {
            // Ten or more minutes print without padding, so 125 minutes shows as 125分.
            timeString.append(minutes)
            leftSeconds -= minutes * 60
        } else if (minutes == 0L) {
            timeString.append("00")
        } else {
            timeString.append("0").append(minutes)
            leftSeconds -= minutes * 60
        }
        timeString.append("分")

        // 处理秒数
        if (leftSeconds >= 10) {
            timeString.append(leftSeconds).append("秒")
        } else if (leftSeconds == 0L) {
            timeString.append("00秒")
        } else {
            timeString.append("0").append(leftSeconds).append("秒")
        }
        
        // 更新UI
        binding.tvFirst.text = "4、任务需限时完成，当前剩余时间：${timeString}"
        
        // 1秒后再次更新
        binding.tvFirst.postDelayed({
            updateCountdown()
        }, 1000)
    }
}
