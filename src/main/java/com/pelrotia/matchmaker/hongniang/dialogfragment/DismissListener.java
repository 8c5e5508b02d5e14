package com.pelrotia.matchmaker.hongniang.dialogfragment;

/**
 * A no-argument callback. InsufficientBalanceDialog passes one to RechargeDialogFragment to relay
 * that dialog's closing.
 */
public interface DismissListener {
    void onDismiss();
}
