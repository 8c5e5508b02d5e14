/*
 * Callers query this to learn whether the host supports steps and whether it holds a given
 * BaseStepFragment class.
 */
package com.talvetra.framework.base;

import androidx.annotation.NonNull;

public interface StepHost {

    /**
     * 关联的BaseActivity 是否支持step功能
     * @return true:支持， false:不支持
     */
    boolean isStepEnabled();

    boolean hasStep(@NonNull Class<? extends BaseStepFragment> step);
}
