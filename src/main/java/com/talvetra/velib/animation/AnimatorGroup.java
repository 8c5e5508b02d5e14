/*
 * Holds keyframe animators in insertion order and pushes one shared progress value to each of them
 * on every update.
 */
package com.talvetra.velib.animation;

import java.util.ArrayList;
import java.util.List;

public class AnimatorGroup {
    private List<KeyframeAnimator> animators = new ArrayList<>();

    public void addAnimator(KeyframeAnimator kfa) {
        animators.add(kfa);
    }

    public void update(float progress) {
        for (KeyframeAnimator kfa : animators) {
            kfa.setProgress(progress);
        }
    }
}
