/*
 * Supplies Vivo settings paths: Notification under the phone's status bar settings, the others
 * under the i管家 app, and an empty string for any other value. gotoSetting opens an explicit
 * component with FLAG_ACTIVITY_NEW_TASK and falls back to the launch intent of com.iqoo.secure. It
 * throws when that package has no launch intent.
 */
package com.pelrotia.matchmaker.framework.utils.mfrpermission;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.talvetra.mmutil.log.Log4Android;
import com.pelrotia.matchmaker.util.NetworkUtil;

class VivoPermissionHandler implements ManufacturerSetting {

    @Override
    public String getForbiddenText(MfrPermission permission) {
        if (MfrPermission.Notification == permission) {
            return "请在「手机设置」—「状态栏与通知」—「"+NetworkUtil.getAppDisplayName()+"」开启「允许通知」";
        } else if (MfrPermission.Microphone == permission) {
            return "请在「i管家」—「软件管理」—「软件权限管理」—「软件」—「"+NetworkUtil.getAppDisplayName()+"」开启「录音」";
        } else if (MfrPermission.Camera == permission) {
            return "请在「i管家」—「软件权限管理」—「软件」—「"+NetworkUtil.getAppDisplayName()+"」开启「拍照/摄像」";
        } else if (MfrPermission.Location == permission) {
            return "请在「i管家」—「软件权限管理」—「软件」—「"+NetworkUtil.getAppDisplayName()+"」开启「定位」";
        }
        return "";
    }

    @Override
    public String getMfrString() {
        return "Vivo";
    }

    @Override
    public void gotoSetting(Context context, MfrPermission permission) throws Exception {
        // Microphone, Camera, Location and any other non-notification value all take the else
        // branch below.
        if (MfrPermission.Notification == permission) {
            Intent msg;

            try {
                // 首先尝试打开通知与状态栏
                msg = new Intent();
                msg.setComponent(new ComponentName("com.android.systemui", "com.android.systemui.vivo.common.notification" +
                        ".StatusbarSettingActivity"));
                // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a non-Activity context,
                // which Android otherwise rejects with an exception.
                msg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // If the component does not exist, startActivity throws, which sends control to
                // the catch block.
                context.startActivity(msg);
            } catch (Exception e) {
                Log4Android.getInstance().logError(e);

                // 再次尝试打开通知与状态栏
                try {
                    // Builds the same StatusbarSettingActivity intent again, only setting the flag
                    // before the component, so it targets the same screen as the first attempt.
                    msg = new Intent();
                    msg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    msg.setComponent(new ComponentName("com.android.systemui",
                            "com.android.systemui.vivo.common.notification.StatusbarSettingActivity"));
                    context.startActivity(msg);
                } catch (Exception ignore) {
                    Log4Android.getInstance().logError(ignore);

                    // 直接打开手机管家
                    Intent localIntent = context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
                    // A null launch intent means the package is absent or has no launcher
                    // activity; the thrown Exception propagates to the caller of gotoSetting.
                    if (localIntent == null) {
                        throw new Exception("com.iqoo.secure not exist");
                    }
                    localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(localIntent);
                    return;
                }
            }

        } else {
            // 录音，拍照，定位
            try {
                Intent msg = new Intent();
                msg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Targets the permission tab inside com.iqoo.secure directly; if that component
                // cannot be started, the catch falls back to launching the app's main screen.
                msg.setComponent(new ComponentName("com.iqoo.secure",
                        "com.iqoo.secure.safeguard.PurviewTabActivity"));
                context.startActivity(msg);
            } catch (Exception e) {
                Log4Android.getInstance().logError(e);

                Intent localIntent = context.getPackageManager().getLaunchIntentForPackage("com.iqoo.secure");
                if (localIntent == null) {
                    throw new Exception("com.iqoo.secure not exist");
                }
                localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(localIntent);
                return;
            }
        }
    }
}
