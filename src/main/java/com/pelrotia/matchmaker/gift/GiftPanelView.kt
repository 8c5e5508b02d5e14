/*
 * Shows one gift tab as pages of eight items in a ViewPager, each page a GridView whose adapter is
 * a package or gift adapter chosen by the tab's is_package flag. setData rebuilds every page from
 * the tab's list; selectGift and selectGiftByPid jump to a page, mark an item and report it to the
 * click listener. A page change normally makes refreshAdapters refresh every grid and report a
 * null selection. selectGift clears ignorePageChange around its own jump so that change skips the
 * reset.
 */
package com.pelrotia.matchmaker.gift

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.BaseAdapter
import android.widget.FrameLayout
import android.widget.GridView
import androidx.viewpager.widget.ViewPager
import com.pelrotia.matchmaker.R
import com.pelrotia.matchmaker.bean.GiftItemBean
import com.pelrotia.matchmaker.bean.GiftListResponse.GiftListItem
import com.pelrotia.matchmaker.databinding.ViewGiftTabItemBinding
import com.pelrotia.matchmaker.util.ListUtils
import com.pelrotia.matchmaker.util.StringUtils

class GiftPanelView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    defStyleRes: Int = 0
) : FrameLayout(context, attrs, defStyleAttr, defStyleRes) {

    private val binding: ViewGiftTabItemBinding =
        ViewGiftTabItemBinding.inflate(
            LayoutInflater.from(context),
            this,
            true
        )

    private var pageCount = 0
    private var inflater: LayoutInflater? = null
    private var pageViews: ArrayList<View>? = null
    private var pagerAdapter: GifPagerAdapter? = null
    private var selectedTab: GiftListItem? = null
    private var clickListener: GiftGridAdapter.OnGiftClickListener? = null
    private var gifts: List<GiftItemBean> = listOf()
    /**
     * Gifts per grid page; selectGiftByPid divides an item's index by it to find its page, so
     * index 17 lands on page 2.
     */
    private val pageSize = 8

    // When false, the next page change keeps the current selection instead of resetting it
    private var ignorePageChange = true

    /**
     * Package grids report a gift through the non-null variant, gift grids through the nullable
     * one; both forward to the same listener.
     */
    private fun notifyItemClick(it: GiftItemBean) {
        clickListener?.onGiftClick(it)
    }

    private fun notifyListItemClick(it: GiftItemBean?) {
        clickListener?.onGiftClick(it)
    }

    private fun configurePager() {
        if (pageCount > 1) {
            binding.indicator.setViewPager(binding.viewPager)
            binding.indicator.visibility = VISIBLE
            binding.indicator.setOnPageChangeListener(object :
                ViewPager.SimpleOnPageChangeListener() {
                // Any page swipe runs the selection reset in refreshAdapters.
                override fun onPageSelected(i: Int) {
                    refreshAdapters()
                }
            })
        } else {
            binding.indicator.visibility = GONE
        }
    }

    /**
     * Tabs match by tab_id alone, so a null item compared with no selected tab also counts as
     * current.
     */
    fun isCurrentTab(item: GiftListItem?): Boolean {
        return item?.tab_id == selectedTab?.tab_id
    }

    fun refreshAdapters() {
        // Each grid's adapter is refreshed as whichever of the two adapter types it is, then the
        // listener gets null to clear the selection. In the else branch the single skip is used up
        // and the flag is restored.
        if (ignorePageChange) {
            pageViews?.forEach { view ->
                (view as? GridView)?.adapter.let { adapter ->
                    (adapter as? GiftGridAdapter)?.refresh()
                }
                (view as? GridView)?.adapter.let { adapter ->
                    (adapter as? PackageGridAdapter)?.refresh()
                }
            }
            clickListener?.onGiftClick(null)
        } else {
            ignorePageChange = true
        }
    }

    /**
     * Linear scan of the current tab's gifts by pid; an empty list or empty pid gives false.
     */
    fun hasGiftWithPid(pid: String?): Boolean {
        var isSelect = false
        if (!ListUtils.isEmpty(gifts) && !StringUtils.isEmpty(pid)) {
            for (giftItem in gifts) {
                if (StringUtils.equals(giftItem.pid, pid)) {
                    isSelect = true
                    break
                }
            }
        }
        return isSelect
    }

    fun isPackageTab(): Boolean {
        return selectedTab?.is_package == 1
    }

    fun getCurrentItem(): Int {
        return binding.viewPager.currentItem
    }

    fun setCurrentItem(position: Int) {
        binding.viewPager.currentItem = position
    }

    fun selectGift(item: GiftListItem?, page: Int, refreshSelectGift: GiftItemBean) {
        var isExist = false
        // Matches are marked before setData so the rebuilt adapters, built from this same list,
        // show the selection.
        item?.list?.forEach {
            if (it.id == refreshSelectGift.id) {
                it.isSelected = true
                isExist = true
            }
        }
        setData(item)
        // Clearing the flag lets a page change fired by the jump skip refreshAdapters' reset,
        // which would otherwise wipe this selection.
        ignorePageChange = false
        setCurrentItem(page)
        // Restored afterwards in case the jump selected no new page.
        ignorePageChange = true
        // The listener hears about the gift only if it was found in the tab's list.
        if (isExist) clickListener?.onGiftClick(refreshSelectGift)
    }

    fun selectGiftByPid(pid: String?) {
        if (!ListUtils.isEmpty(gifts) && !StringUtils.isEmpty(pid)) {
            // Only the first gift with the pid is used.
            for ((index, giftItem) in gifts.withIndex()) {
                if (StringUtils.equals(giftItem.pid, pid)) {
                    val page = index / pageSize
                    // The jump comes before marking, so any null notification from the page change
                    // reaches the listener before this gift does.
                    setCurrentItem(page)
                    // Every gift is unselected first, so the match ends up as the only selected
                    // one, and only its page's grid is redrawn.
                    for (bean in gifts) {
                        bean.setSelected(false)
                    }
                    giftItem.setSelected(true)
                    ((pageViews?.get(page) as GridView).adapter as BaseAdapter).notifyDataSetChanged()
                    clickListener?.onGiftClick(giftItem)
                    break
                }
            }
        }
    }

    fun setData(data: GiftListItem?) {
        selectedTab = data
        // Non-package tabs get this caption for the empty-state container.
        if (!isPackageTab()) {
            binding.titleText.text = "暂无该类型礼物"
        }
        // A null tab or empty list shows the empty container instead of the pager.
        if (data == null || data.list.isNullOrEmpty()) {
            binding.container.visibility = VISIBLE
            binding.viewPager.visibility = GONE
            binding.indicator.visibility = GONE
            return
        }
        binding.container.visibility = GONE
        binding.viewPager.visibility = VISIBLE
        binding.indicator.visibility = VISIBLE

        gifts = data.list
        // Rounds up to whole pages: 17 gifts give 17/8+1 = 3 pages, while 16 gifts drop to 16/8 =
        // 2.
        pageCount = gifts.size / pageSize + 1
        if (gifts.size % pageSize == 0) {
            pageCount = gifts.size / pageSize
        }
        inflater = LayoutInflater.from(context)
        pageViews = ArrayList()
        // Each page's adapter gets the full list plus its page index.
        for (page in 0 until pageCount) {
            val gridView =
                inflater!!.inflate(
                    R.layout.bottom_vp_gridview,
                    binding.viewPager,
                    false
                ) as GridView
            if (data.is_package == 1) {
                val adapter = PackageGridAdapter(context, gifts, page)
                adapter.setOnGiftClickListener { notifyItemClick(it) }
                gridView.adapter = adapter
            } else {
                val adapter = GiftGridAdapter(context, gifts, page)
                adapter.setOnGiftClickListener { notifyListItemClick(it) }
                gridView.adapter = adapter
            }
            pageViews?.add(gridView)
        }
        // Keeps every page attached rather than letting the pager discard off-screen grids.
        binding.viewPager.offscreenPageLimit = pageCount
        pagerAdapter = GifPagerAdapter(pageViews, context)
        binding.viewPager.adapter = pagerAdapter
        // The indicator is wired to the pager only when there is more than one page.
        if (gifts.size > pageSize) {
            configurePager()
        }
    }

    fun setOnItemClickListener(itemClickListener: GiftGridAdapter.OnGiftClickListener) {
        clickListener = itemClickListener
    }

    @JvmField
    var viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Clears all cached views.
     */
    fun clearViewCache() {
        viewCache.clear()
    }

    /**
     * A cache miss falls back to findViewById and stores only a found view, so missing IDs are
     * looked up again next time.
     */
    fun findCachedView(viewResourceId: Int): View? {
        return viewCache[viewResourceId] ?: findViewById<View>(viewResourceId)
            ?.also { view ->
                viewCache[viewResourceId] = view
            }
    }
}
