package com.talvetra.velib.effect.animation.timeline.target;

/** Something a timeline animation drives. */
public interface BaseTarget {
}
