/*
 * A ViewPager adapter whose items are AdjustPage objects rather than raw views. instantiateItem
 * adds a page's view and returns the page itself. isViewFromObject and destroyItem unwrap that
 * page back to its view. After setPages, getItemPosition decides which pages survive.
 * createTabView builds a styled, unselected BeautyTab from a page's title, one tab per position.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment.makeuppanel

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.viewpager.widget.PagerAdapter
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.hongniang.dialogfragment.beauty.BeautyCallback
import com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.views.BeautyTab
import com.pelrotia.matchmaker.util.ViewOutlineUtils

class AdjustPagerAdapter(val context: Context, pages: List<AdjustPage>) :
    PagerAdapter() {

    var callback: BeautyCallback? = null
    private var pages = pages

    fun getPageId(position: Int): Int {
        return pages[position].getPageId()
    }

    override fun getPageTitle(position: Int): CharSequence? {
        return pages[position].getTitle()
    }

    override fun getCount(): Int {
        return pages.size
    }

    override fun isViewFromObject(view: View, obj: Any): Boolean {
        // Usually matches the page's view, because instantiateItem returns the page as the key. A
        // plain View key is still matched by identity.
        return if (obj is AdjustPage) obj.getView() === view else obj === view
    }

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so each page fills the pager's width and
        // sizes its own height.
        container.addView(pages[position].getView(), ViewGroup.LayoutParams(-1, -2))
        return pages[position]
    }

    override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
        // Removes the view of the page that was instantiated, so it holds after setPages too.
        val view = if (`object` is AdjustPage) `object`.getView() else `object` as View
        container.removeView(view)
    }

    override fun getItemPosition(`object`: Any): Int {
        val index = pages.indexOf(`object`)
        // A page still in the list keeps its new index. A page that was dropped returns
        // POSITION_NONE, so after setPages the pager destroys it rather than reusing it.
        return if (index >= 0) index else PagerAdapter.POSITION_NONE
    }

    fun createTabView(position: Int): View {
        val label = getPageTitle(position)
        val pageId = getPageId(position)
        val beautyTab = BeautyTab(context)
        val padding = ViewOutlineUtils.dpToPx(10F)
        beautyTab.getTextView().setPadding(padding, 0, padding, 0)
        beautyTab.getTextView().setTextSize(15F)
        beautyTab.setText(label)
        beautyTab.setSelected(false)
        beautyTab.setTextColor(context.getResources().getColor(R.color.hani_c02with20alpha))
        beautyTab.setIndicatorBackgroundResource(R.drawable.hani_bg_tab_indicator_bg_dark323333)
        return beautyTab
    }

    fun setPages(pages: List<AdjustPage>) {
        this.pages = pages
        // Triggers the pager to ask getItemPosition about every page it holds.
        notifyDataSetChanged()
    }
}
