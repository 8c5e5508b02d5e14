package com.pelrotia.matchmaker.hongniang.utils;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;

/**
 * Checks that the user may chat / greet / post before an action runs (avatar set, real-person
 * verified, see AuthCheckHelper); the callback hears the outcome.
 */
public class PermissionChecker {

    public interface PermissionCallback {
        void onSuccess();

        /** The user was sent to the avatar or verification prompt instead. */
        default void onDenied() {
        }

        default void onCancel() {
        }

        default void onError(Throwable throwable) {
        }

        default void onFailure(Throwable throwable) {
        }

        /** Called after any outcome. */
        default void onFinish() {
        }
    }

    public static void check(Activity activity, String remoteUid, int scene, PermissionCallback callback) {
        if (!(activity instanceof FragmentActivity) || activity.isFinishing()) {
            callback.onCancel();
            callback.onFinish();
            return;
        }
        AuthCheckHelper.INSTANCE.checkAuth((FragmentActivity) activity, scene, remoteUid,
                new RealPeopleGuideHelper.RealPeopleGuideCallback() {
                    @Override
                    public void onSuccess() {
                        callback.onSuccess();
                        callback.onFinish();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        callback.onError(throwable);
                        callback.onFailure(throwable);
                        callback.onFinish();
                    }

                    @Override
                    public void onShowGuide() {
                        callback.onDenied();
                        callback.onFinish();
                    }
                });
    }
}
