// @gen
package com.talvetra.doki.media.entity;

public class FaceParameter {
    public Object age;
    public Object applicationFirstDetect;
    public Object bottomLeft;
    public Object bottomRight;
    public Object createTime;
    public Object data10k;
    public Object data1k;
    public Object detectTime;
    public Object effectLandMark137;
    public Object eulerAngles;
    public Object faceArray;
    public Object faceArray137;
    public Object faceBoundArray;
    public Object faceID;
    public Object faceShape;
    public Object faceWarpLandMark104;
    public Object finderColor;
    public Object firstDetect;
    public Object gender;
    public boolean isFaceDetectComplete;
    public Object isParamsChanged;
    public float[] landMark104;
    public float[] landMark137;
    public com.talvetra.doki.media.entity.MakeUp makeUp;
    public float[] pointLandMark104;
    public float[] pointLandMark137;
    public float[] pointVertexCoord104;
    public float[] pointVertexCoord137;
    public int previewHeight;
    public int previewWidth;
    public Object recognizeNum;
    public Object skinQuality;
    public Object style;
    public Object styleId;
    public Object styleVersion;
    public Object topLeft;
    public Object topRight;
    public Object userId;
    public float[] warpLandmark137;
    public Object xCameraWarpLevelParams;
    public FaceParameter() {
    }
    public Object getEyeBoundBox() {
        return null;
    }
    public float[] getPointLandMark137() {
        return null;
    }
    public float[] getPointVertexCoord137() {
        return null;
    }
}
