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
    public Object isFaceDetectComplete;
    public Object isParamsChanged;
    public Object landMark104;
    public Object landMark137;
    public Object makeUp;
    public Object pointLandMark104;
    public Object pointLandMark137;
    public Object pointVertexCoord104;
    public Object pointVertexCoord137;
    public Object previewHeight;
    public Object previewWidth;
    public Object recognizeNum;
    public Object skinQuality;
    public Object style;
    public Object styleId;
    public Object styleVersion;
    public Object topLeft;
    public Object topRight;
    public Object userId;
    public Object warpLandmark137;
    public Object xCameraWarpLevelParams;
    public FaceParameter() {
    }
    public Object getEyeBoundBox() {
        return null;
    }
    public Object getPointLandMark137() {
        return null;
    }
    public Object getPointVertexCoord137() {
        return null;
    }
}
