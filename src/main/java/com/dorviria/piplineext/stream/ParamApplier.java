package com.dorviria.piplineext.stream;

public class ParamApplier {
    public ParamApplier() {
    }
}
