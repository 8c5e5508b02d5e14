package com.dorviria.xeengine.bean;

import java.util.ArrayList;

/**
 * One hand's result: a list of gestures, a list of XEJointInfo landmarks and a float array of 3D
 * parameters, exposed through public fields and getters.
 */
public class XEHandInfo {
    public ArrayList<XEGestureInfo> gestures;
    public ArrayList<XEJointInfo> landmarks;
    public float[] params3D;

    public ArrayList<XEGestureInfo> getGestures() {
        return gestures;
    }

    public ArrayList<XEJointInfo> getLandmarks() {
        return landmarks;
    }

    public float[] getParams3D() {
        return params3D;
    }
}
