/*
 * Turns each face-tracking result into a native face handle and hands the whole batch to the
 * engine. For each face, Java calls a chain of native setters on the caller's thread. Only the
 * final nativeSetFaces call is queued onto the engine's event queue. An empty or null list posts a
 * single clear, and the public facesCleared flag keeps repeated empty frames from queueing more
 * clears.
 */
package com.dorviria.xeengine.xnative;

import com.dorviria.xeengine.XEEngine;
import com.dorviria.xeengine.bean.XEFaceInfo;

import java.util.List;

/**
 * XEFace.java
 * <p>
 * 人脸数据传递类，所有内容都由Java侧逐项填充后以long[]传给引擎。
 * </p>
 */
public final class XEFace {

    private static native void nativeSetFaces(long[] faces);

    private static native long nativeSetEuler(long face, float pitch, float yaw, float roll);

    private static native long native96LandMarks(long face, float[] landmarks);
    
    private static native long native137LandMarks(long face, float[] landmarks);

    private static native long nativeSetTrackId(long face, int trackId);

    private static native long nativeSetType(int type);

    private static native long nativeBounds(long face, float x, float y, float width, float height);

    private static native long nativeCameraMatrix(long face, float[] matrix);

    private static native long nativeRotationMatrix(long face, float[] matrix);

    private static native long nativeRotationVector(long face, float x, float y, float z);

    private static native long nativeTranslationVector(long face, float x, float y, float z);

    private static native long nativeProjectionMatrix(long face, float[] matrix);

    private static native long nativeModelViewMatrix(long face, float[] matrix);

    private static native long nativeFacerigStates(long face, float[] states);

    private static native long nativEexpression(long face, int expression);
    
    
    private static int pointIndexA;
    
    private static int pointIndexB = 16;
    
    private static int pointIndexC = 66;
    
    private static int pointIndexD = 62;
    
    private static int mouthState = XEFace.STATE_CLOSED;

    /**
     * Set on the caller's thread. It is true after a clear has been queued and false after a
     * non-empty batch, so only the first of several empty frames in a row posts
     * nativeSetFaces(null).
     */
    public static  boolean facesCleared;

    private static final int STATE_OPEN = 1;
    private static final int STATE_CLOSED = 2;
    // landmarks中y坐标相对x坐标的偏移
    private static final int yOffset = 68;
    
    private static int updateMouthState(float[] landMarks){
    	if (landMarks == null ){
    		return mouthState;
    	}
    	float ax = landMarks[pointIndexA];
    	float ay = landMarks[pointIndexA + yOffset];
    	float bx = landMarks[pointIndexB];
    	float by = landMarks[pointIndexB + yOffset ];
    	float dx = landMarks[pointIndexC];
    	float dy = landMarks[pointIndexC + yOffset];
    	float cx = landMarks[pointIndexD];
    	float cy = landMarks[pointIndexD + yOffset];
    	float l1 = (float) Math.hypot(ax-bx, ay - by);
    	float l2 = (float) Math.hypot(cx-dx, cy - dy);
    	if(mouthState == STATE_OPEN ){
    		if(l2 < l1 * 1.0f / 14.0) mouthState = STATE_CLOSED;
    	}else {
    		if(l2 > l1 * 1.0f / 10.0f) mouthState = STATE_OPEN;
    		else mouthState = STATE_CLOSED;
    	}
    	return mouthState;
    }
    
    /**
     * 更新引擎中的人脸数据
     */
    public static void updateFaces(List<XEFaceInfo> info) {
        if (!XEEngine.getInstance().isRunning()) {
            return;
        }
        if (info == null || info.isEmpty()) {
            // 清空人脸
            if (!facesCleared) {
                // 尚未清空过
                facesCleared = true;
                XEEngine.getInstance().queueEvent(new Runnable() {
                    @Override
                    public void run() {
                        nativeSetFaces(null);
                    }
                });
            }
        } else {
            final int len = info.size();
            final long[] faces = new long[len];
            for (int i = 0; i < len; ++i) {
                XEFaceInfo tmp = info.get(i);
                // nativeSetType starts each face and returns its handle. Every later setter takes
                // that handle and returns the one to use next, so tmpFace must be reassigned at
                // each step, and type must come first.
                long tmpFace = nativeSetType(tmp.meType);
                tmpFace = nativeSetTrackId(tmpFace, tmp.trackId);
                tmpFace = nativeSetEuler(tmpFace, tmp.pitch, tmp.yaw, tmp.roll);
                float[] bounds = tmp.faceBounds;
                // Optional fields are skipped when absent or too short: bounds need 4 values (x,
                // y, width, height), camera and rotation matrices 9, projection and model-view
                // matrices 16, facerig states 36, and each landmark array at least one.
                if (bounds != null && bounds.length >= 4) {
                    tmpFace = nativeBounds(tmpFace, bounds[0], bounds[1], bounds[2], bounds[3]);
                }
                float[] data = tmp.landmarks96;
                if (data != null && data.length > 0) {
                    tmpFace = native96LandMarks(tmpFace, data);
                }
                float[] new_data = tmp.landmarks137;
                if(new_data != null && new_data.length>0){
                    tmpFace = native137LandMarks(tmpFace, new_data);
                }
                tmpFace=nativEexpression(tmpFace, tmp.expression);
                data = tmp.cameraMatrix;
                if (data != null && data.length >= 9) {
                    tmpFace = nativeCameraMatrix(tmpFace, data);
                }
                data = tmp.rotationMatrix;
                if (data != null && data.length >= 9) {
                    tmpFace = nativeRotationMatrix(tmpFace, data);
                }
                data = tmp.rotationVector;
                // Rotation and translation vectors are only null-checked, and three elements are
                // read, so a non-null array must hold at least three floats.
                if (data != null) {
                    tmpFace = nativeRotationVector(tmpFace, data[0], data[1], data[2]);
                }
                data = tmp.translationVector;
                if (data != null) {
                    tmpFace = nativeTranslationVector(tmpFace, data[0], data[1], data[2]);
                }
                data = tmp.projectionMatrix;
                if (data != null && data.length >= 16) {
                    tmpFace = nativeProjectionMatrix(tmpFace, data);
                }
                data = tmp.modelViewMatrix;
                if (data != null && data.length >= 16) {
                    tmpFace = nativeModelViewMatrix(tmpFace, data);
                }
                data = tmp.facerigStates;
                if (data != null && data.length >= 36) {
                    tmpFace = nativeFacerigStates(tmpFace, data);
                }
                faces[i] = tmpFace;
            }
            // Resetting the flag means the next empty list will queue a clear again.
            facesCleared = false;
            XEEngine.getInstance().queueEvent(new Runnable() {
                @Override
                public void run() {
                    // The faces array is built in full before queueing and is not touched
                    // afterwards, so the runnable sends the handles made for this call.
                    nativeSetFaces(faces);
                }
            });
        }

    }
}
