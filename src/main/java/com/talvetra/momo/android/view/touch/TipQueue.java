package com.talvetra.momo.android.view.touch;

public interface TipQueue {
    /**
     * 当气泡消失时，通知监听器
     *
     * @param tip 已消失的气泡
     */
    /** Told when a tip was dismissed. */
    void onTipDismissed(TipBase tip);

    default void onHide(TipBase tip) {
        onTipDismissed(tip);
    }
}
