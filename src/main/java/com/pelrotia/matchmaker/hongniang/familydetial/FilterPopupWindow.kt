/*
 * Shows a wrap-content popup menu inflated from filter_pop with five filter options. A tap on an
 * option sends a label string and an integer code to the callback set by setItemClick, and then
 * closes the popup. The codes are 0 for men only, 1 for women only, 2 for weekly activity, 3 for
 * total activity and 4 for default. The popup closes even when no callback has been set.
 */
package com.pelrotia.matchmaker.hongniang.familydetial

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupWindow
import com.pelrotia.matchmaker.R

class FilterPopupWindow( var context:Context) : PopupWindow(context) {
    init {
        height = LinearLayout.LayoutParams.WRAP_CONTENT
        width = LinearLayout.LayoutParams.WRAP_CONTENT
        // Outside touches and focus let the popup close when the user taps elsewhere. The
        // transparent background leaves only the layout's own drawing visible.
        isOutsideTouchable=true
        isFocusable=true
        setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // Inflated without a parent because a popup has none, so the XML root's own layout params
        // are not applied.
        val inflate = LayoutInflater.from(context).inflate(R.layout.filter_pop, null, false)
        contentView = inflate
       bindClicks(inflate)
    }

    /**
     * Declared after init, but that is harmless: the listeners bound in init read it only when a
     * tap happens.
     */
    private var itemClick:((String,Int)->Unit)? =null

    fun setItemClick(itemClick: (String, Int) -> Unit) {
        this.itemClick = itemClick
    }

    private fun bindClicks(inflate: View) {
        inflate.findViewById<View>(R.id.filter_week_huoy).setOnClickListener {
            onWeekClick(this,it)

        }
        inflate.findViewById<View>(R.id.filter_total_huoy).setOnClickListener {
            onTotalClick(this,it)

        }
        inflate.findViewById<View>(R.id.filter_only_men).setOnClickListener {
            onMenOnlyClick(this,it)
        }
        inflate.findViewById<View>(R.id.filter_only_women).setOnClickListener {
            onWomenOnlyClick(this,it)

        }
        inflate.findViewById<View>(R.id.filter_only_defult).setOnClickListener {
            onDefaultClick(this,it)
        }
    }

    private fun onWeekClick(popupWindow: PopupWindow, it: View) {
        // The callback runs before dismiss, so the caller receives the choice while the popup is
        // still showing.
        itemClick?.invoke("周活跃值",2)
        popupWindow.dismiss()

    }

    private fun onTotalClick(popupWindow: PopupWindow, it: View) {
        itemClick?.invoke("总活跃值",3)
        popupWindow.dismiss()
    }

    private fun onMenOnlyClick(popupWindow: PopupWindow, it: View) {
        itemClick?.invoke("仅看男生",0)
        popupWindow.dismiss()
    }

    private fun onWomenOnlyClick(popupWindow: PopupWindow, it: View) {
        itemClick?.invoke("仅看女生",1)
        popupWindow.dismiss()
    }

    private fun onDefaultClick(
        popupWindow: PopupWindow,
        it: View
    ) {
        itemClick?.invoke("默认",4)
        popupWindow.dismiss()
    }
}
