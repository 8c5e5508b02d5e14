/*
 * Turns detected objects into native handles, one per object, on the calling thread, then queues a
 * single event that hands the handle array to native code. The method returns at once while the
 * engine is not running.
 */
package com.dorviria.xeengine.cv;

import com.dorviria.xeengine.XEEngine;
import com.dorviria.xeengine.bean.CVObjectInfo;

import java.util.List;

public class CVObject {

    public static void submitObjects(List<CVObjectInfo> objects) {
        if (!XEEngine.getInstance().isRunning()) {
            return;
        }

        long[] results = null;
        int objectNum = objects != null && !objects.isEmpty() ? objects.size() : 0;

        if (objectNum > 0) {
            results = new long[objectNum];

            for (int index = 0; index < objectNum; ++index) {
                CVObjectInfo objectInfo = objects.get(index);
                // A null entry leaves its slot at 0; type and bounds are passed as they are,
                // including null values.
                if (objectInfo != null) {
                    results[index] = nativeSetObject(
                            objectInfo.getType(),
                            objectInfo.getBounds(),
                            objectInfo.getScore()
                    );
                }
            }
        }

        // When the list was null or empty this is null, and the queued event still runs with it.
        long[] finalResults = results;
        XEEngine.getInstance().queueEvent(new Runnable() {
            public void run() {
                CVObject.nativeSetObjects(finalResults);
            }
        });
    }

    private static native long nativeSetObject(String typeStr, float[] bounds, float score);

    private static native void nativeSetObjects(long[] objectHandles);
}
