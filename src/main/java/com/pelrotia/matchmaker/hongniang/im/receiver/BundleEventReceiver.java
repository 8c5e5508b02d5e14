package com.pelrotia.matchmaker.hongniang.im.receiver;

import android.os.Bundle;

import java.util.concurrent.atomic.AtomicLong;

/**
 * 按事件id接收 Bundle 的接收者。ReceiverList 是 TreeSet，按优先级从高到低排列，
 * 同优先级按注册先后，所以不同接收者不会被当成同一个。
 */
public abstract class BundleEventReceiver implements Comparable<BundleEventReceiver> {
    private static final AtomicLong SEQUENCE = new AtomicLong();

    private final int priority;
    private final String[] eventIds;
    private final long sequence = SEQUENCE.incrementAndGet();

    protected BundleEventReceiver(int priority, String... eventIds) {
        this.priority = priority;
        this.eventIds = eventIds != null ? eventIds : new String[0];
    }

    public int getPriority() {
        return priority;
    }

    public String[] getEventIds() {
        return eventIds;
    }

    /**
     * 返回 true 表示已处理，分发就此停止
     */
    public abstract boolean handleEvent(String eventId, Bundle data);

    @Override
    public int compareTo(BundleEventReceiver other) {
        if (priority != other.priority) {
            return priority > other.priority ? -1 : 1;
        }
        return Long.compare(sequence, other.sequence);
    }
}
