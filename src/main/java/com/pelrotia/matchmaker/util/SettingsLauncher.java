package com.pelrotia.matchmaker.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Opens the app's page in the system settings.
 */
public class SettingsLauncher {
    public static void open(Context context) {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Intent settings = new Intent(Settings.ACTION_SETTINGS);
            settings.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(settings);
        }
    }

    /** Same page, under the names the nearby and permission screens call. */
    public static class AppUtil {
        public static void openPermissionSettings(Context context) {
            open(context);
        }

        public static void openPermissionPage(Context context) {
            open(context);
        }

        public static void openDetails(Context context) {
            open(context);
        }
    }
}
