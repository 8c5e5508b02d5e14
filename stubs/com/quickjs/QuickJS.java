// Stand-in for the QuickJS Android binding (not served: no JS engine on this build): the runtime.
// k(task) runs the task on the runtime's own thread, the one thread that touches its contexts.
package com.quickjs;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class QuickJS {
    private final ExecutorService jsThread = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "quickjs");
        t.setDaemon(true);
        return t;
    });
    private volatile boolean released;

    public static QuickJS createRuntime() {
        return new QuickJS();
    }

    public n0 createContext() {
        return new n0(this);
    }

    public void k(Runnable task) {
        if (!released) jsThread.execute(task);
    }

    public boolean isReleased() {
        return released;
    }

    public void close() {
        released = true;
        jsThread.shutdown();
    }
}
