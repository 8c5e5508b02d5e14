package com.pelrotia.matchmaker.widget.base.params

import android.content.res.Resources
import android.view.ViewGroup
import android.widget.RelativeLayout

/**
 * Placement in a RelativeLayout host: size and margins in dp (negative sizes are
 * MATCH_PARENT / WRAP_CONTENT), plus placement against the host's own edges (the widgets' verbs, see verb).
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
            params.addRule(verb(rule))
        }
        return params
    }

    // The widgets' own verbs (2 right, 3 bottom, 4 centred across, as their margins show), not RelativeLayout's
    // numbers (whose 2, 3 and 4 need an anchor view).
    private fun verb(rule: Int): Int = when (rule) {
        2 -> RelativeLayout.ALIGN_PARENT_RIGHT
        3 -> RelativeLayout.ALIGN_PARENT_BOTTOM
        4 -> RelativeLayout.CENTER_HORIZONTAL
        else -> rule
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
