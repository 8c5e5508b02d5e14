package com.dorviria.xeengine.event;

/** An event sent to the engine's director. */
public class XEvent {
}
