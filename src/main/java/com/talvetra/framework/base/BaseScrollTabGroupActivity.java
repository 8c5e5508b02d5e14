/*
 * Hosts a tab strip above a horizontally scrolling pager, with one BaseTabOptionFragment per tab
 * kept in the shared fragments map keyed by tab index. onCreate inflates the subclass layout,
 * reattaches saved fragments, builds tabs and fragments from onLoadTabs, and then creates
 * TabPagerAdapter, which both feeds the pager and listens to its page changes. selectedIndex
 * records the page last passed to selectPage. selectPage pauses the previous fragment and lazily
 * loads the new one. It is reached from setCurrentTab, from the adapter's first update, or when a
 * page-settle animation ends. The layout must contain the views pagertabcontent and tablayout_id.
 */
package com.talvetra.framework.base;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.MomoViewPager;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.MomoTabLayout;
import com.talvetra.framework.base.tab.TabInfo;
import com.talvetra.framework.base.tab.TabSlidingIndicator;
import com.talvetra.framework.view.viewpager.ScrollViewPager;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.momo.ui.framework.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseScrollTabGroupActivity extends BaseActivity {

    /**
     * onSaveInstanceState stores the current pager index under this key; nothing in this class
     * reads it back.
     */
    protected static final String SAVED_TAB_INDEX_KEY = "SAVED_INSTANCE_STATE_KEY_TAB_INDEX";

    private ScrollViewPager viewPager;
    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private MomoTabLayout tabLayout;
    /**
     * Entries are written by ensureFragment, restoreFragments and instantiateItem and removed by
     * destroyItem, so a lookup for any index can return null.
     */
    protected Map<Integer, BaseTabOptionFragment> fragments = new HashMap<>();
    private TabPagerAdapter pagerAdapter;
    private boolean scrollEnabled = true;
    /**
     * -1 means no page has been selected yet; setCurrentTab and the adapter's onPageSelected both
     * test for this value.
     */
    private int selectedIndex = -1;
    /**
     * True between onStart and onStop; setCurrentTab reads it to decide whether to hide the old
     * fragment.
     */
    private boolean started = false;

    protected int getLayoutId() {
        return getLayout();
    }

    protected List<? extends TabInfo> getTabInfos() {
        return onLoadTabs();
    }

    /**
     * The default of 0 is not a usable layout, so subclasses override this with a layout holding
     * the two view ids read in onCreate.
     */
    protected int getLayout() {
        return 0;
    }

    /**
     * This is called twice when restoring, once in restoreFragments and once in onCreate, so it
     * must return tabs in the same order each time for the saved indexes to line up.
     */
    protected List<? extends TabInfo> onLoadTabs() {
        return new ArrayList<>();
    }

    protected void onTabChanged(int index, BaseTabOptionFragment fragment) {
    }

    protected void onFragmentCreated(BaseTabOptionFragment fragment, int index) {

    }

    protected void onFragmentSelected(int index, BaseTabOptionFragment fragment) {
        // do nothing.
    }

    /**
     * fragments.get(index) must already hold a fragment, which insertTab guarantees by calling
     * ensureFragment first.
     */
    private void addTabView(int index, TabInfo tabinfo) {
        MomoTabLayout.Tab tab = tabLayout.newTab();
        tab.setTabInfo(tabinfo);
        tabLayout.addTab(tab);

        fragments.get(index).setTabInfo(tabinfo);
    }

    private void insertTab(int i, TabInfo tabinfo) {
        // The tab is added before ensureFragment runs because ensureFragment reads tabs.get(i).
        tabs.add(i, tabinfo);
        ensureFragment(i);
        addTabView(i, tabinfo);
    }


    private void addTabs(List<? extends TabInfo> tabs) {
        // The parameter shadows the field. Inserting at i while counting up appends the tabs in
        // order when the field list starts empty.
        for (int i = 0; i < tabs.size(); i++) {
            insertTab(i, tabs.get(i));
        }
    }

    private void ensureFragment(int i) {
        // A fragment already restored at this index is kept, so onFragmentCreated fires only for
        // newly instantiated fragments.
        if (fragments.get(i) == null) {
            TabInfo tabInfo = tabs.get(i);
            BaseTabOptionFragment baseFragment = fragments.get(i);
            if (baseFragment == null) {
                baseFragment = (BaseTabOptionFragment) Fragment.instantiate(getBaseActivity(), tabInfo.getFragmentClass().getName());
                if (tabInfo.getArgs() != null) {
                    baseFragment.setArguments(tabInfo.getArgs());
                }
            }
            fragments.put(i, baseFragment);
            onFragmentCreated(baseFragment, i);
        }
    }

    /**
     * 选择显示的page
     *
     * @param position
     */
    private void selectPage(int position) {
        Log4Android.getInstance().debug("BaseScrollTabGroupActivity ===* onPageSelectDown : " + position);
        // On the first call selectedIndex is -1, a key the map never holds, so lastFragment is
        // null and the pause step below is skipped.
        BaseTabOptionFragment lastFragment = fragments.get(selectedIndex);
        BaseTabOptionFragment selectFragment = fragments.get(position);

        if (selectedIndex >= 0 && selectedIndex != position && lastFragment != null) {
            lastFragment.onFragmentPause();
            lastFragment.setVisibleState(false);
        }

        if (selectFragment != null) {
            selectFragment.setSelectedState(true);
            // For a fragment not yet loaded, its views are built, its content is loaded and it is
            // resumed, in that order, on its first selection.
            if (selectFragment.needsLazyLoad()) {
                FragmentLifecycleDispatcher.dispatchFragmentPreDestroy(selectFragment);
                selectFragment.initViews();
                selectFragment.onLoad();
                selectFragment.onFragmentResume();
            }
            // selectedIndex and both hooks change only when a fragment exists for the position; a
            // missing one leaves the selection as it was.
            selectedIndex = position;
            onFragmentSelected(position, selectFragment);
            onTabChanged(position, selectFragment);
        }
    }

    private void restoreFragments(Bundle savedInstanceState) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        List<? extends TabInfo> pageInfo = getTabInfos();
        for (int i = pageInfo.size() - 1; i >= 0; i--) {
            TabInfo pageinfo = pageInfo.get(i);
            Class<? extends BaseTabOptionFragment> fragmentClass = pageinfo.getFragmentClass();
            // Saved fragments are looked up by their class name, the same key that
            // onSaveInstanceState uses with putFragment.
            BaseTabOptionFragment restoredFragment = (BaseTabOptionFragment) getSupportFragmentManager().getFragment(savedInstanceState, fragmentClass.getName());
            if (restoredFragment != null) {
                restoredFragment.setSelectedState(false);
                fragments.put(i, restoredFragment);
            }
        }
        transaction.commitAllowingStateLoss();
    }

    /**
     * 清空所有页面视图及tab信息
     */
    protected void clearTabs() {
        if (viewPager != null) {
            viewPager.removeAllViews();
            tabs.clear();

        }
    }

    public BaseTabOptionFragment getCurrentFragment() {
        return fragments.get(getCurrentIndex());

    }

    public int getCurrentIndex() {
        // Before onCreate or after onDestroy this returns 0, so getCurrentFragment then looks up
        // index 0.
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    /**
     * 通过位置获取fragment
     *
     * @param i
     */
    public BaseTabOptionFragment getFragment2(int i) {
        return fragments.get(i);
    }

    protected int getLastIndex() {
        return tabs.size() - 1;
    }

    @Nullable
    public final <TAB extends TabInfo> TAB getTab(int index) {
        // The cast is unchecked. An index outside 0..size-1 returns null instead of throwing.
        return index >= 0 && index < tabs.size() ? (TAB) tabs.get(index) : null;
    }

    public MomoTabLayout getTabLayout() {
        return tabLayout;
    }

    /**
     * This returns the live list. TabPagerAdapter copied the list when it was built, so later
     * changes here do not alter its getCount.
     */
    public final ArrayList<TabInfo> getTabs() {
        return tabs;
    }

    /**
     * 设置要显示的页
     *
     * @param pos
     */
    public void setCurrentTab(int pos) {
        if (viewPager != null) {
            // ViewPager can call onPageSelected synchronously here, so the adapter may already
            // have run selectPage before the checks below.
            viewPager.setCurrentItem(pos);

            // The adapter's onPageSelected ignores pages while selectedIndex is -1, so the first
            // selection has to be made here.
            if (selectedIndex == -1) {
                selectPage(pos);
            }

            // 页面不可见时 切换fragment 不回调fragment 状态
            if (selectedIndex > -1 && !started && selectedIndex != pos) {
                BaseTabOptionFragment oldFragment = fragments.get(selectedIndex);
                if (oldFragment != null) {
                    oldFragment.setVisibleState(false);
                }
            }
        }
        // This is set even when the pager is null or selectPage found no fragment.
        // onPageScrollStateChanged compares against it.
        selectedIndex = pos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // 恢复被销毁的tab页中的fragment
        if (savedInstanceState != null) {
            // Fragments are restored before addTabs so that ensureFragment reuses them instead of
            // creating new ones.
            restoreFragments(savedInstanceState);
        }
        viewPager = (ScrollViewPager) findViewById(R.id.pagertabcontent);
        tabLayout = (MomoTabLayout) findViewById(R.id.tablayout_id);
        tabLayout.setTabMode(0);
        tabLayout.setSelectedTabSlidingIndicator(new TabSlidingIndicator());
        addTabs(getTabInfos());

        viewPager.setScrollHorizontalEnabled(scrollEnabled);
        // Keeping the last index as the limit holds every page in memory; with 4 tabs the limit is
        // 3. ViewPager raises values below 1 to 1.
        viewPager.setOffscreenPageLimit(getLastIndex());

        // The adapter copies tabs, so it must be built after addTabs. Its constructor registers
        // itself as a page listener and sets itself as the pager's adapter.
        pagerAdapter = new TabPagerAdapter(viewPager, tabs);

        MomoTabLayout.TabLayoutOnPageChangeListener tabChangeListener = new MomoTabLayout.TabLayoutOnPageChangeListener(tabLayout);
        viewPager.addOnPageChangeListener(tabChangeListener);
        tabLayout.setOnTabSelectedListener(new MomoTabLayout.ViewPagerOnTabSelectedListener(viewPager) {
            @Override
            public void onTabSelected(MomoTabLayout.Tab tab) {
                int position = tab.getPosition();
                // The fragment is marked selected before the superclass moves the pager to this
                // position.
                fragments.get(position).setSelectedState(true);
                super.onTabSelected(tab);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (viewPager != null) {
            if (pagerAdapter != null) {
                viewPager.removeOnPageChangeListener(pagerAdapter);
                pagerAdapter = null;
            }
            viewPager = null;
        }
        tabLayout = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        BaseTabOptionFragment fragment = getCurrentFragment();
        // A fragment whose content is not loaded yet is skipped here; selectPage resumes it after
        // the lazy load.
        if (fragment != null && fragment.isContentLoaded()) {
            fragment.onFragmentPause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        BaseTabOptionFragment fragment = getCurrentFragment();
        if (fragment != null && fragment.isContentLoaded()) {
            fragment.onFragmentResume();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (viewPager != null) {
            outState.putInt(SAVED_TAB_INDEX_KEY, getCurrentIndex());
        }
        // 保存fragment，以便重建时恢复
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        // If putFragment throws, for example because the fragment is not attached to this manager,
        // the remaining fragments are still saved.
        for (int i = tabs.size() - 1; i >= 0; i--) {
            if (fragments.get(i) != null) {
                try {
                    supportFragmentManager.putFragment(outState, tabs.get(i).getFragmentClass().getName(), fragments.get(i));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The fragments are written into outState before the superclass saves the rest of the
        // state.
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        started = true;
        super.onStart();
    }

    @Override
    public void onStop() {
        started = false;
        super.onStop();
    }

    public class TabPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        /**
         * This copy fixes the page count at construction time.
         */
        private ArrayList<TabInfo> tabList;
        private final MomoViewPager boundViewPager;
        /**
         * ViewPager does not report its first page as selected, so the first finishUpdate does it
         * once.
         */
        private boolean pendingInit = true;
        /**
         * -1 means no scroll state has been reported yet, which lets onPageSelected select a page
         * immediately.
         */
        private int scrollState = -1;

        /**
         * This holds the page most recently reported by onPageSelected; it is applied when a
         * settle ends.
         */
        private int pendingPosition = -1;

        public TabPagerAdapter(MomoViewPager pager, ArrayList<TabInfo> arrayList) {
            super(getBaseActivity().getSupportFragmentManager());
            this.tabList = new ArrayList<>(arrayList);
            boundViewPager = pager;
            pager.addOnPageChangeListener(this);
            boundViewPager.setAdapter(this);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The map entry is dropped together with the page; instantiateItem puts the fragment
            // back when the page is rebuilt.
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
            if (pendingInit) {
                pendingInit = false;
                // For example, the current item 0 passes through onPageSelected, which runs
                // selectPage only if setCurrentTab has already set selectedIndex.
                onPageSelected(boundViewPager.getCurrentItem());
            }
        }

        @Override
        public int getCount() {
            return this.tabList.size();
        }

        @Override
        public Fragment getItem(int position) {
            // This returns the fragment created by ensureFragment for the position.
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The superclass may hand back a fragment it restored from its own saved state, so the
            // map is overwritten with that instance.
            Object fragment = super.instantiateItem(container, position);
            fragments.put(position, (BaseTabOptionFragment) fragment);
            return fragment;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            Log4Android.getInstance().debug("BaseScrollTabGroupActivity ===* onPageScrollStateChanged : " + state);
            // Example: the user swipes from page 0 to 1 and onPageSelected(1) records it; the
            // state then goes from SETTLING to IDLE, and selectPage(1) runs. A drag that springs
            // back to the selected page triggers nothing.
            if (scrollState == ViewPager.SCROLL_STATE_SETTLING && state == ViewPager.SCROLL_STATE_IDLE
                    && pendingPosition != selectedIndex) {
                selectPage(pendingPosition);
            }
            scrollState = state;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // unused
        }

        @Override
        public void onPageSelected(int position) {
            Log4Android.getInstance().debug("BaseScrollTabGroupActivity ===* onPageSelected : " + position);
            pendingPosition = position;

            // Once any scroll state has been seen, selection waits for the settle to end in
            // onPageScrollStateChanged.
            if (scrollState == -1 && selectedIndex != -1) {
                selectPage(position);
            }
        }

        @Override
        public void startUpdate(ViewGroup container) {
            super.startUpdate(container);
        }
    }

}
