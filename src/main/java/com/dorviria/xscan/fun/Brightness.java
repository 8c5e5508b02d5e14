package com.dorviria.xscan.fun;

public class Brightness {
    public Brightness() {
    }
}
