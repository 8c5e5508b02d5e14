package com.talvetra.velib.adjust;

public interface AdjustableFilter {
    default void applyConfig(java.lang.Object p0) {
    }
    default void setConfig(java.lang.String p0) {
    }
}
