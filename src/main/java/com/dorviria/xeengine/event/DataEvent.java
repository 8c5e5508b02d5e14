package com.dorviria.xeengine.event;

public class DataEvent {
    public DataEvent() {
    }
    public Object getContent() {
        return null;
    }
    public Object getName() {
        return null;
    }
}
