package com.talvetra.velib.adjust;

import com.talvetra.velib.model.setting.FilterSetting;

/** A filter that takes its settings from a filter setting or a JSON string. */
public interface AdjustableFilter {
    default void applyConfig(FilterSetting.Config config) {
    }

    default void setConfig(String config) {
    }
}
