package com.core.glcore.config;

public class b_2 {
    public b_2() {
    }
}
