package talvetra.com.mklibrary.core.monitor.log;

import talvetra.com.mklibrary.core.utils.DebugLog;
import talvetra.com.mklibrary.fep.config.FepConfig;

/**
 * Whether events and crash lines are written to the kit log.
 */
public final class LogSwitch {
    private LogSwitch() {
    }

    public static boolean canLog() {
        return DebugLog.isDebug() || FepConfig.isLogEnabled();
    }
}
