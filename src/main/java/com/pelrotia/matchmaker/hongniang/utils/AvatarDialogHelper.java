/*
 * Shows the avatar upload dialog for the logged-in user only when their profile's noPassAvatarUrl
 * is empty, and returns the shown fragment so the caller can keep or dismiss it. Every case where
 * the dialog is not shown returns null.
 */
package com.pelrotia.matchmaker.hongniang.utils;

import android.annotation.SuppressLint;

import com.talvetra.framework.base.BaseActivity;
import com.pelrotia.matchmaker.bean.User;
import com.pelrotia.matchmaker.bean.UserProfile;
import com.pelrotia.matchmaker.hongniang.AppSessionManager;
import com.pelrotia.matchmaker.hongniang.dialogfragment.DismissListener;
import com.pelrotia.matchmaker.hongniang.dialogfragment.UpAvatarDialogFragment;
import com.pelrotia.matchmaker.util.StringUtils;

public class AvatarDialogHelper {

    public static final String avatarDialogKey = "dialog_avatar_key";

    @SuppressLint("CheckResult")
    public static UpAvatarDialogFragment showAvatarDialog(BaseActivity activity, DismissListener dialogDismissListener) {

        User user = AppSessionManager.getInstance().getCurrentUser();
        if (user == null)
            return null;

        UserProfile userProfile = user.userProfile;
        if (userProfile == null || !StringUtils.isEmpty(userProfile.noPassAvatarUrl))
            return null;
        int sex = 0;
        try {
            // sex stays 0 when the profile value is null or not an integer, for example "" or
            // "male".
            sex = Integer.parseInt(user.userProfile.sex);
        } catch (Exception ignored) {
        }
        // Skips a finishing or destroyed activity, which can no longer host a new dialog fragment.
        if (activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            UpAvatarDialogFragment dialogFragment = UpAvatarDialogFragment.newInstance(activity, sex);
            dialogFragment.setDismissListener(dialogDismissListener);
            dialogFragment.showDialog(activity.getSupportFragmentManager());
            return dialogFragment;
        }

        return null;
    }
}
