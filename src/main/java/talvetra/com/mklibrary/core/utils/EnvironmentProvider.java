package talvetra.com.mklibrary.core.utils;

/**
 * The app's server environment: the host kit requests go to (empty for the default).
 */
public interface EnvironmentProvider {
    String getHost();
}
