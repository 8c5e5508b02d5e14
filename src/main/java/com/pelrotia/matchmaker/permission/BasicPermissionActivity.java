/*
 * Full-screen gate that checks runtime permissions and finishes with RESULT_OK or RESULT_CANCELED
 * for the caller. onCreate runs the check; if anything is missing, a dialog's confirm button
 * requests exactly the missing permissions, and onRequestPermissionsResult decides the outcome
 * mainly from the phone-state permission. A phone denial opens a second dialog that leads to
 * system settings, and needsRecheck makes onStart repeat the check on return. An all-granted check
 * finishes through finishWithResult(false), so RESULT_OK comes only from the request-result path.
 */
package com.pelrotia.matchmaker.permission;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;

import androidx.annotation.NonNull;

import com.pelrotia.matchmaker.AppUtils;
import com.pelrotia.matchmaker.framework.baseview.GameBaseActivity;
import com.pelrotia.matchmaker.system.device.PermissionChecker;
import com.pelrotia.matchmaker.util.AppConfig2;
import com.pelrotia.matchmaker.util.GiftPrefs;
import com.pelrotia.matchmaker.util.SettingsLauncher;

import java.util.List;

/**
 * 检查并申请进入应用所需的基础权限
 */
public class BasicPermissionActivity extends GameBaseActivity {

    /**
     * Request code used for the permission request; onRequestPermissionsResult does not filter on
     * it.
     */
    public static final int PERMISSION_REQUEST_CODE = 210;

    /**
     * 是否需要在 onStart 时重新检测一遍权限
     */
    private boolean needsRecheck = false;

    /**
     * Starts the gate without expecting a result, so the caller does not receive its RESULT_OK or
     * RESULT_CANCELED.
     */
    public static void start(Activity activity) {
        Intent i = new Intent(activity, BasicPermissionActivity.class);
        activity.startActivity(i);
    }

    public static void startForResult(Activity activity, int requestCode) {
        Intent i = new Intent(activity, BasicPermissionActivity.class);
        activity.startActivityForResult(i, requestCode);
    }

    /**
     * Mirrors the lists in checkAndRequestPermissions without any UI. While the stored
     * is_first_request flag is false (its default when unset), fine location is checked along with
     * phone state and both storage permissions; once the flag is true, location is left out. A
     * null denied list counts as nothing missing.
     */
    public static boolean hasMissingPermissions(Activity activity) {
        boolean isFirstPermission = GiftPrefs.getBoolean(activity, "is_first_request",false);
        List<String> denied;
        if (!isFirstPermission) {
            String[] permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            denied = LocationPermissionHelper.getInstance().findDenied(activity, permissions);
            return denied != null && denied.size() > 0;
        } else {
            String[] permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            denied = LocationPermissionHelper.getInstance().findDenied(activity, permissions);
            return denied != null && denied.size() > 0;
        }
    }

