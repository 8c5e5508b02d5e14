/*
 * Carries one image in one of two roles: as a decode input (file path, sample size, rotation) or
 * as a decoded output (index plus bitmap). Each constructor fills one role and leaves the other
 * role's fields at zero or null.
 */
package com.talvetra.moment.media;

import android.graphics.Bitmap;

public class DecodeRequest {
    private int index;
    private Bitmap bitmap;
    private int sampleSize;
    private String path;
    private int rotation;

    public DecodeRequest(int index, Bitmap bitmap){
        this.index = index;
        this.bitmap = bitmap;
        sampleSize = 1;
        path = null;
    }

    public int getIndex() {
        return index;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getSampleSize() {
        return sampleSize;
    }

    public String getPath() {
        return path;
    }

    public int getRotation() {
        return rotation;
    }

    /**
     * Input form used by ImageDecoder, which passes the sample size to BitmapFactory and rotates
     * by rotation degrees when it is nonzero.
     */
    public DecodeRequest(String path, int sampleSize, int rotation){
        index = 0;
        bitmap = null;
        this.sampleSize = sampleSize;
        this.path = path;
        this.rotation = rotation;
    }
}
