package net.zalrorix.scheduler;

/**
 * Refreshes the host scheduler when the device id changes: its records are keyed by the id,
 * so a fresh scheduler is started.
 */
public final class EnvScheduler {
    private static final EnvScheduler INSTANCE = new EnvScheduler();

    private EnvScheduler() {
    }

    public static EnvScheduler getInstance() {
        return INSTANCE;
    }

    public void refresh() {
        app.dns2.EnvScheduler.clearInstance();
        app.dns2.EnvScheduler.getInstance();
    }
}
