/*
 * Dialog that shows the location-permission layout and closes only through its close button.
 */
package com.pelrotia.matchmaker.hongniang.dialogfragment;

import android.view.LayoutInflater;
import android.view.View;

import com.pelrotia.xintian.R;

public class LocationPermissonDialog extends BaseDialogFragment implements View.OnClickListener {

    private View closeButton;
    private View enterRoomButton;
    private String permissionHint;

    /**
     * The system restores the dialog after process recreation through this constructor, without
     * the hint.
     */
    public LocationPermissonDialog() {
    }

    /**
     * The hint is only held by this constructor.
     */
    public LocationPermissonDialog(String permissionHint) {
        this.permissionHint = permissionHint;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void bindListeners() {
        // Needs initViews to have bound both buttons first.
        closeButton.setOnClickListener(this);
        enterRoomButton.setOnClickListener(this);
    }

    @Override
    public void initViews(View view) {
        closeButton = view.findViewById(R.id.iv_dialog_close);
        enterRoomButton = view.findViewById(R.id.tv_enter_room);
        // Root taps reach onClick, which acts only on closeButton, so root and enter-room taps do
        // nothing.
        view.findViewById(R.id.ll_dialog_root).setOnClickListener(this);
    }

    @Override
    public View createView(LayoutInflater inflater) {
        return inflater.inflate(com.pelrotia.matchmaker.R.layout.layout_location_permission_dialog, null);
    }

    @Override
    public void onClick(View v) {
        if (v == closeButton ) {
           dismiss();
        }
    }
}
