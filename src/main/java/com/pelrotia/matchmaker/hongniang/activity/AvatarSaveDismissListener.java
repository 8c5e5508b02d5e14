/*
 * When a dialog is dismissed, hands a pending avatar over to SaveAvatarActivity, but only while
 * the activity's guid is set.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import com.pelrotia.matchmaker.hongniang.dialogfragment.DismissListener;

class AvatarSaveDismissListener implements DismissListener {
    final UserAvatarActivity activity;

    AvatarSaveDismissListener(UserAvatarActivity userAvatarActivity) {
        this.activity = userAvatarActivity;
    }

    @Override
    public void onDismiss() {
        if (this.activity.guid != null) {
            SaveAvatarActivity.Companion.start(this.activity.getBaseActivity(), this.activity.guid, this.activity.avatarFile.getAbsolutePath(), this.activity.innerSource, 0);
            // Clearing guid makes a second dismiss a no-op, so the save screen starts once per
            // guid.
            this.activity.guid = null;
        }
    }
}
