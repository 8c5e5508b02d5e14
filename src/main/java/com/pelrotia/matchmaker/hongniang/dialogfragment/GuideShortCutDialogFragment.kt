/*
 * Shows a shortcut guide dialog whose close icon, background and confirm view all dismiss it; only
 * the confirm view also reports onResult(0, "success"). The callback lives in the companion
 * object, so all instances share it and each create call replaces it. initView must assign the
 * lateinit views before initListener reads them.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.view.LayoutInflater
import android.view.View
import com.pelrotia.matchmaker.hongniang.callback2.ResultCallback
import com.pelrotia.xintian.R

class GuideShortCutDialogFragment : BaseDialogFragment(), View.OnClickListener {
    companion object {
        /**
         * Being static, this callback outlives the dialog and keeps whatever was passed to the
         * latest create.
         */
        private var callBack: ResultCallback? = null

        fun create(callBack: ResultCallback): GuideShortCutDialogFragment {
            setCallBack(callBack)
            return GuideShortCutDialogFragment()
        }

        private fun setCallBack(callBack: ResultCallback?) {
            Companion.callBack = callBack
        }

    }

    private lateinit var backView: View
    private lateinit var rootView: View
    private lateinit var tvCommit: View


    override fun initData() {

    }

    override fun initListener() {
        backView.setOnClickListener(this)
        rootView.setOnClickListener(this)
        tvCommit.setOnClickListener(this)
    }

    override fun initView(view: View?) {
        if (view != null) {
            backView = view.findViewById(R.id.iv_dialog_close)
            rootView = view.findViewById(com.pelrotia.matchmaker.R.id.root_layout)
            tvCommit = view.findViewById(R.id.tv_commit)
        }
    }

    override fun setContentView(inflater: LayoutInflater?): View {
        return View.inflate(activity, com.pelrotia.matchmaker.R.layout.dialog_guide_shortcut, null)
    }

    /**
     * Views are matched by reference against the stored fields, so a click from any other view
     * does nothing.
     */
    override fun onClick(v: View?) {

        when {
            v == backView -> {
                dismiss()
            }
            v == rootView -> {
                dismiss()
            }
            v == tvCommit -> {
                // The dialog is dismissed before the callback runs, so the callback sees it
                // already closing.
                dismiss()
                callBack?.onResult(0, "success")
            }

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
