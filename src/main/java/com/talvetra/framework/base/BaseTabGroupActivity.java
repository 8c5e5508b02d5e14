/*
 * Hosts tab fragments in R.id.tabcontent, switched by tab views found in R.id.tabwidget. onCreate
 * stores the TabInfo array from createTabs under indices 0 to n-1. The first selection binds click
 * listeners to the tab views, and each tab's fragment is created on demand and added hidden.
 * selectTabFragment then shows the chosen fragment, hides the previous one, moves the selected
 * state between tab views and sends pause and resume callbacks. The layout with both containers
 * must be set before the first selection, because binding and creation look the tab views up in
 * it.
 */
package com.talvetra.framework.base;

import android.os.Bundle;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.talvetra.momo.ui.framework.R;

/**
 * 标签页Activity <br>
 *
 * 新建一个class，继承此类，并实现{@link #createTabs() createTabs}函数，定义一个<code>TabInfo[]</code>
 * 变量来确定tab与fragment的对应关系。
 *
 */
@SuppressWarnings("deprecation")
public abstract class BaseTabGroupActivity extends BaseActivity
{
    /**
     * Keyed by tab index; each value is a private copy of the caller's TabInfo that later gains
     * the tab's view and fragment.
     */
    private final SparseArray<TabInfo> tabs = new SparseArray<TabInfo>();
    private TabChangeListener tabChangeListener;
    protected BaseTabOptionFragment currentTabFragment;

    /**
     * Updated by selectTabFragment; it starts at 0, so it reads 0 before any selection.
     */
    protected int currentTabIndex;

    /**
     * False until either bind method runs; selectTab binds eagerly on its first call.
     */
    private boolean tabsBound;
    /**
     * Set by the bind methods and read by createTabFragment, so a fragment can only be created
     * after binding.
     */
    private ViewGroup tabWidget;


    /**
     * 创建Tab tabs的数据结构
     *
     * @return tabs 的数据结构
     */
    protected abstract TabInfo[] createTabs();

    public void addTab(int index, TabInfo tab)
    {
        // Stores a clone, which keeps the class, view id, lazyCreate flag and tab view but no
        // fragment, so the caller's object is never filled in.
        this.tabs.put(index, tab.clone());
    }

    private void addTabs(TabInfo... tabs)
    {
        // Array order gives the indices: the first TabInfo becomes tab 0.
        int i = 0;
        for (TabInfo tab : tabs)
        {
            addTab(i, tab);
            i++;
        }
    }


    /**
     * 选中tab
     *
     * @param index tab 索引
     * @return 是否选中当前tabe
     */
    public boolean selectTab(int index)
    {
        if (!tabsBound)
            bindTabClicksEager();
        // An index of -1, or one equal to the tab count, returns false without creating anything.
        if (index >= 0 && index < this.tabs.size())
        {
            // Has no effect if this tab already has a fragment, so only the first selection
            // creates it.
            createTabFragment(index);
            return selectTabFragment(tabs.get(index).fragment);
        }
        return false;
    }

    /**
     * 选中该tab，添加该Fragement
     *
     * @param index        tab index
     * @param eagerBinding 为true时绑定完整的tab点击处理并预先创建强制加载的tab，否则只绑定点击回调
     * @return 是否选中当前tab
     */
    public boolean selectTabWithEagerBinding(int index, boolean eagerBinding)
    {
        // Eager binding also precreates tabs marked lazyCreate.
        if (eagerBinding)
            bindTabClicksEager();
        else
            bindTabClicksLazy();
        // Unlike selectTab, binding runs on every call and resets each tab view's listener.
        if ((index >= 0) && (index < this.tabs.size()))
        {
            createTabFragment(index);
            return selectTabFragment(tabs.get(index).fragment);
        }
        return false;
    }

