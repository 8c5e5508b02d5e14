/*
 * Checks whether this app's process is in the foreground and, if it is not, moves one of the app's
 * tasks back to the front. bringToFront calls isAppForeground first and returns at once when the
 * app is already in the foreground.
 */
package com.pelrotia.matchmaker.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class AppUtils {
    /**
     * 判断当前app是否处于前台
     */
    public static boolean isAppForeground(Context context){
        ActivityManager am =  (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses =am.getRunningAppProcesses();
        // The result is true only when a process with importance IMPORTANCE_FOREGROUND has the
        // same name as this app's main process; other processes of the app do not count.
        for (ActivityManager.RunningAppProcessInfo appProcess:appProcesses){
            if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(context.getApplicationInfo().processName)){
                return true;
            }
        }
        return false;
    }
    /**
     * 如果当前app处于后台，就将本app的任务切换到前台
     */
    public static void bringToFront(Context context){
        if (! isAppForeground(context)){
            // On API levels below 23 the method does nothing.
            if  (Build.VERSION.SDK_INT  >=  23 )  {
                ActivityManager  activtyManager  =  (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                List<ActivityManager.RunningTaskInfo> runningTaskInfos  =  activtyManager.getRunningTasks(100 );
                // Takes the first of up to 100 running tasks whose top activity belongs to this
                // package; if none matches, no task is moved.
                for  (ActivityManager.RunningTaskInfo runningTaskInfo  :  runningTaskInfos)  {
                    if  (runningTaskInfo.topActivity.getPackageName().equals(context.getPackageName()))  {
                        activtyManager.moveTaskToFront(runningTaskInfo.id , ActivityManager . MOVE_TASK_WITH_HOME );
                        return  ;
                    }
                }
            }
        }
    }
}
