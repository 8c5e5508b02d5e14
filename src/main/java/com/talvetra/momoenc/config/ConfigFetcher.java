/*
 * Declares what the encryption layer needs from its host: fixed identity and flag values, a yes/no
 * and a load step for native libraries, and a call that fetches the remote index as text.
 */
package com.talvetra.momoenc.config;

import java.util.Map;

/**
 * Provider of configuration values and of the config request for the encryption layer.
 */
public interface ConfigFetcher {
    String getName();
    boolean isDebugEnabled();
    boolean isLoggingEnabled();

    int getAppId();
    String getUserId();
    String getBaseUrl();
    String getCertPath();

    boolean isLibraryAllowed(String libName);
    boolean loadLibrary(String libName);

    /**
     * Implementations may throw, and callers use the returned text as the raw response body.
     */
    String fetchKosiIndex(Map<String, String> params, Map<String, String> headers) throws Exception;
}
