package com.pelrotia.matchmaker.bean;

/**
 * Event: show the explanation of a permission being asked.
 */
public class PermissionDescBean {
    public PermissionType permissionType;

    public PermissionDescBean(PermissionType permissionType) {
        this.permissionType = permissionType;
    }

    public PermissionType getPermissionType() {
        return permissionType;
    }

}
