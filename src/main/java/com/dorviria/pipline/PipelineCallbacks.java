package com.dorviria.pipline;

public class PipelineCallbacks {
    public PipelineCallbacks() {
    }

    public static class EffectCallback {
        public EffectCallback() {
        }
    }

    public static class FilterListener {
        public FilterListener() {
        }
    }
}
