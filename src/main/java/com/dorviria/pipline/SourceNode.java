package com.dorviria.pipline;

public class SourceNode {
    public SourceNode() {
    }
    public void detach() {
    }
}