    /**
     * 懒加载 选中多个tab，添加该Fragement
     */
    private void bindTabClicksLazy()
    {
        // 寻找tab view
        tabWidget = (ViewGroup) findViewById(R.id.tabwidget);
        for (int i = tabs.size() - 1; i >= 0; i--)
        {
            int tabViewId = tabs.get(i).tabViewId;
            View tabView = tabWidget.findViewById(tabViewId);
            tabs.get(i).tabView = tabView;
            // This listener only reports the index; the tab starts switching only after
            // createTabFragment replaces it with tabClickListener.
            tabView.setOnClickListener(tabWidgetClickListener);
        }
        tabsBound = true;
    }

    /**
     * 加载 选中多个tab，添加该Fragement<br>
     * <strong>注意</strong>：此时Fragment 只是实例化了，但不建议在此时操作Fragment
     * <strong>注意</strong>：此时Fragment 只是实例化了，但不建议在此时操作Fragment
     * <strong>注意</strong>：此时Fragment 只是实例化了，但不建议在此时操作Fragment
     * <strong>非常重要</strong>：重要的事情说3遍
     *
     */
    private void bindTabClicksEager()
    {
        // 寻找tab view
        tabWidget = (ViewGroup) findViewById(R.id.tabwidget);
        for (int i = tabs.size() - 1; i >= 0; i--)
        {
            int tabViewId = tabs.get(i).tabViewId;
            View tabView = tabWidget.findViewById(tabViewId);
            // 添加tabView
            tabs.get(i).tabView = tabView;
            // tabClickListener switches tabs on click, creating the fragment first if needed.
            tabView.setOnClickListener(tabClickListener);
            // Tabs with lazyCreate set get their fragment now, hidden, instead of on first
            // selection.
            if (tabs.get(i).lazyCreate)
            {	// 预先加载
                createTabFragment(i);
            }
        }
        tabsBound = true;
    }

    /**
     * 创建一个Tab：<br>
     * 1. 创建tabFragment<br>
     * 2. 绑定tabView的点击事件<br>
     */
    private void createTabFragment(int index)
    {
        TabInfo localTabInfo = this.tabs.get(index);
        // Tabs that already have a fragment are left alone, so repeated calls from selection and
        // binding change nothing.
        if ((localTabInfo == null) || (localTabInfo.fragment != null))
            return;
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();

        // 创建tabFragment
        BaseTabOptionFragment localBaseTabOptionFragment = (BaseTabOptionFragment) Fragment.instantiate(this, localTabInfo.fragmentClass.getName());
        // The hook runs before auto-load is switched off and before the fragment is added.
        onTabFragmentCreated(localBaseTabOptionFragment);
        localBaseTabOptionFragment.setAutoLoad(false);
        if (localTabInfo.lazyCreate)
            localBaseTabOptionFragment.forceLoad = true;
        localTabInfo.fragment = localBaseTabOptionFragment;

        if (!localTabInfo.fragment.isAdded())
            localFragmentTransaction.add(R.id.tabcontent, localBaseTabOptionFragment);

        // 创建tabView
        int tabValueId = localTabInfo.tabViewId;
        // Rebinds the tab view to tabClickListener, replacing the report-only listener of lazy
        // binding.
        View tabView = tabWidget.findViewById(tabValueId);
        localTabInfo.tabView = tabView;
        tabView.setOnClickListener(this.tabClickListener);

        // Added and hidden in one transaction, so the fragment stays invisible until
        // selectTabFragment shows it.
        localFragmentTransaction.hide(localBaseTabOptionFragment);
        localFragmentTransaction.commitAllowingStateLoss();
    }

