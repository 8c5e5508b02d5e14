package com.pelrotia.matchmaker.hongniang.view;

import android.os.Bundle;

import com.talvetra.framework.base.BaseTabOptionFragment;

/**
 * Tab with a title and a hint (e.g. a count) next to it.
 */
public class TextHintTab extends TitleTabInfo {

    public TextHintTab(CharSequence title, Class<? extends BaseTabOptionFragment> fragmentClass) {
        super(title, fragmentClass, null);
    }

    public TextHintTab(CharSequence title, Class<? extends BaseTabOptionFragment> fragmentClass, Bundle args) {
        super(title, fragmentClass, args);
    }
}
