/*
 * Finishes sending a tapped quick-reply item after the avatar-upload dialog closes, using the item
 * and layout state held by its ItemClickPrecheckCallback and that callback's ItemClickListener. A
 * false result sends the item, as text for type 0 or as voice for type 2, and then collapses the
 * quick-reply panel.
 */
package com.pelrotia.matchmaker.hongniang.activity;

import android.view.View;

import com.pelrotia.matchmaker.hongniang.dialogfragment.UpAvatarDialog;

class AvatarDialogItemCallback implements UpAvatarDialog.AvatarActionCallback {
    final ItemClickPrecheckCallback precheck;

    AvatarDialogItemCallback(ItemClickPrecheckCallback precheck) {
        this.precheck = precheck;
    }

    @Override
    public void onResult(boolean isPositive) {
        // A true result sends nothing, so the item is dropped.
        if (!isPositive) {
            // Stays true for text items and for item types other than 0 and 2, so only a voice
            // send that returns false keeps the panel open.
            boolean bool = true;
            if (precheck.info.getItemType() == 0) {
                precheck.listener.chatActivity.sendTextMessage(null, "1", precheck.info.getContent());
            } else if (precheck.info.getItemType() == 2) {
                bool = precheck.listener.chatActivity.sendVoiceMessage("", precheck.info.getGuid(), "" + precheck.info.getDuration(), "1");
            }

            if (bool) {
                precheck.listener.chatActivity.quickReplyView.setVisibility(View.GONE);
                precheck.listener.layoutParams.setMargins(0, 0, 0, 0);
                precheck.listener.chatActivity.chatContentView.setLayoutParams(precheck.listener.layoutParams);
            }
        }
    }
}
