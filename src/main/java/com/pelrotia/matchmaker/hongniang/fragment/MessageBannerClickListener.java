/*
 * Handles taps on the message screen banner by routing the tapped BannerBean's goto URL through
 * NotifyActionRouter from the fragment's activity.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import com.pelrotia.matchmaker.bean.BannerBean;
import com.pelrotia.matchmaker.helper.NotifyActionRouter;
import com.pelrotia.matchmaker.util.ClickThrottle;
import com.pelrotia.matchmaker.util.GotoUrlUtils;
import com.pelrotia.matchmaker.view.banner.listener.OnBannerClickListener;

import java.util.ArrayList;

class MessageBannerClickListener implements OnBannerClickListener {
    final MessageFragment messageFragment;
    final ArrayList items;

    MessageBannerClickListener(MessageFragment fragment, ArrayList list) {
        this.messageFragment = fragment;
        this.items = list;
    }

    @Override
    public void onItemClick(int position) {
        // A tap is ignored whenever ClickThrottle.tryPass() returns true.
        if (ClickThrottle.tryPass()) {
            return;
        }
        // items must hold BannerBean objects and position must be a valid index into it, or the
        // lookup or cast throws.
        NotifyActionRouter.handleUri(this.messageFragment.getActivity(), GotoUrlUtils.toGotoUrl(((BannerBean) this.items.get(position)).getGoto_url()));
    }
}
