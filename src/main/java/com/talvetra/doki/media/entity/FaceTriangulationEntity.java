package com.talvetra.doki.media.entity;

public class FaceTriangulationEntity {
    public short[] indexes;
    public float landmarks;
    public int left;
    public int right;
    public FaceTriangulationEntity() {
    }
}
