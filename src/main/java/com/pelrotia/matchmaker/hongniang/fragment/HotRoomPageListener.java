package com.pelrotia.matchmaker.hongniang.fragment;

import androidx.viewpager.widget.ViewPager;

import com.talvetra.framework.utils.DisplayUtils;

/**
 * Tracks which banner positions have been shown while visible.
 */
class HotRoomPageListener implements ViewPager.OnPageChangeListener {
    final HotRoomFragment hotRoomFragment;

    HotRoomPageListener(HotRoomFragment fragment) {
        this.hotRoomFragment = fragment;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageSelected(int i) {
        // Records a position once, and only when the page is visible and the scroll is under 97dp.
        if (this.hotRoomFragment.isResumed && Math.abs(this.hotRoomFragment.scrollDistance) < DisplayUtils.dpToPx(97.0f) && !this.hotRoomFragment.exposedPositions.contains(Integer.valueOf(i))) {
            this.hotRoomFragment.exposedPositions.add(Integer.valueOf(i));
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public void onPageScrollStateChanged(int i) {
    }
}
