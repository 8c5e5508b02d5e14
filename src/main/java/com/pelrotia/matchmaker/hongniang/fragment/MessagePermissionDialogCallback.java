/*
 * Dialog callback for a permission prompt: the positive button opens the system settings screen
 * and stores the position in the fragment's pendingPermissionType; the negative button does
 * nothing.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import android.content.Intent;

import com.pelrotia.matchmaker.framework.utils.mfrpermission.Manufacturer;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;

class MessagePermissionDialogCallback implements CommonDialogs2.DialogActionListener {
    final MessageFragment messageFragment;
    final int position;

    MessagePermissionDialogCallback(MessageFragment fragment, int i) {
        this.messageFragment = fragment;
        this.position = i;
    }

    @Override
    public void positiveClick() {
        boolean hasCurrentMfr;
        Manufacturer[] manufacturers = Manufacturer.values();
        int count = manufacturers.length;
        int index = 0;
        // Scans the Manufacturer constants for one matching the current device; hasCurrentMfr ends
        // false when none match.
        while (true) {
            if (index >= count) {
                hasCurrentMfr = false;
                break;
            } else if (manufacturers[index].isCurrentMfr()) {
                hasCurrentMfr = true;
                break;
            } else {
                index++;
            }
        }
        // The matched and unmatched paths start the same settings intent and store the same
        // position, so the outcome does not depend on the scan.
        if (hasCurrentMfr) {
            Intent intent = new Intent("android.settings.SETTINGS");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            this.messageFragment.startActivity(intent);
            this.messageFragment.pendingPermissionType = this.position;
            return;
        }
        Intent fallbackIntent = new Intent("android.settings.SETTINGS");
        fallbackIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        this.messageFragment.startActivity(fallbackIntent);
        this.messageFragment.pendingPermissionType = this.position;
    }

    /**
     * Cancelling leaves pendingPermissionType unchanged.
     */
    @Override
    public void negativeClick() {
    }
}
