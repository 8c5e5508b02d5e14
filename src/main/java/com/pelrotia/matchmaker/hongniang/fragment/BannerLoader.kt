/*
 * Loads each banner slide's picture for the recommend screen: the slide item is cast to
 * DynamicResponse.Banner and its pic_url goes through ImageLoader into the given ImageView.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import android.content.Context
import android.widget.ImageView
import com.pelrotia.matchmaker.bean.DynamicResponse
import com.pelrotia.matchmaker.hongniang.fragment.homeFragment.RecommendFragment
import com.pelrotia.matchmaker.imageloader.ImageLoader
import com.pelrotia.matchmaker.view.banner.loader.BannerImageLoader

class BannerLoader(private val fragment: RecommendFragment) : BannerImageLoader() {
    override fun displayImage(
        context: Context,
        path: Any,
        imageView: ImageView,
        position: Int
    ) {
        // Items of any other type throw ClassCastException here.
        val banner: DynamicResponse.Banner = path as DynamicResponse.Banner
        ImageLoader.load(fragment.context, banner.pic_url, imageView)
    }
}
