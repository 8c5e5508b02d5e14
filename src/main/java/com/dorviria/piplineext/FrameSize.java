/*
 * Plain mutable holder of a frame's width and height in pixels.
 */
package com.dorviria.piplineext;

public class FrameSize {

    /**
     * 宽
     */
    public int width;

    /**
     * 高
     */
    public int height;


}
