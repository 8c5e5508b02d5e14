/*
 * Generic holder of two values of one type, in package-visible fields.
 */
package com.talvetra.velib.animation;

public class Pair2<T> {
    T first;
    T second;

    public Pair2(T first, T second) {
        this.first = first;
        this.second = second;
    }
}
