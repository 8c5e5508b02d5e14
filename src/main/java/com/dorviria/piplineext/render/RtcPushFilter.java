package com.dorviria.piplineext.render;

public class RtcPushFilter {
    public RtcPushFilter() {
    }

    public static class EventHandler {
        public Object pushFilter;
        public EventHandler() {
        }
    }
}
