package com.pelrotia.matchmaker.hongniang.activity.chat;

import androidx.fragment.app.FragmentActivity;

import com.pelrotia.matchmaker.hongniang.utils.AuthCheckHelper;
import com.pelrotia.matchmaker.hongniang.utils.RealPeopleGuideHelper;

/**
 * Chat permission with one user: runs the chat auth check (avatar, then real-person guide), which
 * shows the guide itself when the current user is not yet allowed to chat.
 */
public class ChatPermissionHelper {

    public static void handle(String remoteUid, FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Scene 2 is the chat scene, as for sending messages.
        AuthCheckHelper.getInstance().checkAuth(activity, 2, remoteUid, new RealPeopleGuideHelper.RealPeopleGuideCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onShowGuide() {
            }
        });
    }
}
