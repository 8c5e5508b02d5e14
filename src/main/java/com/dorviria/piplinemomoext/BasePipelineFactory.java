package com.dorviria.piplinemomoext;

public class BasePipelineFactory {
    public BasePipelineFactory() {
    }
    public Object getInstance() {
        return null;
    }
}
