package com.dorviria.xeengine.event;

public class XEvent extends com.dorviria.xeengine.event.DataEvent {
    public XEvent() {
    }
}
