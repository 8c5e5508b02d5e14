package com.talvetra.doki.media.entity;

public class LandMarksEntity {
    public LandMarksEntity() {
    }
}
