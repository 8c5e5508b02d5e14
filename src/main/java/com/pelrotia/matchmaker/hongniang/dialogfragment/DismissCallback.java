package com.pelrotia.matchmaker.hongniang.dialogfragment;

/**
 * Told when the recharge dialog opened for a gift panel or a greeting screen has closed.
 */
public interface DismissCallback {
    void onDismiss();
}
