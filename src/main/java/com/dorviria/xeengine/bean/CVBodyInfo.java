/*
 * Holds one body's joints, each an x, y position with a score.
 */
package com.dorviria.xeengine.bean;

import java.util.List;

public class CVBodyInfo {

    public List<Joint> joints;

    public static class Joint {
        public float x;
        public float y;
        public float score;
    }
}
