package com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.views

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Text tab of the beauty tab bar with an indicator bar under the text; the indicator shows while
 * the tab is selected.
 */
class MoliveTab @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    val textView: TextView = TextView(context)
    val indicator: View = View(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        textView.gravity = Gravity.CENTER
        addView(textView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        val dm = resources.displayMetrics
        val lp = LayoutParams(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, dm).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2f, dm).toInt()
        )
        lp.topMargin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4f, dm).toInt()
        indicator.visibility = View.INVISIBLE
        addView(indicator, lp)
    }

    fun setTabPadding(left: Int, top: Int, right: Int, bottom: Int) {
        setPadding(left, top, right, bottom)
    }

    fun setText(text: CharSequence?): MoliveTab {
        textView.text = text
        return this
    }

    /** A null list keeps the current text color. */
    fun setTextColors(colors: ColorStateList?) {
        colors?.let { textView.setTextColor(it) }
    }

    /** 0 leaves the indicator without a background. */
    fun setIndicatorResource(resId: Int) {
        if (resId != 0) {
            indicator.setBackgroundResource(resId)
        }
    }

    override fun setSelected(selected: Boolean) {
        super.setSelected(selected)
        indicator.visibility = if (selected) View.VISIBLE else View.INVISIBLE
    }
}
