package com.pelrotia.matchmaker.bean;

/**
 * The permission whose explanation is shown while the system asks for it.
 */
public enum PermissionType {
    PERMISSION_DESC_CAMERA(1),
    PERMISSION_DESC_RECORD_AUDIO(2),
    PERMISSION_DESC_AUDIO_CAMERA(3),
    PERMISSION_DESC_LOCATION(4),
    PERMISSION_DESC_STORAGE(5),
    PERMISSION_DESC_PHONE(6);

    public final int type;

    PermissionType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
