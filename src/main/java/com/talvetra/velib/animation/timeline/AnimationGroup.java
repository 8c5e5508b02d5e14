/*
 * Runs timeline animations together: start() starts each one in insertion order, and update
 * forwards the same time to each one, ignoring their return values.
 */
package com.talvetra.velib.animation.timeline;

import java.util.ArrayList;
import java.util.List;

public class AnimationGroup {
    private List<BaseAnimation> animations = new ArrayList<>();

    public void add(BaseAnimation animation) {
        animations.add(animation);
    }

    public void update(long currentTime) {
        for (BaseAnimation animation : animations) {
            animation.update(currentTime);
        }
    }

    public void start() {
        for (BaseAnimation animation : animations) {
            animation.start();
        }
    }
}
