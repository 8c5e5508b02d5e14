package com.dorviria.pipline.output;

public class OutputListener {
    public OutputListener() {
    }
}
