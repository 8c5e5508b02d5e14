package com.talvetra.framework.base;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.MomoTabLayout;
import com.talvetra.framework.base.tab.TabInfo;
import com.talvetra.framework.base.tab.TabSlidingIndicator;
import com.talvetra.framework.view.viewpager.ScrollViewPager;
import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.momo.ui.framework.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fragment that hosts one child fragment per tab in a ScrollViewPager (R.id.pagertabcontent) with a
 * linked MomoTabLayout (R.id.tablayout_id). Tabs come from createTabs()/onLoadTabs() when the
 * fragment loads; child pages load lazily when selected.
 */
public abstract class BaseScrollTabGroupFragment extends BaseTabOptionFragment {

    private ScrollViewPager viewPager;
    protected MomoTabLayout tabLayout;
    private final ArrayList<TabInfo> tabs = new ArrayList<>();
    private final Map<Integer, BaseTabOptionFragment> fragments = new HashMap<>();
    private TabPagerAdapter pagerAdapter;
    private boolean tabsCreated = false;
    private int selectedIndex = -1;

    /**
     * 页面的Tab列表
     */
    protected List<? extends TabInfo> onLoadTabs() {
        return Collections.emptyList();
    }

    protected List<? extends TabInfo> createTabs() {
        return onLoadTabs();
    }

    /**
     * Tab和页面创建完成后调用
     */
    protected void initData() {
    }

    protected void onTabChanged(int index, BaseTabOptionFragment fragment) {
    }

    protected void onTabSelected(int position, BaseTabOptionFragment fragment) {
    }

    public void onTabReselected(MomoTabLayout.Tab tab) {
    }

    public int getViewPagerId() {
        return R.id.pagertabcontent;
    }

    /** The pager and the tab bar are there from onViewCreated on (subclasses set them up in onActivityCreated). */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        viewPager = findViewById(getViewPagerId());
        tabLayout = findViewById(R.id.tablayout_id);
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void onLoad() {
        super.onLoad();
        setupTabs();
    }

    private void setupTabs() {
        if (tabsCreated || !isCreated()) {
            return;
        }
        tabsCreated = true;
        viewPager = findViewById(getViewPagerId());
        tabLayout = findViewById(R.id.tablayout_id);
        if (viewPager == null) {
            return;
        }
        List<? extends TabInfo> tabInfos = createTabs();
        if (tabInfos != null) {
            for (TabInfo tabInfo : tabInfos) {
                if (tabInfo != null) {
                    tabs.add(tabInfo);
                }
            }
        }
        for (int i = 0; i < tabs.size(); i++) {
            ensureFragment(i);
        }
        if (tabLayout != null) {
            tabLayout.setTabMode(0);
            tabLayout.setSelectedTabSlidingIndicator(new TabSlidingIndicator());
            for (int i = 0; i < tabs.size(); i++) {
                MomoTabLayout.Tab tab = tabLayout.newTab();
                tab.setTabInfo(tabs.get(i));
                tabLayout.addTab(tab);
            }
        }
        viewPager.setOffscreenPageLimit(Math.max(1, tabs.size() - 1));
        pagerAdapter = new TabPagerAdapter();
        viewPager.addOnPageChangeListener(pagerAdapter);
        viewPager.setAdapter(pagerAdapter);
        if (tabLayout != null) {
            viewPager.addOnPageChangeListener(new MomoTabLayout.TabLayoutOnPageChangeListener(tabLayout));
            tabLayout.addOnTabSelectedListener(new MomoTabLayout.ViewPagerOnTabSelectedListener(viewPager) {
                @Override
                public void onTabReselected(MomoTabLayout.Tab tab) {
                    super.onTabReselected(tab);
                    BaseScrollTabGroupFragment.this.onTabReselected(tab);
                }
            });
        }
        if (!tabs.isEmpty()) {
            selectPage(viewPager.getCurrentItem());
        }
        initData();
    }

