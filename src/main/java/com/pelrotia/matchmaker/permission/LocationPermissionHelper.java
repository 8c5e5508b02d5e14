package com.pelrotia.matchmaker.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime-permission, location and notification checks, and the system pages to change them.
 */
public class LocationPermissionHelper {
    private static final LocationPermissionHelper INSTANCE = new LocationPermissionHelper();

    public static LocationPermissionHelper getInstance() {
        return INSTANCE;
    }

    public static LocationPermissionHelper instance() {
        return INSTANCE;
    }

    // ---- runtime permissions ----

    public boolean isGranted(Context context, String permission) {
        return context != null && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public boolean hasPermission(Context context, String permission) {
        return isGranted(context, permission);
    }

    public boolean checkPermission(Context context, String permission) {
        return isGranted(context, permission);
    }

    public boolean isPermissionGranted(Context context, String permission) {
        return isGranted(context, permission);
    }

    /** Fine location granted. */
    public static boolean isPermissionGranted(Context context) {
        return INSTANCE.isGranted(context, Manifest.permission.ACCESS_FINE_LOCATION);
    }

    public List<String> findDenied(Context context, String[] permissions) {
        List<String> denied = new ArrayList<>();
        if (permissions != null) {
            for (String permission : permissions) {
                if (!isGranted(context, permission)) {
                    denied.add(permission);
                }
            }
        }
        return denied;
    }

    public List<String> findDeniedResults(String[] permissions, int[] grantResults) {
        List<String> denied = new ArrayList<>();
        if (permissions != null && grantResults != null) {
            for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permissions[i]);
                }
            }
        }
        return denied;
    }

    public List<String> getDeniedPermissions(String[] permissions, int[] grantResults) {
        return findDeniedResults(permissions, grantResults);
    }

    public boolean allGranted(int[] grantResults) {
        if (grantResults == null || grantResults.length == 0) {
            return false;
        }
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public void requestPermissions(Activity activity, String[] permissions, int requestCode) {
        if (activity != null && permissions != null && permissions.length > 0) {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }

    public void requestFromFragment(Fragment fragment, String permission, int requestCode) {
        requestFromFragmentMulti(fragment, new String[]{permission}, requestCode);
    }

    public void requestFromFragmentMulti(Fragment fragment, String[] permissions, int requestCode) {
        if (fragment != null && permissions != null && permissions.length > 0) {
            fragment.requestPermissions(permissions, requestCode);
        }
    }

    public String getPermissionTitle(String permission) {
        if (permission == null) {
            return "权限申请";
        }
        if (permission.contains("LOCATION")) {
            return "位置权限";
        } else if (permission.contains("CAMERA")) {
            return "相机权限";
        } else if (permission.contains("RECORD_AUDIO")) {
            return "麦克风权限";
        } else if (permission.contains("STORAGE")) {
            return "存储权限";
        } else if (permission.contains("PHONE")) {
            return "电话权限";
        }
        return "权限申请";
    }

    public String getPermissionMessage(String permission) {
        return "需要" + getPermissionTitle(permission) + "才能使用该功能，请在设置中开启";
    }

    public void startAppSettingForActivityResult(Activity activity) {
        openAppSettings(activity, 0);
    }

    // ---- location ----

    public static boolean isLocationEnabled(Context context) {
        if (context == null) {
            return false;
        }
        LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (lm == null) {
            return false;
        }
        try {
            return lm.isProviderEnabled(LocationManager.GPS_PROVIDER) || lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch (Exception e) {
            return false;
        }
    }

    public static void requestLocationPermission(Activity activity) {
        requestLocationPermission(activity, 0);
    }

    public static void requestLocationPermission(Activity activity, int requestCode) {
        if (activity != null) {
            ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION}, requestCode);
        }
    }

    public static void openLocationSettings(Activity activity, int requestCode) {
        startForResult(activity, new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), requestCode);
    }

    // ---- notifications ----

    public static boolean isNotificationEnabled(Context context) {
        return context != null && NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static boolean isEnabled(Context context) {
        return isNotificationEnabled(context);
    }

    /** Notifications on, including the app's channels. */
    public static boolean isFullyEnabled(Context context) {
        if (!isNotificationEnabled(context)) {
            return false;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationManager nm = (android.app.NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (nm != null) {
                for (android.app.NotificationChannel channel : nm.getNotificationChannels()) {
                    if (channel.getImportance() == android.app.NotificationManager.IMPORTANCE_NONE) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    public static void requestEnableNotification(Activity activity, int requestCode) {
        openNotificationSetting(activity, requestCode);
    }

    public static void requestPermission(Activity activity, int requestCode) {
        openNotificationSetting(activity, requestCode);
    }

    public static void openNotificationSetting(Activity activity, int requestCode) {
        if (activity == null) {
            return;
        }
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        } else {
            intent = appDetails(activity);
        }
        startForResult(activity, intent, requestCode);
    }

    // ---- app settings ----

    private static Intent appDetails(Context context) {
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
    }

    public static boolean canOpenAppSettings(Context context) {
        return context != null && appDetails(context).resolveActivity(context.getPackageManager()) != null;
    }

    public static void openAppSettings(Activity activity, int requestCode) {
        if (activity != null) {
            startForResult(activity, appDetails(activity), requestCode);
        }
    }

    public static void openSettings(Activity activity, int requestCode) {
        if (activity != null) {
            startForResult(activity, new Intent(Settings.ACTION_SETTINGS), requestCode);
        }
    }

    private static void startForResult(Activity activity, Intent intent, int requestCode) {
        if (activity == null) {
            return;
        }
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
            try {
                activity.startActivityForResult(appDetails(activity), requestCode);
            } catch (Exception ignored) {
            }
        }
    }
}
