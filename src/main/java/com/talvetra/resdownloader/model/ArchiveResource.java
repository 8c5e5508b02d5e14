package com.talvetra.resdownloader.model;

/**
 * A resource shipped as an archive; it is stored under the archive's name.
 */
public interface ArchiveResource extends DownloadConfig {

    String getArchiveName();
}
