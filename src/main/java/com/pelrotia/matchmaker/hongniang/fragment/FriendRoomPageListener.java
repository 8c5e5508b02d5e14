/*
 * Tracks which friend room banner pages get selected while the fragment is shown and not scrolled
 * away, storing each position at most once in the fragment's roomIdList.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import androidx.viewpager.widget.ViewPager;

import com.talvetra.framework.utils.DisplayUtils;

class FriendRoomPageListener implements ViewPager.OnPageChangeListener {
    final FriendRoomFragment friendRoomFragment;

    FriendRoomPageListener(FriendRoomFragment fragment) {
        this.friendRoomFragment = fragment;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        // Adds the position only if isFragmentShown is true, the absolute scrollOffset is below 97
        // dp converted to pixels, and the position is not already listed; the sign of the offset
        // does not matter.
        if (this.friendRoomFragment.isFragmentShown && Math.abs(this.friendRoomFragment.scrollOffset) < DisplayUtils.dpToPx(97.0f) && !this.friendRoomFragment.roomIdList.contains(Integer.valueOf(position))) {
            this.friendRoomFragment.roomIdList.add(Integer.valueOf(position));
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
