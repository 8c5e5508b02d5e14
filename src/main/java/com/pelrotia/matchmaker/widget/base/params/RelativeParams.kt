package com.pelrotia.matchmaker.widget.base.params

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.RelativeLayout

/**
 * Placement in a RelativeLayout host: size and margins in dp (negative sizes are
 * MATCH_PARENT / WRAP_CONTENT), plus RelativeLayout rules that take no anchor view.
 */
class RelativeParams private constructor(
    val widthDp: Int,
    val heightDp: Int,
    val marginLeft: Int,
    val marginTop: Int,
    val marginRight: Int,
    val marginBottom: Int,
    val rules: List<Int>
) : BaseWidgetParams() {

    override fun convertToParams(): ViewGroup.LayoutParams {
        val params = RelativeLayout.LayoutParams(size(widthDp), size(heightDp))
        params.setMargins(px(marginLeft), px(marginTop), px(marginRight), px(marginBottom))
        for (rule in rules) {
            params.addRule(rule)
        }
        return params
    }

    private fun size(dp: Int): Int = if (dp < 0) dp else px(dp)

    private fun px(dp: Int): Int = (dp * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    class Builder {
        private var widthDp = ViewGroup.LayoutParams.WRAP_CONTENT
        private var heightDp = ViewGroup.LayoutParams.WRAP_CONTENT
        private var marginLeft = 0
        private var marginTop = 0
        private var marginRight = 0
        private var marginBottom = 0
        private val rules = mutableListOf<Int>()

        fun widthDp(width: Int) = apply { widthDp = width }
        fun heightDp(height: Int) = apply { heightDp = height }
        fun marginLeft(margin: Int) = apply { marginLeft = margin }
        fun marginTop(margin: Int) = apply { marginTop = margin }
        fun marginRight(margin: Int) = apply { marginRight = margin }
        fun marginBottom(margin: Int) = apply { marginBottom = margin }
        fun addAlignRule(verb: Int) = apply { rules.add(verb) }

        fun build(): RelativeParams =
            RelativeParams(widthDp, heightDp, marginLeft, marginTop, marginRight, marginBottom, rules.toList())
    }
}
