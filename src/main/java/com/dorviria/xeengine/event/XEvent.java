// @gen
package com.dorviria.xeengine.event;

public class XEvent {
    public XEvent() {
    }
}
