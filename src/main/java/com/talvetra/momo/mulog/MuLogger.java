package com.talvetra.momo.mulog;

/**
 * Logger of a page; flushing hands the collected log files to the uploader.
 */
public class MuLogger {

    public void flush() {
        MuLog.uploadPending();
    }
}
