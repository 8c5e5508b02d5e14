/*
 * Static bridge to native AR code: the public setters pass camera view, projection and anchor
 * matrices to native methods, and drop the input while the engine is not running or when an array
 * is too short. fetchAnchors asks only the first registered AnchorProvider and leaves its results
 * in static fields. takeDepths and takeMatrixLength each hand those results out once and then
 * reset them, so a fetch must come before the takes.
 */
package com.dorviria.xeengine.ar;

import com.dorviria.xeengine.XEEngine;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ARCore {

    /**
     * Shared by all callers, and the order of registration matters because only index 0 is ever
     * queried.
     */
    private static List<AnchorProvider> listeners = new ArrayList<>();

    private AnchorProvider provider;

    public interface AnchorProvider {
        Map<Double, float[]> getAnchors(float x,float y);
    }

    private static int matrixLength;

    private static double[] anchorDepths;

    /**
     * Returns the depths from the last fetch and clears them, so a second call returns null until
     * the next fetch.
     */
    private static double[] takeDepths() {
        double[] pDepths = anchorDepths;
        anchorDepths = null;
        return pDepths;
    }

    /**
     * Works the same way as takeDepths and resets the length to 0 after reading it.
     */
    private static int takeMatrixLength() {
        int nMatrixLength = matrixLength;
        matrixLength = 0;
        return nMatrixLength;
    }

    // Flattens the first provider's anchors into 17 floats per anchor; the keys go to anchorDepths.
    private static float[] fetchAnchors(float touchX, float touchY) {
        float[] pAnchors = null;
        if (listeners != null && !listeners.isEmpty()) {
            Map<Double, float[]> pAnchorsMap = listeners.get(0).getAnchors(touchX, touchY);
            if (pAnchorsMap != null && !pAnchorsMap.isEmpty()) {
                int nLength = pAnchorsMap.size();
                // For example, three anchors give 3 * 17 = 51 floats, and matrixLength later
                // reports that 51, which is a float count rather than an anchor count.
                int available = nLength * (16 + 1);
                pAnchors = new float[available];
                anchorDepths = new double[nLength];

                int idx = 0;
                for (Double key : pAnchorsMap.keySet()) {
                    float[] matrix = pAnchorsMap.get(key);
                    // Each value array must hold at least 17 floats or arraycopy throws; slot idx
                    // of anchorDepths pairs with floats idx*17 through idx*17+16.
                    System.arraycopy(matrix, 0, pAnchors, idx * (16 + 1), 16 + 1);
                    anchorDepths[idx] = key;
                    ++idx;
                }
                matrixLength = available;
            }
        }

        return pAnchors;
    }

    public static void addListener(AnchorProvider listener) {
        // Duplicates, judged by equals, are ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(AnchorProvider listener) {
        listeners.remove(listener);
    }

    public static long getInstance() {
        return nGetInstance();
    }

    public static void setListener() {
        nSetListener();
    }

    public static void setCameraViewMatrix(float[] cameraViewMat) {
        if (!XEEngine.getInstance().isRunning()) {
            return;
        }
        if (cameraViewMat != null && cameraViewMat.length >= 16) {
            nCameraViewMatrix(cameraViewMat);
        }
    }

    public static void setProjection(float[] projMat) {
        if (!XEEngine.getInstance().isRunning()) {
            return;
        }
        if (projMat != null && projMat.length >= 16) {
           nProjection(projMat);
        }
    }

    public static void setAnchorList(float[] matrix, double[] depths) {
        if (!XEEngine.getInstance().isRunning()) {
            return;
        }
        // At least 24 floats are required, while depths is passed on without any check and may be
        // null.
        if (matrix != null && matrix.length >= 16 + 8) {
            nSetAnchorList(matrix, depths);
        }
    }

    private static native long nGetInstance();
    private static native void nSetListener();
    private static native void nCameraViewMatrix(float[] cameraViewMat);
    private static native void nProjection(float[] projMat);
    private static native void nSetAnchorList(float[] matrix, double[] depths);
}
