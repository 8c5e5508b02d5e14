// @gen
package com.dorviria.mcamera.filtermanager;

public class MMProcessUnit {
    public MMProcessUnit() {
    }
    public boolean getTexturePath1() {
        return false;
    }
    public boolean isDecoration() {
        return false;
    }
}
