/*
 * Declares one check of whether point x, y falls inside.
 */
package com.talvetra.momo.android.view.touch;

/**
 * 用以让View判断点击是否在有效范围内
 */
public interface HitTester {

    boolean contains(float x, float y);

}
