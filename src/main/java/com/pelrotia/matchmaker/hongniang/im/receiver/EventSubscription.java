package com.pelrotia.matchmaker.hongniang.im.receiver;

import android.os.Bundle;

/**
 * 把订阅的事件交给一个 ReceiverListener，listener 为空时不处理
 */
public class EventSubscription extends BundleEventReceiver {
    private final ReceiverListener listener;

    public EventSubscription(int priority, ReceiverListener listener, String... eventIds) {
        super(priority, eventIds);
        this.listener = listener;
    }

    @Override
    public boolean handleEvent(String eventId, Bundle data) {
        return listener != null && listener.onReceive(eventId, data);
    }
}
