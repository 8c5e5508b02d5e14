/*
 * Shows a post-call dialog that lists server-supplied reasons, lets the user toggle any number of
 * them, and reports the chosen ones. newInstance packs the call details into arguments; initViews
 * reads them back, picks the prompt by mode and starts the reason fetch. Each fetched reason
 * becomes a tappable view in tagLayout whose taps add or remove its RatingBean in reasonList and
 * restyle the submit button. Submitting logs the joined names, posts the joined ids and dismisses,
 * while the left image swaps to CallFeedBackTwoFragment with the same call details.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.talvetra.mmutil.toast.ToastUtil
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.RatingBean
import com.pelrotia.matchmaker.databinding.FragmentCallFeedbackBinding
import com.pelrotia.matchmaker.net.ApiHelper
import com.pelrotia.matchmaker.net.Exception.ApiException
import com.pelrotia.matchmaker.net.response.ResponseTransformer
import com.pelrotia.matchmaker.net.schedulers.TheadHelper
import com.pelrotia.matchmaker.util.EventLogger
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StringUtils

class CallFeedBackFragment: BaseDialogFragment() {

    companion object{
        /**
         * Builds the fragment with its call details in arguments, which initViews later reads back
         * by the same keys.
         */
        @JvmStatic
        fun newInstance(
            endTime: Long,
            startTime: Long,
            roomId: String?,
            remoteUid: String?,
            remoteName: String?,
            mode: String?): CallFeedBackFragment {
            val bundle =  Bundle()
            val fragment = CallFeedBackFragment()
            bundle.putString("mode",mode)
            bundle.putString("remoteUid",remoteUid)
            bundle.putString("remoteName",remoteName)
            bundle.putString("roomId",roomId)
            bundle.putLong("endTime",endTime)
            bundle.putLong("startTime",startTime)
            fragment.arguments = bundle
            return fragment

        }
    }

    /**
     * Both times stay 0 until initViews reads them, and are sent as decimal strings in the report.
     */
    private var endTime =0L
    private var startTime =0L
    private var roomId: String? = ""
    private var mode: String? = ""
    private var remoteUid: String? =""
    private var remoteName: String?= ""

    /**
     * Holds the selected reasons in tap order; submitRatingNo builds the ids from it and the
     * submit listener builds the names from it.
     */
    private var reasonList = mutableListOf<RatingBean>()
    /**
     * Keeps the names of the selected reasons, added and removed alongside reasonList.
     */
    private var reasonContent = mutableListOf<String>()

    /**
     * Set once the reason fetch starts, so onDestroyView can dispose that subscription.
     */
    private var cancelRatingInfo: (() -> Unit)? = null



    private lateinit var binding: FragmentCallFeedbackBinding

    override fun createContentView(inflater: LayoutInflater): View {
        binding = FragmentCallFeedbackBinding.inflate(inflater)
        return binding.root
    }

    override fun initViews(view: View) {

        roomId = arguments?.getString("roomId")
        remoteUid = arguments?.getString("remoteUid")
        remoteName = arguments?.getString("remoteName")
        mode = arguments?.getString("mode")
        // The !! throws if there are no arguments; newInstance always sets them, and a missing key
        // gives 0.
        startTime = arguments!!.getLong("startTime",0L)
        endTime = arguments!!.getLong("endTime",0L)

        // Any mode other than "video", including null, gets the second prompt.
        if (StringUtils.equals(mode,"video")){
            binding.descriptionText.text = "\u8bf7\u95ee\u60a8\u5bf9\u521a\u521a\u89c6\u9891\u901a\u8bdd\u4e0d\u6ee1\u610f\u7684\u4e3b\u8981\u539f\u56e0\u662f\uff1f\uff08\u53ef\u591a\u9009\uff09"
        }else{
            binding.descriptionText.text = "\u8bf7\u95ee\u60a8\u5bf9\u521a\u521a\u8bed\u97f3\u901a\u8bdd\u4e0d\u6ee1\u610f\u7684\u4e3b\u8981\u539f\u56e0\u662f\uff1f\uff08\u53ef\u591a\u9009\uff09"
        }

        getRatingReason()

    }

    //提交评价原因
    private fun submitRatingNo(){
        // With nothing selected, no request is sent.
        if (ListUtils.isEmpty(reasonList)){
            return
        }
        val feedBackId = StringBuilder()
        feedBackId.append("")
        for (i in reasonList){
            // A dot is added only once the builder holds text, so ids 3 and 7 give "3.7" with no
            // leading dot.
            if (StringUtils.isEmpty(feedBackId.toString())){
                feedBackId.append(i.id)
            } else{
                feedBackId.append(".")
                feedBackId.append(i.id)
            }
        }

        // Success is ignored and errors only toast; this subscription is not kept in
        // cancelRatingInfo, so it is not disposed in onDestroyView.
        ApiHelper.getApiService()
            .ratingReport("2",feedBackId.toString(),remoteUid,mode,roomId,startTime.toString(),endTime.toString())
            .compose<String>(TheadHelper.applySchedulers<String>())
            .subscribe({

            }){
                // ApiException carries its own display text; any other error shows its raw
                // message.
                if (it is ApiException){
                    ToastUtil.show(it.displayMessage)
                }else{
                    ToastUtil.show(it?.message)
                }
            }
    }


    private fun getRatingReason(){
        // ResponseTransformer.handleResult unwraps the response, so the success handler gets the
        // rating info holding buttonList.
        val ratingCall = ApiHelper.getApiService().ratingInfo(mode)
            .compose(TheadHelper.applySchedulers())
            .compose(ResponseTransformer.handleResult())
            .subscribe({
                // A null result or an empty list ends in a toast, and no option views are added.
                if (it!=null && !ListUtils.isEmpty(it.buttonList)){
                    for (item in it.buttonList) {
                        val view = View.inflate(activity, R.layout.item_call_feedback_select, null)
                        val textView = view.findViewById<TextView>(R.id.tv_feedback_name)
                        // The tag stores whether this option is selected, so each tap flips it;
                        // every option starts unselected.
                        view.tag = false
                        textView.text = item.name.toString()
                        view.setOnClickListener { v ->
                            if (view.tag is Boolean) {
                                if (view.tag as Boolean) {
                                    view.tag = false
                                    textView.isEnabled = false
                                    textView.setTextColor(Color.parseColor("#34384C"))
                                    // Removal matches the same item object captured for this view,
                                    // which is the object added on the earlier tap.
                                    reasonList.remove(item)
                                    reasonContent.remove(item.name)
                                } else {
                                    textView.setTextColor(Color.parseColor("#FE377F"))
                                    view.tag = true
                                    textView.isEnabled = true
                                    reasonList.add(item)
                                    reasonContent.add(item.name)
                                }

                                // The submit background is recomputed after every toggle, so it
                                // reflects whether at least one reason remains selected.
                                if (reasonList.size > 0) {
                                    binding.submitText.background = resources.getDrawable(R.drawable.bg_hongniang_button_select, null)
                                } else {
                                    binding.submitText.background = resources.getDrawable(R.drawable.button_bg_no_enable, null)
                                }
                            }
                        }
                        binding.tagLayout.addView(view)
                    }
                }else{
                    ToastUtil.show("\u83b7\u53d6\u8bc4\u4ef7\u539f\u56e0\u5931\u8d25")

                }

            },{
                if (it is ApiException){
                    ToastUtil.show(it.displayMessage)
                }else{
                    ToastUtil.show(it?.message)
                }
            })
        // Disposing in onDestroyView stops the callbacks above from touching binding or activity
        // after the view is gone.
        cancelRatingInfo = { ratingCall.dispose() }
    }

    override fun onDestroyView() {
        cancelRatingInfo?.invoke()
        cancelRatingInfo = null
        super.onDestroyView()
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {

    }

    override fun bindListeners() {

        binding.imageRight.setOnClickListener { v->

            dismiss()

        }

        // The second dialog gets the same six call values and is shown through the activity's
        // fragment manager before this one dismisses itself.
        binding.imageLeft.setOnClickListener { v->
           val fragment =  CallFeedBackTwoFragment.newInstance(endTime,startTime,roomId, remoteUid, remoteName, mode )
            fragment.showDialog(activity?.supportFragmentManager)
            dismiss()
        }

        // Submitting needs at least one selected reason; otherwise only the warning toast shows
        // and the dialog stays open.
        binding.submitText.setOnClickListener { v ->
            if (reasonList.size > 0) {
                if (ListUtils.isNotEmpty(reasonList)) {
                    val con = StringBuilder()
                    con.append("")
                    // Names are comma-joined the same way the ids are dot-joined, so names A and B
                    // give "A,B".
                    for (i in reasonList) {
                        if (StringUtils.isEmpty(con.toString())) {
                            con.append(i.name)
                        } else {
                            con.append(",")
                            con.append(i.name)
                        }
                    }
                    // The event's second argument is "2" for video and "1" for any other mode.
                    if (StringUtils.equals(mode,"video")) {
                        EventLogger.logEvent(
                            "call_quality_pop_submit_click",
                            "2",
                            con.toString(),
                            "",
                            "",
                            ""
                        )
                    } else {
                        EventLogger.logEvent(
                            "call_quality_pop_submit_click",
                            "1",
                            con.toString(),
                            "",
                            "",
                            ""
                        )
                    }
                }
                // The report request starts before the thank-you toast and dismiss, and its result
                // is not awaited.
                submitRatingNo()
                ToastUtil.show("\u611f\u8c22\u60a8\u7684\u8bc4\u4ef7")
                dismiss()
            } else {
                ToastUtil.show("\u6700\u5c11\u9009\u62e9\u4e00\u4e2a\u4e0d\u6ee1\u610f\u7684\u539f\u56e0")
            }
        }
    }
}
