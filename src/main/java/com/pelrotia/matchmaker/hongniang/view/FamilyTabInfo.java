package com.pelrotia.matchmaker.hongniang.view;

import android.os.Bundle;

import com.talvetra.framework.base.BaseTabOptionFragment;

/**
 * Title tab of the home, family-rank and profile pages.
 */
public class FamilyTabInfo extends TitleTabInfo {

    public FamilyTabInfo(CharSequence title, Class<? extends BaseTabOptionFragment> fragmentClass) {
        super(title, fragmentClass, null);
    }

    public FamilyTabInfo(CharSequence title, Class<? extends BaseTabOptionFragment> fragmentClass, Bundle args) {
        super(title, fragmentClass, args);
    }
}
