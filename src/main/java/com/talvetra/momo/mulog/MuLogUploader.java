package com.talvetra.momo.mulog;

import java.io.File;
import java.util.Map;

/**
 * Sends collected logs to the log server.
 */
public interface MuLogUploader {

    /** @return the server's answer, or null on failure */
    String upload(String url, Map<String, String> headers, byte[] data);

    /** @return whether the file was sent */
    boolean uploadFile(String url, Map<String, String> headers, File file);
}
