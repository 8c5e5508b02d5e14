/*
 * Loads an animated PNG from a raw resource: fileName is the resource entry name, writeSource
 * copies the raw resource into the cache file, and the base frame is decoded from the resource
 * stream.
 */
package com.pelrotia.matchmaker.apng.cache;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talvetra.framework.utils.DisplayUtils;

import java.io.File;

public class ResourceApngLoader extends ApngFrameLoader {
    private int resourceId;

    public ResourceApngLoader(Context context,int resourceId, boolean enable) {
        super(enable);

        this.resourceId = resourceId;
        this.fileName = context.getResources().getResourceEntryName(this.resourceId);
        this.initialize();
    }

    @Override
    protected void writeSource(File dest) throws Exception {
        CacheDirs.copyRawResource(this.resourceId, dest);
    }

    @Override
    protected Bitmap decodeSource() {
        // Decodes through DisplayUtils.getResources() rather than the Context given to the
        // constructor, which is used only to look up the entry name.
        return BitmapFactory.decodeStream(DisplayUtils.getResources().openRawResource(this.resourceId));
    }

}
