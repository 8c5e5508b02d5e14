/*
 * Dialog button handler for the avatar screen: the negative button finishes UserAvatarActivity,
 * while the positive button does nothing and leaves the screen open.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;

class AvatarExitDialogListener implements CommonDialogs2.DialogActionListener {
    final UserAvatarActivity activity;

    AvatarExitDialogListener(UserAvatarActivity userAvatarActivity) {
        this.activity = userAvatarActivity;
    }

    @Override
    public void positiveClick() {
    }

    @Override
    public void negativeClick() {
        this.activity.finish();
    }
}
