package com.talvetra.framework.base.tabinfo;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.talvetra.framework.base.BaseTabOptionFragment;
import com.talvetra.framework.base.tab.TabInfo;

/**
 * Tab entry of a scroll-tab fragment: the fragment class of the page and its arguments.
 */
public abstract class FragmentTabInfo extends TabInfo {

    public FragmentTabInfo(@NonNull Class<? extends BaseTabOptionFragment> fragmentClass, @Nullable Bundle args) {
        super(fragmentClass, args, false);
    }

    public FragmentTabInfo(@NonNull Class<? extends BaseTabOptionFragment> fragmentClass, @Nullable Bundle args,
                           boolean keepState) {
        super(fragmentClass, args, keepState);
    }
}
