/*
 * Plain mutable settings for a detection call; createDefault sets only the mode and turns off the
 * GPU, leaving every other field at Java's default of 0, false or null.
 */
package com.dorviria.engine.detect;

import android.graphics.RectF;

public class DetectOptions {
    public int detectMode;
    public boolean useGpu;
    public int rotation;
    public boolean mirror;
    public int previewWidth;
    public boolean drawLandmarks;
    public boolean smoothing;
    public RectF faceRect;
    public int maxFaces;
    public int minFaceSize;


    public static DetectOptions createDefault() {
        DetectOptions options = new DetectOptions();
        options.detectMode = 17;
        options.useGpu = false;
        return options;
    }
}
