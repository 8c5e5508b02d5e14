package com.pelrotia.matchmaker.hongniang.view;

import android.os.Bundle;

import com.talvetra.framework.base.BaseTabOptionFragment;

/**
 * Title tab whose title may change later (member counts).
 */
public class TextUnNumTabInfo extends TitleTabInfo {

    public TextUnNumTabInfo(CharSequence title, Class<? extends BaseTabOptionFragment> fragmentClass) {
        super(title, fragmentClass, null);
    }

    public TextUnNumTabInfo(CharSequence title, Class<? extends BaseTabOptionFragment> fragmentClass, Bundle args) {
        super(title, fragmentClass, args);
    }
}
