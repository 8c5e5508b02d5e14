package com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.views

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

/**
 * Fixed tab at the right end of the beauty tab bar: an icon above a short label (the reset button).
 */
class RightTabView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : LinearLayout(context, attrs, defStyle) {

    val img: ImageView = ImageView(context)
    val txt: TextView = TextView(context)

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val size = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20f, resources.displayMetrics).toInt()
        addView(img, LayoutParams(size, size))
        txt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10f)
        txt.setTextColor(Color.parseColor("#aaaaaa"))
        txt.gravity = Gravity.CENTER
        addView(txt, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
    }
}
