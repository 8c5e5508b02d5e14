package com.dorviria.piplineext;

public class CumulativeStats {
    public CumulativeStats() {
    }
}
