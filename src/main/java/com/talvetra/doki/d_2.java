package com.talvetra.doki;

public class d_2 {
    public static Object a;
    public d_2() {
    }
}
