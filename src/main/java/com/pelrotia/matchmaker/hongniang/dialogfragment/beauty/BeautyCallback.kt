/*
 * Declares the events a beauty panel reports: a chosen beauty item, a makeup style or filter with
 * an apply flag, a makeup change with old and new values, reset and dismissal.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment.beauty

import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.bean.ByteDanceEntity

interface BeautyCallback {
    fun onBeautySelected(beauty: ByteDanceEntity.Beauty)
    fun onMakeupStyleSelected(makeupStyle: ByteDanceEntity.MakeupStyle.MakeupStyleEntity, apply: Boolean)
    fun onFilterSelected(filter: ByteDanceEntity.Filter.FilterEntity, apply: Boolean)
    fun onMakeupChanged(oldMakeup: ByteDanceEntity.Makeup, makeup: ByteDanceEntity.Makeup)
    fun onReset()
    fun dismiss()

}