    /**
     * @param fragment 选中 tab fragment
     * @return 是否选中成功
     */
    private boolean selectTabFragment(BaseTabOptionFragment fragment)
    {
        // Selecting the shown fragment again returns false; tabClickListener reports reselection
        // instead.
        if (fragment == this.currentTabFragment)
            return false;
        // Only the view whose tab holds this fragment is marked selected, and its index is
        // recorded; tabs without a view are skipped.
        for (int i = 0; i < tabs.size(); i++)
        {
            View localView = this.tabs.get(i).tabView;
            if (localView != null)
            {
                if (fragment == this.tabs.get(i).fragment)
                {
                    localView.setSelected(true);
                    this.currentTabIndex = i;
                } else
                {
                    localView.setSelected(false);
                }
            }
        }

        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        BaseTabOptionFragment tmpFragment = this.currentTabFragment;

        this.currentTabFragment = fragment;
        if (tmpFragment != null)
        {
            // The outgoing tab is paused and flagged unselected in the same transaction that hides
            // it.
            tmpFragment.onFragmentPause();
            localFragmentTransaction.hide(tmpFragment);
            tmpFragment.setTabSelected(false);
        }
        // Resume is sent only once isCreated() is true, the same check onResume applies.
        if (this.currentTabFragment.isCreated())
            this.currentTabFragment.onFragmentResume();
        localFragmentTransaction.show(this.currentTabFragment);
        this.currentTabFragment.setTabSelected(true);
        localFragmentTransaction.commitAllowingStateLoss();

        // Runs after commit, with the index found in the loop above.
        onTabSelected(currentTabIndex, this.currentTabFragment);
        return true;
    }

    /**
     * tab fragment 创建后的回调
     *
     * @param fragment 新创建的 tab fragment
     */
    public void onTabFragmentCreated(BaseTabOptionFragment fragment)
    {
    }

    /**
     * 移除添加tab
     *
     * @param index tab index
     */
    public void removeTab(int index)
    {
        TabInfo localTabInfo = this.tabs.get(index);
        // Nothing happens unless the tab has a fragment that is currently added.
        if (localTabInfo == null || localTabInfo.fragment == null || !localTabInfo.fragment.isAdded())
            return;
        FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
        localFragmentTransaction.remove(localTabInfo.fragment);
        localFragmentTransaction.commitAllowingStateLoss();
        // Replaces the entry with its clone, which drops the fragment reference. Example:
        // removeTab(2) followed by selectTab(2) builds a fresh fragment for tab 2.
        addTab(index, tabs.get(index));
        // Clearing the reference keeps the next selectTabFragment from pausing and hiding the
        // removed fragment.
        if (this.currentTabFragment == localTabInfo.fragment)
            this.currentTabFragment = null;
    }

    public void setTabChangeListener(TabChangeListener listener)
    {
        this.tabChangeListener = listener;
    }

    /**
     *
     * @param currentIndex 选中Tab
     * @param currentFragment 选中 tab fragment
     */
    protected void onTabSelected(int currentIndex, BaseTabOptionFragment currentFragment)
    {
    }

    protected void onTabClicked(int currentIndex)
    {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // Drops the fragment manager's saved state, so tab fragments are not recreated by it and
        // are built again through createTabFragment.
        if (savedInstanceState != null)
            savedInstanceState.remove("android:support:fragments");

        super.onCreate(savedInstanceState);
        addTabs(this.createTabs());
    }

    @Override
    protected void onDestroy()
    {
        // Each created fragment is removed in its own transaction before the table is cleared.
        for (int i = 0; i < tabs.size(); i++)
        {
            TabInfo localTabInfo = this.tabs.get(i);
            if (localTabInfo == null || localTabInfo.fragment == null)
                continue;

            FragmentTransaction localFragmentTransaction = getSupportFragmentManager().beginTransaction();
            localFragmentTransaction.remove(localTabInfo.fragment);
            localFragmentTransaction.commitAllowingStateLoss();
        }
        tabs.clear();
        super.onDestroy();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        if (this.currentTabFragment != null && this.currentTabFragment.isCreated())
            this.currentTabFragment.onFragmentPause();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        // A tab whose shouldSkipResume() is true gets no resume callback here.
        if ((this.currentTabFragment != null) && (this.currentTabFragment.isCreated()) && (!this.currentTabFragment.shouldSkipResume()))
            this.currentTabFragment.onFragmentResume();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        outState.remove("android:support:fragments");
    }

    @Override
    public void onBackPressed()
    {
        // Back presses are offered only to the current tab fragment, once it is created.
        if (this.currentTabFragment != null && this.currentTabFragment.isCreated() && this.currentTabFragment.handleBackPressed())
        {
        }
    }

