// @gen
package com.talvetra.doki.media.entity;

public class FaceTriangulationEntity {
    public Object indexes;
    public Object landmarks;
    public Object left;
    public Object right;
    public FaceTriangulationEntity() {
    }
}
