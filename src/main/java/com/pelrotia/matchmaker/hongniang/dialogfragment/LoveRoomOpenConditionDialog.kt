/*
 * Shows a dialog with an optional title and one numbered line for each condition string.
 * newInstance stores the title and the array in the arguments. initView reads them back, sets the
 * title, builds a TextView for each condition with a coloured numbered prefix, appends it to
 * containerLayout, and makes both the icon and the title views close the dialog. initData and
 * initListener are empty.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.pelrotia.matchmaker.databinding.FragmentLoveRoomConditionBinding
import com.pelrotia.matchmaker.util.StringUtils

class LoveRoomOpenConditionDialog : BaseDialogFragment() {

    companion object {
        @JvmStatic
        fun newInstance(title: String?, conditions: Array<String>?): LoveRoomOpenConditionDialog {
            val args = Bundle().apply {
                putString("title", title)
                putStringArray("conditions", conditions)
            }
            return LoveRoomOpenConditionDialog().apply {
                arguments = args
            }
        }
    }

    /**
     * Stays null until initView reads it from the arguments.
     */
    private var conditions: Array<String>? = null
    private var title: String? = ""
    lateinit var binding: FragmentLoveRoomConditionBinding

    override fun initView(view: View) {
        title = arguments?.getString("title")
        conditions = arguments?.getStringArray("conditions")
        if (StringUtils.isNotEmpty(title)) {
            binding.conditionText.text = title
        }
        conditions?.run {
            // For an empty array no views are added; return@run leaves only the run block, so the
            // click listeners below are still set.
            if (isNullOrEmpty()) return@run
            conditions?.forEachIndexed { index, s ->
                val textView = TextView(this@LoveRoomOpenConditionDialog.context)
                // The index is 0-based, so numbering starts at 1: index 0 gives "好礼1：" (4 chars)
                // and index 9 gives "好礼10：" (5 chars).
                val prefix = "好礼" + (index + 1) + "："
                val sp = SpannableString(prefix + s)
                try {
                    // The span covers exactly the prefix. In "好礼1：Foo", chars 0 to 3 turn pink and
                    // "Foo" keeps the text colour set below.
                    sp.setSpan(
                        ForegroundColorSpan(Color.parseColor("#FE377F")),
                        0,
                        prefix.length,
                         Spanned.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                } catch (e: Exception) {
                    // If this fails, the line is still added, but the prefix is not coloured.
                    e.printStackTrace()
                }
                textView.textSize = 14f
                // These padding values are raw pixels, not dp.
                textView.setPadding(0, 10, 0, 10)
                textView.setTextColor(Color.parseColor("#3F446F"))
                textView.text = sp
                // The rows are appended in array order below whatever the layout already holds.
                binding.containerLayout.addView(textView)
            }
        }
        binding.iconView.setOnClickListener{
            dismiss()
        }
        binding.conditionTitle.setOnClickListener{
            dismiss()
        }
    }

    override fun setContentView(inflater: LayoutInflater): View {
        binding = FragmentLoveRoomConditionBinding.inflate(inflater)
        return binding.root
    }

    @SuppressLint("SetTextI18n")
    override fun initData() {
    }

    override fun initListener() {
    }
}
