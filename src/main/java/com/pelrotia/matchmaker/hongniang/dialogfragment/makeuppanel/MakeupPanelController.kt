/*
 * Feeds the makeup list from the user's beauty config into the inherited adapter and opens a sub
 * panel when a makeup group is picked. applyUserBeautyConfig registers a group listener. On the
 * first pick it builds a single MakeupPanelView and attaches it to rootView, then it reuses that
 * view, fills it with the group and its list, and shows it. makeupData and selectedMakeup read
 * from that panel, so both stay null until a group has been opened once.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment.makeuppanel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.bean.ByteDanceEntity
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.bean.ByteDanceEntity.Makeup

class MakeupPanelController(mContext: Context, val rootView:View) : BaseBeautyPanel<MakeupListController>(mContext,1) {


    private var makeupView:MakeupPanelView? = null

    val makeupData : Makeup?
        get() = makeupView?.makeupData


    fun setPanelChecked(isChecked:Boolean){
        adapter?.setEnabled(isChecked)
    }

    val selectedMakeup:Makeup?
    get() = makeupView?.mAdapter?.selectedMakeup



    override fun applyUserBeautyConfig(userBeautyConfig: ByteDanceEntity) {
        // When the config has no makeup, the adapter's data is left as it was, but the callback
        // and group listener are still installed.
        userBeautyConfig.makeup?.run {
            adapter?.setMakeupData(null,this)
        }
        adapter?.setCallback(callback)
        adapter?.setGroupListener { parent, list ->
            if (makeupView == null) {
                val context = mRootView.context
                makeupView = MakeupPanelView(context)
                // rootView must be a ViewGroup, or this cast throws the first time a group is
                // opened.
                makeupView?.attachTo(rootView as ViewGroup)
            }
            makeupView?.setData(parent,list,callback)
            makeupView?.show()
        }
    }

    /**
     * Does nothing when the panel has never been created.
     */
    fun hidePanelIfShown() {
        if (makeupView?.isShown == true) {
            makeupView?.dismiss()
        }
    }

    fun hidePanelIfVisible() {
        if (makeupView?.isShowing() == true) {
            makeupView?.dismiss()
        }
    }

}
