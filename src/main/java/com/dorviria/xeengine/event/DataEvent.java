package com.dorviria.xeengine.event;

/** A named data event: the director passes name and content to the engine. */
public class DataEvent extends XEvent {
    private final String name;
    private final String content;

    public DataEvent(String name, String content) {
        this.name = name;
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public String getName() {
        return name;
    }
}
