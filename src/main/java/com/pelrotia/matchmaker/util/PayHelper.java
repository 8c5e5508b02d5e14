package com.pelrotia.matchmaker.util;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

import com.pelrotia.matchmaker.hongniang.dialogfragment.DismissCallback;
import com.pelrotia.matchmaker.hongniang.dialogfragment.DismissListener;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RechargeDialogFragment;
import com.talvetra.mmutil.toast.ToastUtil;

/**
 * Entry points of the group, greeting and gift screens into the recharge dialog.
 */
public class PayHelper {

    /**
     * Opens the recharge dialog; type is passed on as the product category.
     */
    public static void showRecharge(FragmentActivity activity, int type, RechargeDialogFragment.PayCallback callback, String source) {
        if (isGone(activity)) {
            return;
        }
        RechargeDialogFragment.showRechargeDialog(callback, "", source, activity, type);
    }

    /**
     * Recharge for a group payment of the given price.
     */
    public static void showRechargeDialog(FragmentActivity activity, String price) {
        startRecharge(activity, price, "paysource012");
    }

    /**
     * Recharge from a gift panel; callback runs when the dialog closes, paid or not.
     */
    public static void showRechargeDialog(Activity activity, String tag, int categoryId, String source, final DismissCallback callback) {
        if (!(activity instanceof FragmentActivity) || isGone(activity)) {
            return;
        }
        RechargeDialogFragment.showWithListener(null, "", source, (FragmentActivity) activity, categoryId, new DismissListener() {
            @Override
            public void onDismiss() {
                if (callback != null) {
                    callback.onDismiss();
                }
            }
        });
    }

    /**
     * Recharge when the balance is below money.
     */
    public static void startRecharge(FragmentActivity activity, String money, String source) {
        if (isGone(activity)) {
            return;
        }
        RechargeDialogFragment.showRechargeDialog(null, "", source, activity, 0);
    }

    public static void showMessage(Activity activity, String text) {
        if (isGone(activity) || StringUtils.isEmpty(text)) {
            return;
        }
        ToastUtil.show(text);
    }

    private static boolean isGone(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }
}
