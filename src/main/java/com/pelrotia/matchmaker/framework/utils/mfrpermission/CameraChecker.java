package com.pelrotia.matchmaker.framework.utils.mfrpermission;

import android.content.Context;
import android.hardware.Camera;

class CameraChecker extends BasePermission {

    /**
     * On these devices a denied camera shows up as a failed open, so the camera is opened once and
     * released at once.
     */
    @Override
    public boolean check(Context context) {
        Camera camera = null;
        try {
            camera = Camera.open();
            // some ROMs hand back a camera whose parameters cannot be read
            camera.getParameters();
            return true;
        } catch (Exception e) {
            return false;
        } finally {
            if (camera != null) {
                try {
                    camera.release();
                } catch (Exception ignore) {
                }
            }
        }
    }
}
