package com.dorviria.pipline;

public class Output {
    public Output() {
    }
    public void notifyFrame(Object frame) {
    }
}
