// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog;

public class AppEnv {
    public AppEnv() {
    }
    public long getAllTimeCaptureCount() {
        return 0L;
    }
    public Object getAppCpuUsage() {
        return null;
    }
    public Object getAppMemoryUsage() {
        return null;
    }
    public Object getBatteryLevel() {
        return null;
    }
    public Object getBatteryTemperature() {
        return null;
    }
    public long getCallbackPts() {
        return 0L;
    }
    public Object getDeviceTemperature() {
        return null;
    }
    private static final AppEnv INSTANCE = new AppEnv();

    public static AppEnv getInstance() {
        return INSTANCE;
    }
    public long getIntervalCaptureCount() {
        return 0L;
    }
    public long getRenderPts() {
        return 0L;
    }
    public long getServerTime() {
        return 0L;
    }
    public Object getSystemCpuFreq() {
        return null;
    }
    public Object getSystemCpuUsage() {
        return null;
    }
    public Object getSystemMemoryUsage() {
        return null;
    }
    public Object getSystemTotalMemory() {
        return null;
    }
    public Object getThermalStatus() {
        return null;
    }
    public boolean isLowPowerMode() {
        return false;
    }
    public Object refresh() {
        return null;
    }
    public Object resetInterval() {
        return null;
    }
}
