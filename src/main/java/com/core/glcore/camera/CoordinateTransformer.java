package com.core.glcore.camera;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraMetadata;

/**
 * Maps rectangles given in preview coordinates into the sensor's active-array coordinates that
 * camera2 metering regions use. Without characteristics the preview rect itself is the target.
 */
public class CoordinateTransformer {
    private final Matrix previewToCamera = new Matrix();

    public CoordinateTransformer(CameraCharacteristics characteristics, RectF previewRect) {
        RectF target = previewRect;
        int sensorOrientation = 0;
        boolean mirror = false;
        if (characteristics != null) {
            Rect activeArray = characteristics.get(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
            Integer orientation = characteristics.get(CameraCharacteristics.SENSOR_ORIENTATION);
            Integer facing = characteristics.get(CameraCharacteristics.LENS_FACING);
            if (activeArray != null) {
                target = new RectF(activeArray);
            }
            sensorOrientation = orientation != null ? orientation : 0;
            mirror = facing != null && facing == CameraMetadata.LENS_FACING_FRONT;
        }
        // preview -> normalized [-1, 1], undo mirror and sensor rotation, -> active array
        Matrix toNormalized = new Matrix();
        toNormalized.setRectToRect(previewRect, new RectF(-1f, -1f, 1f, 1f), Matrix.ScaleToFit.FILL);
        Matrix toSensor = new Matrix();
        toSensor.setScale(mirror ? -1f : 1f, 1f);
        toSensor.postRotate(-sensorOrientation);
        Matrix toTarget = new Matrix();
        toTarget.setRectToRect(new RectF(-1f, -1f, 1f, 1f), target, Matrix.ScaleToFit.FILL);
        previewToCamera.set(toNormalized);
        previewToCamera.postConcat(toSensor);
        previewToCamera.postConcat(toTarget);
    }

    public RectF toCameraSpace(RectF source) {
        RectF result = new RectF();
        previewToCamera.mapRect(result, source);
        return result;
    }
}
