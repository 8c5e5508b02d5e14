/*
 * Plain holder pairing a volume level with the time it was taken.
 */
package com.dorviria.piplineext;

public class AudioLevel {

    /**
     * 音量
     */
    public float level;

    /**
     * 时间
     */
    public long timestamp;


}
