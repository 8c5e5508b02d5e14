/*
 * Handles taps on the hot room banner by looking up the tapped entry in the captured banner config
 * and routing its goto URL through NotifyActionRouter from the fragment's activity.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import com.pelrotia.matchmaker.bean.BannerBean;
import com.pelrotia.matchmaker.bean.ChargeBannerBean;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.view.banner.listener.OnBannerClickListener;

class HotRoomBannerClickListener implements OnBannerClickListener {
    final HotRoomFragment hotRoomFragment;
    final ChargeBannerBean bean;

    HotRoomBannerClickListener(HotRoomFragment fragment, ChargeBannerBean chargeBannerBean) {
        this.hotRoomFragment = fragment;
        this.bean = chargeBannerBean;
    }

    @Override
    public void onItemClick(int position) {
        // A tap is ignored whenever ClickThrottle.tryPass() returns true.
        if (ClickThrottle.tryPass()) {
            return;
        }
        // position must be a valid index into getBannerConf(), and each entry must be a
        // BannerBean, or the lookup or cast throws.
        NotifyActionRouter.handleUri(this.hotRoomFragment.getActivity(), GotoUrlUtils.toGotoUrl(((BannerBean) this.bean.getBannerConf().get(position)).getGoto_url()));
    }
}
