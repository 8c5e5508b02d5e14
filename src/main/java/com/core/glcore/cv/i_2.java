package com.core.glcore.cv;

public class i_2 {
    public i_2() {
    }
}
