/*
 * Loads an animated PNG from a file path: fileName is the path's last segment, the cache copy is a
 * plain file copy, and the base frame is decoded from the original path.
 */
package com.pelrotia.matchmaker.apng.cache;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvetra.mmutil.FileUtil;

import java.io.File;

public class FileApngLoader extends ApngFrameLoader {

    private String filePath;

    public FileApngLoader(String filePath, boolean enable) {
        super(enable);

        this.filePath = filePath;
        this.fileName = new File(this.filePath).getName();
        this.initialize();
    }

    @Override
    public void detach() {
        this.release();
    }

    @Override
    protected void writeSource(File dest) throws Exception {
        FileUtil.copyFile(new File(this.filePath), dest);
    }

    @Override
    protected Bitmap decodeSource() {
        return BitmapFactory.decodeFile(this.filePath);
    }
}
