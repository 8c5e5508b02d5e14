package com.pelrotia.matchmaker.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.pelrotia.matchmaker.GameApplication;

/**
 * Per-package settings of this build: channel, vest flag, names and the share image.
 */
public class AppConfig2 {
    private static final String APP_NAME = "matchmaker";

    /** Channel used when the package carries none of its own. */
    public static String getPrimaryChannel() {
        return AppConfig.CHANNEL;
    }

    /** Vest-package id sent with requests of packages other than the main channel. */
    public static String getDefaultFlag() {
        return "0";
    }

    /** Folder name of the app's files on storage. */
    public static String getAppName() {
        return APP_NAME;
    }

    /** The name users see (the application label). */
    public static String getAppDisplayName() {
        Context context = GameApplication.getContext();
        if (context != null) {
            try {
                ApplicationInfo info = context.getApplicationInfo();
                CharSequence label = context.getPackageManager().getApplicationLabel(info);
                if (label != null && label.length() > 0) {
                    return label.toString();
                }
            } catch (Exception ignored) {
            }
        }
        return APP_NAME;
    }

    /** Background of the invite share picture. */
    public static String getInviteImageUrl() {
        return "https://cdn.example/images/invite_share_bg.png";
    }

    /**
     * The expected signing-certificate digest. It is not part of these sources, so the
     * signature check never passes on this build.
     */
    public static String getBackupKey() {
        return "";
    }
}
