/*
 * Mutable holder of five integer values for one face: head, left eye, right eye, mouth and neck.
 * CVExpression reads them through the getters and passes them to native code in the order left
 * eye, right eye, head, neck, mouth.
 */
package com.dorviria.xeengine.bean;

public class CVExpressInfo {

    private int head;
    private int leftEye;
    private int mouth;
    private int neck;
    private int rightEye;

    public int getHead() {
        return head;
    }

    public int getLeftEye() {
        return leftEye;
    }

    public int getMouth() {
        return mouth;
    }

    public int getNeck() {
        return neck;
    }

    public int getRightEye() {
        return rightEye;
    }

    public void setHead(int head) {
        this.head = head;
    }

    public void setLeftEye(int leftEye) {
        this.leftEye = leftEye;
    }

    public void setMouth(int mouth) {
        this.mouth = mouth;
    }

    public void setNeck(int neck) {
        this.neck = neck;
    }

    public void setRightEye(int rightEye) {
        this.rightEye = rightEye;
    }
}
