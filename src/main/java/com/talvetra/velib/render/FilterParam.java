package com.talvetra.velib.render;

public class FilterParam {
    public FilterParam() {
    }
}
