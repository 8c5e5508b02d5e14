/*
 * Fills each banner slide of the province fragment by loading the image URL of the slide's
 * DynamicResponse.Banner into its ImageView.
 */
package com.pelrotia.matchmaker.hongniang.fragment

import android.content.Context
import android.widget.ImageView
import com.pelrotia.matchmaker.bean.DynamicResponse
import com.pelrotia.matchmaker.imageloader.ImageLoader
import com.pelrotia.matchmaker.view.banner.loader.BannerImageLoader

/**
 * 这里指定动态Banner加载器，在实现中加载动态Banner
 */
class DynamicBannerLoader(private val fragment: SameProvinceFragment) : BannerImageLoader() {

    override fun displayImage(context: Context, path: Any, imageView: ImageView, position: Int) {
        // The cast throws ClassCastException unless every item given to the banner is a
        // DynamicResponse.Banner.
        val banner = path as DynamicResponse.Banner
        // Loads through the fragment's context, not the context argument.
        ImageLoader.load(fragment.context, banner.pic_url, imageView)
    }
}
