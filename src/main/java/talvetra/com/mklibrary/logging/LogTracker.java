/*
 * Static entry point that decides whether a log call reaches LogManager. Most calls need enable()
 * to have run and a log switch to be on: events and crash logs check LogSwitch, the rest check
 * canLog. addLog checks only canLog, and flushLogs and closeLogs flush or close FepManager
 * whatever the gates say.
 */
package talvetra.com.mklibrary.logging;

import talvetra.com.mklibrary.core.utils.DebugLog;
import talvetra.com.mklibrary.fep.FepManager;
import talvetra.com.mklibrary.fep.config.FepConfig;
import talvetra.com.mklibrary.core.config.AppConfig;
import talvetra.com.mklibrary.core.monitor.log.CrashLog;
import talvetra.com.mklibrary.core.monitor.log.LogEvent;
import talvetra.com.mklibrary.core.monitor.log.LogSwitch;

public class LogTracker {

    /**
     * Starts false and only enable() changes it; nothing here turns it back off.
     */
    private static boolean enabled = false;

    public static final String TAG = "LogTracker";

    /**
     * True when the app is in debug mode or either FEP setting is on.
     */
    private static boolean canLog() {
        return AppConfig.config.isDebug() || FepConfig.isEnabled() || FepConfig.isLogEnabled();
    }

    public static void logEvent(final LogEvent event) {
        if (enabled && LogSwitch.canLog()) {
            LogManager.getInstance().addEvent(event);
        }
    }

    public static void logMessage(final CrashLog message) {
        if (enabled && LogSwitch.canLog()) {
            LogManager.getInstance().addCrashLog(message);
        }
    }

    public static void markRead(final String uuid) {
        if (!enabled || !canLog()) {
            return;
        }
        LogManager.getInstance().markRead(uuid);
    }

    public static void updateLog(final String content, final String uuid) {
        if (!enabled || !canLog()) {
            return;
        }
        LogManager.getInstance().updateStatus(content, uuid);
    }

    public static void flushLogs() {
        if (enabled && canLog()) {
            LogManager.getInstance().flush();
        }
        FepManager.getInstance().flush();
    }

    public static void closeLogs() {
        if (enabled && canLog()) {
            LogManager.getInstance().close();
        }
        FepManager.getInstance().close();
    }

    public static void enable() {
        enabled = true;
    }

    /**
     * Ignores enabled; when canLog is false the entry is dropped and an error line is logged
     * instead.
     */
    public static void addLog(final LogBase log) {
        if (canLog()) {
            LogManager.getInstance().add(log);
            return;
        }
        DebugLog.error(TAG, "global log disable");
    }
}
