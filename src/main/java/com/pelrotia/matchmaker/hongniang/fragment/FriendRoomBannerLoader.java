/*
 * Supplies the friend room banner images, loading each BannerBean's picture URL into the given
 * ImageView through ImageLoader tied to the fragment.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import android.content.Context;
import android.widget.ImageView;

import com.pelrotia.matchmaker.bean.BannerBean;
import com.pelrotia.matchmaker.image.ImageLoader;
import com.pelrotia.matchmaker.view.banner.loader.BannerImageLoader;

class FriendRoomBannerLoader extends BannerImageLoader {
    final FriendRoomFragment friendRoomFragment;

    FriendRoomBannerLoader(FriendRoomFragment fragment) {
        this.friendRoomFragment = fragment;
    }

    @Override
    public void displayImage(Context context, Object banner, ImageView imageView, int position) {
        // The banner item must be a BannerBean, otherwise the cast throws ClassCastException.
        ImageLoader.loadFragment(this.friendRoomFragment, ((BannerBean) banner).getPic_url(), imageView);
    }
}
