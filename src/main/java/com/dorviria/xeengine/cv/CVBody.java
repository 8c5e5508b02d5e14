/*
 * Turns a list of bodies into native handles, one per body, then queues a single event that hands
 * the whole handle array to native code. Each body's joints are split into parallel x, y and score
 * arrays before the per-body native call, which runs on the calling thread. Only the final
 * handover is deferred to the engine's event queue, and nothing happens at all while the engine is
 * not running.
 */
package com.dorviria.xeengine.cv;

import com.dorviria.xeengine.XEEngine;
import com.dorviria.xeengine.bean.CVBodyInfo;

import java.util.List;

public class CVBody {

    public static void submitBodies(List<CVBodyInfo> bodies) {
        if (!XEEngine.getInstance().isRunning()) {
            return;
        }

        long[] results = null;
        int bodyNum = bodies != null && !bodies.isEmpty() ? bodies.size() : 0;

        if (bodyNum > 0) {
            results = new long[bodyNum];

            for (int index = 0; index < bodyNum; ++index) {
                CVBodyInfo bodyInfo = bodies.get(index);
                // A null body, or one with no joints, leaves its handle at 0; a body whose joints
                // list is null throws NullPointerException here.
                if (bodyInfo != null && !bodyInfo.joints.isEmpty()) {
                    int jointNum = bodyInfo.joints.size();
                    float[] x = new float[jointNum];
                    float[] y = new float[jointNum];
                    float[] score = new float[jointNum];

                    for(int i = 0; i < jointNum; ++i) {
                        CVBodyInfo.Joint joint = bodyInfo.joints.get(i);
                        // A null joint leaves zeros at its index, so the three arrays stay aligned
                        // by joint position.
                        if (joint != null) {
                            x[i] = joint.x;
                            y[i] = joint.y;
                            score[i] = joint.score;
                        }
                    }
                    results[index] = nativeSetBody(x, y, score);
                }
            }
        }

        // With a null or empty list, results stays null, and that null is still queued and passed
        // to native code instead of an empty array.
        long[] finalResults = results;
        XEEngine.getInstance().queueEvent(new Runnable() {
            public void run() {
                CVBody.nativeSetBodys(finalResults);
            }
        });
    }

    private static native long nativeSetBody(float[] xs, float[] ys, float[] scores);

    private static native void nativeSetBodys(long[] bodyHandles);
}
