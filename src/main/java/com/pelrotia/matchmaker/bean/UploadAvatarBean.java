/*
 * Serializable avatar entry with icon strings, an int index and a string status; serialVersionUID
 * is fixed at 1.
 */
package com.pelrotia.matchmaker.bean;

import java.io.Serializable;

public class UploadAvatarBean implements Serializable {

    private static final long serialVersionUID = 1L;

    public String headIcon;
    public String headIconUrl;
    public int index;
    public String status; // "0"表示争议第一头像  "1"表示非争议头像    "-1"表示本地要删除的pic中含有争议头像
}
