/*
 * Handles taps on the lover room banner: logs an event carrying the tapped banner's id, then
 * routes its goto URL through NotifyActionRouter from the fragment's activity.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import com.pelrotia.matchmaker.bean.DynamicResponse;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.EventLogger;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.view.banner.listener.OnBannerClickListener;

import java.util.ArrayList;

class LoverRoomBannerClickListener implements OnBannerClickListener {
    final LoverRoomFragment loverRoomFragment;
    final ArrayList items;

    LoverRoomBannerClickListener(LoverRoomFragment fragment, ArrayList list) {
        this.loverRoomFragment = fragment;
        this.items = list;
    }

    @Override
    public void onItemClick(int position) {
        // Throttled taps, where ClickThrottle.tryPass() returns true, are neither logged nor
        // routed.
        if (ClickThrottle.tryPass()) {
            return;
        }
        // items must hold DynamicResponse.Banner objects and position must be a valid index, or
        // the lookup or cast throws before anything is routed.
        EventLogger.logEventWithId("2-8", "banner_e", ((DynamicResponse.Banner) this.items.get(position)).id);
        NotifyActionRouter.handleUri(this.loverRoomFragment.getActivity(), GotoUrlUtils.toGotoUrl(((DynamicResponse.Banner) this.items.get(position)).goto_url));
    }
}
