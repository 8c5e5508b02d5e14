package com.pelrotia.matchmaker.hongniang.utils;

import androidx.fragment.app.FragmentActivity;

import com.talvetra.framework.base.BaseActivity;
import com.pelrotia.matchmaker.bean.User;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;

import java.util.HashSet;
import java.util.Set;

/**
 * Checks run before starting a chat or a call with someone: the user must have an avatar (else
 * the upload prompt shows) and pass the real-person gate of RealPeopleGuideHelper.
 * Scenes: 1 chat from a profile or list, 2 send in a chat, 3 call.
 */
public class AuthCheckHelper {
    public static final AuthCheckHelper INSTANCE = new AuthCheckHelper();
    public static final AuthCheckHelper instance = INSTANCE;

    /** "type_uid" keys already passed in this run, for checkAuthWithCache. */
    private final Set<String> passed = new HashSet<>();

    private AuthCheckHelper() {
    }

    public static AuthCheckHelper getInstance() {
        return INSTANCE;
    }

    public void checkAuth(FragmentActivity activity, int scene, String remoteUid,
                          RealPeopleGuideHelper.RealPeopleGuideCallback callback) {
        if (needsAvatar() && activity instanceof BaseActivity
                && AvatarDialogHelper.showAvatarDialog((BaseActivity) activity, null) != null) {
            callback.onShowGuide();
            return;
        }
        checkRealPeople(activity, scene, remoteUid, callback);
    }

    public void checkRealPeople(FragmentActivity activity, int scene, String remoteUid,
                                RealPeopleGuideHelper.RealPeopleGuideCallback callback) {
        RealPeopleGuideHelper.showRealPeopleGuide(activity, remoteUid, scene, "chat", callback);
    }

    /**
     * Like checkAuth, but a uid that passed once (for the same type) is let through directly.
     */
    public void checkAuthWithCache(FragmentActivity activity, String type, int scene, String remoteUid,
                                   RealPeopleGuideHelper.RealPeopleGuideCallback callback) {
        String key = type + "_" + remoteUid;
        if (passed.contains(key)) {
            callback.onSuccess();
            return;
        }
        checkAuth(activity, scene, remoteUid, new RealPeopleGuideHelper.RealPeopleGuideCallback() {
            @Override
            public void onSuccess() {
                passed.add(key);
                callback.onSuccess();
            }

            @Override
            public void onError(Throwable throwable) {
                callback.onError(throwable);
            }

            @Override
            public void onShowGuide() {
                callback.onShowGuide();
            }
        });
    }

    private static boolean needsAvatar() {
        User user = AppSessionManager.getInstance().getCurrentUser();
        return user != null && user.userProfile != null
                && (user.userProfile.noPassAvatarUrl == null || user.userProfile.noPassAvatarUrl.isEmpty());
    }
}