    @Override
    public boolean isPreloadEnabled()
    {
        return true;
    }

    public int getCurrentTabIndex()
    {
        return currentTabIndex;
    }

    public BaseFragment getCurrentTabFragment()
    {
        // Looks up by currentTabIndex, so before any selection it returns tab 0's fragment, which
        // is null until that tab is created.
        if (this.tabs != null && this.tabs.size() > 0)
            return tabs.get(currentTabIndex).fragment;
        return null;
    }


    /**
     * Tab 属性信息类
     *
     */
    public static final class TabInfo implements Cloneable
    {
        /**
         * 强制加载
         */
        private boolean lazyCreate = false;
        /**
         * Fragment
         */
        private BaseTabOptionFragment fragment;
        /**
         * Fragment clazz
         */
        private Class<? extends BaseTabOptionFragment> fragmentClass;
        /**
         * Tab view
         */
        private View tabView;
        /**
         * Tab view id
         */
        private int tabViewId;

        public TabInfo(Class<? extends BaseTabOptionFragment> fragmentClass, int tabViewId)
        {
            this.fragmentClass = fragmentClass;
            this.tabViewId = tabViewId;
        }

        /**
         * forceLazyLoad sets lazyCreate, which makes eager binding create this tab's fragment up
         * front and mark it forceLoad.
         */
        public TabInfo(Class<? extends BaseTabOptionFragment> fragmentClazz, int tabViewId, boolean forceLazyLoad)
        {
            this.fragmentClass = fragmentClazz;
            this.tabViewId = tabViewId;
            this.lazyCreate = forceLazyLoad;
        }

        @Override
        public TabInfo clone()
        {
            // The fragment is not copied, so a clone always starts without one.
            TabInfo copy = new TabInfo(this.fragmentClass, this.tabViewId, this.lazyCreate);
            copy.tabView = this.tabView;
            return copy;
        }

    }

    /**
     * Tab view点击事件
     *
     */
    private final View.OnClickListener tabClickListener = new View.OnClickListener()
    {
        /**
         * Tab view点击事件
         *
         * @param view 当前点击tab view
         */
        public void onClick(View view)
        {
            BaseTabOptionFragment targetFragment = null;
            int id = 0;
            // Finds the clicked tab by view identity; if no tab matches, id ends equal to the tab
            // count.
            for (id = 0; id < tabs.size(); id++)
            {
                if (tabs.get(id).tabView == view)
                {
                    targetFragment = tabs.get(id).fragment;
                    break;
                }
            }

            // Every click is reported before any switch, including the unmatched index.
            onTabClicked(id);
            if (targetFragment != null)
            {
                // Clicking the shown tab lets it handle reselection instead of switching.
                if (currentTabFragment == targetFragment)
                    currentTabFragment.onTabReselected();
                else
                {
                    selectTabFragment(targetFragment);
                    // onTabEnter and the listener run only when switching to a tab whose fragment
                    // already exists.
                    currentTabFragment.onTabEnter();
                    if (tabChangeListener != null)
                        tabChangeListener.onTabChanged(targetFragment);
                }
            } else
            {
                // With no fragment yet, selectTab creates and selects it; an unmatched id equal to
                // the tab count makes selectTab return false.
                selectTab(id);
            }
        }
    };

    /**
     * tab widget 点击事件
     *
     */
    private final View.OnClickListener tabWidgetClickListener = new View.OnClickListener()
    {
        public void onClick(View view)
        {
            int id;
            // Same lookup as tabClickListener, but it only reports the index; id equals the tab
            // count when nothing matches.
            for (id = 0; id < tabs.size(); id++)
            {
                if (tabs.get(id).tabView == view)
                {
                    break;
                }
            }
            onTabClicked(id);
        }
    };

    public interface TabChangeListener
    {
        /**
         * Called only for clicks that switch to a tab whose fragment already exists.
         */
        void onTabChanged(BaseTabOptionFragment fragment);
    }
}
