package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.view.LayoutInflater
import android.view.View
import com.pelrotia.matchmaker.R

/**
 * Details of the date gift bought in SendGfitDialogFragment; opened as its child dialog and closed
 * by the close button or a tap outside the card.
 */
class CpddDetailBuyFragment : BaseDialogFragment() {

    companion object {
        /**
         * A new dialog on every read, so each tap shows a fresh one.
         */
        val instance: CpddDetailBuyFragment
            get() = CpddDetailBuyFragment()
    }

    private var rootView: View? = null
    private var closeView: View? = null

    override fun setContentView(inflater: LayoutInflater): View =
        inflater.inflate(R.layout.dialog_cpdd_detail_buy, null)

    override fun initView(view: View) {
        rootView = view
        closeView = view.findViewById(R.id.iv_close)
    }

    override fun initListener() {
        rootView?.setOnClickListener { dismiss() }
        closeView?.setOnClickListener { dismiss() }
    }
}