    private void ensureFragment(int i) {
        if (fragments.get(i) != null) {
            return;
        }
        TabInfo tabInfo = tabs.get(i);
        BaseTabOptionFragment fragment = (BaseTabOptionFragment) getChildFragmentManager().getFragmentFactory()
                .instantiate(requireContext().getClassLoader(), tabInfo.getFragmentClass().getName());
        if (tabInfo.getArgs() != null) {
            fragment.setArguments(tabInfo.getArgs());
        }
        fragment.setTabInfo(tabInfo);
        fragment.setSelectedState(false);
        fragments.put(i, fragment);
    }

    private void selectPage(int position) {
        Log4Android.getInstance().debug("BaseScrollTabGroupFragment ===* selectPage : " + position);
        if (position == selectedIndex) {
            return;
        }
        BaseTabOptionFragment last = fragments.get(selectedIndex);
        BaseTabOptionFragment current = fragments.get(position);
        if (last != null) {
            if (last.isContentLoaded()) {
                last.onFragmentPause();
            }
            last.setVisibleState(false);
        }
        selectedIndex = position;
        if (current != null) {
            current.setSelectedState(true);
            // its views were set up in onViewCreated (initViews may be overridden without the run-once guard)
            if (current.needsLazyLoad()) {
                current.doLazyLoad();
            }
            if (current.isContentLoaded()) {
                current.onFragmentResume();
            }
        }
        onTabSelected(position, current);
        onTabChanged(position, current);
    }

    @Nullable
    public BaseTabOptionFragment getCurrentFragment() {
        return fragments.get(getCurrentTab());
    }

    public int getCurrentTab() {
        return viewPager != null ? viewPager.getCurrentItem() : 0;
    }

    @Nullable
    public BaseTabOptionFragment getCurrentTabFragment() {
        return getCurrentFragment();
    }

    @Nullable
    public BaseTabOptionFragment getFragment(int index) {
        return fragments.get(index);
    }

    public List<TabInfo> getTabInfoList() {
        return tabs;
    }

    public List<TabInfo> getTabList() {
        return getTabInfoList();
    }

    public MomoTabLayout getTabLayout() {
        return tabLayout;
    }

    public void setCurrentTab(int index) {
        if (viewPager == null || index < 0 || index >= tabs.size()) {
            return;
        }
        viewPager.setCurrentItem(index, false);
        selectPage(index);
    }

    @Override
    protected void onFragmentResume() {
        super.onFragmentResume();
        BaseTabOptionFragment current = getCurrentFragment();
        if (current != null && current.isContentLoaded()) {
            current.onFragmentResume();
        }
    }

    @Override
    protected void onFragmentPause() {
        super.onFragmentPause();
        BaseTabOptionFragment current = getCurrentFragment();
        if (current != null && current.isContentLoaded()) {
            current.onFragmentPause();
        }
    }

    @Override
    public void onDestroyView() {
        if (viewPager != null && pagerAdapter != null) {
            viewPager.removeOnPageChangeListener(pagerAdapter);
        }
        pagerAdapter = null;
        viewPager = null;
        tabLayout = null;
        tabs.clear();
        fragments.clear();
        tabsCreated = false;
        selectedIndex = -1;
        super.onDestroyView();
    }

    private class TabPagerAdapter extends FragmentStatePagerAdapter implements ViewPager.OnPageChangeListener {

        TabPagerAdapter() {
            super(getChildFragmentManager(), BEHAVIOR_SET_USER_VISIBLE_HINT);
        }

        @Override
        public int getCount() {
            return tabs.size();
        }

        @Override
        public Fragment getItem(int position) {
            ensureFragment(position);
            return fragments.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);
            if (fragment instanceof BaseTabOptionFragment) {
                fragments.put(position, (BaseTabOptionFragment) fragment);
            }
            return fragment;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            fragments.remove(position);
            super.destroyItem(container, position, object);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            selectPage(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }
}
