package com.core.glcore.config;

public class g_2 {
    public g_2() {
    }
    public Object a() {
        return null;
    }
    public Object b() {
        return null;
    }
}
