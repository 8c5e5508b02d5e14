package com.pelrotia.matchmaker.view.banner.listener;

/**
 * Told which banner page (or text line) was tapped; implement either method.
 */
public interface OnBannerClickListener {

    default void onBannerClick(int position) {
        onItemClick(position);
    }

    default void onItemClick(int position) {
    }
}
