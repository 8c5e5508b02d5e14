package com.pelrotia.matchmaker.hongniang.view;

import android.os.Bundle;

import com.talvetra.framework.base.BaseTabOptionFragment;

/**
 * Title tab of the shortcut-message manager.
 */
public class SimpleTabInfo extends TitleTabInfo {

    public SimpleTabInfo(CharSequence title, Class<? extends BaseTabOptionFragment> fragmentClass) {
        super(title, fragmentClass, null);
    }

    public SimpleTabInfo(CharSequence title, Class<? extends BaseTabOptionFragment> fragmentClass, Bundle args) {
        super(title, fragmentClass, args);
    }
}
