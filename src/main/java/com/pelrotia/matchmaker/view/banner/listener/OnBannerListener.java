package com.pelrotia.matchmaker.view.banner.listener;

/**
 * Told which banner page was tapped.
 */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
