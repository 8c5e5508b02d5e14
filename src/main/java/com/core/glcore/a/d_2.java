package com.core.glcore.a;

public class d_2 {
    public d_2() {
    }

    public static class d_3 {
        public d_3() {
        }
    }
}
