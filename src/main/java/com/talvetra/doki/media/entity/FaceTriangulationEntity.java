package com.talvetra.doki.media.entity;

/**
 * A face mesh read from the triangulation assets: the triangle vertex indexes, the triangles of
 * the lips and the lip sample pairs, the landmark count (planar arrays hold all x values, then all
 * y values) and the two landmarks that span the face.
 */
public class FaceTriangulationEntity {
    public short[] indexes;
    public short[] lips;
    public short[] lipsSample;
    /** Landmark index pairs whose midpoints sample the eye areas. */
    public short[] eyesSample;
    public int landmarks;
    public int left;
    public int right;
    public FaceTriangulationEntity() {
    }

    public short[] getIndexes() {
        return indexes;
    }

    public short[] getEyesSamplePoint() {
        return eyesSample;
    }
}
