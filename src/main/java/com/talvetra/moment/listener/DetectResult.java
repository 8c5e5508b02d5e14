package com.talvetra.moment.listener;

/**
 * One detection hit: the saved frame's path, its score and the detected type.
 */
public class DetectResult {
    public String path;
    public float score;
    public int type;
}
