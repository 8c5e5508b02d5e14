package com.pelrotia.matchmaker.hongniang.utils;

import java.util.LinkedList;

/**
 * Linked list that keeps at most capacity items: adding to a full list drops the oldest one.
 */
public class FixSizeLinkedList<T> extends LinkedList<T> {
    private final int capacity;

    public FixSizeLinkedList(int capacity) {
        this.capacity = capacity;
    }

    @Override
    public boolean add(T t) {
        while (size() >= capacity && !isEmpty()) {
            removeFirst();
        }
        return super.add(t);
    }
}
