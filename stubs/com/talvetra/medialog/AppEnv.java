// Stand-in for the media log reporter (not served): only the members this app calls; nothing is reported.
package com.talvetra.medialog;

public class AppEnv {
    public AppEnv() {
    }
    public Object getAllTimeCaptureCount() {
        return null;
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
    public Object getCallbackPts() {
        return null;
    }
    public Object getDeviceTemperature() {
        return null;
    }
    private static final AppEnv INSTANCE = new AppEnv();

    public static AppEnv getInstance() {
        return INSTANCE;
    }
    public Object getIntervalCaptureCount() {
        return null;
    }
    public Object getRenderPts() {
        return null;
    }
    public Object getServerTime() {
        return null;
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
    public Object isLowPowerMode() {
        return null;
    }
    public Object refresh() {
        return null;
    }
    public Object resetInterval() {
        return null;
    }
}
