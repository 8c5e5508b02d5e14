/*
 * Shows a dialog confirming the chosen gender. The factory puts the isMan flag in the arguments
 * and keeps the caller's OnButtonClick in a field. onActivityCreated reads that flag to fill the
 * colored heading, the notice text and the avatar, then wires the click handlers. Clicking
 * maleLayout reports onCancel, unknownLayout reports onConfirm, and femaleIcon only closes the
 * dialog. Each handler dismisses the dialog after its callback.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.databinding.FragmentSexSelectBinding

class SexSelectFragment : BaseDialogFragment() {
    /**
     * Assigned only in setContentView, so any earlier use throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FragmentSexSelectBinding

    interface OnButtonClick {
        //点的哪里
        fun onConfirm()
        fun onCancel()
    }

    /**
     * Stays null unless the factory sets it; the clicks then still dismiss the dialog but notify
     * nobody.
     */
    private var onButtonClick: OnButtonClick? = null

    /**
     * 设置对话框按钮监听器
     */
    private fun setOnButtonClickListener(click: OnButtonClick) {
        this.onButtonClick = click
    }

    companion object {
        @JvmStatic
        fun newInstance(isMan: Boolean,click: OnButtonClick): SexSelectFragment {
            // The listener is set directly on the new instance; only isMan travels through the
            // arguments bundle.
            return SexSelectFragment().apply {
                val bundle = Bundle()
                bundle.putBoolean("isMan",isMan)
                arguments = bundle
                setOnButtonClickListener(click)
            }
        }
    }
    override fun setContentView(inflater: LayoutInflater): View {
        binding = FragmentSexSelectBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Left empty; all setup happens in onActivityCreated instead.
     */
    override fun initData() {

    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Throws if the fragment has no arguments, so it must be created through newInstance. A
        // bundle without the key reads as false, which selects the female branch.
        val isMan=arguments?.getBoolean("isMan",false)!!
        if (isMan){//男性
            val femaleString = SpannableString("您选择的性别是 男性")
            val span1 = ForegroundColorSpan(Color.parseColor("#5374ff"))
            // The text is ten characters long, and range 7 to 10 covers the space plus the last
            // two characters, so only the gender word is tinted.
            femaleString.setSpan(span1, 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.femaleText.text = femaleString

            val femaleString2 = SpannableString("进入后只能看到 女性用户")
            val span2 = ForegroundColorSpan(Color.parseColor("#3f446f"))
            femaleString2.setSpan(span2, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val femaleString3 = SpannableString("只能收到 女性用户 的消息")
            val span3 = ForegroundColorSpan(Color.parseColor("#3f446f"))
            femaleString3.setSpan(span3, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            // maleText gets plain text with a line break; only femaleText carries a color span.
            binding.maleText.text = "性别选择后无法修改，且只能\n匹配女性用户"
            binding.maleIcon.setImageResource(R.drawable.avatar_default_all_nan)
        }else{
            val femaleString = SpannableString("您选择的性别是 女性")
            val span1 = ForegroundColorSpan(Color.parseColor("#ff5b92"))
            // Same span range as the male branch because both strings have the same length, tinted
            // in the other color.
            femaleString.setSpan(span1, 7, 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.femaleText.text = femaleString

            val femaleString2 = SpannableString("进入后只能看到 男性用户")
            val span2 = ForegroundColorSpan(Color.parseColor("#3f446f"))
            femaleString2.setSpan(span2, 8, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            val femaleString3 = SpannableString("只能收到 男性用户 的消息")
            val span3 = ForegroundColorSpan(Color.parseColor("#3f446f"))
            femaleString3.setSpan(span3, 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.maleText.text = "性别选择后无法修改，且只能\n匹配男性用户"
            // The avatar follows the same flag, giving each gender its own default drawable.
            binding.maleIcon.setImageResource(R.drawable.avatar_default_all_nv)
        }
        // Closes without notifying the listener, so the caller gets neither onConfirm nor
        // onCancel.
        binding.femaleIcon.setOnClickListener {
            dismiss()
        }
        // The callback fires before dismiss, so the listener runs while the dialog is still
        // attached.
        binding.maleLayout.setOnClickListener {
            onButtonClick?.onCancel()
            dismiss()
        }

        binding.unknownLayout.setOnClickListener {
            onButtonClick?.onConfirm()
            dismiss()
        }

    }

    override fun initListener() {

    }

    override fun initView(view: View) {

    }

}
