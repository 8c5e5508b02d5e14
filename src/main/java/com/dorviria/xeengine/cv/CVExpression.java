/*
 * Turns a list of face expression records into native handles, one per face, on the calling
 * thread, then queues one event that passes the handle array to native code. Nothing is done while
 * the engine is not running, and a null or empty list still queues an event with a null array.
 */
package com.dorviria.xeengine.cv;

import com.dorviria.xeengine.XEEngine;
import com.dorviria.xeengine.bean.CVExpressInfo;

import java.util.List;

public class CVExpression {

    public static void submitExpressions(List<CVExpressInfo> faces) {
        if (!XEEngine.getInstance().isRunning()) {
            return;
        }

        long[] results = null;
        int faceNum = faces != null && !faces.isEmpty() ? faces.size() : 0;

        if (faceNum > 0) {
            results = new long[faceNum];
            for (int index = 0; index < faceNum; ++index) {
                CVExpressInfo faceInfo = faces.get(index);
                // A null entry leaves its handle slot at 0, so handle positions keep matching list
                // positions.
                if (faceInfo != null){
                    // The arguments follow the native parameter order (left eye, right eye, head,
                    // neck, mouth), not the order of the fields in CVExpressInfo.
                    results[index] = nativeSetExpression(
                            faceInfo.getLeftEye(),
                            faceInfo.getRightEye(),
                            faceInfo.getHead(),
                            faceInfo.getNeck(),
                            faceInfo.getMouth()
                    );
                }
            }
        }
        // Copied into a final local so the anonymous Runnable can capture it.
        long[] finalResults = results;
        XEEngine.getInstance().queueEvent(new Runnable() {
            public void run() {
                CVExpression.nativeSetExpressions(finalResults);
            }
        });
    }

    private static native long nativeSetExpression(int leftEye,
                                                   int rightEye,
                                                   int head,
                                                   int neck,
                                                   int mouth);

    private static native void nativeSetExpressions(long[] expressionHandles);
}
