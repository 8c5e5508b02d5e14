// Stand-in for a customised tab strip of an outside UI library (not served): only the members this app
// calls. A horizontal strip of tabs whose views come from their TabInfo, a pluggable sliding indicator,
// tab text colours, optional title scaling, and the two listeners that tie it to a ViewPager.
package com.google.android.material.tabs;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class MomoTabLayout extends HorizontalScrollView {
    public static final int MODE_SCROLLABLE = 0;
    public static final int MODE_FIXED = 1;

    /** Draws the marker under the selected tab; fraction is how far the strip is between two tabs. */
    public interface ISlidingIndicator {
        void onDraw(Canvas canvas, int itemLeft, int itemTop, int itemRight, int itemBottom, float fraction);
    }

    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    /** What a tab shows: its view, and how that view follows the selection (fraction 0..1). */
    public abstract static class TabInfo {
        @Nullable
        private View customView;

        @NonNull
        protected abstract View inflateCustomView(@NonNull MomoTabLayout tabLayout);

        protected abstract void onAnimatorUpdate(@NonNull MomoTabLayout tabLayout, @NonNull View customView,
                                                 float fraction);

        @Nullable
        public View getCustomView() {
            return customView;
        }

        /** Gives a title view the strip's text colours and size. */
        protected void inheritTabLayoutStyle(@Nullable TextView textView, @NonNull MomoTabLayout tabLayout) {
            if (textView == null) return;
            textView.setTextColor(tabLayout.getTabTextColors());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabLayout.getTabTextSize());
            textView.setGravity(Gravity.CENTER);
            textView.setSingleLine(true);
        }

        View obtainCustomView(MomoTabLayout tabLayout) {
            if (customView == null) customView = inflateCustomView(tabLayout);
            return customView;
        }
    }

    public static final class Tab {
        private TabInfo tabInfo;
        private MomoTabLayout parent;
        private int position = -1;

        Tab() {
        }

        public Tab setTabInfo(TabInfo tabInfo) {
            this.tabInfo = tabInfo;
            return this;
        }

        public TabInfo getTabInfo() {
            return tabInfo;
        }

        public int getPosition() {
            return position;
        }

        @Nullable
        public View getCustomView() {
            return tabInfo == null ? null : tabInfo.getCustomView();
        }

        public boolean isSelected() {
            return parent != null && parent.getSelectedTabPosition() == position;
        }

        public void select() {
            if (parent != null) parent.selectTab(this);
        }
    }

    /** Moves the pager to the selected tab. */
    public static class ViewPagerOnTabSelectedListener implements OnTabSelectedListener {
        private final ViewPager viewPager;

        public ViewPagerOnTabSelectedListener(ViewPager viewPager) {
            this.viewPager = viewPager;
        }

        @Override
        public void onTabSelected(Tab tab) {
            if (viewPager != null) viewPager.setCurrentItem(tab.getPosition());
        }

        @Override
        public void onTabUnselected(Tab tab) {
        }

        @Override
        public void onTabReselected(Tab tab) {
        }
    }

    /** Makes the strip follow the pager's scrolling and selection. */
    public static class TabLayoutOnPageChangeListener implements ViewPager.OnPageChangeListener {
        private final WeakReference<MomoTabLayout> tabLayoutRef;

        public TabLayoutOnPageChangeListener(MomoTabLayout tabLayout) {
            this.tabLayoutRef = new WeakReference<>(tabLayout);
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            MomoTabLayout tabLayout = tabLayoutRef.get();
            if (tabLayout != null) tabLayout.setScrollPosition(position, positionOffset);
        }

        @Override
        public void onPageSelected(int position) {
            MomoTabLayout tabLayout = tabLayoutRef.get();
            if (tabLayout != null && tabLayout.getSelectedTabPosition() != position
                    && position < tabLayout.getTabCount()) {
                tabLayout.selectTab(tabLayout.getTabAt(position));
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> selectedListeners = new ArrayList<>();
    private OnTabSelectedListener singleListener;
    private ISlidingIndicator indicator;
    private Tab selectedTab;
    private int tabMode = MODE_SCROLLABLE;
    private boolean enableScale = true;
    private ColorStateList tabTextColors = ColorStateList.valueOf(0xff4a4a4a);
    private float tabTextSize;
    private int scrollPosition;
    private float scrollOffset;

    public MomoTabLayout(Context context) {
        this(context, null);
    }

    public MomoTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MomoTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        setWillNotDraw(false);
        tabTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16,
                context.getResources().getDisplayMetrics());
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        strip.setGravity(Gravity.CENTER_VERTICAL);
        super.addView(strip, 0, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    // ---- tabs ----

    @NonNull
    public Tab newTab() {
        Tab tab = new Tab();
        tab.parent = this;
        return tab;
    }

    public void addTab(@NonNull Tab tab) {
        addTab(tab, tabs.isEmpty());
    }

    public void addTab(@NonNull Tab tab, boolean setSelected) {
        tab.parent = this;
        tab.position = tabs.size();
        tabs.add(tab);
        View view = tab.tabInfo == null ? new View(getContext()) : tab.tabInfo.obtainCustomView(this);
        if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
        view.setOnClickListener(v -> selectTab(tab));
        strip.addView(view, newTabParams());
        if (setSelected) selectTab(tab);
        else updateTabViews(tab.position, 0f);
    }

    public void removeAllTabs() {
        strip.removeAllViews();
        for (Tab tab : tabs) {
            tab.parent = null;
            tab.position = -1;
        }
        tabs.clear();
        selectedTab = null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    @Nullable
    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getSelectedTabPosition() {
        return selectedTab == null ? -1 : selectedTab.position;
    }

    public void selectTab(@Nullable Tab tab) {
        Tab previous = selectedTab;
        if (previous == tab) {
            if (tab != null) {
                for (OnTabSelectedListener l : listeners()) l.onTabReselected(tab);
            }
            return;
        }
        selectedTab = tab;
        if (tab != null) {
            scrollPosition = tab.position;
            scrollOffset = 0f;
            updateTabViews(tab.position, 0f);
            scrollToTab(tab.position);
        }
        invalidate();
        if (previous != null) {
            for (OnTabSelectedListener l : listeners()) l.onTabUnselected(previous);
        }
        if (tab != null) {
            for (OnTabSelectedListener l : listeners()) l.onTabSelected(tab);
        }
    }

    // ---- listeners ----

    /** Replaces the listener set by an earlier call of this method. */
    public void setOnTabSelectedListener(@Nullable OnTabSelectedListener listener) {
        singleListener = listener;
    }

    public void addOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        if (!selectedListeners.contains(listener)) selectedListeners.add(listener);
    }

    public void removeOnTabSelectedListener(@NonNull OnTabSelectedListener listener) {
        selectedListeners.remove(listener);
    }

    private List<OnTabSelectedListener> listeners() {
        List<OnTabSelectedListener> all = new ArrayList<>(selectedListeners);
        if (singleListener != null) all.add(singleListener);
        return all;
    }

    // ---- style ----

    public void setTabMode(int mode) {
        tabMode = mode;
        for (int i = 0; i < strip.getChildCount(); i++) strip.getChildAt(i).setLayoutParams(newTabParams());
        strip.getLayoutParams().width = mode == MODE_FIXED ? ViewGroup.LayoutParams.MATCH_PARENT
                : ViewGroup.LayoutParams.WRAP_CONTENT;
        requestLayout();
    }

    public int getTabMode() {
        return tabMode;
    }

    public void setSelectedTabSlidingIndicator(@Nullable ISlidingIndicator indicator) {
        this.indicator = indicator;
        invalidate();
    }

    public boolean isEnableScale() {
        return enableScale;
    }

    public void setEnableScale(boolean enableScale) {
        this.enableScale = enableScale;
        updateTabViews(scrollPosition, scrollOffset);
    }

    public void setTabTextColors(int normalColor, int selectedColor) {
        tabTextColors = new ColorStateList(
                new int[][]{new int[]{android.R.attr.state_selected}, new int[0]},
                new int[]{selectedColor, normalColor});
        for (Tab tab : tabs) {
            View view = tab.getCustomView();
            applyTextColors(view);
        }
    }

    public ColorStateList getTabTextColors() {
        return tabTextColors;
    }

    public float getTabTextSize() {
        return tabTextSize;
    }

    private void applyTextColors(View view) {
        if (view instanceof TextView) {
            ((TextView) view).setTextColor(tabTextColors);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) applyTextColors(group.getChildAt(i));
        }
    }

    private LinearLayout.LayoutParams newTabParams() {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                getResources().getDisplayMetrics());
        LinearLayout.LayoutParams lp;
        if (tabMode == MODE_FIXED) {
            lp = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f);
        } else {
            lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            lp.leftMargin = pad;
            lp.rightMargin = pad;
        }
        return lp;
    }

    // ---- scrolling and drawing ----

    /** Follows the pager: position is the page at the left, offset how far towards the next one. */
    public void setScrollPosition(int position, float positionOffset) {
        if (position < 0 || position >= tabs.size()) return;
        // a pager not laid out yet (no width) reports no offset as NaN
        if (Float.isNaN(positionOffset)) positionOffset = 0f;
        scrollPosition = position;
        scrollOffset = positionOffset;
        updateTabViews(position, positionOffset);
        invalidate();
    }

    private void updateTabViews(int position, float offset) {
        for (Tab tab : tabs) {
            View view = tab.getCustomView();
            if (view == null || tab.tabInfo == null) continue;
            float fraction;
            if (tab.position == position) fraction = 1f - offset;
            else if (tab.position == position + 1) fraction = offset;
            else fraction = 0f;
            view.setSelected(tab == selectedTab);
            tab.tabInfo.onAnimatorUpdate(this, view, fraction);
        }
    }

    private void scrollToTab(int position) {
        View view = strip.getChildAt(position);
        if (view == null) return;
        post(() -> smoothScrollTo(Math.max(0, view.getLeft() - (getWidth() - view.getWidth()) / 2), 0));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (indicator == null || tabs.isEmpty()) return;
        View current = strip.getChildAt(scrollPosition);
        if (current == null) return;
        int left = current.getLeft();
        int right = current.getRight();
        View next = strip.getChildAt(scrollPosition + 1);
        if (next != null && scrollOffset > 0f) {
            left = (int) (left + (next.getLeft() - left) * scrollOffset);
            right = (int) (right + (next.getRight() - right) * scrollOffset);
        }
        int offsetX = strip.getLeft();
        indicator.onDraw(canvas, left + offsetX, getPaddingTop(), right + offsetX,
                getHeight() - getPaddingBottom(), scrollOffset);
    }
}
