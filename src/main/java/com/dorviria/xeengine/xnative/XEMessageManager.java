package com.dorviria.xeengine.xnative;

public class XEMessageManager {
    public XEMessageManager() {
    }

    public static class IMessageSendListener {
        public IMessageSendListener() {
        }
    }
}
