package talvetra.com.mklibrary.core.config;

import talvetra.com.mklibrary.core.utils.DebugLog;

/**
 * Build-wide settings of the kit; config is the current one.
 */
public class AppConfig {
    public static final AppConfig config = new AppConfig();

    public boolean isDebug() {
        return DebugLog.isDebug();
    }
}
