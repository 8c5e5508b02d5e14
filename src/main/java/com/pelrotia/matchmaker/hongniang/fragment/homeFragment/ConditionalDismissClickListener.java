/*
 * Handles a dialog button click: when the user is not female it starts a match for the stored
 * index, and the dialog is dismissed in every case.
 */
package com.pelrotia.matchmaker.hongniang.fragment.homeFragment;

import android.app.AlertDialog;
import android.view.View;

import com.pelrotia.matchmaker.hongniang.UserManager;

class ConditionalDismissClickListener implements View.OnClickListener {
       final HomeFragment fragment;
       final int index;
       final AlertDialog dialog;

    ConditionalDismissClickListener(HomeFragment homeFragment, int i, AlertDialog alertDialog) {
            this.fragment = homeFragment;
            this.index = i;
            this.dialog = alertDialog;
        }

        @Override
        public void onClick(View view) {
            if (!UserManager.isFemale()) {
                this.fragment.startMatch(this.index);
            }
            // Dismissal runs whether or not a match was started.
            this.dialog.dismiss();
        }
}
