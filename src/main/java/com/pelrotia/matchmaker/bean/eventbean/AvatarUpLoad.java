/*
 * Carries the path of an uploaded avatar; the field starts null.
 */
package com.pelrotia.matchmaker.bean.eventbean;

/**
 * 上传头像广播
 */
public class AvatarUpLoad {
    public String avatarPath;

}
