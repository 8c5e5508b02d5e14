/*
 * Queues hand-tracking lists onto the engine's event queue for native code; the list object itself
 * is passed. Calls are dropped while the engine is stopped. handsCleared is written inside the
 * queued runnables, so it reflects what has run so far on the event queue.
 */
package com.dorviria.xeengine.xnative;

import com.dorviria.xeengine.XEEngine;
import com.dorviria.xeengine.bean.XEHandInfo;

import java.util.ArrayList;

/**
 * 手掌API
 */
public final class XEHand {

    private static native void nativeSetHands(ArrayList<XEHandInfo> hands);

    static boolean handsCleared;

    /**
     * 更新Hands数据
     *
     */
    public static void updateHands(final ArrayList<XEHandInfo> hands) {
        if (!XEEngine.getInstance().isRunning()) {
            return;
        }
        // A null list always queues a clear. An empty list queues a clear only while handsCleared
        // is false; otherwise it falls to the else branch and is sent as is.
        if (hands == null || (hands.isEmpty() && !handsCleared)) {
            // 清空手掌
            XEEngine.getInstance().queueEvent(new Runnable() {
                @Override
                public void run() {
                    nativeSetHands(null);
                    handsCleared = true;
                }
            });
        } else {
            XEEngine.getInstance().queueEvent(new Runnable() {
                @Override
                public void run() {
                    handsCleared = false;
                    nativeSetHands(hands);
                }
            });
        }
    }
}
