/*
 * Reads the notification app-op by reflection on AppOpsManager: check calls checkOpNoThrow with
 * OP_POST_NOTIFICATION, the app's uid and package, and treats mode 0 as allowed, while isCheckable
 * only tests whether the same reflective call completes. The two fail in opposite directions: a
 * thrown error leaves check returning true and isCheckable returning false.
 */
package com.pelrotia.matchmaker.framework.utils.mfrpermission;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.talvetra.mmutil.log.Log4Android;

class NotificationOpsChecker extends BasePermission {

    @Override
    public boolean check(Context context) {
        // Starts true, so any failure below reports notifications as allowed rather than blocked.
        boolean result = true;
        try {
            AppOpsManager localAppOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo localApplicationInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = localApplicationInfo.uid;

            Class appOpsManagerClass = Class.forName("android.app.AppOpsManager");
            // OP_POST_NOTIFICATION is fetched with getDeclaredField; for a static field Field.get
            // ignores its argument. The three parameters match the int, int, String signature
            // looked up by getMethod.
            Integer value = (int)appOpsManagerClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class)
                    .invoke(localAppOpsManager,
                            ((Integer)appOpsManagerClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class)).intValue(),
                            uid, pkg);
            //ALLOWED: value ==0
            result = ( value == 0);
        } catch (Throwable e) {
            // Catching Throwable also covers reflection failures such as a missing method or
            // field, not only exceptions from the call itself.
            Log4Android.getInstance().logError(e);
        }
        return result;
    }

    @Override
    public boolean isCheckable(Context context) {
        // Starts false; only a reflective call that completes without throwing sets it to true.
        boolean result = false;
        try {
            AppOpsManager localAppOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            ApplicationInfo localApplicationInfo = context.getApplicationInfo();
            String pkg = context.getApplicationContext().getPackageName();
            int uid = localApplicationInfo.uid;

            Class appOpsManagerClass = Class.forName("android.app.AppOpsManager");
            // 只验证反射调用能否成功
            Integer value = (int)appOpsManagerClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class)
                    .invoke(localAppOpsManager,
                            ((Integer)appOpsManagerClass.getDeclaredField("OP_POST_NOTIFICATION").get(Integer.class)).intValue(),
                            uid, pkg);
            result = true;
        } catch (Throwable e) {
            Log4Android.getInstance().logError(e);
        }
        return result;
    }
}
