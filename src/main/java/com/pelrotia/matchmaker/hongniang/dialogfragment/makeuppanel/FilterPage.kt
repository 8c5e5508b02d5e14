/*
 * Page that wraps a FilterAdapter and keeps the last filter config it was given.
 * applyUserBeautyConfig loads the list and wires the callback. onUserBeautyConfigChanged picks the
 * entry matching the config's id and key, redraws, and reports that entry. selectDefault
 * re-selects the entry named 原画 as a non-user change.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment.makeuppanel

import android.content.Context
import android.text.TextUtils
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.bean.ByteDanceEntity

class FilterPage(context: Context) :
    BaseBeautyPanel<FilterAdapter>(context, 3) {
    private var filterConfig: ByteDanceEntity.Filter? = null

    override fun onUserBeautyConfigChanged(userBeautyConfig: ByteDanceEntity) {
        super.onUserBeautyConfigChanged(userBeautyConfig)
        filterConfig = userBeautyConfig.filter
        val filter = userBeautyConfig.filter ?: return
        // An entry must match both id and key. If none matches, the selection is set to null and
        // nothing is reported below.
        getAdapter()?.setSelected(
            filter.list?.firstOrNull {
                TextUtils.equals(it.id, filter.id) && TextUtils.equals(
                    it.key,
                    filter.key
                )
            }
        )
        getAdapter()?.notifyDataSetChanged()
        // Reported with fromUser true even though it comes from a config, unlike selectDefault.
        getAdapter()?.getSelected()?.let { f ->
            callback?.onFilterSelected(f, true)
        }
    }

    override fun applyUserBeautyConfig(userBeautyConfig: ByteDanceEntity) {
        // Items are set before the callback, and setItems redraws with whatever callback the
        // adapter held before.
        getAdapter()?.setItems(userBeautyConfig.filter?.list)
        getAdapter()?.setCallback(callback)
        filterConfig = userBeautyConfig.filter
    }

    fun getFilterConfig(): ByteDanceEntity.Filter? = filterConfig

    /** Returns the adapter's selected filter. */
    fun getSelectedFilter(): ByteDanceEntity.Filter.FilterEntity? =
        getAdapter()?.currentSelection()

    /** Selects the default filter (原画) as a non-user change. */
    fun selectDefault() {
        // If no entry has that name, or the config is not loaded, restoreSelection receives null
        // and nothing changes.
        val defaultFilter = filterConfig?.list?.firstOrNull { it.name == "原画" }
        getAdapter()?.restoreSelection(defaultFilter)
    }
}
