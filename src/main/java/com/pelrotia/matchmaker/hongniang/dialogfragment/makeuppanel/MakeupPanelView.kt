package com.pelrotia.matchmaker.hongniang.dialogfragment.makeuppanel

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelrotia.matchmaker.hongniang.dialogfragment.beauty.BeautyCallback
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.bean.ByteDanceEntity.Makeup
import com.pelrotia.matchmaker.util.ViewOutlineUtils

/**
 * Sub panel laid over the makeup page: a back button and the choices of one makeup group.
 */
class MakeupPanelView(context: Context) : FrameLayout(context) {

    /** The group whose choices are shown. */
    var makeupData: Makeup? = null
        private set

    var mAdapter: MakeupAdapter? = MakeupAdapter()
        private set

    init {
        setBackgroundColor(Color.WHITE)
        isClickable = true
        val content = LinearLayout(context)
        content.orientation = LinearLayout.HORIZONTAL
        content.gravity = Gravity.CENTER_VERTICAL
        val back = TextView(context)
        back.text = "<"
        back.textSize = 20f
        back.setTextColor(Color.parseColor("#575757"))
        val padding = ViewOutlineUtils.dpToPx(12f)
        back.setPadding(padding, 0, padding, 0)
        back.setOnClickListener { dismiss() }
        content.addView(back, LinearLayout.LayoutParams(-2, -1))
        val list = RecyclerView(context)
        list.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        list.adapter = mAdapter
        content.addView(list, LinearLayout.LayoutParams(0, -2, 1f))
        addView(content, LayoutParams(-1, -1))
        visibility = View.GONE
    }

    /** Adds the panel to the parent, covering it; a panel already attached elsewhere is moved. */
    fun attachTo(parent: ViewGroup) {
        (getParent() as? ViewGroup)?.removeView(this)
        parent.addView(this, ViewGroup.LayoutParams(-1, -1))
    }

    fun setData(parent: Makeup, list: List<Makeup>, callback: BeautyCallback?) {
        makeupData = parent
        mAdapter?.listener = callback
        mAdapter?.setParentAndDatas(parent, list)
    }

    fun show() {
        visibility = View.VISIBLE
        bringToFront()
    }

    fun isShowing(): Boolean = visibility == View.VISIBLE

    fun dismiss() {
        visibility = View.GONE
    }
}
