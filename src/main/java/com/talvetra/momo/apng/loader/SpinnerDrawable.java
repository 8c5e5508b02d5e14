package com.talvetra.momo.apng.loader;

import android.content.Context;

import com.talvetra.mmutil.app.AppContextHolder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Cache directory of the APNG loaders and the copy of a raw resource into it.
 */
class SpinnerDrawable {

    private SpinnerDrawable() {
    }

    /**
     * cache/apng of the app, created when missing; null before the app context is set.
     */
    static File getCacheDir() {
        Context context = AppContextHolder.getContext();
        if (context == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "apng");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    static void copyRawResource(int resId, File targetFile) throws IOException {
        try (InputStream in = AppContextHolder.getContext().getResources().openRawResource(resId);
             OutputStream out = new FileOutputStream(targetFile)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        }
    }
}
