package com.dorviria.xeengine.sensor;

public class Task {
    public Task() {
    }
}
