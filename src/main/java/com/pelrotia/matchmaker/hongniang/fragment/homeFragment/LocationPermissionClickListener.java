/*
 * Handles a dialog button click by dismissing the dialog and looking through Manufacturer values
 * for the first one whose isCurrentMfr is true. For that manufacturer it opens the location
 * permission settings through gotoSetting, or the generic system settings screen if that call
 * throws. It then stores the index in the fragment's pendingAction. When no manufacturer matches,
 * only the dismissal happens and pendingAction is unchanged.
 */
package com.pelrotia.matchmaker.hongniang.fragment.homeFragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.pelrotia.matchmaker.framework.utils.mfrpermission.Manufacturer;
import com.pelrotia.matchmaker.framework.utils.mfrpermission.MfrPermission;

class LocationPermissionClickListener implements View.OnClickListener {


         final AlertDialog dialog;
         final int index;
         final HomeFragment fragment;

        LocationPermissionClickListener(HomeFragment irControlFragment, AlertDialog alertDialog, int i) {
                this.fragment = irControlFragment;
                this.dialog = alertDialog;
                this.index = i;
            }

            @Override
            public void onClick(View view) {
                // Dismissal comes first, so it happens even when no manufacturer matches.
                this.dialog.dismiss();
                Manufacturer[] values = Manufacturer.values();
                int i = 0;
                int length = values.length;
                while (i < length) {
                    Manufacturer manufacturer = values[i];
                    if (manufacturer.isCurrentMfr()) {
                        try {
                            manufacturer.gotoSetting(this.fragment.getActivity(), MfrPermission.Location);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Intent intent = new Intent("android.settings.SETTINGS");
                            // NEW_TASK is set on the fallback intent before it is launched from
                            // the fragment.
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            this.fragment.startActivity(intent);
                        }
                        HomeFragment irControlFragment = this.fragment;
                        // This runs after either launch path, including the fallback.
                        irControlFragment.pendingAction = this.index;
                        // Returning here stops the scan at the first matching manufacturer.
                        return;
                    }
                    i++;
                }
            }
}
