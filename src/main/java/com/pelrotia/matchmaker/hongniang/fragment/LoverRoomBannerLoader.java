/*
 * Supplies the lover room banner images, loading each DynamicResponse.Banner's pic_url into the
 * given ImageView through ImageLoader tied to the fragment.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import android.content.Context;
import android.widget.ImageView;

import com.pelrotia.matchmaker.bean.DynamicResponse;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.view.banner.loader.BannerImageLoader;

class LoverRoomBannerLoader extends BannerImageLoader {
    final LoverRoomFragment loverRoomFragment;

    LoverRoomBannerLoader(LoverRoomFragment fragment) {
        this.loverRoomFragment = fragment;
    }

    @Override
    public void displayImage(Context context, Object banner, ImageView imageView, int position) {
        // The banner item must be a DynamicResponse.Banner, otherwise the cast throws
        // ClassCastException.
        ImageLoader.loadFragment(this.loverRoomFragment, ((DynamicResponse.Banner) banner).pic_url, imageView);
    }
}
