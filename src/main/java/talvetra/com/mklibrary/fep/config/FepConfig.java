package talvetra.com.mklibrary.fep.config;

/**
 * Switches of the FEP publish features; both off until the app turns them on.
 */
public final class FepConfig {
    public static volatile boolean isEnabled;
    public static volatile boolean logEnabled;

    private FepConfig() {
    }

    public static boolean isEnabled() {
        return isEnabled;
    }

    public static boolean isLogEnabled() {
        return logEnabled;
    }

    public static void setEnabled(boolean enabled) {
        isEnabled = enabled;
    }

    public static void setLogEnabled(boolean enabled) {
        logEnabled = enabled;
    }
}
