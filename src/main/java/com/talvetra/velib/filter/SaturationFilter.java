package com.talvetra.velib.filter;

public class SaturationFilter {
    public SaturationFilter() {
    }
}
