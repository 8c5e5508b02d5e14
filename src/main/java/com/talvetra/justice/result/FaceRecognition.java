package com.talvetra.justice.result;

import java.util.List;

/**
 * Faces the engine found in a frame.
 */
public class FaceRecognition {

    public List<FaceDetail> faces;

    /** One face: where it is in the frame. */
    public static class FaceDetail {
        public float x;
        public float y;
        public float width;
        public float height;
    }
}
