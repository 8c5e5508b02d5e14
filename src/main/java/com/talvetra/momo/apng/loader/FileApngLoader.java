/*
 * Loads an animation from a filesystem path: name is the file's name, frame 0 is decoded straight
 * from the path, and fetchFile copies the file into the cache target.
 */
package com.talvetra.momo.apng.loader;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvetra.mmutil.FileUtil;

import java.io.File;

public class FileApngLoader extends ApngFrameLoader {

    private String path;

    public FileApngLoader(String path, boolean autoLoad) {
        super(autoLoad);
        // Path is set before initialize because initialize calls decodeBitmap, which reads it.
        this.path = path;
        this.name = new File(this.path).getName();
        initialize();
    }

    @Override
    protected void fetchFile(File targetFile) throws Exception {
        FileUtil.copyFile(new File(path), targetFile);
    }

    @Override
    protected Bitmap decodeBitmap() {
        return BitmapFactory.decodeFile(path);
    }
}
