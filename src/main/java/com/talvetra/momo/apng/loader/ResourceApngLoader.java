/*
 * Loads an animation from a raw resource: name is the resource entry name, frame 0 is decoded from
 * the raw resource stream, and fetchFile copies the resource into the cache target through
 * SpinnerDrawable.
 */
package com.talvetra.momo.apng.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvetra.mmutil.app.AppContextHolder;

import java.io.File;

public class ResourceApngLoader extends ApngFrameLoader {

    private int resId;

    public ResourceApngLoader(Context context, int resId, boolean autoLoad) {
        super(autoLoad);
        // resId is set before initialize because initialize calls decodeBitmap, which opens it.
        this.resId = resId;
        this.name = context.getResources().getResourceEntryName(resId);
        initialize();
    }

    @Override
    protected void fetchFile(File targetFile) throws Exception {
        SpinnerDrawable.copyRawResource(resId, targetFile);
    }

    @Override
    protected Bitmap decodeBitmap() {
        // Uses the application context from AppContextHolder rather than the constructor's
        // context.
        return BitmapFactory.decodeStream(
                AppContextHolder.getContext().getResources().openRawResource(resId));
    }


}
