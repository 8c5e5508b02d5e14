package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import android.view.View
import com.pelrotia.matchmaker.framework.baseview.HnBaseFragment

/**
 * Base of the home tab lists (recommend, nearby, same province, beauty): what the home page asks
 * of its current list — refresh on re-tap / tab change / filter change, the age filter shown in
 * the filter screen, stopping the voice preview of a row.
 */
abstract class BaseHomeListFragment : HnBaseFragment() {

    /** Lower bound of the age filter of this list, null when unset. */
    open fun getMinAge(): String? = null

    /** Upper bound of the age filter of this list, null when unset. */
    open fun getMaxAge(): String? = null

    /** Tab tapped again: back to the top and reload. */
    open fun onSwipeTopAndRefresh() {}

    /** Tab shown again: reload when the data is old. */
    open fun onTabChangedRefresh() {}

    /** Filter changed: reload from the first page. */
    open fun refreshItems() {
        onSwipeTopAndRefresh()
    }

    /** Reloads the list data (e.g. after the location became known). */
    open fun reloadData() {}

    /** Builds the list content once the views exist. */
    open fun initContent() {}

    /** Registers the list for app events once its views exist. */
    open fun registerEventBus(view: View?) {}

    /** Stops the voice preview of a row (list side / adapter side / playing mark). */
    open fun refreshAdapterUIThread() {}

    open fun stopAudioPlayback() {}

    open fun resetPlayingItem() {}

    override fun initViews(contentView: View?) {
        registerEventBus(contentView)
        initContent()
    }
}
