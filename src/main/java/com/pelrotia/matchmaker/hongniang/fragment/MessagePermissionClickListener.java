/*
 * Handles the confirm button of a permission dialog: it dismisses the dialog and, if a
 * Manufacturer constant matches the device, opens that maker's location permission settings,
 * falling back to the system settings screen when that throws. The position is then stored in the
 * fragment's pendingPermissionType.
 */
package com.pelrotia.matchmaker.hongniang.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.pelrotia.matchmaker.framework.utils.mfrpermission.Manufacturer;
import com.pelrotia.matchmaker.framework.utils.mfrpermission.MfrPermission;

class MessagePermissionClickListener implements View.OnClickListener {
    final MessageFragment messageFragment;
    final AlertDialog dialog;
    final int position;

    MessagePermissionClickListener(MessageFragment fragment, AlertDialog alertDialog, int i) {
        this.messageFragment = fragment;
        this.dialog = alertDialog;
        this.position = i;
    }

    @Override
    public void onClick(View view) {
        // Dismissing first means the dialog closes even when no manufacturer matches and nothing
        // else happens.
        this.dialog.dismiss();
        boolean hasCurrentMfr = false;
        Manufacturer[] allManufacturers = Manufacturer.values();
        int count = allManufacturers.length;
        int index = 0;
        // This first pass only tests whether any Manufacturer constant matches the current device.
        while (true) {
            if (index < count) {
                if (allManufacturers[index].isCurrentMfr()) {
                    hasCurrentMfr = true;
                    break;
                }
                index++;
            } else {
                break;
            }
        }
        if (hasCurrentMfr) {
            try {
                Manufacturer[] candidates = Manufacturer.values();
                int candidateCount = candidates.length;
                int candidateIndex = 0;
                // The second pass finds the first match again and opens its location settings;
                // only that first match is used, later matches are never reached.
                while (true) {
                    if (candidateIndex < candidateCount) {
                        Manufacturer manufacturer = candidates[candidateIndex];
                        if (manufacturer.isCurrentMfr()) {
                            manufacturer.gotoSetting(this.messageFragment.getActivity(), MfrPermission.Location);
                            break;
                        }
                        candidateIndex++;
                    } else {
                        break;
                    }
                }
            } catch (Exception e) {
                // Fallback when gotoSetting throws: the stack trace is printed and the system
                // settings screen is opened in a new task via FLAG_ACTIVITY_NEW_TASK.
                e.printStackTrace();
                Intent intent = new Intent("android.settings.SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                this.messageFragment.startActivity(intent);
            }
            // Recorded after either the maker screen or the fallback opens, but not when no
            // manufacturer matched.
            this.messageFragment.pendingPermissionType = this.position;
        }
    }
}
