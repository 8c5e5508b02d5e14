/*
 * Styles a text view as a gender badge. setSexStyle bolds the text, sets the label when one is
 * given, and picks the icon, background and text color by type: 1 takes the man resources and
 * every other value takes the women ones. A separate id-to-view map keeps the results of
 * findViewById until clearCachedViews empties it.
 */
package com.pelrotia.matchmaker.hongniang.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.util.StringUtils

class GenderTextView : AppCompatTextView {

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Only getCachedView fills this map and only clearCachedViews empties it. It is exposed to
     * Java as a plain field.
     */
    @JvmField
    var viewCache: MutableMap<Int, View> = LinkedHashMap()

    @SuppressLint("SetTextI18n")
    fun setSexStyle(sex: String?, type: Int) {
        paint.isFakeBoldText = true //设置UI文字加粗
        // A null or empty label leaves the current text in place, so only the styling changes.
        if (!StringUtils.isEmpty(sex)) {
            text = sex
        }
        if (type ==1) { // 男
            val drawable = ResourcesCompat.getDrawable(resources, R.drawable.chat_ic_sex_sign_man_card, null)
            if (drawable != null) {
                // setCompoundDrawables draws the icon at whatever bounds it already has, so they
                // must be set first; here they make a 30 by 30 pixel square.
                drawable.setBounds(0, 0,30, 30)
                setCompoundDrawables(drawable, null, null, null)
            }
            setBackgroundResource(R.drawable.bg_feed_detail_sex_man_bg)
            setTextColor(Color.parseColor("#5374FF"))
        } else {
            val drawable = ResourcesCompat.getDrawable(resources, R.drawable.chat_ic_sex_sign_women_card, null)
            if (drawable != null) {
                drawable.setBounds(0, 0,30,30)
                setCompoundDrawables(drawable, null, null, null)
            }
            setBackgroundResource(R.drawable.bg_feed_detail_sex_bg)
            setTextColor(Color.parseColor("#FE377F"))
        }
    }

    fun clearCachedViews() {
        viewCache.clear()
    }
    
    fun getCachedView(id: Int): View? {
        var view = viewCache[id]
        // When findViewById also finds nothing, the miss is not stored, so that id is looked up
        // again on every call.
        if (view == null) {
            view = findViewById(id)
            if (view != null) {
                viewCache[id] = view
            }
        }
        return view
    }
    
}
