package com.dorviria.piplineext;

public class DeltaStats {
    public DeltaStats() {
    }
}
