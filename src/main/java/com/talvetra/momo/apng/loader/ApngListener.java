/*
 * Empty start, stop and repeat callbacks for an ApngDrawable; subclasses override only those they
 * need.
 */
package com.talvetra.momo.apng.loader;

import com.talvetra.momo.apng.ApngDrawable;

public abstract class ApngListener {

    public void onStart(ApngDrawable drawable) {

    }

    public void onStop(ApngDrawable drawable) {

    }

    public void onRepeat(ApngDrawable drawable) {

    }
}
