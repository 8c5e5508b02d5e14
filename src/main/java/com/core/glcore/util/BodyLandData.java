package com.core.glcore.util;

public class BodyLandData {
    public Object info;
    public BodyLandData() {
    }
}
