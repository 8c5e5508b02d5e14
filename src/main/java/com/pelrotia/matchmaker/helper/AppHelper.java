/*
 * Static helpers: a map lookup that returns "" for an empty map or key, sets holding one gender
 * word each, and the class name of the top running task's activity.
 */
package com.pelrotia.matchmaker.helper;

import android.app.ActivityManager;
import android.content.Context;

import com.talvetra.mmutil.TextUtil;
import com.pelrotia.matchmaker.innergoto.constant.ListUtils;

import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AppHelper {

    public static String getMapValue(Map<String, String> map, String key) {
        if (ListUtils.isEmpty(map) || TextUtil.isEmpty(key)) {
            return "";
        }
        // A non-empty map without this key gives null, not "".
        return map.get(key);
    }

    public static Set<String> getBoySet() {
        Set<String> stringSet = new HashSet<>();
        stringSet.add("boy");
        return stringSet;
    }

    public static Set<String> getGirlSet() {
        Set<String> stringSet = new HashSet<>();
        stringSet.add("girl");
        return stringSet;
    }

    public static String getTopActivityName(Context ctx) {
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        //  只取最上层的一个任务
        List<ActivityManager.RunningTaskInfo> runningTaskInfos = am.getRunningTasks(1);
        // On newer Android versions getRunningTasks reports only the caller's own tasks. An empty
        // list makes the method return null.
        if (!ListUtils.isEmpty(runningTaskInfos)) {
            ActivityManager.RunningTaskInfo taskInfo = runningTaskInfos.get(0);
            return taskInfo.topActivity.toString();
        }
        return null;
    }
}
