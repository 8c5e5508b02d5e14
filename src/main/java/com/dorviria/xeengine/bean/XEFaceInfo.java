package com.dorviria.xeengine.bean;

public class XEFaceInfo {
    public float[] cameraMatrix;
    public Object expression;
    public float[] faceBounds;
    public float[] facerigStates;
    public float[] landmarks137;
    public float[] landmarks96;
    public int meType;
    public float[] modelViewMatrix;
    public Object pitch;
    public float[] projectionMatrix;
    public Object roll;
    public float[] rotationMatrix;
    public float[] rotationVector;
    public Object trackId;
    public float[] translationVector;
    public Object yaw;
    public XEFaceInfo() {
    }
}
