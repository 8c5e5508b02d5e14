package com.talvetra.velib.effect.animation.timeline.target;

/** Takes the offset of a translation animation. */
public interface TranslationTarget extends BaseTarget {
    void setTranslation(float translation);
}
