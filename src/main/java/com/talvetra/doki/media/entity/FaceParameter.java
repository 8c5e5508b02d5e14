package com.talvetra.doki.media.entity;

public class FaceParameter {
    public int age;
    public boolean applicationFirstDetect;
    public android.graphics.PointF bottomLeft;
    public android.graphics.PointF bottomRight;
    public long createTime;
    public float[] data10k;
    public float[] data1k;
    public long detectTime;
    public float[] effectLandMark137;
    public float[] eulerAngles;
    public float[][] faceArray;
    public float[][] faceArray137;
    public float[] faceBoundArray;
    public int faceID;
    public int faceShape;
    public float[] faceWarpLandMark104;
    public String finderColor;
    public boolean firstDetect;
    public int gender;
    public boolean isFaceDetectComplete;
    public boolean isParamsChanged;
    /** Hidden faces take no beauty or makeup changes. */
    public boolean isHide;
    /** Set for a face the detection got wrong. */
    public boolean isErrorFace;
    public float[] landMark104;
    public float[] landMark137;
    public com.talvetra.doki.media.entity.MakeUp makeUp;
    public float[] pointLandMark104;
    public float[] pointLandMark137;
    public float[] pointVertexCoord104;
    public float[] pointVertexCoord137;
    public int previewHeight;
    public int previewWidth;
    public int recognizeNum;
    public int skinQuality;
    public int style;
    public String styleId;
    public String styleVersion;
    public android.graphics.PointF topLeft;
    public android.graphics.PointF topRight;
    public String userId;
    public float[] warpLandmark137;
    public com.welnotec.beauty.XCameraWarpLevelParams xCameraWarpLevelParams;
    public FaceParameter() {
    }
    public android.graphics.RectF[] getEyeBoundBox() {
        return null;
    }
    public float[] getPointLandMark137() {
        return null;
    }
    public float[] getPointVertexCoord137() {
        return null;
    }
}
