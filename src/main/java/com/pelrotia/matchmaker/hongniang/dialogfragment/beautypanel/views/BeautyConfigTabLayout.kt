/*
 * A tab strip that keeps a row of tab views, plus an optional right fixed tab, in step with a
 * ViewPager. Tabs are built from the adapter's page titles. Tab clicks go through handleTabClick
 * and page swipes go through OnPageChangeListener, and both end in selectTab. selectTab marks one
 * view selected and moves the pager without animation. Its early return for the already selected
 * tab stops the pager callback from reporting a click a second time. init inflates the layout, so
 * mContainer and resetBtn exist before any other member runs.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment.beautypanel.views

import android.content.Context
import android.content.res.ColorStateList
import android.database.DataSetObserver
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.pelrotia.matchmaker.R

open class BeautyConfigTabLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0)
    : RelativeLayout(context, attrs, defStyle) {
    /**
     * Left and right are set to 10 dp in init and then converted to pixels; top and bottom stay 0
     * unless a caller sets them before newTab.
     */
    var mTabPaddingLeft = 0
    var mTabPaddingTop = 0
    var mTabPaddingRight = 0
    var mTabPaddingBottom = 0
    lateinit var mContainer: LinearLayout
    lateinit var mRightContainer: LinearLayout
    /**
     * This is a container child or mRightFixedTab, and it is null after removeAllTabs.
     */
    var mSelectTab: View? = null //当前选中的TAB
    lateinit var resetBtn: RightTabView // 重置按钮
    var mOnTabSelectedListener: OnTabSelectedListener? = null
    var mOnTabClickListener: OnTabClickListener? = null
    var mRightOnTabClickListener: OnTabClickListener? = null
    /**
     * One shared click listener is given to every tab added through addTab(View).
     */
    private val onTabClickListener = View.OnClickListener { v -> handleTabClick(this, v) }

    var mAutoRightFixedTab: Boolean = false
    /**
     * When this is non-null, it takes the position equal to the container's child count, one past
     * the last container tab.
     */
    var mRightFixedTab: View? = null

    var mViewPager: ViewPager? = null
    private var mPagerAdapter: PagerAdapter? = null
    private var mPagerAdapterObserver: PagerAdapterObserver? = null
    private var mPageChangeListener: OnPageChangeListener? = null
    private var mAdapterChangeListener: AdapterChangeListener? = null
    private val mTextColors: ColorStateList? = null
    var mTabTextColor: Int = 0
    var mTabIndicatorResourceId: Int = 0

    /**
     * For example, three container tabs plus a right fixed tab gives 4.
     */
    val tabCount: Int
        get() = if (mRightFixedTab != null) mContainer.childCount + 1
        else mContainer.childCount
    val selectedTabPosition: Int
        get() = getTabPosition(mSelectTab)
    val resetView: RightTabView
        get() = resetBtn

    /**
     * The init block runs after the property initializers above, so the value 10 is not reset to 0
     * before initView converts it.
     */
    init {
        // default horizontal padding in dp, converted to pixels in initView
        mTabPaddingLeft = 10
        mTabPaddingRight = 10
        initView(context, null)
    }

    companion object {
        /**
         * Clicking the tab that is already selected does nothing, so listeners fire only on a
         * change. selectTab runs first, so when the pager then reports the new page,
         * onPageSelected sees the tab already selected and returns without notifying again.
         */
        private fun handleTabClick(tabLayout: BeautyConfigTabLayout, view: View) {
            if (tabLayout.mSelectTab === view) {
                return
            }
            tabLayout.selectTab(view)
            val pos = tabLayout.getTabPosition(view)
            if (tabLayout.mOnTabSelectedListener != null) {
                tabLayout.mOnTabSelectedListener!!.onTabSelected(pos, view)
            }
            if (tabLayout.mOnTabClickListener != null) {
                tabLayout.mOnTabClickListener!!.onTabClick(pos, view)
            }
        }
    }

    /**
     * Listeners are removed from the previous pager before being added to the new one, and the
     * same listener objects are reused. autoRefresh decides whether adapter data changes rebuild
     * the tabs. A null pager clears the adapter and empties the tabs.
     */
    private fun setupWithViewPager(viewPager: ViewPager?, autoRefresh: Boolean) {
        if (mViewPager != null) {
            if (mPageChangeListener != null) {
                mViewPager!!.removeOnPageChangeListener(mPageChangeListener!!)
            }
            if (mAdapterChangeListener != null) {
                mViewPager!!.removeOnAdapterChangeListener(mAdapterChangeListener!!)
            }
        }
        if (viewPager != null) {
            mViewPager = viewPager
            if (mPageChangeListener == null) {
                mPageChangeListener = OnPageChangeListener()
            }
            viewPager.addOnPageChangeListener(mPageChangeListener!!)
            val adapter = viewPager.adapter
            if (adapter != null) {
                setPagerAdapter(adapter, autoRefresh)
            }
            if (mAdapterChangeListener == null) {
                mAdapterChangeListener = AdapterChangeListener()
            }
            mAdapterChangeListener!!.setAutoRefresh(autoRefresh)
            viewPager.addOnAdapterChangeListener(mAdapterChangeListener!!)
            //选择viewpager当前页码
            val pos = viewPager.currentItem
            // If the current page has no matching tab, getTabAt returns null and selectTab ignores
            // it.
            selectTab(pos)
        } else {
            mViewPager = null
            setPagerAdapter(null, false)
        }
    }

    private inner class AdapterChangeListener : ViewPager.OnAdapterChangeListener {
        private var autoRefresh: Boolean = false
        override fun onAdapterChanged(viewPager: ViewPager, oldAdapter: PagerAdapter?, newAdapter: PagerAdapter?) {
            // Adapter changes from any pager other than the one currently attached are ignored.
            if (mViewPager === viewPager) {
                setPagerAdapter(newAdapter, autoRefresh)
            }
        }

        fun setAutoRefresh(autoRefresh: Boolean) {
            this.autoRefresh = autoRefresh
        }
    }

    /**
     * Tabs are appended to the container, so the right fixed tab always keeps the last position.
     */
    fun addTab(tab: View) {
        tab.setOnClickListener(onTabClickListener)
        mContainer.addView(tab)
    }

    fun addTab(text: String?) {
        val tab = newTab()
        tab.setText(text)
        tab.setTextColors(mTextColors)
        tab.setIndicatorResource(mTabIndicatorResourceId)
        addTab(tab)
    }

    /**
     * With three container children, positions 0 to 2 return those children, 3 returns
     * mRightFixedTab (which may be null), and 4 or more returns null.
     */
    fun getTabAt(position: Int): View? {
        if (mContainer.childCount > position) {
            return mContainer.getChildAt(position)
        }
        return if (mContainer.childCount == position) {
            mRightFixedTab
        } else null
    }

    /**
     * Returns -1 for null or for a view that is neither in the container nor the right fixed tab.
     */
    fun getTabPosition(view: View?): Int {
        if (view == null) {
            return -1
        }
        return if (mRightFixedTab === view) {
            mContainer.childCount
        } else mContainer.indexOfChild(view)
    }

    /**
     * Converts the dp padding using the display density. For example, 10 dp at density 3 becomes
     * 30 px. The attrs argument is not read.
     */
    protected fun initView(context: Context?, attrs: AttributeSet?) {
        LayoutInflater.from(context).inflate(R.layout.hani_beauty_tab_layout_new, this)
        mContainer = findViewById(R.id.tab_container) as LinearLayout
        resetBtn = findViewById<View>(R.id.beauty_right_reset) as RightTabView
        resetBtn.img.setImageResource(R.drawable.hani_beauty_normal_reset)
        resetBtn.txt.text = "重置"
        val dm = resources.displayMetrics
        mTabPaddingLeft = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mTabPaddingLeft.toFloat(), dm).toInt()
        mTabPaddingRight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, mTabPaddingRight.toFloat(), dm).toInt()
    }

    fun newTab(): MoliveTab {
        val tab = MoliveTab(context)
        tab.setTabPadding(mTabPaddingLeft, mTabPaddingTop, mTabPaddingRight, mTabPaddingBottom)
        return tab
    }

    private inner class OnPageChangeListener : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        }

        /**
         * When selection began with a tab click, the tab is already selected and this returns
         * early. Otherwise it syncs the selection and calls only the selected listener, never the
         * click listener.
         */
        override fun onPageSelected(position: Int) {
            if (mSelectTab === getTabAt(position)) {
                return
            }
            selectTab(position)
            if (mOnTabSelectedListener != null) {
                mOnTabSelectedListener!!.onTabSelected(position, getTabAt(position))
            }
        }

        override fun onPageScrollStateChanged(state: Int) {
        }

    }

    /**
     * Clears the tabs and the selection, then adds one tab per page title. Because mSelectTab is
     * null after clearing, selectedTabPosition is -1, so any in-range current item gets
     * reselected.
     */
    fun populateFromPagerAdapter() {
        removeAllTabs()
        val adapter: PagerAdapter? = mPagerAdapter
        if (adapter != null) {
            val adapterCount = adapter.count
            for (i in 0 until adapterCount) {
                val tab = newTab()
                val view = tab.setText(adapter.getPageTitle(i))
                addTab(view)
            }
            if (mViewPager != null && adapterCount > 0) {
                val curItem = mViewPager!!.currentItem
                if (curItem != selectedTabPosition && curItem < tabCount) {
                    selectTab(getTabAt(curItem))
                }
            }
        }
    }

    /**
     * Only the container is cleared; mRightFixedTab is left in place.
     */
    fun removeAllTabs() {
        mContainer.removeAllViews()
        mSelectTab = null
    }

    fun selectTab(position: Int) {
        val tab = getTabAt(position)
        selectTab(tab)
    }

    /**
     * The selected state changes even if the view's position is -1; only the pager move is skipped
     * in that case.
     */
    fun selectTab(tab: View?) {
        if (tab == null || tab === mSelectTab) {
            return
        }
        if (mSelectTab != null) {
            mSelectTab!!.isSelected = false
        }
        tab.isSelected = true
        mSelectTab = tab
        val pos = getTabPosition(tab)
        if (pos == -1) {
            return
        }
        if (mViewPager != null) {
            mViewPager!!.setCurrentItem(pos, false)
        }
    }

    fun setAutoRightFixedTab(autoRightFixedTab: Boolean) {
        mAutoRightFixedTab = autoRightFixedTab
    }

    fun setOnTabClickListener(listener: OnTabClickListener?) {
        mOnTabClickListener = listener
    }

    fun setOnTabSelectedListener(listener: OnTabSelectedListener?) {
        mOnTabSelectedListener = listener
    }

    /**
     * Unregisters the observer from the old adapter, so its later changes no longer rebuild the
     * tabs. The single observer instance is registered only when addObserver is true. The tabs are
     * rebuilt every time, and a null adapter leaves them empty.
     */
    fun setPagerAdapter(adapter: PagerAdapter?, addObserver: Boolean) {
        if (mPagerAdapter != null && mPagerAdapterObserver != null) {
            mPagerAdapter!!.unregisterDataSetObserver(mPagerAdapterObserver!!)
        }
        mPagerAdapter = adapter
        if (addObserver && adapter != null) {
            if (mPagerAdapterObserver == null) {
                mPagerAdapterObserver = PagerAdapterObserver()
            }
            adapter.registerDataSetObserver(mPagerAdapterObserver!!)
        }
        populateFromPagerAdapter()
    }

    /**
     * Calls the private overload with autoRefresh set to true, so the adapter's data changes
     * rebuild the tabs.
     */
    fun setupWithViewPager(viewPager: ViewPager?) {
        setupWithViewPager(viewPager, true)
    }

    /**
     * Called from both tab clicks and page swipes.
     */
    interface OnTabSelectedListener {
        fun onTabSelected(pos: Int, tab: View?)
    }

    /**
     * Called only from tab clicks, after the selected listener.
     */
    interface OnTabClickListener {
        fun onTabClick(pos: Int, tab: View?)
    }

    /**
     * Both change and invalidation rebuild all tabs from the current adapter.
     */
    private inner class PagerAdapterObserver : DataSetObserver() {
        override fun onChanged() {
            populateFromPagerAdapter()
        }

        override fun onInvalidated() {
            populateFromPagerAdapter()
        }
    }
}
