package com.dorviria.xeengine.bean;

public class XEJointInfo {
    public XEJointInfo() {
    }
}
