/*
 * Defines one page of a beauty adjustment pager. The pager and its tabs read the page's view, id
 * and title, and the panel pushes user beauty config, a callback, and reset or refresh requests
 * into it.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment.makeuppanel

import android.view.View
import com.pelrotia.matchmaker.hongniang.dialogfragment.beauty.BeautyCallback
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.bean.ByteDanceEntity

interface AdjustPage {

    fun initView()

    fun getView(): View

    fun getPageId(): Int

    fun getTitle(): String?

    fun setTitle(title: String)

    fun onUserBeautyConfigChanged(config: ByteDanceEntity)

    fun setCallback(callback: BeautyCallback)

    fun applyUserBeautyConfig(config: ByteDanceEntity)

    fun reset()

    fun notifyDataSetChanged()
}
