/*
 * Receiver that animators drive with translation, rotation and one uniform scale value.
 */
package com.talvetra.velib.animation;

public interface AnimationTarget<T> {
    void setTranslationX(float x);

    void setTranslationY(float y);

    void setRotation(float value);

    void setScale(float value);
}
