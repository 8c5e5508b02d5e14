/*
 * Read-only view of one publish configuration entry: bid, host, flags and timings.
 */
package talvetra.com.mklibrary.fep;

/**
 * Fep发布配置信息
 */
public interface FepInfo2 {

    long getPollingInterval();

    boolean isEnabled();

    String getBid();

    String getHost();

    long getCacheTimeout();

    boolean isBlocked();
}
