/*
 * Records exposure of lover room banner pages: when a page is selected while the fragment is
 * visible and not scrolled far, its position is stored once in exposedPositions and an event is
 * logged with that banner's id.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import androidx.viewpager.widget.ViewPager;

import com.talvetra.framework.utils.DisplayUtils;
import com.talvetra.resdownloader.log.MLog;
import com.pelrotia.matchmaker.bean.DynamicResponse;
import com.pelrotia.matchmaker.util.EventLogger;

import java.util.ArrayList;

class LoverRoomPageListener implements ViewPager.OnPageChangeListener {
    final LoverRoomFragment loverRoomFragment;
    final ArrayList items;

    LoverRoomPageListener(LoverRoomFragment fragment, ArrayList list) {
        this.loverRoomFragment = fragment;
        this.items = list;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // The 97 dp limit is converted to pixels and compared with the absolute scrollOffset; a
        // position already stored is skipped, so a page is logged only once while it stays in
        // exposedPositions.
        if (this.loverRoomFragment.isVisibleToUser && Math.abs(this.loverRoomFragment.scrollOffset) < DisplayUtils.dpToPx(97.0f) && !this.loverRoomFragment.exposedPositions.contains(Integer.valueOf(position))) {
            this.loverRoomFragment.exposedPositions.add(Integer.valueOf(position));
            MLog.e("kkkk", position + "----");
            // items is indexed by the selected page position, so it must cover every page.
            EventLogger.logEventWithId("2-8", "banner_e", ((DynamicResponse.Banner) this.items.get(position)).id);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
