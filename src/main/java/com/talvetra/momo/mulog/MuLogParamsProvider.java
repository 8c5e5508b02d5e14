package com.talvetra.momo.mulog;

/**
 * Parameters sent with every log upload.
 */
public interface MuLogParamsProvider {

    /** Name of the business the logs belong to. */
    String getBusiness();
}
