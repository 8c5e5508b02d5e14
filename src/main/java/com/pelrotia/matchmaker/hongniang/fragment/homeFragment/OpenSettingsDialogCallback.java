/*
 * Supplies the actions for a CommonDialogs2 dialog. The positive action opens the generic system
 * settings screen as a new task and stores the index in the fragment's pendingAction. Both the
 * matching-manufacturer path and the fall-through path launch the same intent and set the same
 * field, so the outcome does not depend on the manufacturer check.
 */
package com.pelrotia.matchmaker.hongniang.fragment.homeFragment;

import android.content.Intent;

import com.pelrotia.matchmaker.framework.utils.mfrpermission.Manufacturer;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;

class OpenSettingsDialogCallback implements CommonDialogs2.DialogActionListener {
        final HomeFragment fragment;
        final int index;

    OpenSettingsDialogCallback(HomeFragment irControlFragment, int i) {
            this.fragment = irControlFragment;
            this.index = i;
        }

        @Override
        public void positiveClick() {
            Manufacturer[] values = Manufacturer.values();
            int length = values.length;
            int i = 0;
            // The loop only decides which of the two identical launch paths runs.
            while (i < length) {
                if (!values[i].isCurrentMfr()) {
                    i++;
                } else {
                    Intent intent = new Intent("android.settings.SETTINGS");
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    this.fragment.startActivity(intent);
                    this.fragment.pendingAction = this.index;
                    return;
                }
            }
            // Reached when no Manufacturer reports itself as current.
            Intent intent = new Intent("android.settings.SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.fragment.startActivity(intent);
            this.fragment.pendingAction = this.index;
        }

        @Override
        public void negativeClick() {
        }

}
