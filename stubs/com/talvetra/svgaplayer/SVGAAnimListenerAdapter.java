// Stand-in for the SVGA player library (not served): an animation listener whose callbacks do nothing
// unless overridden.
package com.talvetra.svgaplayer;

public class SVGAAnimListenerAdapter {
    public void onStart() {
    }

    public void onPause() {
    }

    public void onRepeat() {
    }

    public void onStep(int frame, double percentage) {
    }

    public void onFinished() {
    }
}
