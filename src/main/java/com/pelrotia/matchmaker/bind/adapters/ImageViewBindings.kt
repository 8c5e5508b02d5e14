/*
 * Glide binding adapters for ImageViews: one loads the signed-in user's avatar over a sex-based
 * default image, the other loads a URL with optional placeholder and error drawables added step by
 * step to one request.
 */
package com.pelrotia.matchmaker.bind.adapters

import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.bumptech.glide.Glide
import com.pelrotia.matchmaker.GameApplication
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.AppSessionManager

object ImageViewBindings {

    @BindingAdapter(value = ["avatar"], requireAll = false)
    @JvmStatic
    fun loadAvatar(
        imageView: ImageView,
        avatarUrl: String?
    ) {
        // Sex "1" picks avatar_default_all_nan and any other value avatar_default_all_nv; the same
        // drawable serves as placeholder and error image.
        val defaultAvatarId = if (AppSessionManager.getInstance().sex == "1") R.drawable.avatar_default_all_nan else R.drawable.avatar_default_all_nv
        Glide.with(imageView).load(AppSessionManager.getInstance().user.userProfile.noPassAvatarUrl)
            .placeholder(defaultAvatarId)
            .error(defaultAvatarId)
            .into(imageView)
    }

    @BindingAdapter(value = ["imageUrl", "placeholderRes", "errorRes"], requireAll = false)
    @JvmStatic
    fun loadImage(
        imageView: ImageView,
        imageUrl: String?,
        placeholderRes: Int?,
        errorRes: Int?
    ) {
        // With no URL but a placeholder, any pending Glide load into this view is cleared first so
        // a late result cannot overwrite the placeholder.
        if (imageUrl.isNullOrEmpty() && placeholderRes != null) {
            Glide.with(GameApplication.getContext()).clear(imageView)
            imageView.setImageResource(placeholderRes)
            return
        }
        
        // 先加载资源
        var requestBuilder = Glide.with(GameApplication.getContext())
            .load(imageUrl)
        
        // 明确处理可空参数
        placeholderRes?.let {
            requestBuilder = requestBuilder.placeholder(it)
        }
        
        errorRes?.let {
            requestBuilder = requestBuilder.error(it)
        }
        
        // 最后加载到ImageView
        requestBuilder.into(imageView)
    }
}
