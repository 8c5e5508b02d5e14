/*
 * Tracks which hot room banner pages get selected while the fragment is resumed and not scrolled
 * away, storing each position at most once in exposedPositions.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import androidx.viewpager.widget.ViewPager;

import com.talvetra.framework.utils.DisplayUtils;

class HotRoomPageListener implements ViewPager.OnPageChangeListener {
    final HotRoomFragment hotRoomFragment;

    HotRoomPageListener(HotRoomFragment fragment) {
        this.hotRoomFragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Adds the position only if isResumed is true, the absolute scrollDistance is below 97 dp
        // converted to pixels, and the position is not already stored; the sign of the distance
        // does not matter.
        if (this.hotRoomFragment.isResumed && Math.abs(this.hotRoomFragment.scrollDistance) < DisplayUtils.dpToPx(97.0f) && !this.hotRoomFragment.exposedPositions.contains(Integer.valueOf(position))) {
            this.hotRoomFragment.exposedPositions.add(Integer.valueOf(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
