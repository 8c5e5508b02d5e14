/*
 * Inflates view_work_station into this LinearLayout and keeps its stage label and heart icon,
 * which configure and setStageText then adjust.
 */
package com.pelrotia.matchmaker.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.pelrotia.matchmaker.R

/**
 * 工位视图
 */
class WorkStationView : LinearLayout {
    private var tvStageOne: TextView? = null
    private var ivHeart: ImageView?= null

    constructor(context: Context) : super(context) {
        initViews()
    }
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initViews()
    }
    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initViews()
    }

    private fun initViews() {
        inflate(context, R.layout.view_work_station, this)
        ivHeart = findViewById(R.id.iv_heart)
        tvStageOne = findViewById(R.id.tv_stage_one)
    }

    /**
     * alignEnd gives zero width with weight 1, so the view fills leftover space in a horizontal
     * LinearLayout parent and pushes its content to the end; passing false leaves earlier params
     * and gravity untouched.
     */
    fun configure(alignEnd: Boolean = false, showHeart: Boolean = false) {
        if (alignEnd) {
            layoutParams =
                LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0f)
            gravity = Gravity.END
        }
        ivHeart?.visibility = if (showHeart) VISIBLE else GONE
    }

    /**
     * textColor must be a colour string Color.parseColor accepts, such as #RRGGBB or #AARRGGBB, or
     * it throws IllegalArgumentException.
     */
    fun setStageText(text: String, textColor: String) {
        tvStageOne?.text = text
        tvStageOne?.setTextColor(Color.parseColor(textColor))
    }
}
