// @gen
package com.core.glcore.config;

public class d_2 {
    public d_2() {
    }
    public static boolean c() {
        return false;
    }
}
