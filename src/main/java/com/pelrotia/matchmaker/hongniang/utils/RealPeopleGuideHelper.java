package com.pelrotia.matchmaker.hongniang.utils;

import androidx.fragment.app.FragmentActivity;

import com.pelrotia.matchmaker.hongniang.UserManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealPersonAuthDialog;
import com.pelrotia.matchmaker.hongniang.dialogfragment.RealPersonAuthDialogV2;

/**
 * Gate for actions that need a real-person verified account (posting, commenting, liking,
 * gifting): verified users go on, others get the verification guide of the scene instead.
 * Scenes: 3 post, 4 comment, 5 like, 6 gift / call.
 */
public class RealPeopleGuideHelper {

    public interface RealPeopleGuideCallback {
        void onSuccess();

        void onError(Throwable throwable);

        void onShowGuide();
    }

    public interface RealPeopleCallback {
        void onSuccess();

        void onError(Throwable throwable);

        void onCancel();
    }

    /**
     * True when the action may go on: the account is verified, or the action concerns the user
     * themself.
     */
    private static boolean canProceed(String remoteUid) {
        return UserManager.isRealPersonApproved() || (remoteUid != null && UserManager.isCurrentUser(remoteUid));
    }

    private static boolean showGuide(FragmentActivity activity, int scene) {
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        RealPersonAuthDialog.Companion.newInstance(scene).showDialog(activity.getSupportFragmentManager());
        return true;
    }

    public static void showRealPeopleGuide(FragmentActivity activity, String remoteUid, int scene, String action,
                                           RealPeopleGuideCallback callback) {
        if (canProceed(remoteUid)) {
            callback.onSuccess();
        } else if (showGuide(activity, scene)) {
            callback.onShowGuide();
        } else {
            callback.onError(new IllegalStateException("no screen to show the real-person guide on"));
        }
    }

    public static void showRealPeopleGuide(FragmentActivity activity, String remoteUid, int scene, String action,
                                           RealPeopleCallback callback) {
        if (canProceed(remoteUid)) {
            callback.onSuccess();
        } else if (showGuide(activity, scene)) {
            callback.onCancel();
        } else {
            callback.onError(new IllegalStateException("no screen to show the real-person guide on"));
        }
    }

    public static void checkRealPeopleGuide(FragmentActivity activity, String remoteUid, int scene, String action,
                                            RealPeopleGuideCallback callback) {
        showRealPeopleGuide(activity, remoteUid, scene, action, callback);
    }

    /**
     * Shows the verification prompt of the scene; isSwitch marks the prompt shown from a settings
     * switch.
     */
    public static void showAuthDialog(FragmentActivity activity, int scene, boolean isSwitch) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        RealPersonAuthDialogV2.Companion.newInstance(scene, isSwitch).showDialog(activity.getSupportFragmentManager());
    }
}
