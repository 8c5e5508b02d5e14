package talvetra.com.mklibrary.core.impl;

import talvetra.com.mklibrary.core.utils.EnvironmentProvider;

/**
 * Used when the app gives no environment: the default host.
 */
public class DefaultEnvironmentProvider implements EnvironmentProvider {
    @Override
    public String getHost() {
        return "";
    }
}
