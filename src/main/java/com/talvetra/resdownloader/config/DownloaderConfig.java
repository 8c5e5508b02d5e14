package com.talvetra.resdownloader.config;

/**
 * Settings the host app hands to the resource downloader when it is initialised.
 */
public interface DownloaderConfig {

    String getAppKey();

    boolean useWELRENIX();

    boolean isDebug();
}
