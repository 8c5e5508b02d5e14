/*
 * An emotion panel: a TabLayout over a NoScrollViewPager holding one tab and one EmotionFragment.
 * init builds the title and fragment lists, setFragmentManager attaches an adapter and custom tab
 * views, and setGameInputPanel passes the input panel to the fragment. Built through the
 * two-argument constructor by layout inflation, as FamilyInputPanel's ViewStub does.
 */
package com.pelrotia.matchmaker.hongniang.view.inputpanel;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.tabs.TabLayout;
import com.pelrotia.matchmaker.R;
import com.pelrotia.matchmaker.view.NoScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class TabPanel extends LinearLayout implements View.OnClickListener, InputVisibility {
    private Context context;
    private EmotionFragment emotionFragment;
    /**
     * Replaced in initTabs; the same list is later handed to the adapter for page titles.
     */
    private List<String> tabTitles = new ArrayList<>();
    private List<Fragment> fragments;
    private NoScrollViewPager viewPager;
    private TabLayout tabLayout;
    private InputPanel gameInputPanel;

    public TabPanel(Context context) {
        super(context);
        init(context);
    }

    public TabPanel(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TabPanel(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        // Uses the same title string as the single tab.
        emotionFragment = EmotionFragment.newInstance("水滴");
        fragments.add(emotionFragment);
    }

    /**
     * This tab is temporary: setupWithViewPager in setFragmentManager removes all tabs and
     * rebuilds them from the adapter.
     */
    private void initTabs() {
        tabTitles = new ArrayList<>();
        tabTitles.add("水滴");
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        tabLayout.addTab(tabLayout.newTab().setText(tabTitles.get(0)));
    }

    private void init(Context context) {
        this.context = context;
        View view = View.inflate(context, R.layout.view_tab_chat_panel, this);
        viewPager = view.findViewById(R.id.tab_viewpager);
        tabLayout = view.findViewById(R.id.tab_tablayout);
        initTabs();
        initFragments();
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public void onClick(View v) {
    }

    public void setFragmentManager(FragmentManager fragmentManager) {
        // Each call builds a new adapter over the same fragment list.
        EmotionPagerAdapter adapter = new EmotionPagerAdapter(fragmentManager, context, fragments, tabTitles);
        viewPager.setAdapter(adapter);
        tabLayout.setupWithViewPager(viewPager);
        // Tabs are rebuilt by setupWithViewPager, so custom views must be set after it; getTabAt
        // can return null, hence the check.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tabAt = tabLayout.getTabAt(i);
            if (null != tabAt) {
                tabAt.setCustomView(adapter.createTabView(i));
            }
        }
        viewPager.setCurrentItem(0);
    }

    /**
     * The fragment exists once init has run, so the panel reaches it directly.
     */
    public void setGameInputPanel(InputPanel panel) {
        gameInputPanel = panel;
        if (emotionFragment != null) {
            emotionFragment.setInputPanel(panel);
        }
    }

    @Override
    public void show() {
        setVisibility(VISIBLE);
    }
}
