/*
 * Plain holder of one frame's timestamp and an integer flags value.
 */
package com.dorviria.piplineext;

public class FrameInfo {
    /**
     * 时间戳
     */
    public long timestamp;

    public int flags;
}
