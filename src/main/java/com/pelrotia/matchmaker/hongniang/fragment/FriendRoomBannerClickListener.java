/*
 * Handles taps on the friend room banner by looking up the tapped entry in the captured banner
 * config and routing its goto URL through NotifyActionRouter from the fragment's activity.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import com.pelrotia.matchmaker.bean.BannerBean;
import com.pelrotia.matchmaker.bean.ChargeBannerBean;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.view.banner.listener.OnBannerClickListener;

class FriendRoomBannerClickListener implements OnBannerClickListener {
    final FriendRoomFragment friendRoomFragment;
    final ChargeBannerBean bean;

    FriendRoomBannerClickListener(FriendRoomFragment fragment, ChargeBannerBean chargeBannerBean) {
        this.friendRoomFragment = fragment;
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
        NotifyActionRouter.handleUri(this.friendRoomFragment.getActivity(), GotoUrlUtils.toGotoUrl(((BannerBean) this.bean.getBannerConf().get(position)).getGoto_url()));
    }
}
