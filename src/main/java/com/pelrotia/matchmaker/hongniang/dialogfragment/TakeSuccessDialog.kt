/*
 * Shows a success dialog with the withdrawn reward value and closes when its root view is tapped.
 * newInstance stores the value in arguments, and initView reads it back and fills the text.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import com.pelrotia.matchmaker.databinding.FragmentLoveRoomTakeSucessBinding
import com.pelrotia.matchmaker.util.StringUtils

class TakeSuccessDialog : BaseDialogFragment() {
    lateinit var binding: FragmentLoveRoomTakeSucessBinding
    private var rewardValue: String = ""

    companion object {
        @JvmStatic
        fun newInstance(rewardValue: String): TakeSuccessDialog = TakeSuccessDialog().apply {
            arguments = Bundle().apply {
                putString("rewardValue", rewardValue)
            }
        }
    }

    override fun initListener() {}

    override fun setContentView(inflater: LayoutInflater): View {
        binding = FragmentLoveRoomTakeSucessBinding.inflateView(inflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {}

    override fun initView(view: View) {
        arguments?.apply {
            // A missing or null value becomes "0", while an empty string leaves the layout text
            // unchanged.
            rewardValue = getString("rewardValue", "0")
        }
        if (StringUtils.isNotEmpty(rewardValue)){
            binding.tvContent.text = rewardValue
        }

        // initListener wires nothing, so the whole root view serves as the close control.
        binding.root.setOnClickListener {
            dismiss()
        }
    }



    override fun onDestroyView() {
        super.onDestroyView()
    }
}
