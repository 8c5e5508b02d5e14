package com.talvetra.resdownloader.model;

/**
 * A downloadable resource: its name and the url of its file.
 */
public interface DownloadConfig {

    String getName();

    String getUrl();
}
