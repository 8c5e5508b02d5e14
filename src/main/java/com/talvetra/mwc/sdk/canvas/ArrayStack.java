/*
 * Keeps items in a list as a last-in, first-out stack. The item pushed while the list is empty is
 * also stored in top, which peek and pop return once the list is empty, and which is null before
 * any push.
 */
package com.talvetra.mwc.sdk.canvas;

import java.util.ArrayList;
import java.util.List;

public class ArrayStack<T> implements Stack<T> {
    private final List<T> items = new ArrayList<>();

    /**
     * Set only by a push onto an empty list. Later pushes and pops leave it alone.
     */
    private T top;

    ArrayStack() {
    }

    @Override
    public boolean isEmpty() {
        return items.size() == 0;
    }

    @Override
    public synchronized T peek() {
        return isEmpty() ? (top) : (items.get(items.size() - 1));
    }

    @Override
    public synchronized T pop() {
        return isEmpty() ? (top) : (items.remove(items.size() - 1));
    }

    @Override
    public boolean push(T item) {
        if (isEmpty()) top = item;
        return items.add(item);
    }
}
