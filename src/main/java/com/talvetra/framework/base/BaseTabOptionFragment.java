package com.talvetra.framework.base;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvetra.framework.base.tab.TabInfo;

/**
 * 作为Tab页使用的Fragment：未选中的Tab延迟到被选中时才加载（onLoad），
 * 选中/离开由容器通过 onFragmentResume()/onFragmentPause() 通知
 */
public abstract class BaseTabOptionFragment extends BaseFragment {

    /**
     * 强制在视图创建后立即加载，不等待选中
     */
    public boolean forceLoad = false;
    /**
     * 不计入页面步骤记录
     */
    public boolean skipStepRecord = false;

    private boolean autoLoad = true;
    /** null: 没有容器控制选中状态，视为选中 */
    private Boolean selected = null;
    private boolean visible = true;
    private TabInfo tabInfo;

    public void setAutoLoad(boolean autoLoad) {
        this.autoLoad = autoLoad;
    }

    public void setTabInfo(TabInfo tabInfo) {
        this.tabInfo = tabInfo;
    }

    public TabInfo getTabInfo() {
        return tabInfo;
    }

    /**
     * 是否延迟到选中时加载，默认是
     */
    protected boolean isLazyLoad() {
        return true;
    }

    private boolean isSelectedTab() {
        return selected == null || selected;
    }

    @Override
    protected boolean shouldLoadOnCreate() {
        if (forceLoad) {
            return true;
        }
        if (!isLazyLoad()) {
            return true;
        }
        // hidden tabs of a tab group load when they are selected; without auto load only an
        // explicit selection loads
        return isSelectedTab() && visible && (autoLoad || selected != null);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (isLoaded() && isSelectedTab() && visible) {
            onFragmentResume();
        }
    }

    /**
     * 视图已创建但还没有加载
     */
    public boolean needsLazyLoad() {
        return isCreated() && !isLoaded();
    }

    public boolean isContentLoaded() {
        return isLoaded();
    }

    /**
     * 容器设置的选中状态（滑动Tab）
     */
    public void setSelectedState(boolean selected) {
        boolean changed = !Boolean.valueOf(selected).equals(this.selected);
        this.selected = selected;
        if (selected) {
            visible = true;
        }
        if (changed) {
            if (selected) {
                onTabSelected();
            } else {
                onTabUnselected();
            }
        }
    }

    public void setVisibleState(boolean visible) {
        this.visible = visible;
        if (!visible) {
            setSelectedState(false);
        }
    }

    /**
     * 容器设置的选中状态（固定Tab），选中且视图已创建时加载
     */
    public void setTabSelected(boolean selected) {
        setSelectedState(selected);
        this.visible = selected;
        if (selected && needsLazyLoad()) {
            doLazyLoad();
        }
    }

    /**
     * 容器 onResume 时是否跳过本页的 onFragmentResume
     */
    public boolean shouldSkipResume() {
        return false;
    }

    /**
     * 首次加载：先 loadData()，再 lazyLoad()
     */
    @Override
    protected void onLoad() {
        super.onLoad();
        lazyLoad();
    }

    protected void lazyLoad() {
        onLazyLoad();
    }

    protected void onLazyLoad() {
    }

    /**
     * 本页进入前台（容器选中且可见）
     */
    protected void onFragmentResume() {
        onFragmentShow();
        onShow();
    }

    /**
     * 本页离开前台
     */
    protected void onFragmentPause() {
        onFragmentHide();
    }

    protected void onFragmentShow() {
    }

    protected void onFragmentHide() {
    }

    protected void onShow() {
    }

    protected void onTabSelected() {
    }

    protected void onTabUnselected() {
    }

    /**
     * 当前Tab被再次点击
     */
    public void onTabReselected() {
    }

    /**
     * 切换到当前Tab
     */
    public void onTabEnter() {
    }
}