    /**
     * 检查基础权限，有未授予的权限时弹窗引导申请，否则直接结束页面
     */
    private void checkAndRequestPermissions() {
        // Uses the same flag and permission lists as hasMissingPermissions, so a caller that
        // checked with it sees the same set here.
        boolean isFirstPermission = GiftPrefs.getBoolean(this, "is_first_request",false);
        List<String> denied;
        if (!isFirstPermission) {
            // 需要获取“电话”、“存储”、“定位”权限
            String[] permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.ACCESS_FINE_LOCATION};
            denied = LocationPermissionHelper.getInstance().findDenied(getBaseActivity(), permissions);
            if (denied != null && denied.size() > 0) {
                // Set before the dialog appears, so that when the activity comes back after being
                // stopped, for example from settings, onStart runs this check again.
                needsRecheck = true;
                // 弹出 dialog 引导对应权限
                PermissionDialog permissionDialog = new PermissionDialog(getBaseActivity(), "权限申请", "使用" + AppConfig2.getAppDisplayName() + "之前，需开启“电话权限”、“存储权限”、“位置权限”以确保帐号登录安全及信息安全");
                permissionDialog.setConfirmText("一键开启");
                // setShowCloseButton is never called on this dialog, so its close button stays
                // hidden; onClose is therefore left empty, and confirm is the only way on.
                permissionDialog.setListener(new PermissionDialog.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        // Requests only the permissions found denied. The denied variable is
                        // effectively final, which lets the anonymous listener capture it.
                        LocationPermissionHelper.getInstance().requestPermissions(getBaseActivity(), denied.toArray(new String[denied.size()]), PERMISSION_REQUEST_CODE);
                    }

                    @Override
                    public void onClose() {

                    }
                });
                showDialog(permissionDialog);
            } else {
                // Clearing the flag keeps onStart from running the check again while the activity
                // finishes.
                needsRecheck = false;
                finishWithResult(false);
            }
        } else {
            // 需要获取“电话”、“存储”权限
            String[] permissions = new String[]{
                    Manifest.permission.READ_PHONE_STATE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE};
            // Location is not checked in this branch, so a user who denied only location is not
            // asked again.
            denied = LocationPermissionHelper.getInstance().findDenied(getBaseActivity(), permissions);
            if (denied != null && denied.size() > 0) {
                needsRecheck = true;
                // 弹出 dialog 引导对应权限
                PermissionDialog permissionDialog = new PermissionDialog(getBaseActivity(), "权限申请", "使用" + AppConfig2.getAppDisplayName() + "之前，需开启“电话权限”、“存储权限”以确保帐号登录安全及信息安全");
                permissionDialog.setConfirmText("一键开启");
                permissionDialog.setListener(new PermissionDialog.ButtonListener() {
                    @Override
                    public void onConfirm() {
                        LocationPermissionHelper.getInstance().requestPermissions(getBaseActivity(), denied.toArray(new String[denied.size()]), PERMISSION_REQUEST_CODE);
                    }

                    @Override
                    public void onClose() {
                    }
                });
                showDialog(permissionDialog);
            } else {
                needsRecheck = false;
                finishWithResult(false);
            }
        }
    }

    /**
     * Linear scans that call equals on the target, so null entries are tolerated but a null target
     * throws; containsPermissionList does the same over a List.
     */
    private boolean containsPermission(String[] permissions, String targetPermission) {
        for (String permission : permissions) {
            if (targetPermission.equals(permission)) {
                return true;
            }
        }
        return false;
    }

    private boolean containsPermissionList(List<String> permissions, String targetPermission) {
        for (String permission : permissions) {
            if (targetPermission.equals(permission)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Conditions are checked in order: more than two denied gives the summary text, then phone,
     * storage and location in turn. For example, [READ_PHONE_STATE, WRITE_EXTERNAL_STORAGE] has
     * size 2 and gets the phone text. A list matching none of them, such as only
     * READ_EXTERNAL_STORAGE, keeps the empty title and content. onRequestPermissionsResult calls
     * this only when phone is denied.
     */
    public void showDeniedDialog(List<String> denied) {
        // Marks the activity for a fresh check in onStart, which is how a grant made in settings
        // is noticed.
        needsRecheck = true;

        String title = "";
        String content = "";

        if (denied.size() > 2) {
            // 被拒绝的权限超过2个，展示汇总文案
            title = "权限申请";
            content = "使用" + AppConfig2.getAppDisplayName() + "之前，需要开启\"电话\"权限、\"存储\"权限和\"位置\"权限，已确保帐号登录安全和信息安全。\n\n请在设置-应用-" + AppConfig2.getAppDisplayName() + "-权限中开启相关权限。";
        } else if (containsPermissionList(denied, Manifest.permission.READ_PHONE_STATE)) {
            // 展示“电话权限的权限文案”
            title = "无法获取\"电话\"权限";
            content = AppConfig2.getAppDisplayName() + "需使用电话权限，以保证帐号登录的安全性。"
                    + AppConfig2.getAppDisplayName() + "不会拨打其他号码或终止通话。" + "\n\n请在设置-应用-" + AppConfig2.getAppDisplayName() + "-权限中开启电话权限。";
        } else if (containsPermissionList(denied, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            // 展示“存储权限的权限文案”
            title = "无法获取\"存储\"权限";
            content = AppConfig2.getAppDisplayName() + "需使用存储权限，以保证聊天信息的安全性。" + "\n\n请在设置-应用-" + AppConfig2.getAppDisplayName() + "-权限中开启存储权限。";
        } else if (containsPermissionList(denied, Manifest.permission.ACCESS_FINE_LOCATION)) {
            //展示"位置权限的文案"
            title = "无法获取\"位置\"权限";
            content = AppConfig2.getAppDisplayName() + "需使用位置权限，以保证能正常使用附近动态，附近人等功能。" + "\n\n请在设置-应用-" + AppConfig2.getAppDisplayName() + "-权限中开启位置权限。";
        }

        showPermissionDialog(content, title);
    }


    public void handlePermissionResult(int requestCode, boolean result) {
        // Clears the recheck flag so onStart does nothing more, and dismisses the dialog before
        // finishing.
        needsRecheck = false;
        dismissDialog();
        finishWithResult(result);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Decides from this result alone. For example, requesting [READ_PHONE_STATE,
        // ACCESS_FINE_LOCATION] with location refused gives denied [ACCESS_FINE_LOCATION]; phone
        // was requested and not denied, so the activity finishes with RESULT_OK. A request without
        // the phone permission, or an empty result as the platform returns for an interrupted
        // request, ends with RESULT_CANCELED.
        List<String> denied = LocationPermissionHelper.getInstance().findDeniedResults(permissions, grantResults);
        if (denied != null && denied.size() > 0 && containsPermissionList(denied, Manifest.permission.READ_PHONE_STATE)) {
            // 拒绝了“电话权限”，那么就弹窗给文案
            showDeniedDialog(denied);
        } else if (containsPermission(permissions, Manifest.permission.READ_PHONE_STATE)) {
            // 申请了“电话权限”且未被拒绝，视为授权成功
            handlePermissionResult(requestCode, true);
        } else {
            // 本次结果中没有“电话权限”，视为授权失败
            handlePermissionResult(requestCode, false);
        }
    }

    protected void showPermissionDialog(String content, String title) {
        // The settings dialog ignores back and outside touches. Confirm opens settings and leaves
        // the dialog showing, so the onStart recheck decides what happens on return; close
        // finishes as cancelled.
        PermissionDialog permissionDialog = new PermissionDialog(getBaseActivity(), title, content);
        permissionDialog.setConfirmText("去开启");
        permissionDialog.setShowCloseButton(true);
        permissionDialog.setCancelable(false);
        permissionDialog.setListener(new PermissionDialog.ButtonListener() {

            @Override
            public void onConfirm() {
                openAppSettings();
            }

            @Override
            public void onClose() {
                dismissDialog();
                finishCanceled();
            }
        });
        showDialog(permissionDialog);
    }

    /**
     * Back is ignored, so the activity stays until a dialog button or a permission result finishes
     * it.
     */
    @Override
    public void onBackPressed() {
        // do nothing
    }

    private void finishCanceled() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    private void finishWithResult(boolean result) {
        setResult(result ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        finish();
    }

    private void openAppSettings() {
        try {
            // Uses the settings launcher when PermissionChecker reports one, otherwise the
            // platform app-details screen. Any exception from either falls back to the list of all
            // apps, whose own failure is swallowed.
            if (PermissionChecker.hasSettingsIntent()) {
                SettingsLauncher.AppUtil.openDetails(AppUtils.getContext());
            } else {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A package-scheme URI with the base package name selects this app's details page.
                Uri uri = Uri.fromParts("package", AppUtils.getBasePackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            }
        } catch (Exception e) {
            openAllAppSettings();
        }
    }

    /**
     * 跳转到应用列表页
     */
    private void openAllAppSettings() {
        try {
            Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_APPLICATIONS_SETTINGS);
            startActivity(intent);
        } catch (Exception e) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // True while a permission dialog is pending, so coming back re-evaluates: a complete grant
        // finishes the activity, and a remaining gap shows the request dialog again.
        if (needsRecheck) {
            checkAndRequestPermissions();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The first check runs when the activity is created; later checks run from onStart.
        checkAndRequestPermissions();
    }
}
