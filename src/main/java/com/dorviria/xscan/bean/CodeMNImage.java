package com.dorviria.xscan.bean;

public class CodeMNImage {
    public Object bitmapInfo;
    public Object errorCode;
    public Object faces;
    public Object imgId;
    public CodeMNImage() {
    }
}
