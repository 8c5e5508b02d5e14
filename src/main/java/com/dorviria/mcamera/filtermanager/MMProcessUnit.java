package com.dorviria.mcamera.filtermanager;

public class MMProcessUnit {
    public MMProcessUnit() {
    }
    public String getTexturePath1() {
        return null;
    }
    public boolean isDecoration() {
        return false;
    }
}
