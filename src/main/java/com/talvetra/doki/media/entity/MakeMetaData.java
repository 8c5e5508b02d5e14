package com.talvetra.doki.media.entity;

public class MakeMetaData {
    public MakeMetaData() {
    }
}
