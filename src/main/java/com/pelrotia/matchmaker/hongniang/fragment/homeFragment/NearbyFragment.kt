package com.pelrotia.matchmaker.hongniang.fragment.homeFragment

import android.view.View
import com.pelrotia.matchmaker.R

/**
 * 附近 tab of the older home configuration (home type 4): the nearby list, which the server can
 * switch off for the user's city (show_nearby_user).
 */
class NearbyFragment : NearbyFragmentV2() {

    /** 1 shows the nearby users, anything else hides the list. */
    fun setNearbyUserVisible(show: Int) {
        view?.findViewById<View>(R.id.rv_list_nearby_home)?.visibility = if (show == 1) View.VISIBLE else View.GONE
    }
}
