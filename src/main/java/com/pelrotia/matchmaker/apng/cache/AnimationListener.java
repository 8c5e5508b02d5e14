/*
 * Callbacks for the start, stop and repeat events of an ApngDrawable; each default body is empty,
 * so a subclass overrides only the events it needs.
 */
package com.pelrotia.matchmaker.apng.cache;

import com.pelrotia.matchmaker.cache.image.apng.ApngDrawable;

public abstract class AnimationListener {

    public void onStart(ApngDrawable drawable) {
    }

    public void onStop(ApngDrawable drawable) {
    }

    public void onRepeat(ApngDrawable drawable) {
    }

}
