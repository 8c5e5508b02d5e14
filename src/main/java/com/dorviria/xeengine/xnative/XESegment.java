/*
 * Queues segmentation results to native code on the engine's event queue, with no engine-running
 * check.
 */
package com.dorviria.xeengine.xnative;

import com.dorviria.xeengine.XEEngine;
import com.dorviria.xeengine.bean.CVSegmentInfo;

/**
 * XESegment.java
 * <p>
 * 分割数据传递类
 * </p>
 *
 */
public class XESegment {
    /**
     * 分割数据API
     * @param data 分割后的数据
     */
    public static void setSegment(final CVSegmentInfo data){
        XEEngine.getInstance().queueEvent(new Runnable() {
            @Override
            public void run() {
                // The getters run when the queued task executes, not at call time, so later
                // changes to data before then are what native code receives.
                nativeSetSegment(data.getDatas(),data.getLength(),data.getHeight(),data.getWidth());
            }
        });
    }
    private static native void nativeSetSegment(byte[] data, int len, int h, int w);
    private static native void nativeSetSegment2(byte[] data, int len, int h, int w);
}
