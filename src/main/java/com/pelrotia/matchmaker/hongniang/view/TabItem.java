package com.pelrotia.matchmaker.hongniang.view;

import android.os.Bundle;

import com.talvetra.framework.base.BaseTabOptionFragment;

/**
 * Title tab of the chat shortcut panel.
 */
public class TabItem extends TitleTabInfo {

    public TabItem(CharSequence title, Class<? extends BaseTabOptionFragment> fragmentClass) {
        super(title, fragmentClass, null);
    }

    public TabItem(CharSequence title, Class<? extends BaseTabOptionFragment> fragmentClass, Bundle args) {
        super(title, fragmentClass, args);
    }
}
