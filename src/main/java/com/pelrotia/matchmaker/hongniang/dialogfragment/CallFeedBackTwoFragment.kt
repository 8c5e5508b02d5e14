/*
 * Shows a yes/no satisfaction prompt after a call, built from the values that newInstance puts
 * into the fragment arguments. initView reads those arguments, picks one of four question texts
 * and logs a show event. The yes option logs a click, sends a rating report asynchronously, thanks
 * the user and closes. The no option logs a click and opens CallFeedBackFragment with the same six
 * values before closing. initView writes to binding, so setContentView must have assigned it
 * first; otherwise the lateinit access throws.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.databinding.FragmentCallFeedbackTwoBinding
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.StatUtil
import com.pelrotia.matchmaker.util.StringUtils

/**
 * 通话质量评价弹窗
 */
class CallFeedBackTwoFragment : BaseDialogFragment() {

    /**
     * These defaults are overwritten in initView, and a missing string key turns the field into
     * null.
     */
    private var roomId: String? = ""
    private var remoteUid: String? = ""
    private var mode: String? = ""
    private var startTime: Long = 0
    private var endTime: Long = 0
    private var remoteName: String? = ""

    lateinit var binding: FragmentCallFeedbackTwoBinding

    override fun initView(view: View) {
        roomId = arguments?.getString("roomId")
        remoteUid = arguments?.getString("remoteUid")
        mode = arguments?.getString("mode")
        // A missing key gives 0 from the default. The !! only throws when the arguments Bundle
        // itself is null.
        startTime = arguments?.getLong("startTime", 0)!!
        endTime = arguments?.getLong("endTime", 0)!!
        remoteName = arguments?.getString("remoteName")
        // There are four variants: a named or unnamed wording, each split into "video" and any
        // other mode value, including null, which gets the voice-call wording.
        if (StringUtils.isNotEmpty(remoteName)) {
            if (StringUtils.isEqual(mode, "video")) {
                binding.tvContent.text =
                    "请问您跟\u201C${remoteName}\u201D的视频通话满意吗？"
            } else {
                binding.tvContent.text =
                    "请问您跟\u201C${remoteName}\u201D的语音通话满意吗？"

            }
        } else {
            if (StringUtils.isEqual(mode, "video")) {
                binding.tvContent.text =
                    "请问您刚刚的视频通话满意吗？"
            } else {
                binding.tvContent.text =
                    "请问您刚刚的语音通话满意吗？"

            }
        }

        // The source tag is "2" only for mode "video" and "1" for every other value, including
        // null. The yes and no clicks below use the same split.
        if (StringUtils.isEqual(mode, "video")){
            StatUtil.logClickWithSource("call_quality_pop_show", "2")
        }else{
            StatUtil.logClickWithSource("call_quality_pop_show", "1")
        }



        binding.ivIcon.setOnClickListener {
            dismiss()
        }

        binding.llSecond.setOnClickListener {
            if (StringUtils.isEqual(mode, "video")){
                StatUtil.logClickWithSource("call_quality_pop_yes_click", "2")
            }else{
                StatUtil.logClickWithSource("call_quality_pop_yes_click", "1")
            }
            // The request is not awaited, so the thank-you toast and dismiss happen immediately. A
            // failure can show a second toast later.
            submitRatingOK()
            ToastUtil.show("感谢您的评价")
            dismiss()
        }

        binding.llFirst.setOnClickListener {
            if (StringUtils.isEqual(mode, "video")){
                StatUtil.logClickWithSource("call_quality_pop_no_click", "2")
            }else{
                StatUtil.logClickWithSource("call_quality_pop_no_click", "1")
            }
            // Passes endTime before startTime, the same order as this class's own newInstance. The
            // next dialog is shown before this one is dismissed.
            CallFeedBackFragment.newInstance(endTime, startTime, roomId,
                remoteUid, remoteName, mode).showDialog(activity?.supportFragmentManager)
            dismiss()

        }


    }


    override fun setContentView(inflater: LayoutInflater): View {
        binding = FragmentCallFeedbackTwoBinding.inflate(inflater)
        return binding.root

    }


    @SuppressLint("SetTextI18n")
    override fun initData() {


    }

    override fun initListener() {
    }

    // 反馈评价
    private fun submitRatingOK() {
        // The Long times are sent as decimal strings, for example 12345 becomes "12345". The
        // success result is ignored. On error, the toast shows ApiException.displayMessage, or the
        // plain message for any other throwable.
        ApiHelper.getApiService()
            .ratingReport("1", "", remoteUid, mode, roomId, startTime.toString(), endTime.toString())
            .compose(TheadHelper.applySchedulers<String>())
            .subscribe(
                { }
            ) { t ->
                if (t is ApiException) {
                    ToastUtil.show(t.displayMessage)
                } else {
                    ToastUtil.show(t?.message)
                }
            }
    }

    companion object {
        @JvmStatic
        fun newInstance(
            endTime: Long,
            startTime: Long,
            roomId: String?,
            remoteUid: String?,
            remoteName: String?,
            mode: String?
        ): CallFeedBackTwoFragment {
            // Each value goes under the key that initView reads back. Null strings are stored as
            // null and come back as null.
            val fragment = CallFeedBackTwoFragment()
            val bundle = Bundle()
            bundle.putString("mode", mode)
            bundle.putString("remoteUid", remoteUid)
            bundle.putString("remoteName", remoteName)
            bundle.putString("roomId", roomId)
            bundle.putLong("endTime", endTime)
            bundle.putLong("startTime", startTime)
            fragment.arguments = bundle
            return fragment

        }
    }
}
