/*
 * Handles a chosen option in a message dialog: starts video matching for the stored position
 * unless the user is busy, then dismisses the dialog.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import android.app.AlertDialog;
import android.view.View;

import com.pelrotia.matchmaker.hongniang.UserManager;

class MessageOptionClickListener implements View.OnClickListener {
    final MessageFragment messageFragment;
    final int position;
    final AlertDialog dialog;

    MessageOptionClickListener(MessageFragment fragment, int i, AlertDialog alertDialog) {
        this.messageFragment = fragment;
        this.position = i;
        this.dialog = alertDialog;
    }

    @Override
    public void onClick(View view) {
        if (!UserManager.isBusy()) {
            this.messageFragment.enterVideoMatch(this.position);
        }
        // The dialog is dismissed in both cases, including when the match is skipped.
        this.dialog.dismiss();
    }
}
