/*
 * Callback interface with one method that receives a File and one that signals completion.
 */
package com.pelrotia.matchmaker.util;

import java.io.File;

public interface FileCallback {
    public void onFileReady(File file);

    public void onFinished();
}
