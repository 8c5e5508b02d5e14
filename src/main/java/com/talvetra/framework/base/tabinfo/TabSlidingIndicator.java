package com.talvetra.framework.base.tabinfo;

/**
 * {@link com.talvetra.framework.base.tab.TabSlidingIndicator} under the tabinfo package.
 */
public class TabSlidingIndicator extends com.talvetra.framework.base.tab.TabSlidingIndicator {

    public TabSlidingIndicator(int offset, int color) {
        super(offset, color);
    }
}
