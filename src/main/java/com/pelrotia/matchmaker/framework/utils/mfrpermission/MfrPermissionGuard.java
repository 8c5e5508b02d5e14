/*
 * Prompts the user to grant a MfrPermission through a dialog, or shows a toast instead when no
 * Manufacturer entry matches the current device. showDialogWithCallback checks support, stores an
 * optional callback in a static weak reference, then schedules a TimerTask 300 ms later on a new
 * Timer. The task waits on that background thread for a live top Activity from UserManager, then
 * posts to the UI thread to build the title and content and show the dialog. Choosing allow calls
 * permission.gotoSetting and then the stored callback; choosing deny only calls the callback.
 */
package com.pelrotia.matchmaker.framework.utils.mfrpermission;

import android.app.Activity;

import com.talvetra.mmutil.log.Log4Android;
import com.talvetra.mmutil.toast.ToastUtil;
import com.pelrotia.matchmaker.hongniang.view.dialog.CommonDialogs2;
import com.pelrotia.matchmaker.hongniang.UserManager;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 引导用户前往厂商设置页开启权限；能识别当前厂商时弹出申请对话框，否则只弹出提示
 */

public class MfrPermissionGuard {


    public static final String NOTIFICATION_ALERT_PERIOD_KEY = "KEY_NOTIFICATION_ALERT_PERIOD";
    /**
     * 30 × 24 × 60 × 60 × 1000 = 2,592,000,000 ms, which is above the int maximum of
     * 2,147,483,647, so the long suffixes keep the product from overflowing.
     */
    public static final long ALERT_PERIOD = 30L * 24L * 60L * 60L * 1000L; // 30 days

    public interface PermissionDialogCallback {
        public void positiveClick();
        public void negativeClick();
    }

    /**
     * Shared by every dialog: each non-null callback replaces it, and because the reference is
     * weak the callback may be collected before a button is pressed, in which case the clicks skip
     * it.
     */
    private static WeakReference<PermissionDialogCallback> dialogCallback;

    /**
     * Returns true as soon as any Manufacturer value reports isCurrentMfr; otherwise it shows the
     * unavailable toast as a side effect and returns false.
     */
    private static boolean isCurrentManufacturerSupported(MfrPermission permission) {
        Manufacturer[] values = Manufacturer.values();
        for (Manufacturer value : values) {
            if (value.isCurrentMfr()) {
                return true;
            }
        }
        // 不支持
        showUnavailableToast(permission);
        return false;
    }

    public static void showDialog(final MfrPermission permission) {
        showDialogWithCallback(permission, null);
    }

    public static void showDialogWithCallback(final MfrPermission permission, PermissionDialogCallback callback) {
        // A null permission returns quietly, with neither a toast nor a dialog.
        if (permission == null) return;
        if (!isCurrentManufacturerSupported(permission)) return;

        if (callback != null) {
            dialogCallback = new WeakReference<PermissionDialogCallback>(callback);
        }
        Timer timer = new Timer();
        timer.schedule(new ShowPermissionDialogTask(permission), 300);
    }

    private static class ShowPermissionDialogTask extends TimerTask {

        MfrPermission permission;
        public ShowPermissionDialogTask(MfrPermission permission) {
            this.permission = permission;
        }

        @Override
        public void run() {
            // 等待有效的栈顶 Activity，最多约 3 秒
            long start = System.currentTimeMillis();
            // Polls every 100 ms while the top Activity is missing or finishing; the inner check
            // breaks as soon as one is non-null even if it is finishing, and the check after the
            // loop then gives up. An InterruptedException is swallowed and polling continues.
            // After more than 3000 ms it logs and returns without showing anything.
            while (UserManager.getTopActivity() == null || UserManager.getTopActivity().isFinishing()) {
                try {
                    Thread.sleep(100);
                    if (UserManager.getTopActivity() != null) {
                        break;
                    }
                } catch (InterruptedException e) {

                }
                long now = System.currentTimeMillis();
                if (now - start > 3000) {
                    Log4Android.getInstance().logMessage("wait valid top activity too long time");
                    return;
                }
            }

            final Activity activity = UserManager.getTopActivity();
            if (activity == null || activity.isFinishing()) {
                return;
            }

            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 在 UI 线程上再次获取栈顶 Activity
                    final Activity activity = UserManager.getTopActivity();
                    // Checked again because the Activity may have started finishing between the
                    // post and this run.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }

                    // Only Camera, Microphone, Location and Notification get text; any other value
                    // keeps both strings empty, so the content begins with two newlines followed
                    // by the manufacturer text.
                    String title = "";
                    String message = "";
                    if (MfrPermission.Camera.equals(permission)) {
                        title = "“相机”权限申请";
                        message = "你现在无法使用相机功能";
                    } else if (MfrPermission.Microphone.equals(permission)) {
                        title = "“麦克风”权限申请";
                        message = "你现在无法使用录音功能";
                    } else if (MfrPermission.Location.equals(permission)) {
                        title = "“位置”权限申请";
                        message = "你现在无法使用定位功能";
                    } else if (MfrPermission.Notification.equals(permission)) {
                        title = "“通知”权限申请";
                        message = "开启通知权限，不错过好友的重要消息";
                    }
                    String content = message + "\n\n" + permission.getForbiddenText();

                    CommonDialogs2.showPinkDialog(activity,
                            title,
                            content,
                            "允许", "禁止",
                            new CommonDialogs2.DialogActionListener() {
                                @Override
                                public void negativeClick() {
                                    if (dialogCallback != null && dialogCallback.get() != null) {
                                        dialogCallback.get().negativeClick();
                                    }
                                }

                                @Override
                                public void positiveClick() {
                                    // Any exception from gotoSetting is printed and ignored, so
                                    // positiveClick on the callback still runs even when no
                                    // settings page opened.
                                    try {
                                        permission.gotoSetting(activity);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                    }
                                    if (dialogCallback != null && dialogCallback.get() != null) {
                                        dialogCallback.get().positiveClick();
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * Mirrors the dialog texts with an added hint to enable the permission; an unlisted permission
     * passes an empty string to ToastUtil.show.
     */
    private static void showUnavailableToast(MfrPermission permission) {
        String message = "";
        if (MfrPermission.Camera.equals(permission)) {
            message = "你现在无法使用相机功能,请开启“相机”权限";
        } else if (MfrPermission.Microphone.equals(permission)) {
            message = "你现在无法使用录音功能,请开启“麦克风”权限";
        } else if (MfrPermission.Location.equals(permission)) {
            message = "你现在无法使用定位功能,请开启“位置”权限";
        } else if (MfrPermission.Notification.equals(permission)) {
            message = "开启通知权限，不错过好友的重要消息";
        }
        ToastUtil.show(message);
    }
}
