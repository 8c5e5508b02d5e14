/*
 * Loads a downloaded directory as dex code by injecting it into the app's class loader, after
 * deleting entries whose names contain CtaApi. A missing or unlistable directory returns false.
 * Any failure during deletion or injection is rethrown as IOError instead of being returned.
 */
package com.talvetra.sodownload.resource;

import com.talvetra.sodownload.SoDownloader;
import com.talvetra.sodownload.dex.DexInjector;

import java.io.File;
import java.io.IOError;

public class DexLoader implements ResourceLoader{

    @Override
    public boolean load(File file) {
        File[] listFiles = file.listFiles();
        if (listFiles == null)
            return false;
        try {
            for (File dir : listFiles) {
                if (dir.getName().contains("CtaApi")){
                    dir.delete();
                }
            }
            DexInjector.inject(SoDownloader.context.getClassLoader(), file);
            return true;
        } catch (Throwable e) {
            throw new IOError(e);
        }
    }
}
