/*
 * Reports the active network type, memory figures, and a CPU figure read from shell top output.
 * Instance methods reach the Context through a weak reference via getContext, so once the context
 * is collected or release has cleared it they return null, false or 0. The static methods need no
 * instance or context.
 */
package com.talvetra.baseroom.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Debug;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;

/**
 * 网络类型及内存信息工具，context 以弱引用持有。
 */

public class NetworkInfoHelper {

    public static final String TYPE_WIFI = "wifi";
    public static final String TYPE_MOBILE = "mobile";
    /**
     * Held weakly so the helper does not keep the Context alive; release clears it.
     */
    private WeakReference<Context> contextRef;

    public NetworkInfoHelper(Context context) {
        contextRef = new WeakReference<Context>(context);
    }

    /**
     * 通过top命令获取指定进程的CPU占用率
     */
    public static double getCpuUsage(String packageName) throws IOException {
        Process process = null;
        double cpuUsage = 0;
        try {
            process = Runtime.getRuntime().exec("adb shell top -n 1| grep "
                    + packageName);
            try {
                // waitFor blocks until the command exits. A non-zero exit is only logged and
                // parsing still goes ahead.
                if (process.waitFor() != 0) {
                    System.err.println("exit value = " + process.exitValue());
                }

                BufferedReader reader = new BufferedReader(
                        new InputStreamReader(process.getInputStream()));
                StringBuffer content = new StringBuffer();

                String line = null;

                while ((line = reader.readLine()) != null) {
                    // Lines are joined with spaces into one string so that the character offsets
                    // below work across line breaks.
                    content.append(line + " ");
                }
                String cpuContent = content.toString();
                int index = cpuContent.indexOf(packageName);
                // Takes the 43 characters before the first occurrence of the package name and
                // keeps the first 4, trimmed, as the number. This depends on top's fixed column
                // layout; if the name is absent the index is -1 and substring throws.
                String cutStr = cpuContent.substring(index - 43, index);
                cutStr = cutStr.substring(0, 4);
                cutStr = cutStr.trim();
                cpuUsage = Double.parseDouble(cutStr);
            } catch (InterruptedException e) {
                System.err.println(e);
            } finally {
                try {
                    process.destroy();
                } catch (Exception e) {
                }
            }
        } catch (Exception e) {
            // Any exception, parsing failures included, ends here and the initial 0 is returned.
            System.out.print("请检查设备是否连接");
        }
        return cpuUsage;
    }

    /**
     * Sum of the current process's memory info values (kb)
     */
    public static int getPssMemoryKb() {

        Debug.MemoryInfo myMemoryInfo = new Debug.MemoryInfo();
        Debug.getMemoryInfo(myMemoryInfo);
        // Adds six totals reported by Debug.MemoryInfo, each in kB.
        return myMemoryInfo.getTotalPrivateClean()
                + myMemoryInfo.getTotalPrivateDirty()
                + myMemoryInfo.getTotalPss()
                + myMemoryInfo.getTotalSharedClean()
                + myMemoryInfo.getTotalSharedDirty()
                + myMemoryInfo.getTotalSwappablePss();
    }

    /**
     * 获取系统的可用内存(返回结果以MB为单位)
     */
    public long getAvailableMemoryMb() {
        try {
            // If the context is gone this call throws, the empty catch swallows it, and 0 is
            // returned.
            ActivityManager manager = (ActivityManager) getContext()
                    .getSystemService(Context.ACTIVITY_SERVICE);
            ActivityManager.MemoryInfo memInfo = new ActivityManager.MemoryInfo();
            manager.getMemoryInfo(memInfo);

            // availMem is in bytes, and the division truncates to whole MB: 1,610,612,736 bytes
            // gives 1536.
            long memSize = memInfo.availMem;

            // Finally, get the avaliable memory.
            return memSize / (1024 * 1024);
        } catch (Throwable e) {
        }

        return 0;
    }

    protected Context getContext() {
        if (contextRef == null)
            return null;
        return contextRef.get() != null ? contextRef.get() : null;
    }

    /**
     * 获取当前网络类型
     */
    public String getNetworkType() {
        if (null != getContext()) {
            ConnectivityManager con = (ConnectivityManager) getContext()
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo workinfo = con.getActiveNetworkInfo();
            if (workinfo != null) {
                if (workinfo.getType() == ConnectivityManager.TYPE_WIFI) {
                    return TYPE_WIFI;
                } else if (workinfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                    return TYPE_MOBILE;
                }
            }
        }
        // Null when there is no context, no active network, or a network other than Wi-Fi or
        // mobile.
        return null;

    }

    /**
     * 是否是wifi
     */
    public boolean isWifi() {
        // The constant goes first so a null network type yields false instead of an exception.
        return TYPE_WIFI.equals(getNetworkType());
    }

    /**
     * Call this method after used.
     */
    public void release() {
        // Afterwards every instance method behaves as if the context had been collected.
        clearContext();
    }

    protected void clearContext() {
        if (contextRef != null) {
            contextRef.clear();
        }
    }
}
