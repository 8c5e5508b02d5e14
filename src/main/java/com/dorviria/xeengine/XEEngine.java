package com.dorviria.xeengine;

import com.dorviria.xeengine.xnative.XEDirector;

/**
 * Entry to the 3D effect engine. The engine is not started in this build, so it never reports
 * running and queued work is dropped.
 */
public class XEEngine {
    private static final XEEngine INSTANCE = new XEEngine();
    private volatile boolean running;

    public static XEEngine getInstance() {
        return INSTANCE;
    }

    public boolean isRunning() {
        return running;
    }

    public void queueEvent(Runnable event) {
        if (running && event != null) {
            event.run();
        }
    }

    public void queueTask(XEDirector.Task task, int delayMs) {
        if (running && task != null) {
            task.run();
        }
    }
}
